/*
 * Contract for app settings, mostly as setter plus Observable getter pairs so callers can react to
 * later changes; first-run is read only synchronously.
 */
package de.pelroro.dlf24.interactor.repositories

import de.pelroro.dlf24.entities.DarkModeOption

import io.reactivex.Observable

interface SettingsRepository {
    fun getBaseUrl(): Observable<String>
    fun setBaseUrl(baseUrl: String)

    fun getIsTextOnly(): Observable<Boolean>
    fun setIsTextOnly(isTextOnly: Boolean)

    /**
     * Synchronous counterpart to the Observable getter below, for callers that need the current
     * value immediately instead of a stream.
     */
    fun getIsCollectUserDataValue(): Boolean
    fun getIsCollectUserDataObservable(): Observable<Boolean>
    fun setIsCollectUserData(isCollectUserData: Boolean)

    fun getIsDebugTracking(): Observable<Boolean>
    fun setIsDebugTracking(isDebugTracking: Boolean)

    fun getIsReceivePushes(): Observable<Boolean>
    fun setIsReceivePushes(isReceivePushes: Boolean)

    fun getDarkModeOption(): Observable<DarkModeOption>
    fun setDarkModeOption(darkModeOption: DarkModeOption)

    fun getFontSizeMultiplier(): Observable<Float>
    fun setFontSizeMultiplier(multiplier: Float)

    fun setIsFirstRun(isFirstRun: Boolean)
    fun getIsFirstRun(): Boolean
}
