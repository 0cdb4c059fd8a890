/*
 * Registers the tracking use cases, tracking helper and current-screen manager as singletons, each
 * created once on first request and then shared.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.usecases.tracking.AudioPlayerTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScreenTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScrollingTrackingUseCase
import org.koin.dsl.module

internal val trackingModule = module {

    single<ScreenTrackingUseCase>(definition = ScreenTrackingDefinition)
    single<ScrollingTrackingUseCase>(definition = ScrollingTrackingDefinition)
    single<ClickTrackingUseCase>(definition = ClickTrackingDefinition)
    // Depends on the helper and manager bound below; Koin resolves them only when this is first
    // built, so their order within the module does not matter.
    single<AudioPlayerTrackingUseCase>(definition = AudioPlayerTrackingFactory)
    single<TrackingHelper>(definition = TrackingHelperFactory)
    single<CurrentScreenManager>(definition = CurrentScreenManagerFactory)

}
