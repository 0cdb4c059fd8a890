/*
 * Binds the audio player fragment layout's two rows and their title text views to typed fields.
 * inflate creates the view tree and passes its root to bind. bind checks the four child ids in a
 * fixed order and throws with the resource name of the first one absent. Otherwise it returns a
 * binding in which getRoot and rootConstraint both refer to the same ConstraintLayout.
 */
package de.pelroro.dlf24.ui.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.audioplayer.R;

public final class FragmentAudioplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout latestNews;

  @NonNull
  public final TextView latestNewsTitleTextView;

  @NonNull
  public final LinearLayout liveStream;

  @NonNull
  public final TextView liveStreamTitleTextView;

  /**
   * Same object as the one getRoot returns, exposed under its own field name.
   */
  @NonNull
  public final ConstraintLayout rootConstraint;

  private FragmentAudioplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout latestNews, @NonNull TextView latestNewsTitleTextView,
      @NonNull LinearLayout liveStream, @NonNull TextView liveStreamTitleTextView,
      @NonNull ConstraintLayout rootConstraint) {
    this.rootView = rootView;
    this.latestNews = latestNews;
    this.latestNewsTitleTextView = latestNewsTitleTextView;
    this.liveStream = liveStream;
    this.liveStreamTitleTextView = liveStreamTitleTextView;
    this.rootConstraint = rootConstraint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Adding the root to it happens below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audioplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioplayerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the view that was missing.
    missingId: {
      id = R.id.latestNews;
      LinearLayout latestNews = rootView.findViewById(id);
      if (latestNews == null) {
        break missingId;
      }

      id = R.id.latestNewsTitleTextView;
      TextView latestNewsTitleTextView = rootView.findViewById(id);
      if (latestNewsTitleTextView == null) {
        break missingId;
      }

      id = R.id.liveStream;
      LinearLayout liveStream = rootView.findViewById(id);
      if (liveStream == null) {
        break missingId;
      }

      id = R.id.liveStreamTitleTextView;
      TextView liveStreamTitleTextView = rootView.findViewById(id);
      if (liveStreamTitleTextView == null) {
        break missingId;
      }

      // No lookup is made because this field is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the constructor runs.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      return new FragmentAudioplayerBinding((ConstraintLayout) rootView, latestNews,
          latestNewsTitleTextView, liveStream, liveStreamTitleTextView, rootConstraint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
