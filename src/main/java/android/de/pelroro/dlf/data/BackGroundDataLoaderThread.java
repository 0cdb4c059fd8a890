/*
 * Runs a loop on a low-priority thread that pulls server data into the local database through
 * KonsoleDataManager.updateData and tells listeners when anything changed. Each pass refreshes
 * config, alerts, the news group list, the news groups and texts, and some of these are fetched
 * only on certain pass counts. Between passes it waits on a lock for two minutes, or for two
 * seconds during the first retries after a failure. forceRefresh wakes it early, and terminate
 * ends the loop once the current wait is over.
 */
package android.de.deutschlandfunk.dlf.data;

import android.de.deutschlandfunk.dlf.data.dataClasses.AlertData;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsData;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsGroupData;
import android.de.deutschlandfunk.dlf.data.dataClasses.TextsData;
import android.de.deutschlandfunk.dlf.data.dataClasses.config.ConfigDataModel;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.IOException;

/**
 * Periodically updates the data in the background
 */
class BackGroundDataLoaderThread extends Thread {

    private static final String TAG = BackGroundDataLoaderThread.class.getSimpleName();

    /**
     * Two minutes between normal passes, in milliseconds.
     */
    private static final int REFRESH_INTERVAL = 120000;
    private static final int RETRY_INTERVAL = 2000;
    /**
     * After failures the short wait is used while mRetries is at most 2, so two fast retries run
     * before the loop falls back to two minutes.
     */
    private static final int MAX_FAST_RETRY_COUNT = 2;

    /**
     * Config and texts load only when mRun is a multiple of 1000, that is on pass 0 and then every
     * thousandth pass.
     */
    private static final int INFREQUENT_UPDATE_INTERVAL = 1000;

    /**
     * News groups after the first are fetched only on every tenth pass, for example passes 0, 10
     * and 20.
     */
    private static final int OFTEN_UPDATE_INTERVAL = 10;


    private boolean mDoUpdates = true;
    private boolean mUpdateWasSucessfull = true;
    private int mRetries = 0;

    /**
     * Set by forceRefresh; it makes the pass report a change even if no update did, and it is
     * cleared once listeners are notified.
     */
    private boolean mForceUpdate = false;

    private final Object mLock = new Object();

    // holds the thread run counter
    private int mRun = 0;

    /**
     * Set to false while the app is in the background; the loop keeps waking but skips doRefresh.
     */
    private boolean mShouldUpdate = true;

    BackGroundDataLoaderThread() {

        setName(TAG);

        setPriority(Thread.MIN_PRIORITY);// hopefully low priority

    }

    @SuppressWarnings({"SynchronizationOnLocalVariableOrMethodParameter", "ImplicitArrayToString"})
    @Override
    public void run() {
        super.run();

        while (mDoUpdates) {

            try {

                if(mShouldUpdate){
                    doRefresh();
                }


            } catch (Exception ex) {

                Log.e(TAG, "Error:" + ex.getMessage());

                // Marks the pass as failed, so the next wait uses the short retry interval until
                // the retry limit is passed.
                mUpdateWasSucessfull = false;

                ++mRetries;

            } finally {

                synchronized (mLock) {

                    try {

                        // Example: after the first failure mRetries is 1, so the wait is 2000 ms;
                        // after the third failure it is 3, and the wait is 120000 ms again.
                        mLock.wait(mUpdateWasSucessfull || mRetries > MAX_FAST_RETRY_COUNT ? REFRESH_INTERVAL : RETRY_INTERVAL);

                    } catch (InterruptedException iex) {
                        Log.e(TAG, "Error:" + iex.getMessage());
                    }

                }
            }
        }

    }

    /**
     * Only call this if data should be updated
     * @throws IOException
     */
    @SuppressWarnings("ImplicitArrayToString")
    private void doRefresh() throws IOException {

        // Assumed to be true here; if anything below throws, the catch in run sets it to false.
        mUpdateWasSucessfull = true;

        // only call this very infrequent (older data has a etag check)
        boolean wasUpdated = mForceUpdate | (mRun % INFREQUENT_UPDATE_INTERVAL == 0 && update("config", "", ConfigDataModel.class));
        // The right-hand update still runs when wasUpdated is already true, because |= evaluates
        // both sides.
        wasUpdated |= update("alert", "", AlertData.class);
        wasUpdated |= update("news", "group", NewsGroupData.class);

        Realm realm = KonsoleDataManager.getInstance().getRealm();
        // Reads the group rows that the previous line may just have replaced, so the loop uses the
        // newest list.
        RealmResults<NewsGroupData> newsGroupList = realm.where(NewsGroupData.class).findAll();

        // The first group is fetched on every pass; the others only when mRun % 10 is 0, since &&
        // skips the update call otherwise.
        boolean firstNewsRun = true;

        // The Realm stays open while the group list is read and is closed after the loop.
        try {

            for (NewsGroupData newsGroup:newsGroupList) {

                // only infrequent or if it is the first of the bunch
                wasUpdated |= (firstNewsRun || mRun % OFTEN_UPDATE_INTERVAL == 0) && update("news", newsGroup.getK1(), NewsData.class);

                firstNewsRun = false;

            }

        } finally {

            realm.close();
        }

        // Texts change very infrequent
        wasUpdated |= (mRun % INFREQUENT_UPDATE_INTERVAL == 0) && update("texts", "", TextsData.class);

        if (wasUpdated) {

            // Listeners are called on this background thread.
            KonsoleDataManager.getInstance().notifyDataRefresh();

            // reset force update
            mForceUpdate = false;
        }

        // Reached only when every update in the pass returned without throwing, so one success
        // restores the fast-retry budget.
        mRetries = 0;

        // increment run count
        mRun++;

    }

    public void shouldUpdate(boolean shouldUpdate) {
        mShouldUpdate = shouldUpdate;
    }

    void terminate() {
        // The loop checks this flag only at its top, so the thread stops after its current wait
        // ends, up to two minutes later.
        mDoUpdates = false;
    }

    private <T extends RealmObject> boolean update(String type, String subType, Class<T> dataClass) throws IOException {

        // The version is always passed as 0.
        return KonsoleDataManager.getInstance().updateData(type, subType, 0, dataClass);
    }

    void forceRefresh() {

        synchronized (mLock) {

            mForceUpdate = true;

            // Wakes the loop from its wait so that a pass starts right away.
            mLock.notify();
        }

    }

}
