package de.pelroro.dlf24.preferences

interface PushPalSharedPrefs {

    /**
     * Null while unset, or after it was cleared.
     */
    var fcmToken: String?

    var registrationId: String?

    var registrationHubName: String?
}
