package widget

import model.WidgetItemList

/**
 * Replaces a widget's stored items with [items].
 */
class UpdateAction(val items: WidgetItemList)
