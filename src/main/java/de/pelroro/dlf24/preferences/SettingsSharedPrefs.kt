/*
 * Settings contract where nearly every read-write value is paired with an Observable of the same
 * type, so callers can either read it once or subscribe to it.
 */
package de.pelroro.dlf24.preferences

import de.pelroro.dlf24.entities.DarkModeOption
import io.reactivex.Observable

interface SettingsSharedPrefs {
    var baseUrl: String
    val baseUrlSubject: Observable<String>

    var darkModeOption: DarkModeOption
    val darkModeOptionSubject: Observable<DarkModeOption>

    var fontSizeMultiplier: Float
    val fontSizeMultiplierSubject: Observable<Float>

    var isCollectUserData: Boolean
    val isCollectUserDataSubject: Observable<Boolean>

    var isDebugTracking: Boolean
    val isDebugTrackingSubject: Observable<Boolean>

    /**
     * This is the only setting without an Observable counterpart, so it can only be read and
     * written directly.
     */
    var isFirstRun: Boolean

    var isReceivePushes: Boolean

    val isReceivePushesSubject: Observable<Boolean>

    var isTextOnly: Boolean
    val isTextOnlySubject: Observable<Boolean>
}
