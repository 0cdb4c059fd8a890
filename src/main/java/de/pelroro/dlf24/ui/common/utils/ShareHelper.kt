/*
 * Shares a news item as plain text through the system chooser, turning its four fields into one
 * message.
 */
package de.pelroro.dlf24.ui.common.utils

import android.content.Context
import android.content.Intent

import de.pelroro.dlf24.ui.common.R

object ShareHelper {

    data class ShareItem(
        val head: String,
        val title: String,
        val subtitle: String,
        val newsUrl: String
    )

    fun shareIt(context: Context, shareItem: ShareItem) {
        val shareItemIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, createMessage(shareItem))
        }
        context.startActivity(
            Intent.createChooser(
                shareItemIntent,
                context.getString(R.string.share_via)
            )
        )
    }

    /**
     * Layout is head and title joined by " - ", then the subtitle and then the URL, each after a
     * blank line.
     */
    private fun createMessage(shareItem: ShareItem): String =
        "${shareItem.head} - ${shareItem.title}".plus(
            "\n\n${shareItem.subtitle}"
        ).plus("\n\n${shareItem.newsUrl}")
}
