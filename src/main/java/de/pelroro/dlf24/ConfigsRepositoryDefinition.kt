package de.pelroro.dlf24

import de.pelroro.dlf24.framework.repositories.ConfigsRepositoryImpl
import de.pelroro.dlf24.interactor.repositories.ConfigsRepository
import de.pelroro.dlf24.network.ConfigsApiHolder
import de.pelroro.dlf24.preferences.ConfigsSharedPrefs
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigsRepositoryDefinition : (Scope, DefinitionParameters) -> ConfigsRepository {

    /**
     * Exposed as ConfigsRepository. Its ConfigsSharedPrefs resolves to the SharedPrefsImpl bound
     * in PreferencesModule, so it shares that instance with the other preference users.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): ConfigsRepository =
        ConfigsRepositoryImpl(p1.get<ConfigsApiHolder>(), p1.get<ConfigsSharedPrefs>(), p1.get<RxSchedulers>())
}
