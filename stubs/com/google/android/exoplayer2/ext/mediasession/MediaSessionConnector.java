/*
 * Stand-in for ExoPlayer's extension-mediasession MediaSessionConnector of the 2.14 line: the
 * registry serves only 2.19.1, which no longer fits the 2.14.2 core this app is written for.
 * Own code, written from its callers; only the members the app calls. It connects a
 * MediaSessionCompat to a Player: play, pause and stop go to the player, play-from-media-id and
 * custom commands to the PlaybackPreparer, and each player change is published as the session's
 * metadata (from the MediaMetadataProvider) and playback state.
 */
package com.google.android.exoplayer2.ext.mediasession;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;

public final class MediaSessionConnector {

  /** Receives the custom commands sent to the session. */
  public interface CommandReceiver {
    boolean onCommand(Player player, ControlDispatcher controlDispatcher, String command,
        Bundle extras, ResultReceiver cb);
  }

  /** Prepares the player for the session's prepare and play-from requests. */
  public interface PlaybackPreparer extends CommandReceiver {
    long getSupportedPrepareActions();

    void onPrepare(boolean playWhenReady);

    void onPrepareFromMediaId(String mediaId, boolean playWhenReady, Bundle extras);

    void onPrepareFromSearch(String query, boolean playWhenReady, Bundle extras);

    void onPrepareFromUri(Uri uri, boolean playWhenReady, Bundle extras);
  }

  /** Builds the session's metadata from the player. */
  public interface MediaMetadataProvider {
    MediaMetadataCompat getMetadata(Player player);
  }

  private static final long PLAYER_ACTIONS = PlaybackStateCompat.ACTION_PLAY
      | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
      | PlaybackStateCompat.ACTION_STOP;

  public final MediaSessionCompat mediaSession;
  private final ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
  private final Player.EventListener playerListener = new Player.EventListener() {
    @Override
    public void onEvents(Player player, Player.Events events) {
      invalidate();
    }
  };
  private Player player;
  private PlaybackPreparer playbackPreparer;
  private MediaMetadataProvider mediaMetadataProvider;

  public MediaSessionConnector(MediaSessionCompat mediaSession) {
    this.mediaSession = mediaSession;
    Looper looper = Looper.myLooper();
    mediaSession.setCallback(new SessionCallback(),
        new Handler(looper != null ? looper : Looper.getMainLooper()));
  }

  public void setPlayer(Player player) {
    if (this.player != null) {
      this.player.removeListener(playerListener);
    }
    this.player = player;
    player.addListener(playerListener);
    invalidate();
  }

  public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
    this.playbackPreparer = playbackPreparer;
    invalidate();
  }

  public void setMediaMetadataProvider(MediaMetadataProvider mediaMetadataProvider) {
    this.mediaMetadataProvider = mediaMetadataProvider;
    invalidate();
  }

  /** Metadata goes first, so controllers reacting to a new state read the matching metadata. */
  private void invalidate() {
    if (player == null) {
      return;
    }
    if (mediaMetadataProvider != null) {
      mediaSession.setMetadata(mediaMetadataProvider.getMetadata(player));
    }
    long actions = PLAYER_ACTIONS
        | (playbackPreparer != null ? playbackPreparer.getSupportedPrepareActions() : 0);
    mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
        .setActions(actions)
        .setState(sessionState(), player.getCurrentPosition(), player.getPlaybackParameters().speed)
        .build());
  }

  private int sessionState() {
    if (player.getPlayerError() != null) {
      return PlaybackStateCompat.STATE_ERROR;
    }
    switch (player.getPlaybackState()) {
      case Player.STATE_BUFFERING:
        return player.getPlayWhenReady()
            ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
      case Player.STATE_READY:
        return player.getPlayWhenReady()
            ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
      case Player.STATE_ENDED:
        return PlaybackStateCompat.STATE_STOPPED;
      default:
        return PlaybackStateCompat.STATE_NONE;
    }
  }

  private final class SessionCallback extends MediaSessionCompat.Callback {
    @Override
    public void onPlay() {
      controlDispatcher.dispatchSetPlayWhenReady(player, true);
    }

    @Override
    public void onPause() {
      controlDispatcher.dispatchSetPlayWhenReady(player, false);
    }

    @Override
    public void onStop() {
      controlDispatcher.dispatchStop(player, true);
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
      if (playbackPreparer != null) {
        playbackPreparer.onPrepareFromMediaId(mediaId, true, extras != null ? extras : new Bundle());
      }
    }

    @Override
    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
      if (playbackPreparer != null) {
        playbackPreparer.onCommand(player, controlDispatcher, command, extras, cb);
      }
    }
  }
}
