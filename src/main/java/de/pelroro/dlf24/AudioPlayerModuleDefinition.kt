package de.pelroro.dlf24

import com.google.android.exoplayer2.ExoPlayer
import de.pelroro.dlf24.audioplayer.MediaPlaybackPreparer
import de.pelroro.dlf24.interactor.player.AudioPlayer
import de.pelroro.dlf24.interactor.usecases.player.AudioPlayerUseCase
import de.pelroro.dlf24.interactor.usecases.player.GetPlayerLatestNewsInfoUseCase
import de.pelroro.dlf24.interactor.usecases.player.GetPlayerStreamInfoUseCase
import de.pelroro.dlf24.presentation.audioplayer.AudioPlayerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Koin module containing all audio player related dependencies that need to injected.
 */
internal object AudioPlayerModuleDefinition : Function1<Module, Unit> {
    /**
     * Registered as singles so all consumers share one player and one instance of each use case
     * for the life of the Koin container.
     */
    override fun invoke(module: Module) {
        // provide the audio player
        module.single<AudioPlayer>(definition = AudioPlayerDefinition)
        // provide the latest news info usecase
        module.single<GetPlayerLatestNewsInfoUseCase>(definition = GetPlayerLatestNewsInfoUseCaseDefinition)
        // provide the stream info usecase
        module.single<GetPlayerStreamInfoUseCase>(definition = GetPlayerStreamInfoUseCaseDefinition)
        // provide the audio player usecase
        module.single<AudioPlayerUseCase>(definition = AudioPlayerUseCaseDefinition)
        // provide a new MediaPlayback preparer for the given player
        module.factory { (player: ExoPlayer) ->
            MediaPlaybackPreparer(
                player,
                get(),
                get(),
                get()
            )
        }

        // The view model's five get() calls are resolved by constructor parameter type, so each of
        // those types needs a binding in a loaded module.
        module.viewModel {
            AudioPlayerViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
