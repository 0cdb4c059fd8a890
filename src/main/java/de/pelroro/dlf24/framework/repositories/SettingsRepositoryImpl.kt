package de.pelroro.dlf24.framework.repositories

import de.pelroro.dlf24.RxSchedulers
import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.preferences.SettingsSharedPrefs
import io.reactivex.Observable

/**
 * Pass-through to SettingsSharedPrefs. Observable getters subscribe on the io scheduler, while
 * setters write on the caller's thread.
 */
class SettingsRepositoryImpl(
    private val schedulers: RxSchedulers,
    private val settingsSharedPreferences: SettingsSharedPrefs
) : SettingsRepository {

    override fun getFontSizeMultiplier(): Observable<Float> {
        return settingsSharedPreferences.getFontSizeMultiplierSubject().subscribeOn(schedulers.ioScheduler)
    }

    override fun setFontSizeMultiplier(multiplier: Float) {
        settingsSharedPreferences.setFontSizeMultiplier(multiplier)
    }

    override fun getIsReceivePushes(): Observable<Boolean> {
        return settingsSharedPreferences.isReceivePushesSubject().subscribeOn(schedulers.ioScheduler)
    }

    override fun setIsReceivePushes(isReceivePushes: Boolean) {
        settingsSharedPreferences.setReceivePushes(isReceivePushes)
    }

    override fun getIsCollectUserDataObservable(): Observable<Boolean> {
        return settingsSharedPreferences.isCollectUserDataSubject().subscribeOn(schedulers.ioScheduler)
    }

    /**
     * Synchronous read for callers that need the current value without subscribing.
     */
    override fun getIsCollectUserDataValue(): Boolean {
        return settingsSharedPreferences.isCollectUserData()

    }


    override fun setIsCollectUserData(isCollectUserData: Boolean) {
        return settingsSharedPreferences.setCollectUserData(isCollectUserData)
    }


    override fun getIsTextOnly(): Observable<Boolean> {
        return settingsSharedPreferences.isTextOnlySubject().subscribeOn(schedulers.ioScheduler)
    }

    override fun setIsTextOnly(isTextOnly: Boolean) {
        settingsSharedPreferences.setTextOnly(isTextOnly)
    }

    override fun getDarkModeOption(): Observable<DarkModeOption> {
        return settingsSharedPreferences.getDarkModeOptionSubject().subscribeOn(schedulers.ioScheduler)
    }

    override fun setDarkModeOption(darkModeOption: DarkModeOption) {
        settingsSharedPreferences.setDarkModeOption(darkModeOption)
    }

    override fun getIsDebugTracking(): Observable<Boolean> {
        return settingsSharedPreferences.isDebugTrackingSubject().subscribeOn(schedulers.ioScheduler)
    }

    override fun setIsDebugTracking(isDebugTracking: Boolean) {
        return settingsSharedPreferences.setDebugTracking(isDebugTracking)
    }

    override fun getBaseUrl(): Observable<String> {
        return settingsSharedPreferences.getBaseUrlSubject().subscribeOn(schedulers.ioScheduler)
    }

    override fun setBaseUrl(baseUrl: String) {
        return settingsSharedPreferences.setBaseUrl(baseUrl)
    }

    /**
     * The first-run flag is only read and written synchronously; there is no observable for it.
     */
    override fun getIsFirstRun(): Boolean {
        return settingsSharedPreferences.isFirstRun()
    }

    override fun setIsFirstRun(isFirstRun: Boolean) {
        return settingsSharedPreferences.setFirstRun(isFirstRun)
    }

}
