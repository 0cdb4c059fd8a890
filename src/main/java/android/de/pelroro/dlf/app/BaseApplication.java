/*
 * Keeps a static handle to the running application and sets up app-wide state once at process
 * start. In order, it creates the tracking helper, starts the player service on older Android
 * versions, writes a default API endpoint if none is stored, and then creates the data manager.
 */
package android.de.deutschlandfunk.dlf.app;

import android.content.Intent;
import android.de.deutschlandfunk.dlf.R;
import android.de.deutschlandfunk.dlf.constants.AppConstants;
import android.de.deutschlandfunk.dlf.data.KonsoleDataManager;
import android.de.deutschlandfunk.dlf.service.ExoPlayerService;
import android.de.deutschlandfunk.dlf.util.SettingsHelper;
import android.de.deutschlandfunk.dlf.util.TrackingHelper;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {
    
    private static BaseApplication                  theInstance;
    private static TrackingHelper trackingHelper;


    public static BaseApplication getInstance() {
        return theInstance;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance returns this object from here on; it is null before
        // onCreate runs.
        theInstance = this;
        trackingHelper = new TrackingHelper(this);
        trackingHelper.onApplicationCreate();

        // The player service is started here only below Android O; from O on, nothing in this
        // method starts it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, ExoPlayerService.class));
        }


        // has api endpoint been set yet?
        if( !SettingsHelper.contains(getApplicationContext(), AppConstants.SETTINGS_KEY_API_ENDPOINT) ){
            // no set it with the standard value
            SettingsHelper.set(getApplicationContext(), AppConstants.SETTINGS_KEY_API_ENDPOINT, getApplicationContext().getString(R.string.api_base_url));
        }

        // Must run after the endpoint default is written, because the data manager reads that
        // setting when it builds its REST client.
        KonsoleDataManager.initialize(getApplicationContext());
    }


    // ----------------- tracking helpers ---------------

    public static TrackingHelper getTrackingHelper() {
        return trackingHelper;
    }


    /**
     * Always reports tracking as available, but getTrackingHelper returns null until onCreate has
     * run.
     */
    public static boolean hasTracking() {
        return true;
    }
}
