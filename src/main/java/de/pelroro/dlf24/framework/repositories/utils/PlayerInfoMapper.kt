package de.pelroro.dlf24.framework.repositories.utils

import de.pelroro.dlf24.entities.LatestNewsInfoItem
import de.pelroro.dlf24.network.player.models.LatestNewsInfoResponse

/**
 * Fields pass through unchanged: audioTitle and lastUpdated keep their names.
 */
fun LatestNewsInfoResponse.transformToLatestNewsInfoItem(): LatestNewsInfoItem =
    LatestNewsInfoItem(
        audioTitle = audioTitle,
        lastUpdated = lastUpdated
    )
