/*
 * A bound Android service that owns one ExoPlayer instance and plays the media described by a
 * MediaInfos, which clients set and then start through the LocalBinder. play goes through
 * playStart to playAudio, which acts on the player's current state; preparePlayer then asks for
 * audio focus, builds a media source from the URL, seeks for seekable media and sets
 * playWhenReady. Player state changes are deduplicated and turned into ExoPlayerListener
 * callbacks, and a playing READY state moves the service to the foreground with a notification.
 * HTTP open and read errors schedule retries on retryHandler, 5000 ms apart, up to 10 times in a
 * row. Audio focus changes pause, stop, duck or resume playback, and a connectivity receiver
 * reports network changes to one IExoPlayerServiceListener.
 */
package android.de.pelroro.dlf.service;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.de.pelroro.dlf.service.helper.MediaDataObject;
import android.de.pelroro.dlf.util.NetworkUtil;
import android.de.pelroro.dlf.util.NotificationUtils;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * The instance registers itself as player event listener and video listener in createExoPlayer,
 * and as audio focus listener in requestAudioFocus, so all of those callbacks land on this one
 * object.
 */
public class ExoPlayerService extends Service implements Player.EventListener, DefaultDrmSessionManager.EventListener, AudioManager.OnAudioFocusChangeListener, SimpleExoPlayer.VideoListener {

    private static final String TAG = "ExoPlayerService";

    /**
     * Null until createExoPlayer runs and again after releasePlayer, which is why the public state
     * queries and pause and stop check it first.
     */
    private SimpleExoPlayer       player           = null;
    /**
     * The media the next play uses. pause, releasePlayer and tryReconnect write the current
     * position back into its startPosition so that a later seek can resume there.
     */
    private MediaInfos            mCurrentMediaInfos;
    /**
     * The media last handed to the player by setPlayWhenReady. stop clears it, and playAudio
     * compares its URL with the current one to choose between seeking and preparing again.
     */
    private MediaInfos            mPlayingMediaInfos = null;
    /**
     * True after the player is created, stopped, ended or fails. preparePlayer builds and prepares
     * a new media source only while it is true.
     */
    private boolean               playerNeedsPrepare;
    private AudioManager          mAudioManager;
    private List<ExoPlayerListener> mExoPlayerListeners;
    private IExoPlayerServiceListener mExoPlayerServiceListener;
    /**
     * Set when ducking lowered the system music volume one step, so that regaining focus raises it
     * by exactly one step.
     */
    private boolean mVolumeWasLowered;
    /**
     * Set on a transient focus loss if the player was READY. It also keeps hideNotification from
     * abandoning focus, so the focus listener stays registered and still gets the later gain.
     */
    private boolean mWasPlayingWhenTransientLoss;

    // Service binding
    private final IBinder mBinder = new LocalBinder();
    private Handler mainHandler;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultBandwidthMeter bandwidthMeter;
    /**
     * Receives the video callbacks. A copy-on-write list can be iterated without copying, even if
     * it changes during a callback.
     */
    private CopyOnWriteArrayList<ExoVideoPlayerListener> listeners;
    /**
     * The last result of NetworkUtil.checkNetworkStatus. The receiver compares each new result
     * with it.
     */
    private int currentNetworkConnection;
    /**
     * Runs on each connectivity broadcast. It notifies the service listener only when the status
     * value differs from the stored one, and it stores the new value either way.
     */
    private BroadcastReceiver mNetworkConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int network = NetworkUtil.checkNetworkStatus(context);
            if (network != currentNetworkConnection) {
                if (mExoPlayerServiceListener != null)
                    mExoPlayerServiceListener.onNetworkConnectionChanged();
            }
            currentNetworkConnection = network;
        }
    };

    /**
     * Forwards the player's video size report to every registered video listener.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for(ExoVideoPlayerListener listener : listeners){
            listener.onVideoSizeChanged(width, height,  unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }


    @Override
    public void onRenderedFirstFrame() {
        // Forwards the first-frame event to every registered video listener.
        for(ExoVideoPlayerListener listener : listeners){
            listener.onRenderedFirstFrame();
        }
    }

    /**
     * Only one such listener is held at a time, set through setExoPlayerServiceListener.
     */
    public interface IExoPlayerServiceListener {

        /**
         * Called when the type of the network connection has changed.
         */
        public void onNetworkConnectionChanged();

    }

    /**
     * Lists and the audio manager are created before createExoPlayer. The network baseline is read
     * before the receiver is registered, so the broadcast delivered on registration notifies only
     * if the status really differs.
     */
    public void onCreate() {
        Log.d(TAG, "ExoPlayerService created");
        mExoPlayerListeners = new ArrayList<>();
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        listeners = new CopyOnWriteArrayList<ExoVideoPlayerListener>();
        mainHandler = new Handler();
        createExoPlayer();
        currentNetworkConnection = NetworkUtil.checkNetworkStatus(this.getApplicationContext());
        registerReceiver(mNetworkConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onDestroy() {
        Log.d(TAG, "enter onDestroy()");
        if (player != null) {
            // A READY player, or one with a reconnect pending, is stopped first, which also drops
            // the pending retry. releasePlayer then saves the position into mCurrentMediaInfos and
            // releases the player.
            if (player.getPlaybackState() == Player.STATE_READY || retryHandler.hasMessages(1)) stop();
            releasePlayer();
        }
    }

    /**
     * Handles media button intents: PLAY starts playback automatically, PAUSE fully stops it
     * rather than pausing. Other keys and other intents are ignored.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (KeyEvent.KEYCODE_MEDIA_PLAY == keyEvent.getKeyCode()) {
                Log.d(TAG, "onStartCommand => playStart");
                playStart(true);
            } else if (KeyEvent.KEYCODE_MEDIA_PAUSE == keyEvent.getKeyCode()) {
                Log.d(TAG, "onStartCommand => pause");
                stop();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Saves the playback position into the current media so it can be resumed, then frees the
     * player. The receiver is unregistered even when no player exists. unregisterReceiver throws
     * if the receiver is not registered, so that case is only logged.
     */
    private void releasePlayer() {
        if (player != null) {
            if(mCurrentMediaInfos != null) {
                mCurrentMediaInfos.startPosition = (int) player.getCurrentPosition();
            }
            player.release();
            player = null;
        }

        try {
            unregisterReceiver(mNetworkConnectivityReceiver);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }



    /**
     * The bandwidth meter is attached only when asked. DASH and SmoothStreaming pass false for
     * their manifest loads, so only segment downloads, made through mediaDataSourceFactory, feed
     * the estimate used for adaptive track selection.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return new DefaultDataSourceFactory(this, useBandwidthMeter ? bandwidthMeter : null,
                buildHttpDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null));
    }

    private MediaSource buildMediaSource(Uri uri) {
        @C.ContentType int type;
        if(StringUtils.isNotEmpty(uri.getLastPathSegment())) {
            type = Util.inferContentType(uri.getLastPathSegment());
        }else {
            type = C.TYPE_OTHER;
        }
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource(uri,
                        buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        mainHandler,
                        null);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource(uri,
                        buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        mainHandler,
                        null);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, null);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(),
                        mainHandler, null);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }


    /**
     * Needs a created player and non-null current media; preparePlayer checks the latter before
     * calling. If the media carries a player view, the view is bound to the player before the
     * source is prepared.
     */
    public void prepare(){
        if(getCurrentMediaInfos() != null && getCurrentMediaInfos().getView() != null) {
            getCurrentMediaInfos().getView().setPlayer(player);
        }
        player.prepare(buildMediaSource(Uri.parse(getCurrentMediaInfos().getUrl())));
    }


    /**
     * The user agent combines the app name with the system http.agent property. Cross-protocol
     * redirects are allowed, so a redirect between http and https is followed rather than failing.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        String userAgent = Util.getUserAgent(this,  System.getProperty("http.agent"));
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true /* allowCrossProtocolRedirects */);
    }


    private static final int RECONNECT_TRY_DELAY = 5000;
    private static final int MAX_RECONNECT_TRY_COUNT = 10;
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Counts consecutive reconnect attempts. It is reset when playback reaches READY with
     * playWhenReady, and when the limit is exceeded.
     */
    private int reconnectTryCount;

    /**
     * Does nothing if a player already exists. Otherwise the handler, bandwidth meter and data
     * source factory are all rebuilt, so the meter, the adaptive track selector and the media
     * sources share one instance. Extension renderers are enabled.
     */
    private void createExoPlayer() {
        if (player == null) {
            mainHandler = new Handler();
            bandwidthMeter = new DefaultBandwidthMeter();
            mediaDataSourceFactory = new DefaultDataSourceFactory(this,
                    bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
            TrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(this, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON),
                    trackSelector
            );
            player.addListener(this);
            player.addVideoListener(this);
            // A fresh player has no source yet, so the next preparePlayer must prepare one.
            playerNeedsPrepare = true;
        }
    }

    /**
     * If audio focus is refused it returns before touching the player, so nothing starts. With
     * media set, it prepares only when needed, optionally seeks, then sets playWhenReady and
     * records the media as playing.
     */
    private void preparePlayer(boolean playWhenReady) {
        createExoPlayer();
        if (mCurrentMediaInfos != null) {
            Log.d(TAG, "called preparePlayer: " + mCurrentMediaInfos + " (" + player.getPlaybackState() + ")");
        } else {
            Log.d(TAG, "called preparePlayer: null (" + player.getPlaybackState() + ")");
        }
        if (!requestAudioFocus()) return;

        if (mCurrentMediaInfos != null) {
            if (playerNeedsPrepare) {
                prepare();
                playerNeedsPrepare = false;
            }
            boolean needsSeek = mCurrentMediaInfos.needsSeek;
            if (needsSeek) {
                try {
                    // The seek target is clamped to the known duration. For example, with a 60000
                    // ms duration and a startPosition of 90000 it seeks to 60000. getDuration
                    // returns 0 while the duration is unknown, and then startPosition is used
                    // unclamped.
                    player.seekTo(getDuration()>0?Math.min(getDuration(), mCurrentMediaInfos.startPosition):mCurrentMediaInfos.startPosition);
                } catch (Exception e) {
                    // A failed seek stops the player and is only logged at debug level; no
                    // listener is told.
                    player.stop();
                    Log.d(TAG, "seekTo out of bounds");
                }
            }
            player.setPlayWhenReady(playWhenReady);
            mPlayingMediaInfos = mCurrentMediaInfos;
        }
    }

    /**
     * Pausing keeps the player prepared and only clears playWhenReady, so playAudio can later
     * resume from READY with a seek instead of preparing again. Unlike stop, it keeps pending
     * retries and the playing media. The IDLE check below only logs, and the method goes on in any
     * state.
     */
    public void pause() {
        if (player == null) return;

        if (mCurrentMediaInfos != null) {
            Log.d(TAG, "called stop: " + mCurrentMediaInfos + " (" + player.getPlaybackState() + ")");
        } else {
            Log.d(TAG, "called preparePlayer: null (" + player.getPlaybackState() + ")");
        }

        if (player.getPlaybackState() == Player.STATE_IDLE) {
            Log.i(TAG, "stop called in state '" + player.getPlaybackState() + "' => do nothing");
        }

        if (player != null){
            Log.d(TAG, "called stop while playing with MediaPlayer => set state to READY & playWhenReady to false");
            player.setPlayWhenReady(false);
            if(mCurrentMediaInfos != null) {
                // Saving the position lets the next playAudio compare it with the player position.
                // After a plain pause they are equal, so no seek is made.
                mCurrentMediaInfos.startPosition = (int) player.getCurrentPosition();
            }

            // Listeners are notified from a copy, so one that unregisters inside its callback does
            // not disturb the loop.
            List<ExoPlayerListener> tmpLiss = new ArrayList<ExoPlayerListener>(mExoPlayerListeners);
            for (ExoPlayerListener listener : tmpLiss){
                listener.onStreamPause();
            }
            hideNotification();
        }
    }

    /**
     * Stop the currently playing media stream.
     */
    public void stop() {

        if (player == null) return;

        Log.d(TAG, "called stop: " + mCurrentMediaInfos + " (" + player.getPlaybackState() + ")");
        // Removing the pending retry first keeps a queued reconnect from restarting the stream
        // after the user stopped it.
        retryHandler.removeMessages(1);
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            Log.i(TAG, "stop called in state '" + player.getPlaybackState() + "' => do nothing");
        }

        if (player != null){
            Log.d(TAG, "called stop while playing with MediaPlayer => set state to IDLE");
            player.stop();
            // player.stop drops the loaded source, so the next start must prepare again. Clearing
            // the playing media makes playAudio treat the next start as new media.
            playerNeedsPrepare = true;
            mPlayingMediaInfos = null;

            List<ExoPlayerListener> tmpLiss = new ArrayList<ExoPlayerListener>(mExoPlayerListeners);
            for (ExoPlayerListener listener : tmpLiss){
                listener.onStreamStop();
            }
            hideNotification();
        }
    }

    /**
     * Public entry point; always starts with playWhenReady true.
     */
    public void play(){
        playStart(true);
    }

    /**
     * pAutomatic becomes playWhenReady. Without current media it only logs. Otherwise a released
     * player is recreated before playAudio reads its state.
     */
    private void playStart(boolean pAutomatic) {

        if (mCurrentMediaInfos == null) {
            Log.e(TAG, "called playStart without mCurrentMediaInfos => return");
            return;
        }

        createExoPlayer();

        playAudio(pAutomatic);
    }

    /**
     * Start playing an audio file.
     *
     * @param pAutomatic <code>true</code> if the stream is to be played without further user interaction; <code>false</code> otherwise
     */
    private void playAudio(boolean pAutomatic) {
        Log.d(TAG, "called playAudio: " + mCurrentMediaInfos + " (" + player.getPlaybackState() + ")");

        // IDLE prepares from scratch. READY resumes the same seekable URL in place, with a
        // case-insensitive compare, and prepares anything else again. BUFFERING and ENDED force a
        // new prepare.
        switch (player.getPlaybackState()) {

            case Player.STATE_IDLE:
                preparePlayer(pAutomatic);
                break;

            case Player.STATE_READY:
                // Resuming in place needs all of: current media, something already playing,
                // needsSeek, and the same URL. A live stream without needsSeek always takes the
                // re-prepare branch.
                if (mCurrentMediaInfos != null && mPlayingMediaInfos != null && mCurrentMediaInfos.needsSeek &&
                        mCurrentMediaInfos.url.equalsIgnoreCase(mPlayingMediaInfos.url)) {

                    if (mCurrentMediaInfos.startPosition != player.getCurrentPosition()) {
                        try {
                            player.seekTo(getDuration()>0?Math.min(getDuration(), mCurrentMediaInfos.startPosition):mCurrentMediaInfos.startPosition);
                        } catch (Exception e) {
                            player.stop();
                            Log.d(TAG, "seekTo out of bounds");
                        }
                    }
                    // If focus is refused here, the player stays READY and paused and the playing
                    // media is not updated.
                    if (requestAudioFocus()) {
                        player.setPlayWhenReady(pAutomatic);
                        mPlayingMediaInfos = mCurrentMediaInfos;
                    }

                } else {
                    // Different media or a live stream: seekable media is rewound, and the forced
                    // prepare loads the new source. preparePlayer then seeks again to
                    // startPosition.
                    if (mCurrentMediaInfos != null && mCurrentMediaInfos.needsSeek) player.seekTo(0L);
                    playerNeedsPrepare = true;
                    preparePlayer(pAutomatic);
                }

                break;

            case Player.STATE_BUFFERING:
            case Player.STATE_ENDED:
                Log.i(TAG, "called playInternal in playing state => call stop, set state to playStart after stopping and return");
                // Re-preparing while buffering or ended replaces the source, so a stalled or
                // finished stream restarts from the current media.
                playerNeedsPrepare = true;
                preparePlayer(pAutomatic);
                break;

            default:
                Log.i(TAG, "playInternal called in state '" + player.getPlaybackState() + "' => do nothing");
                break;
        }
    }

    /**
     * Asks for permanent focus on the music stream with this service as the listener. It is called
     * before every start.
     */
    private boolean requestAudioFocus() {
        // Only a granted request counts; a delayed or failed request counts as no
        // focus.
        if (mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.w(TAG, "can't start stream/audio as we can't get the audio focus");
            return false;
        }
        return true;
    }

    /**
     * Return the duration of the currently selected media.
     *
     * @return the duration of the currently selected media
     */
    public long getDuration() {

        // Returns 0 with no media, no player, or an idle player. An unknown duration from the
        // player is negative and is clamped to 0, which callers read as "do not clamp the seek".
        if (mCurrentMediaInfos != null && player != null && player.getPlaybackState() != Player.STATE_IDLE) {
            return Math.max(0L, player.getDuration());
        } else {
            return 0L;
        }
    }

    /**
     * Returns what the client set, which may differ from the media actually playing.
     */
    public MediaInfos getCurrentMediaInfos() {
        return mCurrentMediaInfos;
    }

    /**
     * Returns the MediaInfos of the currently playing audio file.
     *
     * @return the MediaInfos of the currently playing audio file.
     */
    public MediaInfos getPlayingMediaInfos() {
        return mPlayingMediaInfos;
    }

    /**
     * Handle the event of a change of the audio focus (e.g. whether another Android application wants to play audio).
     *
     * @param pFocusChange the change of the audio focus that has happened
     */
    @Override
    public void onAudioFocusChange(int pFocusChange) {

        Log.d(TAG, "onAudioFocusChange: " + pFocusChange);

        // Seekable media is paused on any loss so its position is kept, while other media is
        // stopped.
        switch (pFocusChange) {

            // focus gain, increase the volume or continue the playback
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mWasPlayingWhenTransientLoss) {
                    Log.d(TAG, "gain audio focus after transient loss => playStart again");
                    mWasPlayingWhenTransientLoss = false;
                    // playStart goes through playAudio, so a paused READY player resumes in place
                    // and a stopped one is prepared again.
                    playStart(true);
                } else if (mVolumeWasLowered) {
                    Log.d(TAG, "gain audio focus after transient loss with duck => increase volume");
                    mVolumeWasLowered = false;
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                } else {
                    Log.d(TAG, "gain audio focus with no transient loss or lowered volume => do nothing");
                }
                break;

            // transient loss of audio focus, should pause
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (player == null) break;
                Log.d(TAG, "transient loss of audio focus => pause");
                // Counts READY even if the player was already paused, so a paused player is also
                // started on regain.
                mWasPlayingWhenTransientLoss = player.getPlaybackState() == Player.STATE_READY;
                if (getPlayingMediaInfos() != null && getPlayingMediaInfos().needsSeek) {
                    pause();
                } else {
                    stop();
                }
                break;

            // transient loss of audio focus that allows ducking, should lower the volume
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (player == null) break;
                if (player.getPlaybackState() == Player.STATE_READY) {
                    Log.d(TAG, "transient loss of audio focus with duck => lower volume");
                    // Ducking lowers the system music volume by one step rather than the player's
                    // own volume.
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                    mVolumeWasLowered = true;
                }
                break;

            // permanent loss of audio focus, should stop
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.d(TAG, "lost audio focus => stop");
                // pause and stop both return at once when there is no player, so no null check is
                // needed here.
                if (getPlayingMediaInfos() != null && getPlayingMediaInfos().needsSeek) {
                    pause();
                } else {
                    stop();
                }
                break;
        }
    }


    /**
     * Timeline, track, loading, repeat, shuffle, discontinuity and seek events need no handling
     * here; the empty methods only satisfy Player.EventListener.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    /**
     * Start as false and 0. ExoPlayer's states start at 1, so the first real state change always
     * differs and is reported.
     */
    private boolean lastReportedPlayWhenReady;
    private int lastReportedPlaybackState;
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        maybeReportPlayerState(playWhenReady, state);
    }

    /**
     * Reports only real changes. For example, (true, READY) twice in a row is reported once, while
     * (false, READY) after it is reported as a pause.
     */
    private void maybeReportPlayerState(boolean playWhenReady, int state) {
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != state) {
            reportPlayerStateChange(playWhenReady, state);
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = state;
        }
    }

    /**
     * Listeners are notified from a copy taken on entry. IDLE is only logged, because stop and
     * pause already notify their own listeners.
     */
    private void reportPlayerStateChange(boolean playWhenReady, int state) {
        List<ExoPlayerListener> tmpLiss = new ArrayList<ExoPlayerListener>(mExoPlayerListeners);

        switch (state){
            case Player.STATE_IDLE:
                Log.d(TAG, "entered player state STATE_IDLE");
                break;
            case Player.STATE_BUFFERING:
                Log.d(TAG, "entered player state STATE_BUFFERING");
                for (ExoPlayerListener listener : tmpLiss){
                    listener.onStreamBuffering();
                }
                break;
            case Player.STATE_READY:
                Log.d(TAG, "entered player state STATE_READY with playWhenReady "+playWhenReady);
                if(!playWhenReady) {
                    for (ExoPlayerListener listener : tmpLiss){
                        listener.onStreamPause();
                    }
                }else{
                    // Reaching playing READY counts as a successful connection, so the next
                    // failure starts a new series of up to 10 retries.
                    reconnectTryCount = 0;
                    // onStreamStart is posted to the main looper, so it runs after this callback
                    // returns and iterates a copy of the list taken at that time.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            List<ExoPlayerListener> tmpLiss = new ArrayList<ExoPlayerListener>(mExoPlayerListeners);
                            for (ExoPlayerListener listener : tmpLiss){
                                listener.onStreamStart();
                            }
                        }
                    });
                    startForeground();
                }
                break;
            case Player.STATE_ENDED:
                Log.d(TAG, "entered player state STATE_ENDED");
                // The player is stopped directly rather than through stop, so listeners get
                // onStreamComplete and not onStreamStop. The resulting IDLE state makes the next
                // play prepare again.
                player.stop();
                playerNeedsPrepare = true;
                for (ExoPlayerListener listener : tmpLiss){
                    listener.onStreamComplete();
                }
                hideNotification();
                break;
        }
    }

    /**
     * Needs current media. A custom notification takes precedence and uses id 1; otherwise one is
     * built from notificationInfos. Tapping the built one opens targetIntentClass. With neither
     * set, the service is not promoted and only logs.
     */
    private void startForeground() {
        NotificationUtils.createChannels(this);

        if(mCurrentMediaInfos.customNotification != null ) {
            startForeground(1, mCurrentMediaInfos.customNotification);
        }else if(mCurrentMediaInfos.notificationInfos != null ) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O?NotificationUtils.AUDIO_CHANNEL_ID:"");
            builder.setSmallIcon(mCurrentMediaInfos.notificationInfos.smallIcon)
                    .setContentTitle(mCurrentMediaInfos.notificationInfos.title)
                    .setContentText(mCurrentMediaInfos.notificationInfos.text);
            if(mCurrentMediaInfos.notificationInfos.largeIcon != null) {
                builder.setLargeIcon(mCurrentMediaInfos.notificationInfos.largeIcon);
            }
            builder.setContentIntent(PendingIntent.getActivity(this,0,new Intent(this,mCurrentMediaInfos.notificationInfos.targetIntentClass),PendingIntent.FLAG_UPDATE_CURRENT));
            // The small icon's resource id also serves as the notification id.
            startForeground(mCurrentMediaInfos.notificationInfos.smallIcon, builder.build());
        }else {
            Log.e(TAG, "Neither CustomNotification nor NotificationInfo set -> Could not start as Foreground Service");
        }
    }

    /**
     * Focus is kept while a transient loss awaits a regain, so onAudioFocusChange can still
     * resume. stopForeground(true) also removes the notification.
     */
    private void hideNotification() {
        if(!mWasPlayingWhenTransientLoss){
            mAudioManager.abandonAudioFocus(this);
        }
        stopForeground(true);
    }

    /**
     * Created with the service, on the main thread. Each message, whatever its what value,
     * prepares again and starts playing. Returning false lets the default Handler.handleMessage
     * run as well.
     */
    Handler retryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            preparePlayer(true);
            return false;
        }
    });

    /**
     * Returns true when the error is an HTTP open or read failure, whether it was retried or
     * reported here; for any other type it returns false and the caller reports the error. For
     * example, the 11th consecutive failure gives count 11, which is above 10, so onStreamError is
     * sent and the count goes back to 0.
     */
    private boolean tryReconnect(Exception playerError) {
        reconnectTryCount += 1;
        if(getCurrentMediaInfos() != null && getCurrentMediaInfos().needsSeek) {
            try {
                // A position of 0 keeps any earlier startPosition, so a failure before playback
                // progressed does not reset a resume point.
                long currentPostion = player.getCurrentPosition();
                if (currentPostion > 0 &&  getCurrentMediaInfos() != null) {
                    getCurrentMediaInfos().setStartPosition((int) currentPostion);
                }
            }catch (Exception ec){
                Log.e(TAG,ec.getMessage());
            }
        }

        if(playerError instanceof HttpDataSource.HttpDataSourceException) {
            HttpDataSource.HttpDataSourceException httpError = (HttpDataSource.HttpDataSourceException) playerError;
            if(httpError.type == HttpDataSource.HttpDataSourceException.TYPE_OPEN || httpError.type == HttpDataSource.HttpDataSourceException.TYPE_READ) {
                if (reconnectTryCount <= MAX_RECONNECT_TRY_COUNT) {
                    Log.d(TAG, "tryReconnect - reconnectTryCount:" + reconnectTryCount);
                    List<ExoPlayerListener> tmpLiss = new ArrayList<ExoPlayerListener>(mExoPlayerListeners);
                    for (ExoPlayerListener listener : tmpLiss) {
                        listener.onStreamBuffering();
                    }
                    // Message what 1 marks a pending retry. stop() removes it, and onDestroy() and
                    // isBuffering() check for it, so all these places must use the same value.
                    retryHandler.sendEmptyMessageDelayed(1, RECONNECT_TRY_DELAY);
                } else {
                    reconnectTryCount = 0;
                    List<ExoPlayerListener> tmpLiss = new ArrayList<ExoPlayerListener>(mExoPlayerListeners);
                    for (ExoPlayerListener listener : tmpLiss) {
                        listener.onStreamError(playerError);
                    }
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Marks the source for a new prepare, so the retry's preparePlayer rebuilds it. When
        // tryReconnect returns true, it has already either scheduled a retry or reported the error
        // itself, so listeners see the error once.
        playerNeedsPrepare = true;
        if (!(e.getCause() instanceof HttpDataSource.HttpDataSourceException) || !tryReconnect((Exception) e.getCause())) {
            List<ExoPlayerListener> tmpLiss = new ArrayList<ExoPlayerListener>(mExoPlayerListeners);
            for (ExoPlayerListener listener : tmpLiss){
                listener.onStreamError(e);
            }

        }
    }


    @Override
    public void onPositionDiscontinuity(int reason) {}


    /**
     * Playback parameters are only logged.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        //Called if the parameters relating to playback have changed.

        Log.d(TAG, "playbackParameters " + String.format("[speed=%.2f, pitch=%.2f]",
                playbackParameters.speed, playbackParameters.pitch));
    }

    @Override
    public void onSeekProcessed() {}

    /**
     * Set the current media infos, which is the media infos to be used in the next call to play().
     *
     * @param pMediaInfos the new current media infos
     */
    public void setCurrentMediaInfos(MediaInfos pMediaInfos) {
        // Does not touch the player. The new media takes effect on the next play, where playAudio
        // compares its URL with the playing one.
        mCurrentMediaInfos = pMediaInfos;
    }

    /**
     * True only when READY with playWhenReady set; a paused READY player is not playing.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    public boolean isBuffering() {
        // Also true while a reconnect is pending, even though the failed player is then idle.
        return player != null && (player.getPlaybackState() == Player.STATE_BUFFERING || retryHandler.hasMessages(1));
    }

    /**
     * The DRM callbacks only log.
     */
    @Override
    public void onDrmKeysLoaded() {
        Log.d(TAG, "drmKeysLoaded");
    }

    @Override
    public void onDrmSessionManagerError(Exception e) {
        Log.e(TAG, "onDrmSessionManagerError [drmSessionManagerError]", e);
    }

    @Override
    public void onDrmKeysRestored() {
        Log.d(TAG, "drmKeysRestored");
    }

    @Override
    public void onDrmKeysRemoved() {
        Log.d(TAG, "drmKeysRemoved");
    }

    /**
     * Backed by a plain list, so registering a listener twice makes it get each callback twice.
     * unregisterListener removes one occurrence per call.
     */
    public void registerListener(ExoPlayerListener pListener) {
        Log.d(TAG, "registerListener: " + pListener);
        mExoPlayerListeners.add(pListener);
    }

    public void unregisterListener(ExoPlayerListener pListener) {
        Log.v(TAG, "unregisterListener " + pListener);
        mExoPlayerListeners.remove(pListener);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent pIntent) {
        // Same-process clients cast the result to LocalBinder to reach the service.
        return mBinder;
    }

    /**
     * Replaces any earlier listener. Null silences network notifications, because the receiver
     * checks for null.
     */
    public void setExoPlayerServiceListener(IExoPlayerServiceListener pListener) {
        mExoPlayerServiceListener = pListener;
    }


    /**
     * Describes one playable item. startPosition, in milliseconds, stays mutable after building
     * because the service writes resume positions into it.
     */
    public static class MediaInfos {

        private String url;
        private MediaDataObject mediaObject;
        private boolean needsSeek;
        private int startPosition;
        private NotificationInfos notificationInfos;
        private boolean playInBackground;
        private boolean isLocal;
        private SimpleExoPlayerView playerView;
        private ViewGroup companionView;
        private Notification customNotification;

        public MediaInfos(Builder builder) {
            url = builder.url;
            mediaObject = builder.mediaObject;
            needsSeek = builder.needsSeek;
            startPosition = builder.startPosition;
            notificationInfos = builder.notificationInfos;
            playInBackground = builder.playInBackground;
            isLocal = builder.isLocal;
            playerView = builder.playerView;
            companionView = builder.companionView;
            customNotification = builder.customNotification;
        }

        public String getUrl() {
            return url;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }

        public SimpleExoPlayerView getView() {
            return playerView;
        }

        /**
         * Used by the log lines; shows only the URL and the needsSeek flag.
         */
        @Override
        public String toString()
        {
            return url + " | " + needsSeek + " | ";
        }


        /**
         * Fields with no setter keep their defaults, so playerView and customNotification stay
         * null. prepare then binds no view, and startForeground falls back to notificationInfos.
         */
        public static class Builder
        {
            private String     url = null;
            private MediaDataObject mediaObject = null;
            private boolean    needsSeek  = false;
            private int        startPosition = 0;
            private boolean    playInBackground = false;
            private NotificationInfos notificationInfos;
            private SimpleExoPlayerView playerView;
            private boolean isLocal = false;
            private ViewGroup companionView;
            private Notification customNotification;

            public Builder(String url) {
                this.url = url;
            }



            public Builder needsSeek(boolean needsSeek) {
                this.needsSeek = needsSeek;
                return this;
            }

            public Builder notifactionInfos(ExoPlayerService.NotificationInfos pNotifactionInfos) {
                this.notificationInfos = pNotifactionInfos;
                return this;
            }

            @Deprecated
            public Builder playInBackground(boolean playInBackground) {
                this.playInBackground = playInBackground;
                return this;
            }


            public MediaInfos build()
            {
                // StringUtils.isEmpty is true for null and for a zero-length string, so both are
                // rejected before a MediaInfos exists.
                if(StringUtils.isEmpty(url)) throw new IllegalStateException("url must be set");

                return new MediaInfos(this);
            }
        }
    }


    /**
     * Class for the LocalBinder object that holds a service object and that is returned by the onBind method
     * for being later used by the service connection
     */
    public class LocalBinder extends Binder {

        /**
         * Lets bound clients call the public methods of the running service directly.
         */
        public ExoPlayerService getService() {
            // Return this instance of ExoPlayerService so clients can call public methods
            return ExoPlayerService.this;
        }
    }


    /**
     * Called from a copy of the registered list, from the player callbacks, pause, stop and
     * tryReconnect; onStreamStart is posted to the main looper.
     */
    public interface ExoPlayerListener {

        void onStreamStart();

        void onStreamPause();

        void onStreamStop();

        void onStreamComplete();

        void onStreamBuffering();

        void onStreamError(Exception e);
    }

    /**
     * Receives the video callbacks the service gets from the player.
     */
    public interface ExoVideoPlayerListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
        void onRenderedFirstFrame();
    }


    /**
     * The data startForeground uses when no custom notification is given; T restricts the tap
     * target to an Activity class.
     */
    public static class NotificationInfos<T extends Activity> {

        private String title;
        private String text;
        private int smallIcon;
        private Bitmap largeIcon;
        private Class<T> targetIntentClass;

        public NotificationInfos(Builder builder) {
            title = builder.title;
            text = builder.text;
            smallIcon = builder.smallIcon;
            largeIcon = builder.largeIcon;
            targetIntentClass = builder.targetIntentClass;
        }

        public static class Builder<T extends Activity> {

            private String title;
            private String text;
            private int smallIcon;
            private Bitmap largeIcon;
            private Class targetIntentClass;

            public Builder(String pTitle, String pText) {
                this.title = pTitle;
                this.text = pText;
            }

            /**
             * A drawable resource id. startForeground also uses it as the notification id.
             */
            public Builder smallIcon(int pSmallIcon) {
                this.smallIcon = pSmallIcon;
                return this;
            }

            public Builder largeIcon(Bitmap pLargeIcon) {
                this.largeIcon = pLargeIcon;
                return this;
            }

            /**
             * The activity that startForeground's pending intent opens when the notification is
             * tapped.
             */
            public Builder targetIntentClass(Class<T> pTargetIntentClass) {
                this.targetIntentClass = pTargetIntentClass;
                return this;
            }

            public NotificationInfos build() {
                return new NotificationInfos<T>(this);
            }
        }
    }
}
