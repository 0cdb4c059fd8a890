/*
 * Stand-in for the AT Internet tracker SDK (see ATInternet.kt): gestures (clicks) and publisher
 * impressions.
 */
package com.atinternet.tracker

/**
 * Gestures and impressions become Hit records on the shared Tracker, using the field values at
 * send time, where the SDK sends network hits.
 */
class Gestures internal constructor(private val tracker: Tracker) {
    fun add(name: String, chapter1: String, chapter2: String, chapter3: String): Gesture =
        Gesture(tracker, name, chapter1, chapter2, chapter3)
}

class Gesture internal constructor(
    private val tracker: Tracker,
    val name: String,
    val chapter1: String,
    val chapter2: String,
    val chapter3: String
) {
    var level2: Int = 0

    fun sendTouch() = send("touch")
    fun sendNavigation() = send("navigation")
    fun sendExit() = send("exit")

    private fun send(action: String) = tracker.send(action, mapOf(
        "name" to name, "chapter1" to chapter1, "chapter2" to chapter2, "chapter3" to chapter3,
        "level2" to level2))
}

class Publishers internal constructor(private val tracker: Tracker) {
    fun add(campaignId: String): Publisher = Publisher(tracker, campaignId)
}

class Publisher internal constructor(private val tracker: Tracker, val campaignId: String) {
    var creation: String? = null
    var variant: String? = null
    var generalPlacement: String? = null

    fun sendImpression() = tracker.send("impression", mapOf(
        "campaignId" to campaignId, "creation" to creation, "variant" to variant,
        "generalPlacement" to generalPlacement))
}
