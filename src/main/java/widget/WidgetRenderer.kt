package widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.glance.GlanceId
import de.quatetor.dlf24.MyAppWidgetReceiver
import de.quatetor.dlf24.R
import state.WidgetItemStore

/**
 * Draws a placed widget from its stored items: title, source and icon of each, a click on one
 * sending ACTION_TRIGGER_LAMBDA with the item's index to the receiver; an empty text until there
 * are items.
 */
class WidgetRenderer {

    fun update(context: Context, glanceId: GlanceId) {
        val appWidgetId = glanceId.appWidgetId
        val items = WidgetItemStore.load(context, appWidgetId).items
        val views = RemoteViews(context.packageName, R.layout.widget_news)
        views.setViewVisibility(R.id.widget_empty, if (items.isEmpty()) View.VISIBLE else View.GONE)
        // A host reapplies an update of the same layout to the views it shows: rows are replaced, not added.
        views.removeAllViews(R.id.widget_items)
        items.forEachIndexed { index, item ->
            val row = RemoteViews(context.packageName, R.layout.widget_news_item)
            row.setTextViewText(R.id.widget_item_title, item.title)
            row.setTextViewText(R.id.widget_item_src, item.src)
            val icon = item.iconPath?.let { BitmapFactory.decodeFile(Uri.parse(it).path) }
            if (icon != null) row.setImageViewBitmap(R.id.widget_item_icon, icon) else row.setViewVisibility(R.id.widget_item_icon, View.GONE)
            // The data makes each item's PendingIntent distinct, so their extras are kept apart.
            val click = Intent(context, MyAppWidgetReceiver::class.java)
                .setAction("ACTION_TRIGGER_LAMBDA")
                .setData(Uri.parse("widget://$appWidgetId/$index"))
                .putExtra("EXTRA_ACTION_KEY", index.toString())
                .putExtra("EXTRA_APPWIDGET_ID", appWidgetId)
            row.setOnClickPendingIntent(R.id.widget_item, PendingIntent.getBroadcast(context, 0, click, PendingIntent.FLAG_UPDATE_CURRENT))
            views.addView(R.id.widget_items, row)
        }
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }
}
