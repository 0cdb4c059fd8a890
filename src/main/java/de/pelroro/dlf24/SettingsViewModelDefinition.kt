/*
 * Assembles a SettingsViewModel for the dependency container by resolving all nineteen of its
 * collaborators from the requesting scope. Eight settings arrive as getter and setter use case
 * pairs: font size, pushes, user data collection, text only, dark mode, debug tracking, base URL
 * and first run. A config use case, an external link manager and a click tracking use case
 * complete the set. Each pair is built by its own definition object around the shared
 * SettingsRepository, so those definitions must be registered before this one can resolve.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.managers.ExternalLinkManager
import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetConfigUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetDarkModeOptionUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsCollectUserDataUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsDebugTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsFirstRunUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsReceivePushesUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsTextOnlyUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetBaseUrlUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetDarkModeOptionUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsCollectUserDataUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsDebugTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsFirstRunUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsReceivePushesUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsTextOnlyUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import de.pelroro.dlf24.presentation.settings.SettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Kept as a stateless singleton object so the container can call it whenever a SettingsViewModel
 * is requested.
 */
internal object SettingsViewModelDefinition : (Scope, DefinitionParameters) -> SettingsViewModel {
    /**
     * All dependencies are resolved from the scope at this moment; if any type has no definition
     * there, the lookup fails and no view model is created.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SettingsViewModel {
        // Arguments are passed by position, so their order must match the SettingsViewModel
        // constructor; since each has its own type, a mismatch fails to compile instead of
        // silently swapping values.
        return SettingsViewModel(
            scope.get<GetConfigUseCase>(),
            scope.get<GetFontSizeMultiplierUseCase>(),
            scope.get<SetFontSizeMultiplierUseCase>(),
            scope.get<GetIsReceivePushesUseCase>(),
            scope.get<SetIsReceivePushesUseCase>(),
            scope.get<GetIsCollectUserDataUseCase>(),
            scope.get<SetIsCollectUserDataUseCase>(),
            scope.get<GetIsTextOnlyUseCase>(),
            scope.get<SetIsTextOnlyUseCase>(),
            scope.get<GetDarkModeOptionUseCase>(),
            scope.get<SetDarkModeOptionUseCase>(),
            scope.get<GetIsDebugTrackingUseCase>(),
            scope.get<SetIsDebugTrackingUseCase>(),
            scope.get<GetBaseUrlUseCase>(),
            scope.get<SetBaseUrlUseCase>(),
            scope.get<GetIsFirstRunUseCase>(),
            scope.get<SetIsFirstRunUseCase>(),
            scope.get<ExternalLinkManager>(),
            scope.get<ClickTrackingUseCase>()
        )
    }
}
