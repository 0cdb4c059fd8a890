/*
 * Resolves from the app's Koin graph every type the application, activity, fragments and services
 * ask for, so a definition that is missing or wired wrongly fails here as a resolution error. News
 * is served and fetched, and the app is pointed at the mock server first, so definitions that
 * touch the network or stored news when they are built find both ready. Definitions that take
 * runtime arguments get them through parametersOf: an article id, a legal info type, a
 * NavController on the Robolectric application and an ExoPlayer built in the test.
 */
package de.pelroro.dlf24

import androidx.navigation.NavController
import com.google.android.exoplayer2.SimpleExoPlayer
import de.pelroro.dlf24.audioplayer.MediaPlaybackPreparer
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.framework.pushpal.PushPalNotificationSettings
import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.interactor.managers.ExternalLinkManager
import de.pelroro.dlf24.interactor.managers.PushManager
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.usecases.RefreshNewsUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.AudioPlayerTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import de.pelroro.dlf24.preferences.PushPalSharedPrefs
import de.pelroro.dlf24.presentation.audioplayer.AudioPlayerViewModel
import de.pelroro.dlf24.presentation.legal.LegalInfoViewModel
import de.pelroro.dlf24.presentation.newsdetails.NewsDetailsViewModel
import de.pelroro.dlf24.presentation.newslist.NewsListViewModel
import de.pelroro.dlf24.presentation.settings.SettingsViewModel
import de.pelroro.dlf24.ui.DarkModeController
import de.pelroro.dlf24.ui.common.IntentProvider
import de.pelroro.dlf24.ui.common.navigation.AppNavigationActions
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment

class KoinGraphTest : AppTest() {

    /** What DlfApplication, the activity, the fragments and the services take from Koin. */
    @Test
    fun everyTypeTheAppAsksForResolves() {
        val context = RuntimeEnvironment.getApplication()
        serveNews()
        pointAtServer()
        fetchAllNews()
        get<PushManager>(); get<TrackingHelper>(); get<AudioPlayerTrackingUseCase>(); get<ClickTrackingUseCase>()
        get<DarkModeController>(); get<ExternalLinkManager>()
        get<SettingsViewModel>(); get<RefreshNewsUseCase>(); get<CurrentScreenManager>()
        get<NewsListViewModel>(); get<NewsDetailsViewModel> { parametersOf("a") }
        get<LegalInfoViewModel> { parametersOf(LegalInfoItem.Type.IMPRINT) }; get<AudioPlayerViewModel>()
        get<AppNavigationActions> { parametersOf(NavController(context)) }
        get<PushPalNotificationSettings>(); get<PushPalSharedPrefs>(); get<IntentProvider>()
        // The player is built only to satisfy MediaPlaybackPreparer's parameter, and it is
        // released once resolution has succeeded, since nothing else in the test owns it.
        val player = SimpleExoPlayer.Builder(context).build()
        get<MediaPlaybackPreparer> { parametersOf(player) }
        player.release()
    }
}
