/*
 * Builds a SetIsTextOnlyUseCase on the SettingsRepository from the given Koin scope, the same type
 * its getter counterpart uses; SettingsModule registers it as a single.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.SetIsTextOnlyUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetIsTextOnlyDefinition : Function2<Scope, DefinitionParameters, SetIsTextOnlyUseCase> {
  override fun invoke(scope : Scope, parameters : DefinitionParameters) : SetIsTextOnlyUseCase {
    return SetIsTextOnlyUseCase(
        scope.get<SettingsRepository>()
    )
  }
}
