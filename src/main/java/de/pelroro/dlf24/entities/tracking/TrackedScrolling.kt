/*
 * Holds which end point the user scrolled to, on which screen, and after how long; getTimeToEvent
 * sorts that time into a TimeToEvent label.
 */
package de.pelroro.dlf24.entities.tracking

data class TrackedScrolling(
    val element: Element,
    val timeToEventInMs: Long,
    val screenName: String
) {
    enum class Element(val title: String) {
        END_OF_DATE("[Ende Kurzmeldungen]"),
        END_OF_ARTICLE("[Ende Beitrag]"),
        END_OF_PAGE("[Ende Seite]");
    }

    enum class TimeToEvent(val value: String) {
        LESS_15_SEK("[<15sek]"),
        SEK_15_MIN_1("[15sek - 1min]"),
        MIN_1_MIN_3("[1min - 3min]"),
        MIN_3_MIN_5("[3min - 5min]"),
        MORE_5_MIN("[>5min]");
    }

    /**
     * Integer division drops the leftover milliseconds, so 15999 ms counts as 15 s and falls in
     * LESS_15_SEK, while 16000 ms moves to the next bucket; negative times match no range and end
     * up in MORE_5_MIN.
     */
    fun getTimeToEvent(): TimeToEvent {
        val timeToEventInSec = timeToEventInMs / 1000

        return when (timeToEventInSec) {
            in 0..15 -> TimeToEvent.LESS_15_SEK
            in 16..60 -> TimeToEvent.SEK_15_MIN_1
            in 61..180 -> TimeToEvent.MIN_1_MIN_3
            in 181..300 -> TimeToEvent.MIN_3_MIN_5
            else -> TimeToEvent.MORE_5_MIN
        }
    }
}
