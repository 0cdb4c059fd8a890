/*
 * Koin definition that creates GetLegalInfoUseCase around the LegalRepository resolved from the
 * scope. The definition parameters are ignored.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.LegalRepository
import de.pelroro.dlf24.interactor.usecases.GetLegalInfoUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("LocalVariableName")
internal object LegalInfoUseCaseDefinition : Function2<Scope, DefinitionParameters, GetLegalInfoUseCase> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): GetLegalInfoUseCase {
        // Koin's get throws if no LegalRepository definition is available in this scope.
        val legalRepository: LegalRepository = scope.get()
        return GetLegalInfoUseCase(legalRepository)
    }
}
