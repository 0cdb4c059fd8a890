/*
 * Registers the repository bindings on a Koin module as singletons, so each repository is created
 * once and reused for every lookup. Three come from separate definition objects, and the other
 * three are built inline with their constructor arguments resolved by type through get().
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.framework.repositories.AlertNewsRepositoryImpl
import de.pelroro.dlf24.framework.repositories.ConfigsRepositoryImpl
import de.pelroro.dlf24.framework.repositories.LegalRepositoryImpl
import de.pelroro.dlf24.framework.repositories.NewsRepositoryImpl
import de.pelroro.dlf24.framework.repositories.PlayerInfoRepositoryImpl
import de.pelroro.dlf24.framework.repositories.SettingsRepositoryImpl
import de.pelroro.dlf24.interactor.repositories.AlertNewsRepository
import de.pelroro.dlf24.interactor.repositories.ConfigsRepository
import de.pelroro.dlf24.interactor.repositories.LegalRepository
import de.pelroro.dlf24.interactor.repositories.NewsRepository
import de.pelroro.dlf24.interactor.repositories.PlayerInfoRepository
import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import org.koin.core.module.Module

internal object RepositoriesModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            single(definition = ConfigsRepositoryDefinition)
            single(definition = LegalRepositoryDefinition)
            single(definition = NewsRepositoryDefinition)
            // The cast makes SettingsRepository the definition's declared type, so callers look it
            // up by the interface and not by the implementation class.
            single {
                SettingsRepositoryImpl(get(), get()) as SettingsRepository
            }
            single {
                // Each get() resolves one constructor parameter by its type, and the cast binds
                // the interface as above.
                PlayerInfoRepositoryImpl(get(), get(), get())
                        as PlayerInfoRepository
            }
            single {
                AlertNewsRepositoryImpl(get(), get())
                        as AlertNewsRepository
            }
        }
    }
}
