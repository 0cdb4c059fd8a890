/*
 * Koin definition for LegalInfoViewModel. It combines one caller-supplied parameter with three use
 * cases resolved from the scope: legal info, font-size multiplier and screen tracking.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.interactor.usecases.GetLegalInfoUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScreenTrackingUseCase
import de.pelroro.dlf24.presentation.legal.LegalInfoViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("LocalVariableName")
internal object LegalInfoViewModelDefinition : Function2<Scope, DefinitionParameters, LegalInfoViewModel> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): LegalInfoViewModel {
        // The first definition parameter is destructured as the legal item type, so whoever
        // requests this view model must pass a LegalInfoItem.Type first.
        val (type: LegalInfoItem.Type) = parameter
        val getLegalInfoUseCase: GetLegalInfoUseCase = scope.get()
        val getFontSizeMultiplierUseCase: GetFontSizeMultiplierUseCase = scope.get()
        val screenTrackingUseCase: ScreenTrackingUseCase = scope.get()
        // The constructor arguments follow the order above: type first, then the three use cases.
        return LegalInfoViewModel(type, getLegalInfoUseCase, getFontSizeMultiplierUseCase, screenTrackingUseCase)
    }
}
