/*
 * Fills a Koin Module with the settings use cases, a StopReceivingStreamInfoUseCase, a
 * DarkModeController and the SettingsViewModel. Each block creates a BeanDefinition keyed only by
 * a class, sets its kind, attaches the object that later builds the instance from a scope, and
 * passes it with its options to declareDefinition. Every entry except the view model is a single,
 * so all callers share one instance after the first lookup. The view model is a factory and is
 * also flagged as a view model once declared.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.player.StopReceivingStreamInfoUseCase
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
import de.pelroro.dlf24.presentation.settings.SettingsViewModel
import de.pelroro.dlf24.ui.DarkModeController
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

/**
 * As a Function1<Module, Unit> this object has the shape of the Module receiver lambda Koin takes
 * as a module body; invoking it on a Module adds twenty declarations, one per with block.
 */
object SettingsModule : Function1<Module, Unit> {
    /**
     * Block order does not matter for lookup: singles are created lazily, so a creator needing a
     * type declared further down still finds it once the whole module is loaded.
     */
    override fun invoke(receiver: Module): Unit {
        with(receiver) {
            // Kind.Single makes Koin build GetConfigUseCase on the first request and return that
            // same object to every later request.
            val kind = Kind.Single
            // The two nulls give the definition no qualifier and no scope name, so it is matched
            // by its class alone; a second unqualified GetConfigUseCase declaration would count as
            // the same definition.
            val definition = BeanDefinition<GetConfigUseCase>(null, null, GetConfigUseCase::class)
            definition.kind = kind
            // Koin calls the object stored here with the resolving scope and that call's
            // parameters whenever it needs a new instance, which for a single happens once.
            definition.definition = GetConfigUseCaseFactory

            // The first false keeps the single from being built eagerly at startup, so an error
            // inside its creator appears only at first lookup; the second false disallows
            // override.
            val options = Options(false,false)
            // With override false, a definition equal to one already in this module is rejected
            // instead of replacing it.
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<GetFontSizeMultiplierUseCase>(null, null, GetFontSizeMultiplierUseCase::class)
            definition.kind = kind
            definition.definition = GetFontSizeMultiplierUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<SetFontSizeMultiplierUseCase>(null, null, SetFontSizeMultiplierUseCase::class)
            definition.kind = kind
            definition.definition = SetFontSizeMultiplierUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<GetIsReceivePushesUseCase>(null, null, GetIsReceivePushesUseCase::class)
            definition.kind = kind
            definition.definition = GetIsReceivePushesUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<SetIsReceivePushesUseCase>(null, null, SetIsReceivePushesUseCase::class)
            definition.kind = kind
            definition.definition = SetIsReceivePushesUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<GetIsCollectUserDataUseCase>(null, null, GetIsCollectUserDataUseCase::class)
            definition.kind = kind
            definition.definition = GetIsCollectUserDataUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<SetIsCollectUserDataUseCase>(null, null, SetIsCollectUserDataUseCase::class)
            definition.kind = kind
            definition.definition = SetIsCollectUserDataUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<GetIsTextOnlyUseCase>(null, null, GetIsTextOnlyUseCase::class)
            definition.kind = kind
            // GetIsTextOnlyDefinition asks its scope for a SettingsRepository, a type no block
            // here declares, so another module loaded into the same Koin instance must supply it
            // before this single is first resolved.
            definition.definition = GetIsTextOnlyDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<SetIsTextOnlyUseCase>(null, null, SetIsTextOnlyUseCase::class)
            definition.kind = kind
            definition.definition = SetIsTextOnlyDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<StopReceivingStreamInfoUseCase>(null, null, StopReceivingStreamInfoUseCase::class)
            definition.kind = kind
            definition.definition = StopReceivingStreamInfoUseCaseFactory

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<GetDarkModeOptionUseCase>(null, null, GetDarkModeOptionUseCase::class)
            definition.kind = kind
            definition.definition = GetDarkModeOptionUseCaseFactory

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<SetDarkModeOptionUseCase>(null, null, SetDarkModeOptionUseCase::class)
            definition.kind = kind
            definition.definition = SetDarkModeOptionUseCaseFactory

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            // DarkModeController is a UI class rather than a use case; as a single it is one
            // object for as long as this Koin instance lives, so any state it holds is shared by
            // every injector.
            val definition = BeanDefinition<DarkModeController>(null, null, DarkModeController::class)
            definition.kind = kind
            definition.definition = DarkModeControllerFactory

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<GetIsDebugTrackingUseCase>(null, null, GetIsDebugTrackingUseCase::class)
            definition.kind = kind
            definition.definition = GetIsDebugTrackingUseCaseFactory

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<SetIsDebugTrackingUseCase>(null, null, SetIsDebugTrackingUseCase::class)
            definition.kind = kind
            definition.definition = SetIsDebugTrackingUseCaseFactory

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<GetBaseUrlUseCase>(null, null, GetBaseUrlUseCase::class)
            definition.kind = kind
            definition.definition = GetBaseUrlUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<SetBaseUrlUseCase>(null, null, SetBaseUrlUseCase::class)
            definition.kind = kind
            definition.definition = SetBaseUrlUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            // Every block from GetConfigUseCase to here uses Kind.Single and Options(false,false),
            // so a new settings use case is added by copying a block and changing only the class
            // and the creator object.
            val definition = BeanDefinition<GetIsFirstRunUseCase>(null, null, GetIsFirstRunUseCase::class)
            definition.kind = kind
            definition.definition = GetIsFirstRunUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            val kind = Kind.Single
            val definition = BeanDefinition<SetIsFirstRunUseCase>(null, null, SetIsFirstRunUseCase::class)
            definition.kind = kind
            definition.definition = SetIsFirstRunUseCaseDefinition

            val options = Options(false,false)
            declareDefinition(definition, options)
        }
        with(receiver) {
            // Kind.Factory, unlike every block above, has Koin build a new SettingsViewModel on
            // each resolution instead of caching one.
            val kind = Kind.Factory
            val definition = BeanDefinition<SettingsViewModel>(null, null, SettingsViewModel::class)
            definition.kind = kind
            definition.definition = SettingsViewModelDefinition

            // isCreatedAtStart keeps its default of false, so only override is passed, and it
            // stays disabled as for the singles.
            val options = Options(override = false)
            declareDefinition(definition, options)

            // setIsViewModel marks this definition as a view model; although it runs after
            // declareDefinition it still takes effect, because it changes the same definition
            // object the module now holds.
            definition.setIsViewModel()
        }
    }
}
