package android.de.deutschlandfunk.dlf.constants;

/**
 * Keys for SettingsHelper. Changing a value leaves settings already stored under the old key
 * unread.
 */
public interface AppConstants {

    String SETTINGS_KEY_WIFI_PREFERENCE                = "SETTINGS_KEY_WIFI_PREFERENCE";

    String SETTINGS_KEY_MOBILE_PREFERENCE              = "SETTINGS_KEY_MOBILE_PREFERENCE";

    // definition of preferred livestream types
    String SETTINGS_KEY_PREFERRED_LIVESTREAM_TYPE      = "SETTINGS_KEY_PREFERRED_LIVESTREAM_TYPE";

    // web endpoints
    String SETTINGS_KEY_API_ENDPOINT                   = "SETTINGS_KEY_API_ENDPOINT";

    // settings for font size in text display etc.
    String SETTINGS_KEY_FONT_SIZE = "fontsize";

    String SETTING_KEY_PUSH = "PUSH";

    String SETTING_KEY_TEXT_ONLY = "TEXTONLY";
    String SETTING_KEY_USER_DATA = "USERDATA";


}
