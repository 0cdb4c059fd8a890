/*
 * Immutable pair of an audio title and a Long lastUpdated value.
 */
package de.pelroro.dlf24.entities

data class LatestNewsInfoItem(
        val audioTitle: String,
        val lastUpdated: Long
)
