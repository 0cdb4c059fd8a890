/*
 * Checks whether Google Play services are usable on the device, and shows the library's error
 * dialog when the user can resolve the problem.
 */
package android.de.pelroro.dlf.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Check on devices whether Google Play Services are available or not.
 */
public final class PlayServicesUtil {
    // request code for the error dialog
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static boolean arePlayServicesAvailableOnDevice(@NonNull Context context, @NonNull Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int status = googleApiAvailability.isGooglePlayServicesAvailable(context.getApplicationContext());
        // Any status other than SUCCESS returns false, whether or not a dialog was shown. Errors
        // the user cannot resolve return false without any UI.
        if(status != ConnectionResult.SUCCESS) {
            if(googleApiAvailability.isUserResolvableError(status)) {
                Dialog errorDialog = googleApiAvailability.getErrorDialog(activity, status, PLAY_SERVICES_RESOLUTION_REQUEST);
                errorDialog.show();
            }

            return false;
        }

        return true;
    }

    private PlayServicesUtil() {
    }
}
