/*
 * Starts activities by intent action, letting callers configure the Intent in a block; web pages
 * open through ACTION_VIEW in a new task, with the source screen appended to the URL.
 */
package de.pelroro.dlf24.presentation.common.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

fun Context.startActivity(
    action: String,
    options: Bundle? = null,
    addExtras: Intent.() -> Unit = {}
) {
    val intent = Intent(action).apply(addExtras)
    // Skipping intents that no activity resolves avoids the ActivityNotFoundException that
    // startActivity would throw.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent, options)
    }
}

fun Context.openWebPage(url: String, screenFrom: String) {
    startActivity(Intent.ACTION_VIEW) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        data = urlWithTrackInfo(url, screenFrom)
    }
}

// appends the tracking parameter naming the screen the page was opened from
private fun urlWithTrackInfo(url: String, screenFrom: String) = Uri
    .parse(url)
    .buildUpon()
    .appendQueryParameter("xtor", "CS1-1-[$screenFrom]")
    .build()
