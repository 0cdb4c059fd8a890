/*
 * Stand-in for androidx.glance.appwidget.GlanceAppWidgetManager (Glance 1.x): Glance's resources
 * need API 31+ framework resources that this build's aapt cannot link, so Glance cannot run here.
 * Only the members the widget calls: the receiver records which widget class it shows, and the
 * ids placed for that receiver are found again from the widget class.
 */
package androidx.glance.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import androidx.glance.GlanceId

class GlanceAppWidgetManager(private val context: Context) {

    private val receivers = context.getSharedPreferences("GlanceAppWidgetManager", Context.MODE_PRIVATE)

    fun updateReceiver(receiver: AppWidgetProvider, widget: Any) {
        receivers.edit().putString(widget.javaClass.name, receiver.javaClass.name).apply()
    }

    /**
     * Empty until a receiver of [provider] has run.
     */
    fun getGlanceIds(provider: Class<*>): List<GlanceId> {
        val receiver = receivers.getString(provider.name, null) ?: return emptyList()
        return AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context.packageName, receiver))
            .map { GlanceId(it) }
    }
}
