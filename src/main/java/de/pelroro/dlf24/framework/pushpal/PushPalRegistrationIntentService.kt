/*
 * Keeps the device's Azure Notification Hubs registration in step with the current FCM token and
 * the user's push setting. Work comes in through registerWithNotificationHubs, which fetches the
 * token when Play services is present, or through startService with a token from onNewToken. Both
 * paths enqueue a job, and onHandleWork runs refreshToken on the job's background thread. Shared
 * preferences record the registration ID, token and hub name of the last successful registration,
 * so an unchanged state makes no network call.
 */
package de.pelroro.dlf24.framework.pushpal

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.microsoft.windowsazure.messaging.NotificationHub
import com.microsoft.windowsazure.messaging.Registration
import de.renvivex.logger.Logger
import de.pelroro.dlf24.preferences.PushPalSharedPrefs
import org.koin.android.ext.android.inject

class PushPalRegistrationIntentService : JobIntentService() {

    companion object {
        private const val KEY_TOKEN = "token"
        /**
         * This flag is shared by the whole process and is set only by
         * registerWithNotificationHubs. The job reads it when it runs, not when it is enqueued,
         * and work that runs before that call sees false and unregisters.
         */
        private var isNotificationAllowed = false
        private const val JOB_ID = 4

        fun registerWithNotificationHubs(isReceivePushes: Boolean, context: Context) {
            isNotificationAllowed = isReceivePushes
            if (isFCMAvailable(context)) {
                FirebaseInstanceId.getInstance().instanceId
                    .addOnCompleteListener(
                        OnCompleteListener { task ->
                            if (!task.isSuccessful) return@OnCompleteListener
                            // A failed instance-ID task is dropped without a log. A null token is
                            // still enqueued, and refreshToken then treats it as nothing to
                            // register.
                            startService(task.result?.token, context)
                        })
            }
        }

        fun startService(fcmToken: String?, context: Context) {
            val intent = Intent()
            intent.putExtra(KEY_TOKEN, fcmToken)
            // All work for this service shares JOB_ID, the single ID that enqueueWork expects for
            // each service class.
            enqueueWork(context, PushPalRegistrationIntentService::class.java, JOB_ID, intent)
        }

        private fun isFCMAvailable(context: Context): Boolean {
            val api: GoogleApiAvailability = GoogleApiAvailability.getInstance()
            return api.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        }
    }

    private val pushPalNotificationSettings: PushPalNotificationSettings by inject()
    private val pushPalSharedPrefs: PushPalSharedPrefs by inject()

    override fun onHandleWork(intent: Intent) {
        refreshToken(intent.getStringExtra(KEY_TOKEN))
    }

    private fun refreshToken(token: String?) {
        var needsToRegister = true

        val registrationId: String? = pushPalSharedPrefs.registrationId
        val prevToken: String? = pushPalSharedPrefs.fcmToken
        val storedHubName: String? = pushPalSharedPrefs.registrationHubName

        // Registration can be skipped when the stored one already matches this token and hub
        if (registrationId != null && prevToken == token && storedHubName == pushPalNotificationSettings.getHubName()) {
            needsToRegister = false
        }
        if (!isNotificationAllowed) {
            // Unregistering happens whether or not a token was given.
            unregisterFromHub()
        } else {
            if (token.isNullOrBlank()) {
                Logger.i("Token is empty => do nothing")
            } else if (needsToRegister) {
                registerWithHub(token)
            }
        }
    }

    private fun registerWithHub(token: String?) {
        val hub: NotificationHub = NotificationHub(
            pushPalNotificationSettings.getHubName(),
            pushPalNotificationSettings.getHubListenConnectionString(),
            this
        )
        try {
            // This is a blocking network call. If it throws, the error is only logged and the
            // stored values stay as they were, so the next run tries again.
            val registration: Registration = hub.register(token)
            val regId: String = registration.registrationId

            // Save registrationId in the app's shared preferences
            pushPalSharedPrefs.registrationId = regId
            pushPalSharedPrefs.fcmToken = token
            // The hub name is stored so that refreshToken can detect a change between the dev and
            // live hubs.
            pushPalSharedPrefs.registrationHubName = hub.notificationHubPath
            Logger.i("Successfully registered")
        } catch (e: Exception) {
            Logger.i(message = "Not registered; exception: " + e.message)
        }
    }

    private fun unregisterFromHub() {
        val hub: NotificationHub = NotificationHub(
            pushPalNotificationSettings.getHubName(),
            pushPalNotificationSettings.getHubListenConnectionString(),
            this
        )

        // These values are cleared before the network call, so even if unregistering fails, a
        // later opt-in finds no registration ID and registers again.
        pushPalSharedPrefs.registrationId = null
        pushPalSharedPrefs.fcmToken = null
        try {
            hub.unregister()
            Logger.i("Unregistered")
        } catch (e: Exception) {
            Logger.i(message = "Not unregistered; exception: " + e.message)
        }
    }
}
