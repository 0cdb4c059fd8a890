/*
 * Reads the tracking settings from the application's manifest meta-data once, in the constructor,
 * hands them to the ATInternet default tracker, and then sends screen views and audio play/stop
 * events through that tracker. The constructor fills level2, pageIDSuffix and player, and every
 * send method reads them. The audio fields hold the streams started by play calls until a stop
 * call ends and clears them. Each send method first checks that a default tracker exists and does
 * nothing otherwise.
 */
package android.de.pelroro.dlf.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.Audio;
import com.atinternet.tracker.DynamicScreen;
import com.atinternet.tracker.LiveAudio;
import com.atinternet.tracker.MediaPlayer;
import com.atinternet.tracker.Screen;
import com.atinternet.tracker.SetConfigCallback;
import com.atinternet.tracker.Tracker;

import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * Class for helping in Tracking (ATInternet)
 * Check if all parameter are set and send the data to the ATInternet tracker
 */

class ATInternetHelper {
    private static final String TAG = "ATInternetHelper";

    /**
     * Level-2 value attached to every screen and audio event. It stays 0 when the meta-data is
     * missing or atinternet.level2 is not an integer.
     */
    private int level2;
    /**
     * Appended to page IDs in sendImpressionPageID. It becomes null when the meta-data key is
     * absent, and StringUtils treats that like an empty suffix.
     */
    private String pageIDSuffix;
    private LiveAudio liveAudio;
    private Audio audio;
    /**
     * Created only when the config passes the check below; while it is null, player events are
     * dropped.
     */
    private MediaPlayer player;

    ATInternetHelper(Application application) {
        level2 = 0;
        pageIDSuffix = "";
        liveAudio = null;
        audio = null;
        try {
            final Bundle metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Without meta-data nothing is configured: the tracker keeps its own settings, and
            // player stays null.
            if (metaData == null) {
                return;
            }

            final HashMap<String, Object> config = new HashMap<>();
            String subdomain = metaData.getString("atinternet.subdomain");
            if (StringUtils.isNotEmpty(subdomain)) {
                config.put("log", subdomain);
            }
            // The secure flag is always put into the map, defaulting to false, because the final
            // check unboxes config.get("secure") and would throw on a missing entry.
            if (metaData.containsKey("atinternet.subdomain.useSecureConnection")) {
                config.put("secure", metaData.getBoolean("atinternet.subdomain.useSecureConnection", false));
            }
            else {
                Log.w(TAG, "no value for atinternet.subdomain.useSecureConnection (optional) -> default: false");
                config.put("secure", false);
            }
            subdomain = metaData.getString("atinternet.subdomain.secure");
            if (StringUtils.isEmpty(subdomain)) {
                Log.w(TAG, "no value for atinternet.subdomain.secure (optional) -> use http subdomain");
            }
            else {
                config.put("logSSL", subdomain);
            }

            try {
                // Integer.parseInt(null) also throws NumberFormatException, so a missing key and a
                // non-numeric value both leave "site" out of the map, which blocks the tracker
                // setup below.
                final int siteId = Integer.parseInt(metaData.getString("atinternet.siteid"));
                config.put("site", siteId);
            } catch(NumberFormatException e) {
                Log.w(TAG, "missing value for atinternet.siteid");
            }
            try {
                level2 = Integer.parseInt(metaData.getString("atinternet.level2"));
            } catch(NumberFormatException e) {
                Log.w(TAG, "missing value for atinternet.level2");
            }


            pageIDSuffix = metaData.getString("atinternet.pageid.suffix");


            if (metaData.containsKey("atinternet.hashuserid")) {
                config.put("hashUserId", metaData.getBoolean("atinternet.hashuserid", false));
            }
            else {
                Log.w(TAG, "no value for atinternet.hashuserid (optional) -> default: false");
                config.put("hashUserId", false);
            }

            // Config is applied only when a site ID exists and a subdomain matches the secure
            // flag: secure=false needs a "log" entry, secure=true needs a "logSSL" entry. Example:
            // secure=true with only atinternet.subdomain set fails here, so player remains null.
            if (config.containsKey("site") &&
                ((config.containsKey("log") && !(boolean) config.get("secure")) ||
                 (config.containsKey("logSSL") && (boolean) config.get("secure")))) {
                final Tracker defaultTracker = ATInternet.getInstance().getDefaultTracker();
                defaultTracker.setConfig(config, new SetConfigCallback() {
                    @Override
                    public void setConfigEnd() {
                        Log.d(TAG, "tracker config is now set");
                    }
                });

                player = defaultTracker.Players().add();
            }
            else {
                Log.e(TAG, "can not initialize Tracker -> missing values");
            }

        } catch (PackageManager.NameNotFoundException e) {
            // should never happen:
            // I use the current application's package's name
            Log.e(TAG, "can not happen as packagename is retrieved from application", e);
        }
    }

    // Send Screen ImpressionData
    void sendImpression(String chapter1, String chapter2, String chapter3, String pageName) {
        // This only checks that the library returns a default tracker; it does not depend on
        // whether the constructor applied the config.
        if (!isCorrectInitialized()) {
            Log.w(TAG, "cancel sendImpression");
            return;
        }

        final Screen screen = ATInternet.getInstance().getDefaultTracker().Screens().add(pageName);
        screen.setChapter1(chapter1);
        screen.setChapter2(chapter2);
        screen.setChapter3(chapter3);
        screen.setLevel2(level2);
        Log.d(TAG, "send page:>" + pageName + " chapter1:>" + chapter1 + " chapter2:>" + chapter2 + " chapter3:>" + chapter3);
        screen.sendView();
    }

    // Send DynamicScreen(PageID) ImpressionData
    void sendImpressionPageID(String chapter1, String chapter2, String chapter3, String pageName, String pageID, Date pageDate) {
        if (!isCorrectInitialized()) {
            Log.w(TAG, "cancel sendImpression");
            return;
        }

        final Tracker defaultTracker = ATInternet.getInstance().getDefaultTracker();
        // Example: pageID "123" with suffix "_app" is sent as "123_app"; with no suffix
        // configured, the ID is sent unchanged.
        if (StringUtils.isNotEmpty(pageIDSuffix)) {
            Log.i(TAG, "before changing - pageID: " + pageID);
            try {
                pageID += pageIDSuffix;
            } catch(NumberFormatException ex) {
                pageID = pageIDSuffix;
            }
            Log.i(TAG, "after changing - pageID: " + pageID);
        }
        final DynamicScreen screen = defaultTracker.DynamicScreens().add(pageID, pageName, pageDate);
        screen.setChapter1(chapter1);
        screen.setChapter2(chapter2);
        screen.setChapter3(chapter3);
        screen.setLevel2(level2);
        Log.d(TAG, "send pageID:>" + pageID + " pageName:>" + pageName + " chapter1:>" + chapter1 + " chapter2:>" + chapter2 + " chapter3:>" + chapter3 + " pageDate:>" + pageDate);
        screen.sendView();
    }

    // Player (btn pressed)
    void sendPlayerImpression(boolean play, int durationMS, String channelNr) {
        // Player events also need the player created in the constructor.
        if (!isCorrectInitialized() || player == null) {
            Log.w(TAG, "cancel sendPlayerImpression");
            return;
        }

        if (play) {
            // Duration 0 is reported as a live stream. Any other value is reported as on-demand
            // audio and passed on to Audios().add.
            if (durationMS == 0) {
                // Each play call overwrites the stored reference, so a stop call ends only the
                // most recent live stream and the most recent on-demand audio.
                liveAudio = player.LiveAudios().add(channelNr);
                liveAudio.setLevel2(level2);
                liveAudio.sendPlay(30);
            }
            else {
                audio = player.Audios().add(channelNr, durationMS);
                audio.setLevel2(level2);
                audio.sendPlay(0);
            }
        }
        else {
            // Both references are checked and cleared, so a stop with nothing playing sends
            // nothing, and a second stop in a row is ignored.
            if (liveAudio != null) {
                liveAudio.sendStop();
                liveAudio = null;
            }
            if (audio != null) {
                audio.sendStop();
                audio = null;
            }
        }
    }

    private boolean isCorrectInitialized() {
        return ATInternet.getInstance().getDefaultTracker() != null;
    }
}
