/*
 * Converts the app configuration between three shapes: the network response, the domain ConfigItem
 * and the ConfigItemPrefs preferences model. Reading a response flattens nested objects for app
 * specs, live-stream preference and the live-stream container into one flat item. The
 * item-to-prefs and prefs-to-item functions copy every field directly, so a round trip keeps all
 * eight values.
 */
package de.pelroro.dlf24.framework.repositories.utils

import de.pelroro.dlf24.entities.ConfigItem
import de.pelroro.dlf24.network.configs.models.ConfigResponse
import de.pelroro.dlf24.preferences.models.ConfigItemPrefs

/**
 * All three stream URLs are read only from dlfLiveStream, so no other stream in the container
 * reaches the item.
 */
fun ConfigResponse.transformToConfigItem(): ConfigItem =
    ConfigItem(
        latestNewsMp3Url = appSpecsResponse.newsMp3,
        latestNewsInfoUrl = appSpecsResponse.newsMp3Info,
        streamInfoUrl = appSpecsResponse.streamMetaUrl,
        menuWebLink = appSpecsResponse.menuWebLink,
        protocol = liveStreamPreferenceResponse.protocol,
        mp3HighLiveStream = liveStreamsContainerResponse.dlfLiveStream.mp3LiveStreamResponse.mp3HighLiveStream,
        mp3LowLiveStream = liveStreamsContainerResponse.dlfLiveStream.mp3LiveStreamResponse.mp3LowLiveStream,
        hlsLiveStreamUrl = liveStreamsContainerResponse.dlfLiveStream.hlsLiveStreamResponse.hlsLiveStream
    )

/**
 * latestNewsMp3Url is stored as newsMp3, and hlsLiveStreamUrl is stored as hlsLiveStream.
 */
fun ConfigItem.transformToConfigItemPrefs(): ConfigItemPrefs =
    ConfigItemPrefs(
        newsMp3 = latestNewsMp3Url,
        latestNewsInfoUrl = latestNewsInfoUrl,
        streamInfoUrl = streamInfoUrl,
        menuWebLink = menuWebLink,
        protocol = protocol,
        mp3HighLiveStream = mp3HighLiveStream,
        mp3LowLiveStream = mp3LowLiveStream,
        hlsLiveStream = hlsLiveStreamUrl
    )

/**
 * This reverses the two renames made when saving.
 */
fun ConfigItemPrefs.transformToConfigItem(): ConfigItem =
    ConfigItem(
        latestNewsMp3Url = newsMp3,
        latestNewsInfoUrl = latestNewsInfoUrl,
        streamInfoUrl = streamInfoUrl,
        menuWebLink = menuWebLink,
        protocol = protocol,
        mp3HighLiveStream = mp3HighLiveStream,
        mp3LowLiveStream = mp3LowLiveStream,
        hlsLiveStreamUrl = hlsLiveStream
    )
