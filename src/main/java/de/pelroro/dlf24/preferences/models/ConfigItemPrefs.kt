/*
 * Holds the configured audio URLs, info URLs, menu web link and protocol as plain strings.
 */
package de.pelroro.dlf24.preferences.models

data class ConfigItemPrefs(
    val newsMp3: String,
    val latestNewsInfoUrl: String,
    val streamInfoUrl: String,
    val menuWebLink: String,
    val protocol: String,
    val mp3HighLiveStream: String,
    val mp3LowLiveStream: String,
    val hlsLiveStream: String
)
