package model

/**
 * The items stored for one placed widget, in the order they are shown.
 */
data class WidgetItemList(val items: List<WidgetItem>)
