package de.pelroro.dlf24.preferences

interface PushPalSharedPrefs {

    /**
     * Non-null Strings: an unset token or id can't be null here.
     */
    var fcmToken: String

    var registrationId: String

    var registrationHubName: String
}
