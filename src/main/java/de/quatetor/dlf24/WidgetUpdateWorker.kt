/*
 * Refreshes the app's Glance home-screen widgets from the news feed as a periodic background job.
 * doWork fetches up to 20 items once, tries to resolve a local image for each, then writes the
 * same list into WidgetItemStore and re-renders every placed WidgetRenderer instance. The
 * companion's schedule registers the job with WorkManager under a single unique name.
 */
package de.quatetor.dlf24

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import logging.LogTag
import model.WidgetItem
import model.WidgetItemList
import repository.WidgetRepository
import state.WidgetItemStore
import widget.UpdateAction
import widget.WidgetRenderer
import java.util.concurrent.TimeUnit

class WidgetUpdateWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * An exception from the fetch, the store or any render ends the loop early, so later widgets
     * keep their old content and the run reports Failure instead of a retry.
     */
    override suspend fun doWork(): Result {
        return try {
            val items = fetchWidgetItems()

            val manager = GlanceAppWidgetManager(applicationContext)
            val glanceIds = manager.getGlanceIds(WidgetRenderer::class.java)

            glanceIds.forEach { glanceId ->
                WidgetItemStore.update(
                    applicationContext,
                    glanceId,
                    UpdateAction(items)
                )
                // A fresh WidgetRenderer is created for each id, after the store for that id has
                // already been written.
                WidgetRenderer().update(
                    applicationContext,
                    glanceId
                )
            }

            Result.Success()
        } catch (e: Exception) {
            Log.e(LogTag.of(this), e.stackTraceToString())
            Result.Failure()
        }
    }


    private suspend fun fetchWidgetItems(): WidgetItemList {
        val rawItems = WidgetRepository.newsFetcher
            .fetch(20)

        val mappedList = ArrayList<WidgetItem>()

        for (raw in rawItems) {
            var localIconPath: String? = null

            // Image failures are caught per item, so the item is still listed with a null iconPath
            // instead of failing the whole refresh.
            try {
                // Resolve a local URI for the item's image
                val result = WidgetRepository.imageLoader.load(applicationContext, raw.imageUrl
                )

                // Whatever load returns is kept only as its string form.
                localIconPath = result.toString()

            } catch (e: Exception) {
                Log.e(LogTag.of(this), e.stackTraceToString())
            }

            mappedList.add(
                WidgetItem(
                    title = raw.title,
                    src = raw.subtitle,
                    link = raw.newsUrl,
                    iconPath = localIconPath
                )
            )
        }

        return WidgetItemList(items = mappedList)
    }

    companion object {
        const val TAG = "WidgetUpdateWorkTag"

        /**
         * Enqueues the periodic refresh once; work already enqueued under the tag is kept.
         */
        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<WidgetUpdateWorker>(30, TimeUnit.MINUTES).addTag(TAG).build()
            // Because of KEEP, calling this again with a different period has no effect while the
            // unique work already exists.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
