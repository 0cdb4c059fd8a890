/*
 * Implements TrackingHelper by passing each tracking call on to the AT Internet and InfOnline
 * controllers. init must run first: it creates both controllers, reads the user's data-collection
 * consent once, and then follows later consent changes and the debug setting on the Android
 * scheduler. Every track and player call is dropped while consent is false, which is also the
 * state before init.
 */
package de.pelroro.dlf24.framework.tracking

import android.content.Context
import de.renvivex.logger.Logger
import de.pelroro.dlf24.RxSchedulers
import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.entities.tracking.TrackedScreen
import de.pelroro.dlf24.entities.tracking.TrackedScrolling
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.usecases.settings.GetIsCollectUserDataUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsDebugTrackingUseCase
import io.reactivex.functions.Consumer

class TrackingHelperImpl(private val getIsCollectUserDataUseCase: GetIsCollectUserDataUseCase,
                         private val getIsDebugTrackingUseCase: GetIsDebugTrackingUseCase,
                         private val rxSchedulers: RxSchedulers,
                         private val context: Context) : TrackingHelper {

    private var infOnlineController: InfOnlineController? = null
    private var atInternetController: ATInternetController? = null

    private var isAllowedToCollectUserData: Boolean = false

    override fun init() {
        atInternetController = ATInternetController(context)
        infOnlineController = InfOnlineController(context)

        isAllowedToCollectUserData = getIsCollectUserDataUseCase.getValue()
        infOnlineController?.setEnabled(isAllowedToCollectUserData)

        // The first emission is skipped, so only later changes are applied here; the starting
        // value comes from the synchronous read above. InfOnline is switched before the flag is
        // updated.
        getIsCollectUserDataUseCase.getObservable()
                .skip(1)
                .observeOn(rxSchedulers.androidScheduler)
                .subscribe(Consumer { isEnabled ->
                    infOnlineController?.setEnabled(isEnabled)
                    isAllowedToCollectUserData = isEnabled
                })

        // Not gated by consent: the debug overlay follows the setting whether or not tracking is
        // allowed.
        getIsDebugTrackingUseCase().observeOn(rxSchedulers.androidScheduler)
                .subscribe(Consumer { isEnabled -> atInternetController?.enableDebugMode(isEnabled) })
    }

    override fun trackScreen(trackedScreen: TrackedScreen) {
        if (isAllowedToCollectUserData) {
            atInternetController?.sendScreenImpression(trackedScreen)
            // Screens go to both services, while clicks and scrolling below go to AT Internet
            // only.
            infOnlineController?.logScreenEvent()
            Logger.d("track screen: $trackedScreen")
        }
    }

    override fun trackClick(trackedClick: TrackedClick, screenFrom: String) {
        if (isAllowedToCollectUserData) {
            atInternetController?.sendClickImpression(trackedClick, screenFrom)
            Logger.d("track click: $trackedClick")
        }
    }

    override fun trackScrolling(trackedScrolling: TrackedScrolling) {
        if (isAllowedToCollectUserData) {
            atInternetController?.sendScrollingImpression(trackedScrolling)
            Logger.d("track scrolling: $trackedScrolling")
        }
    }

    override fun startMediaPlayer(duration: Long, audioType: AudioItem, screenFrom: String, audioTitle: String) {
        if (isAllowedToCollectUserData) {
            // Each audio type maps to a fixed InfOnline audio name; AT Internet receives the title
            // and the screen separately.
            val iolInfo = when (audioType) {
                AudioItem.LATEST_NEWS -> TRACKING_INFO_LATEST_NEWS
                AudioItem.STREAM -> TRACKING_INFO_STREAM
            }
            infOnlineController?.logStartPlayerEvent(iolInfo)
            atInternetController?.sendStartPlayerImpression(duration, audioType, audioTitle, screenFrom)
            Logger.d("sendPlay: $iolInfo")
        }
    }

    override fun stopMediaPlayer() {
        if (isAllowedToCollectUserData) {
            // Stop hits are sent only while consent holds, like every other call here.
            atInternetController?.sendStopPlayerImpression()
            infOnlineController?.logStopPlayerEvent()
        }
    }


}
