package model

/**
 * One news item as the widget shows it; iconPath is the URI of the local copy of its image, or
 * null when there is none.
 */
data class WidgetItem(
    val title: String,
    val src: String,
    val link: String,
    val iconPath: String?
)
