/*
 * Audio names logged to InfOnline when the news broadcast or the live stream starts.
 */
package de.pelroro.dlf24.framework.tracking

internal const val TRACKING_INFO_STREAM = "DLF-LIVE"
internal const val TRACKING_INFO_LATEST_NEWS = "DLF::Nachrichten::Aktuelle Sendung"
