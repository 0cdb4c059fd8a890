/*
 * Holds a fixed set of non-null URL and protocol strings as one immutable value with structural
 * equality.
 */
package de.pelroro.dlf24.entities

data class ConfigItem(
        val latestNewsMp3Url: String,
        val latestNewsInfoUrl: String,
        val streamInfoUrl: String,
        val menuWebLink: String,
        val protocol: String,
        val mp3HighLiveStream: String,
        val mp3LowLiveStream: String,
        val hlsLiveStreamUrl: String
)
