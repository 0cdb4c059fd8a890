package de.pelroro.dlf24.framework.repositories.utils

import de.pelroro.dlf24.entities.AlertNewsItem
import de.pelroro.dlf24.network.alerts.models.AlertDataResponse

/**
 * A missing timestamp is replaced by the current time (epoch seconds) at the moment of mapping.
 */
fun AlertDataResponse.transformToAlertNewsItem(): AlertNewsItem =
    AlertNewsItem(
        id = id,
        timestamp = timestamp ?: System.currentTimeMillis() / 1000,
        content = getContent(head, title)
    )

// Joins head and title when both are present, otherwise falls back to whichever one is usable.
private fun getContent(head: String?, title: String?): String =
    if (title != null && head.isNullOrBlank()) {
        // A non-null title is returned as is, even when it is blank.
        title
    } else if (!head.isNullOrBlank() && !title.isNullOrBlank()) {
        "$head - $title"
    } else {
        // Reached when the title is blank or null; a blank or null head gives an empty string.
        if (head.isNullOrBlank()) "" else head
    }
