/*
 * Builds the app's AlertDialogs for a lost connection, an unknown error, choosing an endpoint and
 * enabling pushes, each from fixed string resources. Public methods pass their resources and
 * callbacks to one of three private builders that differ by how many buttons they add. The one-
 * and two-button builders take DialogInterface listeners, so callers wrap their plain Kotlin
 * callbacks in lambdas first. The three-button builder takes the plain functions and wraps them
 * itself. Every method returns the created dialog without showing it, so the caller must call
 * show().
 */
package de.pelroro.dlf24.ui.common

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import de.pelroro.dlf24.R

object DialogFactory
{
    // The dialog cannot be cancelled, so it closes only through the OK button or a dismiss in
    // code. The callback is wired both to the OK click and to the dismiss listener.
    fun createNoConnectionDialog(context: Context?, dismissClickListener: () -> Unit): AlertDialog {
        return createOneButtonDialog(
                context,
                R.string.dialog_no_connection_title,
                context?.getString(R.string.dialog_no_connection_message),
                R.string.dialog_option_ok,
                { _, _ ->  dismissClickListener() },
                { dismissClickListener() },
                false
        )
    }

    // The default message is read from the context when the call is made. Because the callback is
    // the last parameter, callers can omit the message and pass the callback as a trailing lambda.
    fun createUnknownErrorDialog(
        context: Context?,
        message: CharSequence? = context?.getString(R.string.dialog_unknown_error_message),
        dismissClickListener: () -> Unit
    ): AlertDialog {
        return createOneButtonDialog(
                context,
                R.string.dialog_unknown_error_title,
                message,
                R.string.dialog_option_ok,
                { _, _ -> dismissClickListener() },
                { dismissClickListener() },
                false
        )
    }

    // The dialog has no title and no dismiss listener, and it cannot be cancelled. The positive
    // button is the done action, the negative button is the test endpoint and the neutral button
    // is the production endpoint.
    fun createChooseEndpointDialog(
        context: Context?,
        positiveButtonClickListener: () -> Unit,
        negativeButtonClickListener: () -> Unit,
        neutralButtonClickListener: () -> Unit
    ): AlertDialog {
        return createThreeButtonsDialog(
                context,
                R.string.settings_endpoint_dialog_message,
                R.string.settings_endpoint_dialog_done,
                positiveButtonClickListener,
                R.string.settings_endpoint_dialog_test,
                negativeButtonClickListener,
                R.string.settings_endpoint_dialog_prod,
                neutralButtonClickListener,
                false
        )
    }

    // This is the only cancelable dialog here. Back or an outside tap closes it without either
    // button, so only the dismiss callback runs in that case. A tapped button also dismisses the
    // dialog, so the dismiss callback follows either button callback.
    fun createEnablePushesDialog(
        context: Context?,
        positiveButtonClickListener: () -> Unit,
        negativeButtonClickListener: () -> Unit,
        dismissClickListener: () -> Unit
    ): AlertDialog {
        return createTwoButtonDialog(
                context,
                R.string.dialog_push_enable_title,
                R.string.dialog_push_enable_message,
                R.string.dialog_option_enable,
                { _, _ -> positiveButtonClickListener() },
                R.string.dialog_option_not_enable,
                { _, _ -> negativeButtonClickListener() },
                { dismissClickListener() },
                true
        )
    }

    // The message is a CharSequence rather than a resource id, so callers can pass text they have
    // already resolved or formatted.
    private fun createOneButtonDialog(
            context: Context?,
            titleId: Int,
            message: CharSequence?,
            positiveButtonName: Int,
            positiveButtonClickListener: DialogInterface.OnClickListener,
            dismissClickListener: DialogInterface.OnDismissListener,
            cancelable: Boolean
    ): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(titleId)
            .setMessage(message)
            .setPositiveButton(positiveButtonName, positiveButtonClickListener)
            .setOnDismissListener(dismissClickListener)
            .setCancelable(cancelable)
            .create()
    }

    private fun createTwoButtonDialog(
            context: Context?,
            titleId: Int,
            messageId: Int,
            positiveButtonName: Int,
            positiveButtonClickListener: DialogInterface.OnClickListener,
            negativeButtonName: Int,
            negativeButtonClickListener: DialogInterface.OnClickListener,
            dismissClickListener: DialogInterface.OnDismissListener,
            cancelable: Boolean
    ): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(titleId)
            .setMessage(messageId)
            .setPositiveButton(positiveButtonName, positiveButtonClickListener)
            .setNegativeButton(negativeButtonName,negativeButtonClickListener)
            .setOnDismissListener(dismissClickListener)
            .setCancelable(cancelable)
            .create()
    }

    // Unlike the other two builders, this one sets no title and no dismiss listener.
    private fun createThreeButtonsDialog(
            context: Context?,
            messageId: Int,
            positiveButtonName: Int,
            positiveButtonClickListener: () -> Unit,
            negativeButtonName: Int,
            negativeButtonClickListener: () -> Unit,
            neutralButtonName: Int,
            neutralButtonClickListener: () -> Unit,
            cancelable: Boolean
    ): AlertDialog {
        return AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setMessage(messageId)
            .setPositiveButton(
                    positiveButtonName,
                    { _, _ -> positiveButtonClickListener() }
            )
            .setNegativeButton(
                    negativeButtonName,
                    { _, _ -> negativeButtonClickListener() }
            )
            .setNeutralButton(
                    neutralButtonName,
                    { _,  _ -> neutralButtonClickListener() }
            )
            .create()
    }
}
