/*
 * Stand-in for androidx.glance.GlanceId (Glance 1.x, glance-appwidget): Glance's resources need
 * API 31+ framework resources that this build's aapt cannot link, so Glance cannot run here.
 * Only what the widget uses: the id of one placed app widget.
 */
package androidx.glance

class GlanceId(val appWidgetId: Int)
