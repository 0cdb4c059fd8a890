/*
 * Builds the legal repository for Koin from the REST holder, shared-preferences store and Rx
 * schedulers already registered in the calling scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.framework.repositories.LegalRepositoryImpl
import de.pelroro.dlf24.interactor.repositories.LegalRepository
import de.pelroro.dlf24.network.LegalRestApiHolder
import de.pelroro.dlf24.preferences.LegalSharedPrefs
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LegalRepositoryDefinition : (Scope, DefinitionParameters) -> LegalRepository {

    /**
     * The parameters argument is ignored, so callers cannot override any dependency, and a missing
     * registration fails when the repository is first resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LegalRepository =
        LegalRepositoryImpl(scope.get<LegalRestApiHolder>(), scope.get<LegalSharedPrefs>(), scope.get<RxSchedulers>())
}
