/*
 * Stand-in for the AT Internet tracker SDK (see ATInternet.kt): media players with on-demand and
 * live audio.
 */
package com.atinternet.tracker

import android.util.SparseIntArray

/**
 * Play and stop become recorded Hits with a live flag, mediaLevel2 and, on play, the refresh
 * schedule as a map; unlike the SDK, no refresh hits follow.
 */
class MediaPlayers internal constructor(private val tracker: Tracker) {
    fun add(): MediaPlayer = MediaPlayer(tracker)
}

class MediaPlayer internal constructor(private val tracker: Tracker) {
    fun Audios(): Audios = Audios(tracker)
    fun LiveAudios(): LiveAudios = LiveAudios(tracker)
}

class Audios internal constructor(private val tracker: Tracker) {
    fun add(name: String, chapter1: String, chapter2: String, chapter3: String, duration: Int): Audio =
        Audio(tracker, mapOf("name" to name, "chapter1" to chapter1, "chapter2" to chapter2,
            "chapter3" to chapter3, "duration" to duration))
}

class LiveAudios internal constructor(private val tracker: Tracker) {
    fun add(name: String, chapter1: String, chapter2: String, chapter3: String): LiveAudio =
        LiveAudio(tracker, mapOf("name" to name, "chapter1" to chapter1, "chapter2" to chapter2,
            "chapter3" to chapter3))
}

open class Audio internal constructor(private val tracker: Tracker, private val fields: Map<String, Any?>) {
    var mediaLevel2: Int = 0

    /**
     * The refresh durations map seconds elapsed to the refresh period in seconds.
     */
    fun sendPlay(refreshDurations: SparseIntArray) =
        send("play", "refresh" to (0 until refreshDurations.size()).associate {
            refreshDurations.keyAt(it) to refreshDurations.valueAt(it)
        })

    fun sendStop() = send("stop")

    private fun send(action: String, vararg extra: Pair<String, Any?>) =
        tracker.send(action, fields + ("live" to (this is LiveAudio)) + ("mediaLevel2" to mediaLevel2) + extra)
}

class LiveAudio internal constructor(tracker: Tracker, fields: Map<String, Any?>) : Audio(tracker, fields)
