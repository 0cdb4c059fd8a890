/*
 * Implements the settings repository as a direct pass-through to SettingsSharedPrefs. Each get
 * method returns the matching subject from the preferences object, with subscription moved to the
 * io scheduler, and each set method assigns the matching preference property. Whether an
 * assignment is pushed to its subject depends on SettingsSharedPrefs. Collecting user data also
 * has a plain synchronous read, and first run is read only synchronously.
 */
package de.pelroro.dlf24.framework.repositories

import de.pelroro.dlf24.RxSchedulers
import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.preferences.SettingsSharedPrefs
import io.reactivex.Observable

class SettingsRepositoryImpl(
    private val schedulers: RxSchedulers,
    private val settingsSharedPreferences: SettingsSharedPrefs
) : SettingsRepository {

    /**
     * subscribeOn only moves where the subject is subscribed to; values pushed into it later are
     * delivered on the thread that pushes them.
     */
    override fun getFontSizeMultiplier(): Observable<Float> {
        return settingsSharedPreferences.fontSizeMultiplierSubject.subscribeOn(schedulers.ioScheduler)
    }

    override fun setFontSizeMultiplier(multiplier: Float) {
        settingsSharedPreferences.fontSizeMultiplier = multiplier
    }

    override fun getIsReceivePushes(): Observable<Boolean> {
        return settingsSharedPreferences.isReceivePushesSubject.subscribeOn(schedulers.ioScheduler)
    }

    override fun setIsReceivePushes(isReceivePushes: Boolean) {
        settingsSharedPreferences.isReceivePushes = isReceivePushes
    }

    override fun getIsCollectUserDataObservable(): Observable<Boolean> {
        return settingsSharedPreferences.isCollectUserDataSubject.subscribeOn(schedulers.ioScheduler)
    }

    /**
     * Reads the stored value directly on the calling thread, for code that needs the current
     * choice without subscribing.
     */
    override fun getIsCollectUserDataValue(): Boolean {
        return settingsSharedPreferences.isCollectUserData

    }


    override fun setIsCollectUserData(isCollectUserData: Boolean) {
        settingsSharedPreferences.isCollectUserData = isCollectUserData
    }


    override fun getIsTextOnly(): Observable<Boolean> {
        return settingsSharedPreferences.isTextOnlySubject.subscribeOn(schedulers.ioScheduler)
    }

    override fun setIsTextOnly(isTextOnly: Boolean) {
        settingsSharedPreferences.isTextOnly = isTextOnly
    }

    override fun getDarkModeOption(): Observable<DarkModeOption> {
        return settingsSharedPreferences.darkModeOptionSubject.subscribeOn(schedulers.ioScheduler)
    }

    override fun setDarkModeOption(darkModeOption: DarkModeOption) {
        settingsSharedPreferences.darkModeOption = darkModeOption
    }

    override fun getIsDebugTracking(): Observable<Boolean> {
        return settingsSharedPreferences.isDebugTrackingSubject.subscribeOn(schedulers.ioScheduler)
    }

    override fun setIsDebugTracking(isDebugTracking: Boolean) {
        settingsSharedPreferences.isDebugTracking = isDebugTracking
    }

    override fun getBaseUrl(): Observable<String> {
        return settingsSharedPreferences.baseUrlSubject.subscribeOn(schedulers.ioScheduler)
    }

    override fun setBaseUrl(baseUrl: String) {
        settingsSharedPreferences.baseUrl = baseUrl
    }

    /**
     * Unlike the other settings, first run has no observable form, so callers read and write it
     * synchronously.
     */
    override fun getIsFirstRun(): Boolean {
        return settingsSharedPreferences.isFirstRun
    }

    override fun setIsFirstRun(isFirstRun: Boolean) {
        settingsSharedPreferences.isFirstRun = isFirstRun
    }

}
