/*
 * Builds a GetIsTextOnlyUseCase around the SettingsRepository resolved from the supplied Koin
 * scope; SettingsModule registers this object as the creator of a single.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.GetIsTextOnlyUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetIsTextOnlyDefinition : Function2<Scope, DefinitionParameters, GetIsTextOnlyUseCase> {
  override fun invoke(scope : Scope, parameters : DefinitionParameters) : GetIsTextOnlyUseCase {
    return GetIsTextOnlyUseCase(
        scope.get<SettingsRepository>()
    )
  }
}
