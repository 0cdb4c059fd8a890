/*
 * Shadows MediaSession, MediaController and its TransportControls so that a controller's calls
 * reach the session that owns its token, in place of the host's media session service. A session
 * becomes reachable only after it publishes metadata, because setMetadata is what records it in
 * the shared published set. A controller finds its session by token identity. Metadata reads
 * return what that session published, while media buttons, playFromMediaId and stop go to the
 * session's callback binder with this process's pid and uid, as the system would deliver them.
 */
package de.pelroro.dlf24.audioplayer

import android.content.Intent
import android.media.MediaMetadata
import android.media.session.ISessionCallback
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Process
import android.view.KeyEvent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers

/**
 * The host's media session service, which Robolectric leaves out (its framework sessions and
 * controllers talk to inert binders): as on a device, a controller's transport controls and media
 * buttons reach the callback binder of the session with its token, and its metadata is what that
 * session published.
 */
@Implements(MediaSession::class)
class HostMediaSession : ShadowMediaSession() {
    @RealObject lateinit var session: MediaSession
    var publishedMetadata: MediaMetadata? = null

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        publishedMetadata = metadata
        published += this
    }

    companion object {
        private val published = mutableSetOf<HostMediaSession>()

        /**
         * of throws NoSuchElementException for a token whose session has not published any
         * metadata yet, because last finds no match.
         */
        fun of(token: MediaSession.Token) = published.last { it.session.sessionToken === token }

        fun callbacks(token: MediaSession.Token): ISessionCallback = ReflectionHelpers.getField(of(token).session, "mCbStub")
    }
}

@Implements(MediaController::class)
class HostMediaController : ShadowMediaController() {
    @RealObject lateinit var controller: MediaController

    @Implementation
    override fun getMetadata(): MediaMetadata? = HostMediaSession.of(controller.sessionToken).publishedMetadata

    @Implementation
    fun dispatchMediaButtonEvent(keyEvent: KeyEvent): Boolean {
        HostMediaSession.callbacks(controller.sessionToken).onMediaButton(PACKAGE, Process.myPid(), Process.myUid(),
            Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent), 0, null)
        return true
    }
}

@Implements(MediaController.TransportControls::class)
class HostTransportControls {
    @RealObject lateinit var controls: MediaController.TransportControls
    private val callbacks get() =
        HostMediaSession.callbacks(ReflectionHelpers.getField<MediaController>(controls, "this$0").sessionToken)

    @Implementation
    fun playFromMediaId(mediaId: String, extras: Bundle?) = callbacks.onPlayFromMediaId(PACKAGE, Process.myPid(), Process.myUid(), mediaId, extras)

    @Implementation
    fun stop() = callbacks.onStop(PACKAGE, Process.myPid(), Process.myUid())
}

private const val PACKAGE = "de.quatetor.dlf24"
