/*
 * Turns settings values into the German titles used for configuration clicks: font size and dark
 * mode map each enum constant to a fixed label, and a Boolean appends "an" or "aus" to the
 * caller's label. Because the when expressions must be exhaustive, adding an enum constant fails
 * to compile until it gets a label here.
 */
@file:JvmName("TrackedClickKt")

package de.pelroro.dlf24.entities.tracking

import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.entities.FontSizeType

internal fun FontSizeType.convertToTrackingName(): String =
    when (this) {
        FontSizeType.SMALL -> "Schriftgröße - klein"
        FontSizeType.MEDIUM -> "Schriftgröße - mittel"
        FontSizeType.BIG -> "Schriftgröße - groß"
    }

internal fun DarkModeOption.convertToTrackingName(): String =
    when (this) {
        DarkModeOption.SYSTEM -> "Darkmode - system"
        DarkModeOption.ON -> "Darkmode - an"
        DarkModeOption.OFF -> "Darkmode - aus"
    }

internal fun Boolean.convertToTrackingName(switcherTitle: String): String =
    if (this) "$switcherTitle an" else "$switcherTitle aus"
