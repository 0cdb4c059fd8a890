/*
 * Holds the views of the dark-mode settings block under a ConstraintLayout root: three text views
 * for off, on and system, a divider, and a scalable title. inflate builds the view tree from
 * content_settings_darkmode and hands it to bind. bind resolves each child by id in a fixed order
 * and stops at the first one that is not found. The resulting object only stores references to the
 * views it was given.
 */
package de.pelroro.dlf24.ui.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.settings.R;

public final class ContentSettingsDarkmodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView darkModeOff;

  @NonNull
  public final TextView darkModeOn;

  @NonNull
  public final TextView darkModeSystem;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ScalableTextView titleDarkModeSettings;

  private ContentSettingsDarkmodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView darkModeOff, @NonNull TextView darkModeOn, @NonNull TextView darkModeSystem,
      @NonNull View divider, @NonNull ScalableTextView titleDarkModeSettings) {
    this.rootView = rootView;
    this.darkModeOff = darkModeOff;
    this.darkModeOn = darkModeOn;
    this.darkModeSystem = darkModeSystem;
    this.divider = divider;
    this.titleDarkModeSettings = titleDarkModeSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSettingsDarkmodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so no container is consulted for layout parameters
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingsDarkmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching happens below, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_settings_darkmode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSettingsDarkmodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.darkModeOff;
      TextView darkModeOff = rootView.findViewById(id);
      if (darkModeOff == null) {
        break missingId;
      }

      id = R.id.darkModeOn;
      TextView darkModeOn = rootView.findViewById(id);
      if (darkModeOn == null) {
        break missingId;
      }

      id = R.id.darkModeSystem;
      TextView darkModeSystem = rootView.findViewById(id);
      if (darkModeSystem == null) {
        break missingId;
      }

      // Checked only after the three text views. If both darkModeOn and divider are absent, the
      // exception names darkModeOn, because the block is left at the first failure.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleDarkModeSettings;
      ScalableTextView titleDarkModeSettings = rootView.findViewById(id);
      if (titleDarkModeSettings == null) {
        break missingId;
      }

      return new ContentSettingsDarkmodeBinding((ConstraintLayout) rootView, darkModeOff, darkModeOn,
          darkModeSystem, divider, titleDarkModeSettings);
    }
    // id still holds the value assigned just before the failed lookup, so the message carries that
    // view's resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
