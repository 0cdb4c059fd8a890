/*
 * Reports the current connection type as an integer code, and builds a user-agent string from the
 * app name, a fixed version, the package name and the Android release.
 */
package android.de.pelroro.dlf.util;

import android.content.Context;
import android.de.pelroro.dlf.R;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

/**
 * NetworkChecking Helper Class
 */
public final class NetworkUtil {

    /**
     * Check the network status
     *  @param appContext the application context
     * @return the network status: 0 = WiFi, 1 = mobile, 2 = no network
     */

    public static int checkNetworkStatus(Context appContext) {
        ConnectivityManager connectivityManager =
                appContext == null ? null : (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context or a missing connectivity service is reported as 2, no network.
        if(connectivityManager == null) {
            return 2;
        }

        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is checked first, so when Wi-Fi and mobile are both up the result is 0.
        if(wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
            return 0;
        } else if(mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
            return 1;
        } else {
            return 2;
        }
    }

    // USER-AGENT Info
    public static String getUserAgent(Context context) {

        String appname    = context.getString(R.string.app_name);
        // Locale.US keeps the formatted digits ASCII whatever the device locale is.
        String appversion = String.format(Locale.US, "version:%s(%d)", "1.4.0", 2019041001);
        String appid      = String.format(Locale.US, "bundle:%s", context.getPackageName());
        String appos      = String.format(Locale.US,"Android %s", Build.VERSION.RELEASE);

        // The four parts are joined with "; ", giving "<app name>; version:…; bundle:<package>;
        // Android <release>".
        return String.format(Locale.US, "%s; %s; %s; %s", appname, appversion, appid, appos);

    }

}
