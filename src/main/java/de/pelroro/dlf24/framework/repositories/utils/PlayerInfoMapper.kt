package de.pelroro.dlf24.framework.repositories.utils

import de.pelroro.dlf24.entities.LatestNewsInfoItem
import de.pelroro.dlf24.network.player.models.LatestNewsInfoResponse

/**
 * Fields pass through unchanged: audioTitle becomes title and lastUpdated becomes the update
 * timestamp.
 */
fun LatestNewsInfoResponse.transformToLatestNewsInfoItem(): LatestNewsInfoItem =
    LatestNewsInfoItem(
        title = audioTitle,
        latestNewsUpdateTimestamp = lastUpdated
    )
