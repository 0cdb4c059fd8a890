/*
 * Builds the configs repository for Koin from the network holder, shared-preferences store and Rx
 * schedulers already registered in the calling scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.framework.repositories.ConfigsRepositoryImpl
import de.pelroro.dlf24.interactor.repositories.ConfigsRepository
import de.pelroro.dlf24.network.ConfigsApiHolder
import de.pelroro.dlf24.preferences.ConfigsSharedPrefs
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigsRepositoryDefinition : (Scope, DefinitionParameters) -> ConfigsRepository {

    /**
     * The parameters argument is ignored, so callers cannot override any dependency, and a missing
     * registration fails when the repository is first resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfigsRepository =
        ConfigsRepositoryImpl(scope.get<ConfigsApiHolder>(), scope.get<ConfigsSharedPrefs>(), scope.get<RxSchedulers>())
}
