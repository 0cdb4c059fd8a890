/*
 * Wraps one settings row made of a checkbox and two scalable text views under a ConstraintLayout
 * root, so callers reach those children through final fields. Both inflate overloads end in bind,
 * which looks up each child by id under the given root. bind either builds the wrapper or throws,
 * naming the first child it could not find. The settings screen binding reuses this class for
 * several included rows, binding each against its own root view.
 */
package de.pelroro.dlf24.ui.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.settings.R;

public final class ContentSettingsCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox settingsCheckbox;

  @NonNull
  public final ScalableTextView subtitleTextView;

  @NonNull
  public final ScalableTextView titleTextView;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private ContentSettingsCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox settingsCheckbox, @NonNull ScalableTextView subtitleTextView,
      @NonNull ScalableTextView titleTextView) {
    this.rootView = rootView;
    this.settingsCheckbox = settingsCheckbox;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSettingsCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingsCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps one path, while the
    // parent can still supply layout parameters during inflation. Passing true requires a non-null
    // parent, because it is dereferenced on the next lines.
    View root = inflater.inflate(R.layout.content_settings_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSettingsCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.settingsCheckbox;
      CheckBox settingsCheckbox = rootView.findViewById(id);
      if (settingsCheckbox == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      ScalableTextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      ScalableTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all three children were found.
      return new ContentSettingsCheckboxBinding((ConstraintLayout) rootView, settingsCheckbox,
          subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
