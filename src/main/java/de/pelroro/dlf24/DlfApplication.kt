/*
 * Application entry point whose onCreate starts crash reporting, loads the ThreeTen time-zone data
 * and then starts Koin with the module fields below. After that it creates the push notification
 * channel and calls init on six injected helpers plus the logger setup. The helpers are lazy Koin
 * delegates, so they resolve on first access inside initHelpers, which must therefore stay after
 * startKoin.
 */
package de.pelroro.dlf24

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import de.renvivex.logger.Logger
import de.renvivex.logger.PrinterConfig
import de.renvivex.logger.adapter.AndroidLogAdapter
import de.renvivex.logger.adapter.PersistingLogAdapter
import de.pelroro.dlf24.framework.pushpal.FirebaseService
import de.pelroro.dlf24.interactor.managers.ExternalLinkManager
import de.pelroro.dlf24.interactor.managers.PushManager
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.usecases.tracking.AudioPlayerTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import de.pelroro.dlf24.ui.DarkModeController
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class DlfApplication : Application() {

    /**
     * Each of these six fields is a lazy Koin lookup, and reading one before startKoin has run
     * throws.
     */
    private val pushManager by inject<PushManager>()
    private val trackingHelper by inject<TrackingHelper>()
    private val audioPlayerTrackingUseCase: AudioPlayerTrackingUseCase by inject()
    private val clickTrackingUseCase: ClickTrackingUseCase by inject()
    private val darkModeController: DarkModeController by inject()
    private val externalLinkUseCase: ExternalLinkManager by inject()

    /**
     * Each module is built from its declaration object when the application is constructed, but
     * its definitions become resolvable only once it is passed to startKoin.
     */
    private val commonModule =
        module(moduleDeclaration = CommonModuleDefinition)

    private val networkModule =
        module(moduleDeclaration = NetworkModule)

    private val databaseModule =
        module(moduleDeclaration = DatabaseModuleDefinition)

    private val preferencesModule =
        module(moduleDeclaration = PreferencesModule)

    private val repositoriesModule =
        module(moduleDeclaration = RepositoriesModule)

    private val newsListModule =
        module(moduleDeclaration = NewsListModule)

    private val newsDetailsModule =
        module(moduleDeclaration = NewsDetailsModule)

    private val settingsModule =
        module(moduleDeclaration = SettingsModule)

    private val legalModule =
        module(moduleDeclaration = LegalModuleDefinition)

    /**
     * One shared AudioPlayer for the whole app, with its use cases, the playback preparer and the
     * player view model.
     */
    private val audioPlayerModule =
        module(moduleDeclaration = AudioPlayerModuleDefinition)

    private val pushNotificationsModule =
        module(moduleDeclaration = PushNotificationsModule)

    /**
     * Unlike the others, this field reuses a module value declared at package level instead of
     * building one here.
     */
    private val trackingModule =
        de.pelroro.dlf24.trackingModule

    override fun onCreate() {
        super.onCreate()
        AppCenter.start(
            this,
            "<APPCENTER_APP_SECRET>",
            Crashes::class.java
        )
        // ThreeTen time-zone data has to be loaded before any definition or helper uses the
        // backport's date-time types.
        AndroidThreeTen.init(this)
        startKoin {
            androidContext(this@DlfApplication)
            // All twelve module fields are registered in one call; a type missing from them makes
            // the matching get or inject fail when it is resolved.
            modules(
                listOf(
                    commonModule,
                    networkModule,
                    databaseModule,
                    preferencesModule,
                    repositoriesModule,
                    newsListModule,
                    newsDetailsModule,
                    legalModule,
                    audioPlayerModule,
                    settingsModule,
                    pushNotificationsModule,
                    trackingModule
                )
            )
        }

        // Runs before initHelpers, so the channel already exists when pushManager.init is called.
        FirebaseService.createPushNotificationsChannel(this)

        initHelpers()
    }

    /**
     * This is the first access of the lazy fields, so each helper is resolved from Koin here and
     * initialised once per process start.
     */
    private fun initHelpers() {
        pushManager.init()
        trackingHelper.init()
        audioPlayerTrackingUseCase.init()
        clickTrackingUseCase.init()
        initLogger()
        darkModeController.init()
        externalLinkUseCase.init()
    }

    private fun initLogger() {
        // Installs a printer config with a console adapter and a persisting adapter, both built
        // with logging turned off.
        Logger.usePrinterConfig(
            PrinterConfig.Builder()
                .addAdapter(
                    AndroidLogAdapter.Builder()
                        .setLoggingEnabled(false)
                        .build()
                )
                .addAdapter(
                    PersistingLogAdapter.Builder(this)
                        .setLoggingEnabled(false)
                        .build()
                )
                .build()
        )
    }
}
