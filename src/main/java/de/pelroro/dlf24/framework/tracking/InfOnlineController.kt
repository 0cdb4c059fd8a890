/*
 * Wraps the InfOnline measurement session of type SZM, which is looked up from the library on each
 * call, so the session state lives there. setEnabled must run before the log calls have a session
 * to report into. The first enable initializes the session, later enables restart it, and any
 * disable terminates it.
 */
package de.pelroro.dlf24.framework.tracking

import android.content.Context
import de.renvivex.logger.Logger
import de.infonline.lib.IOLAudioEvent
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionPrivacySetting
import de.infonline.lib.IOLSessionType
import de.infonline.lib.IOLViewEvent
import de.pelroro.dlf24.tracking.BuildConfig

class InfOnlineController(private val context: Context) {

    /**
     * Stays true after the first initialization, so re-enabling after a disable starts the session
     * instead of initializing it again.
     */
    private var wasInitialized = false

    private fun getSession() = IOLSession.getSessionForType(IOLSessionType.SZM)

    fun setEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            if (wasInitialized) {
                getSession().startSession()
                Logger.d("collecting of data is enabled; start IOLSession")
            } else {
                getSession().initIOLSession(context, IOL_OFFER_IDENTIFIER, false, IOLSessionPrivacySetting.LIN)
                Logger.d("collecting of data is enabled; init IOLSession")
                wasInitialized = true
            }
        } else {
            getSession().terminateSession()
            Logger.d("collecting of data is disabled; terminate IOLSession")
        }
    }

    fun logScreenEvent() {
        getSession().logEvent(IOLViewEvent(IOLViewEvent.IOLViewEventType.Appeared, BuildConfig.IOL_TRACKING_CODE, null))
    }

    fun logStartPlayerEvent(audioName: String) {
        getSession().logEvent(IOLAudioEvent(IOLAudioEvent.IOLAudioEventType.Play, BuildConfig.IOL_TRACKING_CODE, audioName))
    }

    fun logStopPlayerEvent() {
        getSession().logEvent(IOLAudioEvent(IOLAudioEvent.IOLAudioEventType.Stop))
    }
}
