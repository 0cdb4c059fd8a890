/*
 * Receives home-screen widget broadcasts and turns them into asynchronous work on one shared
 * coroutine scope. onReceive passes every intent to handleIntent. Locale-change and Glance
 * debug-update actions call onUpdate for the requested widget ids, or for all of this provider's
 * ids. Lambda-trigger intents start a TriggerLambdaAction, and any other intent goes to
 * AppWidgetProvider's own dispatch. The update, options-changed and deleted callbacks each wrap an
 * action object in ReceiverCoroutines.goAsync. onUpdate also schedules the update worker, and
 * onDisabled cancels work tagged for that worker.
 */
package de.quatetor.dlf24;

import logging.LogTag;

import coroutines.AppScopes;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Coroutines;

import runnables.ActionRunnable;

import tracing.OperationTracer;

import workmanager.WorkManagerImpl;

import androidx.work.impl.utils.SerialExecutor;

import widgetactions.DeletedAction;
import widgetactions.LaunchAction;
import widgetactions.OptionsChangedAction;
import widgetactions.TriggerLambdaAction;
import widgetactions.UpdateAction;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CancellationException;

import widget.WidgetRenderer;

import operations.WorkCancelHelper;

import kotlin.jvm.internal.Intrinsics;

import receivers.ReceiverCoroutines;

public final class MyAppWidgetReceiver extends AppWidgetProvider {
    public static final int DEFAULT_ID = 0;
    /**
     * Every goAsync call in this class runs its action on this single shared app scope.
     */
    public final CoroutineScope scope = AppScopes.appScope;
    public final WidgetRenderer renderer = new WidgetRenderer();

    /**
     * Starts a LaunchAction for the given receiver and context on the caller's scope rather than
     * on the receiver's own scope field.
     */
    public static final void launch(MyAppWidgetReceiver receiver, CoroutineScope coroutineScope, Context context) {
        Coroutines.launch(coroutineScope, null, null, new LaunchAction(context, receiver, null), 3);
    }

    /**
     * Every failure inside is caught, including the missing-extra and no-canonical-name exceptions
     * thrown here. Cancellations are swallowed silently, and any other Throwable is only logged,
     * so no error leaves this method.
     */
    public final void handleIntent(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action != null) {
                // Locale changes and the Glance debug action both refresh all widgets
                boolean isUpdate = false;
                // The hash only narrows the candidates, and each case still checks equals. An
                // action whose hash collides falls through with isUpdate false and reaches
                // super.onReceive.
                switch (action.hashCode()) {
                    case -19011148:
                        isUpdate = action.equals("android.intent.action.LOCALE_CHANGED");
                        break;
                    case 649033583:
                        isUpdate = action.equals("androidx.glance.appwidget.action.DEBUG_UPDATE");
                        break;
                    case 1989767543:
                        if (action.equals("ACTION_TRIGGER_LAMBDA")) {
                            String actionKey = intent.getStringExtra("EXTRA_ACTION_KEY");
                            if (actionKey == null) {
                                throw new IllegalStateException("Intent is missing ActionKey extra");
                            }
                            // -1 doubles as the default for an absent extra, so an intent carrying
                            // id -1 is rejected as missing too.
                            int appWidgetId = intent.getIntExtra("EXTRA_APPWIDGET_ID", -1);
                            if (appWidgetId == -1) {
                                throw new IllegalStateException("Intent is missing AppWidgetId extra");
                            }
                            // Returning right after scheduling keeps a trigger intent from also
                            // reaching the superclass dispatch.
                            ReceiverCoroutines.goAsync(this, this.scope, new TriggerLambdaAction(this, context, appWidgetId, actionKey, null));
                            return;
                        }
                        break;
                }
                if (isUpdate) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    String packageName = context.getPackageName();
                    // The component must name this provider so getAppWidgetIds returns only its
                    // widgets; a class without a canonical name fails here.
                    String canonicalName = getClass().getCanonicalName();
                    if (canonicalName == null) {
                        throw new IllegalStateException("no canonical name");
                    }
                    ComponentName componentName = new ComponentName(packageName, canonicalName);
                    int[] appWidgetIds;
                    // An explicit id array in the intent wins: ids {4, 7} refresh only those two.
                    // Without it, every widget bound to this provider is refreshed. A present but
                    // null extra fails checkNotNull and is logged.
                    if (intent.hasExtra("appWidgetIds")) {
                        appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
                        Intrinsics.checkNotNull(appWidgetIds);
                    } else {
                        appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                    }
                    onUpdate(context, appWidgetManager, appWidgetIds);
                    return;
                }
            }
            // Actions not handled above go to AppWidgetProvider, which calls back into this
            // class's overridden callbacks.
            super.onReceive(context, intent);
        } catch (CancellationException unused) {
        } catch (Throwable th) {
            Log.e("GlanceAppWidget", "Error in Glance App Widget", th);
        }
    }

    public final void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w("GlanceAppWidgetReceiver", "Using Glance in devices with API<23 is untested and might behave unexpectedly.");
        }
        // The result is not awaited; rendering proceeds inside UpdateAction after this method
        // returns.
        ReceiverCoroutines.goAsync(this, this.scope, new UpdateAction(this, context, appWidgetIds, null));
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle bundle) {
        ReceiverCoroutines.goAsync(this, this.scope, new OptionsChangedAction(this, context, appWidgetId, bundle, null));
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onDeleted(Context context, int[] appWidgetIds) {
        ReceiverCoroutines.goAsync(this, this.scope, new DeletedAction(this, context, appWidgetIds, null));
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onDisabled(context);
        Log.w(LogTag.of(this), "onDisabled");
        // When the provider is disabled, work tagged WidgetUpdateWorker.TAG is cancelled on
        // WorkManager's serial task executor, traced under a CancelWorkByTag_ name.
        WorkManagerImpl workManagerImpl = WorkManagerImpl.getInstance(context);
        OperationTracer tracer = workManagerImpl.configuration.tracer;
        SerialExecutor serialTaskExecutor = workManagerImpl.workTaskExecutor.serialTaskExecutor;
        Intrinsics.checkNotNullExpressionValue(serialTaskExecutor, "workManagerImpl.workTask…ecutor.serialTaskExecutor");
        WorkCancelHelper.cancelWorkByTag(tracer, "CancelWorkByTag_" + WidgetUpdateWorker.TAG, serialTaskExecutor, new ActionRunnable(12, workManagerImpl));
    }

    @Override // android.appwidget.AppWidgetProvider, android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Logging follows handling, so the action is logged even when handleIntent swallowed an
        // error.
        handleIntent(context, intent);
        Log.w(LogTag.of(this), "intent action: " + intent.getAction());
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // Reached both through AppWidgetProvider dispatch and directly from handleIntent for
        // locale and debug updates, so each of these refreshes also schedules the update worker.
        updateWidgets(context, appWidgetManager, appWidgetIds);
        Log.v(LogTag.of(this), "onUpdate");
        WidgetUpdateWorker.Companion.schedule(context);
    }
}
