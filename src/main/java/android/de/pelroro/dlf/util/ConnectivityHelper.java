package android.de.pelroro.dlf.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helper Class for checking the Connectivity
 */
public class ConnectivityHelper {
    /**
     * Check whether the app is connected to internet or not
     * @param context the context of the app
     * @return true if connected, otherwise false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // default false
        boolean isConnected = false;

        // getSystemService may return null; that case is reported as not connected.
        if(connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as available, so a request can still fail
            // right after this returns true.
            if(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                isConnected = true;
            }
        }

        return isConnected;
    }
}
