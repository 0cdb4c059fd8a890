/*
 * Bottom player bar with two toggle boxes, live stream and latest news, that drives a bound
 * ExoPlayerService. The host activity calls setup once, then onActivityStart to bind the service
 * and onActivityStop to stop playback, detach listeners and unbind; starting a stream does nothing
 * until onServiceConnected has set exoPlayerService. A click goes through onClick to startStream
 * or stopStream, and the processingClick flag blocks further clicks until the service reports
 * start, buffering, stop, pause, completion or error. Stream URLs are re-read from the stored
 * config before each start, and the title texts are filled by two AsyncTasks: a repeating live
 * metadata poll and a one-off news title lookup.
 */
package android.de.deutschlandfunk.dlf.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.de.deutschlandfunk.dlf.R;
import android.de.deutschlandfunk.dlf.app.BaseApplication;
import android.de.deutschlandfunk.dlf.data.KonsoleDataManager;
import android.de.deutschlandfunk.dlf.data.dataClasses.config.ConfigDataModel;
import android.de.deutschlandfunk.dlf.service.ExoPlayerService;
import android.de.deutschlandfunk.dlf.ui.activities.MainActivity;
import android.de.deutschlandfunk.dlf.util.CustomTypeFaceSpan;
import android.de.deutschlandfunk.dlf.util.FontCache;
import android.de.deutschlandfunk.dlf.util.NetworkUtil;
import android.de.deutschlandfunk.dlf.util.SettingsHelper;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Player extends LinearLayout implements View.OnClickListener, ExoPlayerService.ExoPlayerListener,
        Animation.AnimationListener, ExoPlayerService.IExoPlayerServiceListener {

    /**
     * Which box started the current or last stream; it picks the URL, the UI layout and whether
     * seeking is needed.
     */
    private enum STREAM_TYPE {
        LIVE_HLS, LATEST_NEWS
    }


    /**
     * determineStreamUrlBasedOnSettings compares against the hls value only; any other non-empty
     * preferred type leads to the MP3 URLs.
     */
    public final static String HLS_PREFERRED_STREAM_TYPE = "hls";
    public final static String MP3_PREFERRED_STREAM_TYPE = "mp3";

    private final static String TAG = Player.class.getSimpleName();
    /**
     * Delay in milliseconds between two live metadata requests.
     */
    private final static int INTERVAL = 10000; // 10 Seconds

    /**
     * Filled by updateStreamUrls; each keeps its last non-empty value and stays null until a
     * config with that entry has been read.
     */
    private String streamLiveHls;
    private String streamNews;
    private String newsInfoURL;
    private String streamMetaUrl;
    /**
     * Defaults to hls, so until a config says otherwise the live box plays streamLiveHls.
     */
    private String preferredLivestreamType = HLS_PREFERRED_STREAM_TYPE;
    private String streamLiveLowQualityMp3;
    private String streamLiveHighQualityMp3;
    /**
     * Set by startStream even when the start is refused, and read by onNetworkConnectionChanged to
     * decide whether and how to restart.
     */
    private STREAM_TYPE mLatestStreamType;

    /**
     * Shared by all Player instances and keyed by asset path; Hashtable synchronizes each single
     * get and put.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    /**
     * Whether the bar is open or opening; open and close change it when the animation starts, not
     * when it ends.
     */
    private boolean isVisible = true;
    /**
     * Maintained by the animation listener callbacks; while true, open and close drop their
     * requests.
     */
    private boolean isAnimationActive = false;

    /**
     * Null until onServiceConnected and again after onServiceDisconnected, so callers check it
     * before use.
     */
    private ExoPlayerService exoPlayerService = null;

    private Activity parentActivity;

    public Player(Context context) {
        this(context, null);
    }

    public Player(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public Player(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    /**
     * Click lock: onClick takes it with compareAndSet, and it is released by onStreamStart,
     * onStreamBuffering, resetView, or by startStream when a start is refused. close also refuses
     * to run while it is held.
     */
    AtomicBoolean processingClick = new AtomicBoolean();

    /**
     * Created in setup, so the repeating-task methods need setup to have run first.
     */
    Handler metaDataHandler;
    /**
     * Each run starts one metadata request and schedules itself again after INTERVAL, so polling
     * goes on until stopRepeatingTask removes the pending run.
     */
    Runnable metaDataHandlerTask = new Runnable() {
        @Override
        public void run() {
            // run task
            new readStreamMetaDataAsyncTask().execute(streamMetaUrl);

            metaDataHandler.postDelayed(metaDataHandlerTask, INTERVAL);
        }
    };

    /**
     * call when creating player
     */
    public void setup(Activity parentActivity) {
        // Used later for binding, loading strings and animations, and the application context.
        this.parentActivity = parentActivity;

        // A Handler bound to the Looper of the thread calling setup; posted metadata runs execute
        // on that thread.
        this.metaDataHandler = new Handler();

        // set up button click
        View livestreamView = findViewById(R.id.player_live_stream_box);
        View lastNewsView = findViewById(R.id.player_latest_news_box);

        // Both boxes share this listener; onClick tells them apart by view id.
        livestreamView.setOnClickListener(this);
        lastNewsView.setOnClickListener(this);

        // load stream URLs from the stored config
        updateStreamUrls();

        // Both titles use the semibold font from the static cache; a null result from getTypeface
        // is passed straight to setTypeface.
        android.widget.TextView livestreamTextView = (android.widget.TextView) findViewById(R.id.player_live_stream_title);
        livestreamTextView.setTypeface(getTypeface(getContext().getString(R.string.font_graphikapp_semibold),
                getContext()));

        android.widget.TextView latestNewsTextView = (android.widget.TextView) findViewById(R.id.player_latest_news_title);
        latestNewsTextView.setTypeface(getTypeface(getContext().getString(R.string.font_graphikapp_semibold),
                getContext()));
    }

    public void onActivityPause() {

    }

    public void onActivityResume() {

    }

    public void onActivityStart() {
        Intent intent = new Intent(parentActivity, ExoPlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed; the return value records whether binding
        // succeeded, so onActivityStop only unbinds a real binding.
        serviceBound = parentActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

    }

    public void onActivityStop() {
        Log.i(TAG, "onActivityStop");

        // Playback and the metadata poll are stopped when the activity stops. Listeners are
        // removed before unbinding, so service callbacks no longer reach this view.
        stopRepeatingTask();
        if (exoPlayerService != null) {
            // Only an active or buffering stream is stopped; listeners are detached either way.
            if (exoPlayerService.isPlaying() || exoPlayerService.isBuffering()) {
                exoPlayerService.stop();
            }
            exoPlayerService.unregisterListener(this);
            exoPlayerService.setExoPlayerServiceListener(null);
        }
        // unbindService throws if the connection is not bound, hence the flag. It is also needed
        // while the service is not connected yet or was disconnected.
        if (serviceBound) {
            parentActivity.unbindService(mConnection);
            serviceBound = false;
        }
    }


    @Override
    public void onStreamStart() {
        // play started -> view components are enabled, we dont need to block the click anymore
        processingClick.set(false);
    }

    /**
     * Completion, stop, pause and error all go through resetView, which returns both boxes to the
     * idle layout and releases the click lock.
     */
    @Override
    public void onStreamComplete() {
        resetView();
    }

    @Override
    public void onStreamStop() {
        resetView();
    }

    @Override
    public void onStreamPause() {
        resetView();
    }

    @Override
    public void onStreamError(Exception e) {
        resetView();
    }

    /**
     * Buffering counts as a started request, so the lock is released and a second click on the now
     * selected box stops it.
     */
    @Override
    public void onStreamBuffering() {
        processingClick.set(false);
    }


    @Override
    public void onClick(View v) {

        if (!isVisible || !processingClick.compareAndSet(false, true)) {
            // block if invisible or another click is currently processed
            return;
        }

        // The box's selected state, set in startStream and cleared in resetView, decides between
        // starting and stopping.
        if (v.getId() == R.id.player_live_stream_box) {

            Log.v(TAG, "live stream click");

            // check if livestream is playing, use view property selected for that
            if (!findViewById(R.id.player_live_stream_box).isSelected()) {
                startStream(STREAM_TYPE.LIVE_HLS);
            } else {
                // The lock stays held here and is released when the service reports the stop and
                // resetView runs.
                stopStream();
            }

        } else if (v.getId() == R.id.player_latest_news_box) {

            Log.v(TAG, "news stream click");

            if (!findViewById(R.id.player_latest_news_box).isSelected()) {
                startStream(STREAM_TYPE.LATEST_NEWS);
            } else {
                stopStream();
            }
        }
    }

    /**
     * False while the service is not bound.
     */
    public boolean isPlaying() {
        return exoPlayerService != null && exoPlayerService.isPlaying();
    }

    public boolean isBuffering() {
        return exoPlayerService != null && exoPlayerService.isBuffering();
    }

    // show player
    public void show() {
        Log.d(TAG, "show player");
        // Changes visibility at once without animation; isVisible is left as it is.
        setVisibility(View.VISIBLE);
    }

    // hide player
    public void hide() {
        Log.d(TAG, "hide player");
        setVisibility(View.GONE);
    }

    // animate opening player
    public void open() {
        // if player is already open, don't do anything
        if (isVisible == true) {
            return;
        }

        Log.d(TAG, "open player");

        // A request during a running animation is dropped and isVisible stays false.
        if (isAnimationActive == false) {

            // This view listens to its own animation, so isAnimationActive follows it while it
            // runs.
            Animation animation = AnimationUtils.loadAnimation(this.parentActivity, R.anim.bottom_up);
            animation.setAnimationListener(this);

            clearAnimation();
            startAnimation(animation);

            // Set before the animation starts, so the view-level onAnimationStart sees true and
            // makes the bar visible as the slide begins.
            isVisible = true;
        }
    }

    // animate closing player
    public void close() {
        // if player isn't open or a click is being processed, don't do anything
        if (isVisible == false || processingClick.get()) {
            return;
        }

        Log.d(TAG, "close player");

        if (isAnimationActive == false) {

            Animation animation = AnimationUtils.loadAnimation(this.parentActivity, R.anim.bottom_down);
            animation.setAnimationListener(this);

            clearAnimation();
            startAnimation(animation);

            // Set before the animation ends, so the view-level onAnimationEnd hides the bar once
            // the slide is done.
            isVisible = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The listener callbacks only track whether an animation is running; the view-level overrides
     * below do the showing and hiding.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        isAnimationActive = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        isAnimationActive = false;
    }

    /**
     * View hook called when this view's own animation finishes; it hides the bar only after a
     * closing slide.
     */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (isVisible == false) {
            hide();
        }
    }

    /**
     * View hook called when this view's own animation starts; it shows the bar only for an opening
     * slide.
     */
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (isVisible == true) {
            show();
        }
    }

    /**
     * Synchronized on this Player. Refuses the start and releases the click lock when no URL is
     * known, the service is not bound yet, or something is already playing or buffering; otherwise
     * it builds media and notification infos, starts playback and switches the UI to the chosen
     * box.
     */
    private synchronized void startStream(STREAM_TYPE streamType) {

        // getStreamUrl re-reads the config first, so a changed URL is used at the next start.
        String streamUrl = getStreamUrl(streamType);

        // Recorded before the checks below, so the type is remembered even when this start is
        // refused.
        mLatestStreamType = streamType;

        if (StringUtils.isEmpty(streamUrl) || exoPlayerService == null || isPlaying() || isBuffering()) {
            processingClick.set(false);
            return;
        }

        ExoPlayerService.MediaInfos.Builder mediaInfosBuilder = new ExoPlayerService.MediaInfos.Builder(streamUrl);

        // The notification shows the player title and the app name, and targetIntentClass names
        // MainActivity.
        ExoPlayerService.NotificationInfos.Builder<MainActivity> notificationBuilder =
                new ExoPlayerService.NotificationInfos.Builder<>(parentActivity.getString(R.string.player_notification_title),
                        parentActivity.getString(R.string.app_name));

        notificationBuilder.smallIcon(R.mipmap.ic_notification);

        notificationBuilder.largeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

        notificationBuilder.targetIntentClass(MainActivity.class);

        mediaInfosBuilder.notifactionInfos(notificationBuilder.build());

        mediaInfosBuilder.playInBackground(true);

        // need to set seek for the latest mp3 news
        mediaInfosBuilder.needsSeek((streamType == STREAM_TYPE.LATEST_NEWS));

        ExoPlayerService.MediaInfos mediaInfos = mediaInfosBuilder.build();

        // Attached before play so service callbacks reach this view; onActivityStop detaches it
        // again.
        exoPlayerService.setExoPlayerServiceListener(this);

        exoPlayerService.setCurrentMediaInfos(mediaInfos);

        exoPlayerService.play();

        // Live: the live box moves left and stays alone, tracking starts with length 0, and the
        // metadata poll begins. News: the news box stays alone, tracking uses the service's
        // duration, and the title is looked up once.
        if (streamType == STREAM_TYPE.LIVE_HLS) {
            ((LinearLayout) findViewById(R.id.player_live_stream_box)).setGravity(Gravity.LEFT);
            findViewById(R.id.player_live_stream_box).setSelected(true);
            findViewById(R.id.player_latest_news_box).setVisibility(View.GONE);
            BaseApplication.getTrackingHelper().startMediaPlayer(0,
                    getResources().getString(R.string.tracking_video_name_live));
            // Runs the first request now and every INTERVAL after that.
            startRepeatingTask();
        } else {
            findViewById(R.id.player_latest_news_box).setSelected(true);
            findViewById(R.id.player_live_stream_box).setVisibility(View.GONE);
            BaseApplication.getTrackingHelper()
                    .startMediaPlayer((int) exoPlayerService.getDuration(),
                            getResources().getString(R.string.tracking_video_name_news));
            // newsInfoURL may still be null if no config supplied it; the task then returns null
            // and the title stays unchanged.
            new readMp3InfoAsyncTask().execute(newsInfoURL);
        }


    }

    /**
     * Runs the task at once on the calling thread; the task schedules the following runs itself.
     */
    void startRepeatingTask() {
        metaDataHandlerTask.run();
    }

    void stopRepeatingTask() {
        // Removes only pending runs; a request already started still completes, and its
        // onPostExecute checks playback before writing text.
        metaDataHandler.removeCallbacks(metaDataHandlerTask);
    }

    // stop Stream
    public void stopStream() {
        // Does nothing while unbound. The view is not reset here; that happens when the service
        // reports the stop through its callbacks.
        if (exoPlayerService != null) {
            BaseApplication.getTrackingHelper().stopMediaPlayer();
            exoPlayerService.stop();

            stopRepeatingTask();
        }
    }

    /**
     * Idle layout: default titles, live box aligned right, both boxes visible and unselected, and
     * the click lock released.
     */
    public void resetView() {
        processingClick.set(false);
        android.widget.TextView livestreamTextView = (android.widget.TextView) findViewById(R.id.player_live_stream_title);
        livestreamTextView.setText(getResources().getString(R.string.player_live_stream));

        android.widget.TextView lastnewsTextView = (android.widget.TextView) findViewById(R.id.player_latest_news_title);
        lastnewsTextView.setText(getResources().getString(R.string.player_latest_news));

        ((LinearLayout) findViewById(R.id.player_live_stream_box)).setGravity(Gravity.RIGHT);

        findViewById(R.id.player_latest_news_box).setVisibility(View.VISIBLE);
        findViewById(R.id.player_latest_news_box).setSelected(false);

        findViewById(R.id.player_live_stream_box).setVisibility(View.VISIBLE);
        findViewById(R.id.player_live_stream_box).setSelected(false);
    }

    /**
     * True from a successful bind in onActivityStart until onActivityStop unbinds.
     */
    private boolean serviceBound = false;

    /**
     * Sets exoPlayerService when binding completes and registers this view for playback events;
     * the reference is dropped again if the service disconnects.
     */
    private ServiceConnection mConnection = new ServiceConnection() {


        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Because we have bound to an explicit
            // service that is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            exoPlayerService = ((ExoPlayerService.LocalBinder) service).getService();
            exoPlayerService.registerListener(Player.this);
            // Also set here, so the flag is true whenever a connection has been made.
            serviceBound = true;
        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            // The binding itself remains after a disconnect, so serviceBound stays true and
            // onActivityStop still unbinds.
            exoPlayerService = null;
        }
    };


    /**
     * determine the stream url, live or news
     */
    private String getStreamUrl(STREAM_TYPE streamType) {
        // Refreshes the URLs on every call so the latest stored config is used.
        updateStreamUrls();

        if (streamType == STREAM_TYPE.LIVE_HLS) {
            return determineStreamUrlBasedOnSettings();
        } else if (streamType == STREAM_TYPE.LATEST_NEWS) {
            return streamNews;
        }

        // Only reached when streamType is null.
        return null;
    }

    /**
     * based on the network type and user settings select the correct stream url
     */
    private String determineStreamUrlBasedOnSettings() {

        // Status 1 reads the mobile quality key and status 0 the wifi key, each choosing between
        // the high and low MP3 URL; any other status gives null. Example: preferred type mp3,
        // status 0, wifi key false returns streamLiveLowQualityMp3.
        Context context = parentActivity.getApplicationContext();
        int networkType = NetworkUtil.checkNetworkStatus(parentActivity.getApplicationContext());
        String streamUrl;

        // server has set hls as preferred stream
        if (HLS_PREFERRED_STREAM_TYPE.equals(this.preferredLivestreamType)) {
            // HLS ignores both the quality settings and the network status.
            return streamLiveHls;
        }
        if (networkType == 1) {
            boolean isHighQuality = SettingsHelper.getBoolean(context, "SETTINGS_KEY_MOBILE_PREFERENCE");
            streamUrl = isHighQuality ? streamLiveHighQualityMp3 : streamLiveLowQualityMp3;
        } else if (networkType == 0) {
            boolean isHighQuality = SettingsHelper.getBoolean(context, "SETTINGS_KEY_WIFI_PREFERENCE");
            streamUrl = isHighQuality ? streamLiveHighQualityMp3 : streamLiveLowQualityMp3;
        } else {
            // Without a URL, startStream refuses and onNetworkConnectionChanged returns early.
            streamUrl = null;
        }

        return streamUrl;
    }

    /**
     * update stream urls from the stored config, keeping the previous values for empty entries
     */
    private void updateStreamUrls() {
        // Reads the first ConfigDataModel stored in the data manager's Realm; without one, every
        // field keeps its value.
        KonsoleDataManager dataManager = KonsoleDataManager.getInstance();
        ConfigDataModel config = dataManager.getRealm().where(ConfigDataModel.class).findFirst();

        if (config == null) {
            return;
        }

        // Each entry is copied only when non-empty, so a null or empty entry never overwrites an
        // earlier value.
        if (!TextUtils.isEmpty(config.getHlsLivestreamUrl())) {
            this.streamLiveHls = config.getHlsLivestreamUrl();
        }

        if (!TextUtils.isEmpty(config.getNewsMp3Url())) {
            this.streamNews = config.getNewsMp3Url();
        }

        if (!TextUtils.isEmpty(config.getNewsMp3Info())) {
            this.newsInfoURL = config.getNewsMp3Info();
        }

        if (!TextUtils.isEmpty(config.getStreamMetaUrl())) {
            this.streamMetaUrl = config.getStreamMetaUrl();
        }

        // The preferred type is also written to settings each time the config carries one.
        if (!TextUtils.isEmpty(config.getPreferredLivestreamType())) {
            this.preferredLivestreamType = config.getPreferredLivestreamType();
            // save streamType in shared prefs
            SettingsHelper.set(parentActivity.getApplicationContext(), "SETTINGS_KEY_PREFERRED_LIVESTREAM_TYPE", this.preferredLivestreamType);
        }

        if (!TextUtils.isEmpty(config.getLowMp3LivestreamUrl())) {
            this.streamLiveLowQualityMp3 = config.getLowMp3LivestreamUrl();
        }

        if (!TextUtils.isEmpty(config.getHighMp3LivestreamUrl())) {
            this.streamLiveHighQualityMp3 = config.getHighMp3LivestreamUrl();
        }
    }

    /**
     * get the typeface for the string from cache or create them first and save in the cache
     *
     * @param typefacePath path to ttf file from typeface
     * @return the typeface, or null if it can't be created
     */
    public static Typeface getTypeface(String typefacePath, Context context) {

        // A cached typeface is returned directly. A failed load is not cached, so the same bad
        // path is tried again on each call and returns null each time.
        Typeface typeface = fontCache.get(typefacePath);

        if (typeface == null) {

            try {
                typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
            } catch (Exception e) {
                return null;
            }

            fontCache.put(typefacePath, typeface);
        }

        return typeface;
    }

    /**
     * Task to load live stream meta data from url and show them in TextView
     */
    private class readStreamMetaDataAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Returns the whole body with a newline after each line, or null when the URL is empty or
         * the request fails.
         */
        @Override
        protected String doInBackground(String... Url) {

            // Only the first argument is used.
            String metaDataUrl = Url[0];

            InputStream inputStream = null;
            if (!StringUtils.isEmpty(metaDataUrl)) {
                try {
                    // open the connection
                    // add tmp param (system time in seconds) to avoid caching
                    URL url = new URL(metaDataUrl + "?tmp=" + System.currentTimeMillis() / 1000);
                    // The query value is the time in whole seconds, for example 12345 ms gives
                    // tmp=12, so requests within the same second share a URL.
                    URLConnection conn = url.openConnection();
                    inputStream = conn.getInputStream();

                    //convert inputstream to string
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    reader.close();
                    return sb.toString();
                } catch (Exception e) { // Catch the download exceptions
                    Log.w(TAG, "Problem with http Request");
                } finally {
                    // The stream is closed also when reading fails midway.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            // nothing left to do with a stream that fails to close
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread; a result arriving after playback ended is dropped so it does
            // not overwrite the title resetView restored.
            if (!isPlaying() && !isBuffering()) {
                return;
            }

            if (StringUtils.isNotEmpty(result)) {
                findViewById(R.id.player_live_stream_title).setSelected(true);
                // The raw response, trailing newline included, is inserted into the
                // player_live_info format string.
                String infoString = getResources().getString(R.string.player_live_info, result);
                android.widget.TextView mp3InfoTextView = (android.widget.TextView) findViewById(R.id.player_live_stream_title);
                mp3InfoTextView.setText(infoString);
            }
        }
    }

    /**
     * Task to load mp3 news infos from url and show them in TextView
     */
    private class readMp3InfoAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Returns the audiotitle string from the JSON body, or null when the URL is empty, the
         * request fails, the body is not a JSON object or the key is missing.
         */
        @Override
        protected String doInBackground(String... Url) {

            String JSONUrl = Url[0];
            InputStream inputStream = null;
            String mp3Info = null;
            if (!StringUtils.isEmpty(JSONUrl)) {
                try {
                    // open the connection
                    URL url = new URL(JSONUrl);
                    URLConnection conn = url.openConnection();
                    // Unlike the metadata task, caching is turned off on the connection itself
                    // rather than by a query parameter.
                    conn.setUseCaches(false);
                    inputStream = conn.getInputStream();

                    try {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(inputStream, "UTF-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        reader.close();
                        //parse infos from json
                        JSONObject json = new JSONObject(sb.toString());
                        if (json.has("audiotitle")) {
                            mp3Info = json.getString("audiotitle");
                        }
                        return mp3Info;
                    } catch (JSONException e) {
                        // JSON errors are handled here and network errors by the outer catch; both
                        // paths end with the null return below.
                        Log.w(TAG, "can't convert: " + inputStream.toString());
                    }
                } catch (Exception e) { // Catch the download exceptions
                    Log.w(TAG, "Problem with http Request");
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            // nothing left to do with a stream that fails to close
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Same playback check as the metadata task, so a late title does not replace the reset
            // text.
            if (!isPlaying() && !isBuffering()) {
                return;
            }

            if (StringUtils.isNotEmpty(result)) {
                // set the text after the first comma in the regular font
                if (result.contains(",")) {
                    Spannable spannableResult = new SpannableString(result);
                    Typeface typeface = FontCache.getTypeface(getContext(), getContext().getString(R.string.font_graphikapp_regular));
                    CustomTypeFaceSpan customTypeFaceSpan = new CustomTypeFaceSpan(typeface);
                    // For "News, 10:00" the comma is at index 4, so the regular font covers index
                    // 5 to the end, " 10:00", while "News," keeps the view's font.
                    spannableResult.setSpan(customTypeFaceSpan, result.indexOf(",") + 1, spannableResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    android.widget.TextView audioTextView = (android.widget.TextView) findViewById(R.id.player_latest_news_title);
                    audioTextView.setText(spannableResult);
                } else {
                    // Without a comma the whole title keeps the view's font.
                    android.widget.TextView audioTextView = (android.widget.TextView) findViewById(R.id.player_latest_news_title);
                    audioTextView.setText(result);
                }
            }
        }
    }


    /**
     * Service callback for a change in connectivity: re-reads the config and, if a live stream is
     * playing, switches it to the URL that now fits the network and settings.
     */
    @Override
    public void onNetworkConnectionChanged() {
        this.updateStreamUrls();

        String streamUrl = determineStreamUrlBasedOnSettings();

        // dont change streams because of network option if news are playing
        if (streamUrl == null || exoPlayerService == null || mLatestStreamType == STREAM_TYPE.LATEST_NEWS) {
            return;
        }

        // Uses the service's current URL when known; with no media infos or no URL it falls back
        // to the new URL, so the comparison below finds no change.
        String currentStreamUrl = (exoPlayerService.getCurrentMediaInfos() == null) ? streamUrl : exoPlayerService.getCurrentMediaInfos().getUrl() != null ? exoPlayerService.getCurrentMediaInfos().getUrl() : streamUrl;

        // streamUrl doesn't equal service streamUrl -> replay stream with new url
        if (!streamUrl.equals(currentStreamUrl) && isPlaying()) {
            // Only an actually playing stream is replaced, with the same stream type, whose URL
            // getStreamUrl chooses again.
            stopStream();
            startStream(mLatestStreamType);
        }
    }
}
