/*
 * Enumerates two audio choices, LATEST_NEWS and STREAM.
 */
package de.pelroro.dlf24.entities

enum class AudioItem {
    LATEST_NEWS,
    STREAM
}
