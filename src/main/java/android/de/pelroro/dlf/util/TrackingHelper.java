/*
 * Fronts the app's two tracking back ends: ATInternet through ATInternetHelper, and the IOL
 * session library. Nothing is sent unless BaseApplication.hasTracking() is true, and page views
 * and audio events also require the USERDATA preference to be true. The constructor reads the IOL
 * identifiers from manifest meta-data. onApplicationCreate then starts the IOL session, and the
 * activity start/stop hooks forward to IOLSession.
 */
package android.de.pelroro.dlf.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.de.pelroro.dlf.app.BaseApplication;
import android.util.Log;

import de.infonline.lib.IOLEventType;
import de.infonline.lib.IOLSession;

import java.util.Date;

/**
 *  Manages all kind of Tracking for this app
 *  Currently supported are ATInternet and IOL
 */
public class TrackingHelper {
    private static final String TAG = TrackingHelper.class.getSimpleName();

    /**
     * Used as the context for preference reads and for the IOL session.
     */
    private BaseApplication application;

    private ATInternetHelper atInternetHelper;
    private String iolOfferIdentifier;
    private String iolTrackingCode;

    public TrackingHelper(BaseApplication application) {
        atInternetHelper = null;
        iolOfferIdentifier = null;
        iolTrackingCode = null;

        this.application = application;
        if(BaseApplication.hasTracking()) {

            // Created only when tracking is enabled, so atInternetHelper stays null otherwise.
            atInternetHelper = new ATInternetHelper(application);

            try {
                ApplicationInfo info = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf turns a missing key into the string "null" rather than a null
                // reference.
                iolOfferIdentifier = String.valueOf(info.metaData.get("iol.offer.identifier"));
                iolTrackingCode = String.valueOf(info.metaData.get("iol.tracking.code"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    public void onApplicationCreate() {

        Log.d(TAG, "onApplicationCreate: " + BaseApplication.hasTracking() + ", ");
        if (BaseApplication.hasTracking()) {
            // The session is always initialised first and then terminated right away when USERDATA
            // is not true, so without the flag no IOL session stays open.
            IOLSession.initIOLSession(application, iolOfferIdentifier, false);

            final boolean hasUserData = SettingsHelper.getBoolean(application, "USERDATA");
            if (!hasUserData) {
                Log.d(TAG, "onApplicationCreate: disable tracking");
                IOLSession.terminateSession();
            }
        }
    }

    public void onApplicationTerminate() {
        if (BaseApplication.hasTracking()) {
            IOLSession.terminateSession();
        }
    }

    /**
     * Delegates to startTracking so the hasTracking() check lives in one place.
     */
    public void onActivityStart() {
        startTracking();
    }

    public void onActivityStop() {
        stopTracking();
    }

    public void startTracking() {
        if (BaseApplication.hasTracking()) {
            IOLSession.onActivityStart();
        }
    }

    public void stopTracking() {
        if (BaseApplication.hasTracking()) {
            IOLSession.onActivityStop();
        }
    }

    public void track(String chapter1, String chapter2, String chapter3, String pageName) {
        if (BaseApplication.hasTracking()) {
            // USERDATA is read on every call, so a change to the setting takes effect on the next
            // tracked page without rebuilding this helper.
            final boolean hasUserData = SettingsHelper.getBoolean(application, "USERDATA");
            if (hasUserData) {
                if (atInternetHelper != null) {
                    atInternetHelper.sendImpression(chapter1, chapter2, chapter3, pageName);
                }
                // The IOL view event carries only the tracking code, not the page name or
                // chapters.
                IOLSession.logEvent(IOLEventType.ViewAppeared, iolTrackingCode, null);
            }
        }

    }

    public void trackPageID(String chapter1, String chapter2, String chapter3, String pageName, String pageID, Date pageDate) {
        if (BaseApplication.hasTracking()) {
            final boolean hasUserData = SettingsHelper.getBoolean(application, "USERDATA");
            if (hasUserData) {
                if (atInternetHelper != null) {
                    atInternetHelper.sendImpressionPageID(chapter1, chapter2, chapter3, pageName, pageID, pageDate);
                }
                IOLSession.logEvent(IOLEventType.ViewAppeared, iolTrackingCode, null);
            }
        }
    }

    /**
     * A durationMS of 0 is reported to ATInternet as a live stream; see sendPlayerImpression.
     */
    public void startMediaPlayer(int durationMS, String channelNr) {
        // atInternetHelper is reached only when hasTracking() is true, the same condition under
        // which the constructor created it.
        if (BaseApplication.hasTracking() &&
            SettingsHelper.getBoolean(application, "USERDATA")) {
            IOLSession.logEvent(IOLEventType.AudioPlay, iolTrackingCode, channelNr);
            atInternetHelper.sendPlayerImpression(true, durationMS, channelNr);
        }
    }

    public void stopMediaPlayer() {
        if (BaseApplication.hasTracking() &&
            SettingsHelper.getBoolean(application, "USERDATA")) {
            // The IOL stop event is logged without the tracking code or channel.
            IOLSession.logEvent(IOLEventType.AudioStop);
            // Ends whichever ATInternet audio is active; duration and channel are ignored on the
            // stop path.
            atInternetHelper.sendPlayerImpression(false, 0, "");
        }
    }
}
