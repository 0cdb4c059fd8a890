/*
 * Holds the hub name and listen-only connection string for either the dev or the live backend,
 * chosen by the constructor flag. PushPalRegistrationIntentService builds its hub client from both
 * values. It also stores the hub name, so that switching backends forces a fresh registration.
 */
package de.pelroro.dlf24.framework.pushpal

class PushPalNotificationSettings(private val isDevEndpoint: Boolean) {
    companion object {
        private const val HUB_NAME_DEV = "<NOTIFICATION_HUB_NAME>_dev"
        private const val HUB_NAME_LIVE = "<NOTIFICATION_HUB_NAME>_live"
        private const val HUB_LISTEN_CONNECTION_STRING_DEV =
            "Endpoint=sb://notification-hub-namespace.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<SHARED_ACCESS_KEY_DEV>"
        private const val HUB_LISTEN_CONNECTION_STRING_LIVE =
            "Endpoint=sb://notification-hub-namespace.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<SHARED_ACCESS_KEY_LIVE>"

    }

    fun getHubName(): String = if (isDevEndpoint) HUB_NAME_DEV else HUB_NAME_LIVE
    fun getHubListenConnectionString() =
        if (isDevEndpoint) HUB_LISTEN_CONNECTION_STRING_DEV else HUB_LISTEN_CONNECTION_STRING_LIVE
}
