/*
 * Applies the same handling to its broadcast: returns early when the action or context is null,
 * logs the action at warn level, and schedules the widget update worker only on API 31 (Android
 * 12) or newer.
 */
package de.quatetor.dlf24;

import logging.LogTag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public final class BootUpReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null || context == null) {
            return;
        }
        Log.w(LogTag.of(this), String.valueOf(intent.getAction()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WidgetUpdateWorker.Companion.schedule(context);
        }
    }
}
