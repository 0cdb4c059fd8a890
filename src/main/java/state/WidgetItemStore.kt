package state

import android.content.Context
import androidx.glance.GlanceId
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import model.WidgetItemList
import widget.UpdateAction

/**
 * Keeps the items of each placed widget, as JSON in the app's widget preferences, keyed by the
 * widget id.
 */
object WidgetItemStore {

    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(WidgetItemList::class.java)

    private fun prefs(context: Context) = context.getSharedPreferences("WidgetState", Context.MODE_PRIVATE)

    fun update(context: Context, key: GlanceId, action: UpdateAction) {
        prefs(context).edit().putString(key.appWidgetId.toString(), adapter.toJson(action.items)).apply()
    }

    /**
     * An empty list until the widget's first refresh.
     */
    fun load(context: Context, appWidgetId: Int): WidgetItemList =
        prefs(context).getString(appWidgetId.toString(), null)?.let { adapter.fromJson(it) } ?: WidgetItemList(emptyList())

    fun delete(context: Context, appWidgetId: Int) {
        prefs(context).edit().remove(appWidgetId.toString()).apply()
    }
}
