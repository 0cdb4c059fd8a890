/*
 * Gives typed access to the font-size settings block: three image views for big, medium and small,
 * plus a scalable title, under a ConstraintLayout root. inflate creates the tree from
 * content_settings_fontsize and passes its root to bind. bind checks the four children in order
 * and builds the object only if every lookup succeeds. Otherwise it throws NullPointerException
 * with the resource name of the first missing child.
 */
package de.pelroro.dlf24.ui.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.settings.R;

public final class ContentSettingsFontsizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fontSizeBig;

  @NonNull
  public final ImageView fontSizeMedium;

  @NonNull
  public final ImageView fontSizeSmall;

  @NonNull
  public final ScalableTextView titleFontSizeSettings;

  /**
   * Private, so the only way to get an instance is through bind, after all four views were found.
   */
  private ContentSettingsFontsizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fontSizeBig, @NonNull ImageView fontSizeMedium,
      @NonNull ImageView fontSizeSmall, @NonNull ScalableTextView titleFontSizeSettings) {
    this.rootView = rootView;
    this.fontSizeBig = fontSizeBig;
    this.fontSizeMedium = fontSizeMedium;
    this.fontSizeSmall = fontSizeSmall;
    this.titleFontSizeSettings = titleFontSizeSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSettingsFontsizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingsFontsizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only whether the root is added to parent afterwards; true with a null
    // parent fails at the addView call.
    View root = inflater.inflate(R.layout.content_settings_fontsize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSettingsFontsizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fontSizeBig;
      ImageView fontSizeBig = rootView.findViewById(id);
      if (fontSizeBig == null) {
        break missingId;
      }

      id = R.id.fontSizeMedium;
      ImageView fontSizeMedium = rootView.findViewById(id);
      if (fontSizeMedium == null) {
        break missingId;
      }

      id = R.id.fontSizeSmall;
      ImageView fontSizeSmall = rootView.findViewById(id);
      if (fontSizeSmall == null) {
        break missingId;
      }

      // Looked up last, after the three image views, so a layout that lacks only the title fails
      // here with titleFontSizeSettings in the message.
      id = R.id.titleFontSizeSettings;
      ScalableTextView titleFontSizeSettings = rootView.findViewById(id);
      if (titleFontSizeSettings == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when the root has another type,
      // even though every child lookup passed.
      return new ContentSettingsFontsizeBinding((ConstraintLayout) rootView, fontSizeBig,
          fontSizeMedium, fontSizeSmall, titleFontSizeSettings);
    }
    // getResourceName turns the stored integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
