/*
 * Checks that each settings use case writes its value under the expected key in the "PrefsFile"
 * shared preferences and reads it back. It also checks that GetConfigUseCase maps the served
 * config into a ConfigItem and falls back to the stored copy on failure.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import android.content.Context
import de.pelroro.dlf24.AppTest
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ConfigItem
import de.pelroro.dlf24.entities.DarkModeOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SettingsUseCasesTest : AppTest() {

    @Test
    fun everySettingIsStoredUnderItsKeyAndReadBack() {
        get<SetFontSizeMultiplierUseCase>()(1.8f)
        get<SetIsReceivePushesUseCase>()(true)
        get<SetIsCollectUserDataUseCase>()(false)
        get<SetIsTextOnlyUseCase>()(true)
        get<SetDarkModeOptionUseCase>()(DarkModeOption.ON)
        get<SetIsDebugTrackingUseCase>()(true)
        get<SetBaseUrlUseCase>()("http://localhost/")
        get<SetIsFirstRunUseCase>()(false)

        val read = listOf(
            get<GetFontSizeMultiplierUseCase>()().blockingFirst(),
            get<GetIsReceivePushesUseCase>()().blockingFirst(),
            get<GetIsCollectUserDataUseCase>().getObservable().blockingFirst(),
            get<GetIsCollectUserDataUseCase>().getValue(),
            get<GetIsTextOnlyUseCase>()().blockingFirst(),
            get<GetDarkModeOptionUseCase>()().blockingFirst(),
            get<GetIsDebugTrackingUseCase>()().blockingFirst(),
            get<GetBaseUrlUseCase>()().blockingFirst(),
            get<GetIsFirstRunUseCase>()()
        )
        // The collect-user-data setting is read twice, once as an observable and once as a plain
        // value, so false appears twice in the list.
        assertEquals(listOf(1.8f, true, false, false, true, DarkModeOption.ON, true, "http://localhost/", false), read)
        val expected = mapOf("KEY_FONT_SIZE" to 1.8f, "PUSH" to true, "USERDATA" to false, "TEXTONLY" to true,
            "KEY_DARK_MODE" to "ON", "KEY_TRACKING_DEBUG" to true, "KEY_BASE_URL" to "http://localhost/", "KEY_FIRST_RUN" to false)
        // Only the listed keys are compared, so other entries the app keeps in the file don't
        // matter. The dark mode option is stored by its enum name.
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).all
        assertEquals(expected, stored.filterKeys(expected::containsKey))
    }

    @Test
    fun configComesFromTheServerAndFallsBackToTheStoredCopy() {
        serve("/config", """{"AppSpec":{"newsMp3":"m","newsMp3Info":"mi","streamMetaUrl":"sm","menuWebLink":"w"},
            "livestream_preferred_Android":{"protocol":"hls"},"livestreams":{"dlf":{"mp3":{"high":"mh","low":"ml"},"hls":{"high":"hh"}}}}""")
        pointAtServer()
        // ConfigItem takes, in order, the news file, its info URL, the stream meta URL, the web
        // link and the preferred protocol, then the mp3 high, mp3 low and hls high stream URLs.
        val expected = ConfigItem("m", "mi", "sm", "w", "hls", "mh", "ml", "hh")

        assertEquals(AppResult.Success(expected), get<GetConfigUseCase>()().blockingGet())
        fail("/config")
        // After /config fails, the Error still carries the config stored by the first successful
        // read.
        assertEquals(expected, (get<GetConfigUseCase>()().blockingGet() as AppResult.Error).value)
    }
}
