package de.pelroro.dlf24.ui

import android.content.Context
import android.content.Intent
import de.pelroro.dlf24.ui.common.IntentProvider

/**
 * Opens the app at its launcher activity, on top of any task of the app already running.
 */
class IntentProviderImpl(private val context: Context) : IntentProvider {
    override fun getIntentToOpenApp(): Intent =
        Intent(context, de.quatetor.dlf24.MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
}
