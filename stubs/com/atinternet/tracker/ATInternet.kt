/*
 * Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry here serves.
 * Only the members the app calls; every hit is recorded on the Tracker and logged, nothing is sent
 * over the network.
 */
package com.atinternet.tracker

import android.content.Context
import android.util.Log

class ATInternet private constructor() {

    companion object {
        private val instance = ATInternet()

        @JvmStatic
        fun getInstance(): ATInternet = instance
    }

    val defaultTracker: Tracker = Tracker()
}

interface SetConfigCallback {
    fun setConfigEnd()
}

/**
 * A hit the app asked the tracker to send: its kind (screen, touch, play, ...) and its fields.
 */
data class Hit(val type: String, val fields: Map<String, Any?>)

class Tracker internal constructor() {

    val config: MutableMap<String, Any> = mutableMapOf()
    val hits: MutableList<Hit> = mutableListOf()

    fun setConfig(config: Map<String, Any>, callback: SetConfigCallback?) {
        this.config.putAll(config)
        Log.d("ATInternet", "config $config")
        callback?.setConfigEnd()
    }

    fun DynamicScreens(): DynamicScreens = DynamicScreens(this)
    fun Gestures(): Gestures = Gestures(this)
    fun Publishers(): Publishers = Publishers(this)
    fun Players(): MediaPlayers = MediaPlayers(this)

    internal fun send(type: String, fields: Map<String, Any?>) {
        val hit = Hit(type, fields)
        synchronized(hits) { hits.add(hit) }
        Log.d("ATInternet", "hit $hit")
    }
}

/**
 * The on-screen debugger: here it only remembers which tracker it is attached to.
 */
object Debugger {
    var tracker: Tracker? = null
        private set

    @JvmStatic
    fun create(context: Context, tracker: Tracker) {
        this.tracker = tracker
        Log.d("ATInternet", "debugger shown in $context")
    }

    @JvmStatic
    fun remove() {
        tracker = null
        Log.d("ATInternet", "debugger removed")
    }
}
