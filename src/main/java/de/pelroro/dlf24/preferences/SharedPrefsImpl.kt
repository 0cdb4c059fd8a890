/*
 * Stores app configuration, legal texts, push registration values and user settings in one private
 * SharedPreferences file. Config and legal items are turned into JSON strings with Moshi; the
 * other values are stored as plain strings, booleans and floats. Each setting is read from and
 * written to the file directly and also has a BehaviorSubject. A change listener maps each changed
 * key to its subject and sends it the freshly read value. Each subject starts with the value
 * stored at construction.
 */
package de.pelroro.dlf24.preferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.core.content.edit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.pelroro.dlf24.entities.BaseUrl.PROD
import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.entities.FontSizeType.BIG
import de.pelroro.dlf24.entities.FontSizeType.MEDIUM
import de.pelroro.dlf24.entities.FontSizeType.SMALL
import de.pelroro.dlf24.preferences.models.ConfigItemPrefs
import de.pelroro.dlf24.preferences.models.LegalInfoItemPrefs
import de.pelroro.dlf24.preferences.models.LegalInfoItemTypePrefs
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException

/**
 * Simplified preferences handler by using Shared Preferences.
 */
class SharedPrefsImpl(context: Context) :
    ConfigsSharedPrefs,
    LegalSharedPrefs,
    SettingsSharedPrefs,
    PushPalSharedPrefs {

    companion object {
        private const val FILE_NAME = "PrefsFile"

        private const val KEY_CONFIG = "key.config"
        private const val KEY_LEGAL_IMPRINT = "key.legal.imprint"
        private const val KEY_LEGAL_PRIVACY_POLICY = "key.legal.privacy"

        private const val KEY_REGISTRATION_ID = "KEY_REGISTRATION_ID_2"
        private const val KEY_FCM_TOKEN = "KEY_FCM_TOKEN"
        private const val KEY_REGISTRATION_HUB_NAME = "KEY_REGISTRATION_HUB_NAME"

        /**
         * Older string-valued font size entry; it is only read as a fallback when the float key is
         * absent.
         */
        private const val KEY_LEGACY_FONT_SIZE = "fontsize"
        private const val KEY_FONT_SIZE = "KEY_FONT_SIZE"

        private const val KEY_USER_DATA = "USERDATA"
        private const val KEY_PUSH = "PUSH"
        private const val KEY_TEXT_ONLY = "TEXTONLY"
        private const val KEY_DARK_MODE = "KEY_DARK_MODE"
        private const val KEY_TRACKING_DEBUG = "KEY_TRACKING_DEBUG"
        private const val KEY_BASE_URL = "KEY_BASE_URL"

        private const val KEY_FIRST_RUN = "KEY_FIRST_RUN"
    }

    /**
     * Using the application context means the preferences object does not hold on to the
     * short-lived context passed in.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, MODE_PRIVATE)

    /**
     * KotlinJsonAdapterFactory lets Moshi map the Kotlin preference model classes by reflection.
     */
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val moshiLegalItemAdapter: JsonAdapter<LegalInfoItemPrefs> =
        moshi.adapter(LegalInfoItemPrefs::class.java)
    private val moshiConfigItemAdapter: JsonAdapter<ConfigItemPrefs> =
        moshi.adapter(ConfigItemPrefs::class.java)

    /**
     * Kept in a field because SharedPreferences holds listeners only weakly, so an unreferenced
     * lambda could be collected. A null key is ignored.
     */
    private val prefChangeListener = OnSharedPreferenceChangeListener { _, key ->
        key?.let {
            // Keys not listed here emit nothing: config, legal items, push registration values and
            // first run have no subjects.
            when (key) {
                // more cases if needed.
                KEY_FONT_SIZE -> fontSizeMultiplierSubject.onNext(fontSizeMultiplier)
                KEY_PUSH -> isReceivePushesSubject.onNext(isReceivePushes)
                KEY_USER_DATA -> isCollectUserDataSubject.onNext(isCollectUserData)
                KEY_TEXT_ONLY -> isTextOnlySubject.onNext(isTextOnly)
                KEY_DARK_MODE -> darkModeOptionSubject.onNext(darkModeOption)
                KEY_TRACKING_DEBUG -> isDebugTrackingSubject.onNext(isDebugTracking)
                KEY_BASE_URL -> baseUrlSubject.onNext(baseUrl)
            }
        }
    }

    // region ConfigPrefs impl.

    override var config: ConfigItemPrefs?
        get() {
            // A missing key yields null; stored JSON is parsed back, and malformed JSON makes the
            // Moshi adapter throw.
            val json = prefs.getString(KEY_CONFIG, null)
            return if (json != null) {
                moshiConfigItemAdapter.fromJson(json)
            } else {
                null
            }
        }
        set(value) {
            prefs.edit {
                putString(KEY_CONFIG, moshiConfigItemAdapter.toJson(value))
            }
        }

    // endregion

    // region PushPalPrefs impl.

    override var registrationId: String?
        get() = prefs.getString(KEY_REGISTRATION_ID, null)
        set(value) = prefs.edit { putString(KEY_REGISTRATION_ID, value) }

    override var fcmToken: String?
        get() = prefs.getString(KEY_FCM_TOKEN, null)
        set(value) = prefs.edit { putString(KEY_FCM_TOKEN, value) }

    override var registrationHubName: String?
        get() = prefs.getString(KEY_REGISTRATION_HUB_NAME, null)
        set(value) = prefs.edit { putString(KEY_REGISTRATION_HUB_NAME, value) }

    // endregion

    // region SettingsSharedPrefs impl.

    override lateinit var fontSizeMultiplierSubject: BehaviorSubject<Float>

    /**
     * The legacy fallback is computed on every read, even when the float key exists, because it is
     * passed as the default argument.
     */
    override var fontSizeMultiplier: Float
        get() = prefs.getFloat(KEY_FONT_SIZE, getLegacyFontMultiplier())
        set(value) = prefs.edit { putFloat(KEY_FONT_SIZE, value) }

    override lateinit var isReceivePushesSubject: BehaviorSubject<Boolean>

    override var isReceivePushes: Boolean
        get() = prefs.getBoolean(KEY_PUSH, false)
        set(value) = prefs.edit { putBoolean(KEY_PUSH, value) }

    override lateinit var isCollectUserDataSubject: BehaviorSubject<Boolean>

    override var isCollectUserData: Boolean
        get() = prefs.getBoolean(KEY_USER_DATA, true)
        set(value) = prefs.edit { putBoolean(KEY_USER_DATA, value) }

    override lateinit var isTextOnlySubject: BehaviorSubject<Boolean>

    override var isTextOnly: Boolean
        get() = prefs.getBoolean(KEY_TEXT_ONLY, false)
        set(value) = prefs.edit { putBoolean(KEY_TEXT_ONLY, value) }

    override lateinit var darkModeOptionSubject: BehaviorSubject<DarkModeOption>

    /**
     * The stored name is matched against the enum constants. A name that matches none falls back
     * to SYSTEM, and so does an absent key.
     */
    override var darkModeOption: DarkModeOption
        get() = DarkModeOption.values().firstOrNull {
            it.name == prefs.getString(
                KEY_DARK_MODE,
                DarkModeOption.SYSTEM.name
            )
        } ?: DarkModeOption.SYSTEM
        set(value) = prefs.edit { putString(KEY_DARK_MODE, value.name) }

    override lateinit var isDebugTrackingSubject: BehaviorSubject<Boolean>

    override var isDebugTracking: Boolean
        get() = prefs.getBoolean(KEY_TRACKING_DEBUG, false)
        set(value) = prefs.edit { putBoolean(KEY_TRACKING_DEBUG, value) }

    override lateinit var baseUrlSubject: BehaviorSubject<String>
    /**
     * The elvis covers a null stored under the key, so callers always get a non-null URL.
     */
    override var baseUrl: String
        get() = prefs.getString(KEY_BASE_URL, PROD.value) ?: PROD.value
        set(value) = prefs.edit { putString(KEY_BASE_URL, value) }

    // endregion

    // region LegalSharedPrefs impl.

    override var isFirstRun: Boolean
        get() = prefs.getBoolean(KEY_FIRST_RUN, true)
        set(value) = prefs.edit { putBoolean(KEY_FIRST_RUN, value) }

    /**
     * The type picks the key, so imprint and privacy policy are stored independently.
     */
    override fun setLegalInfo(type: LegalInfoItemTypePrefs, legalInfo: LegalInfoItemPrefs?) {
        prefs.edit {
            putString(getLegalInfoKey(type), moshiLegalItemAdapter.toJson(legalInfo))
        }
    }

    /**
     * Parsing errors from the Moshi adapter surface as IOException.
     */
    @Throws(IOException::class)
    override fun getLegalInfo(type: LegalInfoItemTypePrefs): LegalInfoItemPrefs? {
        val json = prefs.getString(getLegalInfoKey(type), null)
        return if (json != null) {
            moshiLegalItemAdapter.fromJson(json)
        } else {
            null
        }
    }

    /**
     * The when has no else branch, so adding a new type fails to compile until it is given a key
     * here.
     */
    private fun getLegalInfoKey(type: LegalInfoItemTypePrefs): String = when (type) {
        LegalInfoItemTypePrefs.IMPRINT -> KEY_LEGAL_IMPRINT
        LegalInfoItemTypePrefs.PRIVACY -> KEY_LEGAL_PRIVACY_POLICY
    }

    /**
     * Maps the old string scale to the new multiplier: "1.0" gives SMALL, "1.3" MEDIUM and "1.6"
     * BIG. A missing key reads as "1.2", which matches no case and so also gives MEDIUM.
     */
    private fun getLegacyFontMultiplier(): Float = when (prefs.getString(KEY_LEGACY_FONT_SIZE, "1.2")) {
        "1.0" -> SMALL.value
        "1.3" -> MEDIUM.value
        "1.6" -> BIG.value
        else -> MEDIUM.value
    }

    // endregion

    init {
        // The listener forwards later writes, including writes made by other users of this same
        // file, to the subjects created below.
        prefs.registerOnSharedPreferenceChangeListener(prefChangeListener)
        // Each subject is seeded with the value now stored, so a new subscriber receives it at
        // once rather than waiting for a change.
        fontSizeMultiplierSubject = BehaviorSubject.createDefault(fontSizeMultiplier)
        isReceivePushesSubject = BehaviorSubject.createDefault(isReceivePushes)
        isCollectUserDataSubject = BehaviorSubject.createDefault(isCollectUserData)
        isTextOnlySubject = BehaviorSubject.createDefault(isTextOnly)
        darkModeOptionSubject = BehaviorSubject.createDefault(darkModeOption)
        isDebugTrackingSubject = BehaviorSubject.createDefault(isDebugTracking)
        baseUrlSubject = BehaviorSubject.createDefault(baseUrl)
    }
}
