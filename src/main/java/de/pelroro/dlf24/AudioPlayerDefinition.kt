/*
 * Koin definition that builds an AudioPlayerImpl. It fills the one constructor argument from the
 * scope by inferred type and ignores the definition parameters.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.audioplayer.AudioPlayerImpl
import de.pelroro.dlf24.interactor.player.AudioPlayer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AudioPlayerDefinition : Function2<Scope, DefinitionParameters, AudioPlayer> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioPlayer =
        AudioPlayerImpl(
            scope.get()
        )
}
