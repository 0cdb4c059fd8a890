/*
 * Supplies the Intent that opens the app; implementers choose its target.
 */
package de.pelroro.dlf24.ui.common

import android.content.Intent

interface IntentProvider
{
    fun getIntentToOpenApp(): Intent
}
