/*
 * Reacts to Firebase issuing a new instance token by queuing PushPalRegistrationIntentService,
 * which registers the device with the notification hub again. JOB_ID identifies that queued work,
 * and every enqueue for the same service must use the same id.
 */
package android.de.pelroro.dlf.pushpal;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;

public final class PushPalInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = PushPalInstanceIdService.class.getSimpleName();
    public static int JOB_ID = 42;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Log.d(TAG, "onTokenRefresh");
        Intent intent = new Intent(getApplicationContext(), PushPalRegistrationIntentService.class);
        PushPalRegistrationIntentService.enqueueWork(this, PushPalRegistrationIntentService.class,
                JOB_ID, intent);
    }
}
