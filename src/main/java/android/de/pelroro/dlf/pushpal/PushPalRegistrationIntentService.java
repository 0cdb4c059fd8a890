/*
 * Keeps the device's notification hub registration in line with the "PUSH" setting and the current
 * FCM token. It stores the hub registration id together with the token used to create it. When
 * push is off, onHandleWork unregisters and clears both stored values. It registers when no id is
 * stored, registers again when the token differs from the stored one, and otherwise only logs. Any
 * exception from token retrieval or the hub calls is caught and logged, so the work ends without
 * rethrowing.
 */
package android.de.pelroro.dlf.pushpal;

import android.content.Intent;
import android.de.pelroro.dlf.util.SettingsHelper;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.messaging.NotificationHub;

public final class PushPalRegistrationIntentService extends JobIntentService {

    /**
     * The suffix is part of the stored key; changing it makes every install read no stored id and
     * register again.
     */
    private static final String KEY_REGISTRATION_ID = "KEY_REGISTRATION_ID_2";
    private static final String KEY_FCM_TOKEN = "KEY_FCM_TOKEN";
    private static final String TAG = PushPalRegistrationIntentService.class.getSimpleName();

    @Override
    protected void onHandleWork(@Nullable Intent intent) {

        // check for known registration
        final String knownRegistrationId = SettingsHelper.getString(getApplicationContext(), KEY_REGISTRATION_ID, null);
        final String knownFcmToken = SettingsHelper.getString(getApplicationContext(), KEY_FCM_TOKEN, null);

        final boolean registerPush = SettingsHelper.getBoolean(getApplicationContext(), "PUSH");

        try {
            // retrive new token from FCM

            final String fcmToken = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG, "FCM Registration Token received");

            String regID;
            final String msg;

            // Checked first, so switching push off unregisters even when no registration id was
            // ever stored.
            if (!registerPush) {
                unregisterFromHub();
                msg = "Successfully unregistered";
            } else if (knownRegistrationId == null) {

                final NotificationHub hub = new NotificationHub(PushPalNotificationSettings.HUB_NAME,
                        PushPalNotificationSettings.HUB_LISTEN_CONNECTION_STRING, getApplicationContext());
                Log.d(TAG, "Attempting a new registration with NH using FCM token");

                // The hub call runs on JobIntentService's background thread. The returned id and
                // the token are stored only after register returns without throwing.
                regID = hub.register(fcmToken).getRegistrationId();
                msg = "New NH Registration Successfully - RegId : " + regID;
                SettingsHelper.set(getApplicationContext(), KEY_REGISTRATION_ID, regID);
                SettingsHelper.set(getApplicationContext(), KEY_FCM_TOKEN, fcmToken);

            } else if (!knownFcmToken.equals(fcmToken)) {
                // Reached when an id is stored but FCM has issued a different token since;
                // registering again replaces the stored id and token.
                final NotificationHub hub = new NotificationHub(PushPalNotificationSettings.HUB_NAME,
                        PushPalNotificationSettings.HUB_LISTEN_CONNECTION_STRING, getApplicationContext());
                Log.d(TAG, "NH Registration refreshing with new token");

                regID = hub.register(fcmToken).getRegistrationId();
                msg = "New NH Registration Successfully - RegId : " + regID;
                SettingsHelper.set(getApplicationContext(), KEY_REGISTRATION_ID, regID);
                SettingsHelper.set(getApplicationContext(), KEY_FCM_TOKEN, fcmToken);

            } else {
                msg = "Previously Registered Successfully - RegId : " + knownRegistrationId;
            }

            Log.d(TAG, msg);

        } catch (Exception e) {
            Log.e(TAG, "Failed to complete registration", e);
        }
    }

    private void unregisterFromHub() throws Exception {

        Log.d(TAG, "Trying to unregister");

        final NotificationHub hub = new NotificationHub(PushPalNotificationSettings.HUB_NAME,
                PushPalNotificationSettings.HUB_LISTEN_CONNECTION_STRING, getApplicationContext());

        // Both values are cleared before the hub call, so if unregister throws they are already
        // gone and the next run with push on registers anew.
        SettingsHelper.set(getApplicationContext(), KEY_REGISTRATION_ID, null);
        SettingsHelper.set(getApplicationContext(), KEY_FCM_TOKEN, null);
        hub.unregister();
    }
}
