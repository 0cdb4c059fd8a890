/*
 * Stand-in for the INFOnline measurement library (de.infonline.lib), which no registry here serves.
 * Only the members the app calls; the session records its state and the events it is handed and
 * logs them, nothing is sent over the network.
 */
package de.infonline.lib

import android.content.Context
import android.util.Log

enum class IOLSessionType { SZM }

enum class IOLSessionPrivacySetting { LIN }

class IOLSession private constructor(val type: IOLSessionType) {

    companion object {
        private val sessions = mutableMapOf<IOLSessionType, IOLSession>()

        @JvmStatic
        fun getSessionForType(type: IOLSessionType): IOLSession =
            synchronized(sessions) { sessions.getOrPut(type) { IOLSession(type) } }
    }

    var offerIdentifier: String? = null
        private set
    var privacySetting: IOLSessionPrivacySetting? = null
        private set
    var isDebugMode = false
        private set
    var isActive = false
        private set
    val events: MutableList<IOLEvent> = mutableListOf()

    fun initIOLSession(context: Context, offerIdentifier: String, debug: Boolean, privacySetting: IOLSessionPrivacySetting) {
        this.offerIdentifier = offerIdentifier
        this.isDebugMode = debug
        this.privacySetting = privacySetting
        isActive = true
        Log.d("IOLSession", "$type initialised for $offerIdentifier ($privacySetting)")
    }

    fun startSession() {
        isActive = true
        Log.d("IOLSession", "$type started")
    }

    fun terminateSession() {
        isActive = false
        Log.d("IOLSession", "$type terminated")
    }

    fun logEvent(event: IOLEvent) {
        synchronized(events) { events.add(event) }
        Log.d("IOLSession", "$type event $event")
    }
}
