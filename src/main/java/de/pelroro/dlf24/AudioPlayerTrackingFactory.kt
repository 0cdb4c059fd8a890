/*
 * Koin definition that builds the audio player tracking use case, resolving its player, tracking
 * helper, config, latest-news and current-screen dependencies from the scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.tracking.AudioPlayerTrackingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val AudioPlayerTrackingFactory: Scope.(DefinitionParameters) -> AudioPlayerTrackingUseCase = {
    AudioPlayerTrackingUseCase(
        audioPlayer = get(),
        trackingHelper = get(),
        getConfigUseCase = get(),
        getPlayerLatestNewsInfoUseCase = get(),
        currentScreenManager = get()
    )
}
