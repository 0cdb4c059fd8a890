/*
 * Names each tracked screen once, so that clicks and screen views share the same strings.
 */
package de.pelroro.dlf24.entities.tracking

sealed class TrackingScreenType(val screenName: String) {
    object NewsList: TrackingScreenType("Startseite") {
        const val LONG_SCREEN_NAME = "app: Die Nachrichten Startseite"
    }
    object OldNews: TrackingScreenType("Ältere Nachrichten")
    object Details: TrackingScreenType("Beiträge") {
        /**
         * A single mutable slot for the whole process, since the object is a singleton; it starts
         * as null.
         */
        var articleId: String? = null
    }
    object Imprint: TrackingScreenType("Impressum")
    object PrivacyPolicy: TrackingScreenType("Datenschutz")
    object Menu: TrackingScreenType("Menue")
}
