/*
 * Binds the whole settings screen: a ScrollView root holding standalone rows, link text views and
 * six included sub-layouts, each wrapped in its own nested binding. bind checks the direct
 * children in a fixed sequence. For each include, it first finds the include's root by id and then
 * delegates to that row's own bind, so the dark-mode, font-size and four checkbox rows are
 * validated against their own subtrees. The finished object exposes every child as a final field,
 * and the nested bindings reach one level further, for example
 * includedPushesSettings.settingsCheckbox.
 */
package de.pelroro.dlf24.ui.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.settings.R;

/**
 * A view binding class for the view {@code R.layout.fragment_settings}.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView arrowRightImageView;

  @NonNull
  public final ConstraintLayout baseUrlChooserContainer;

  @NonNull
  public final LinearLayout drawerMenu;

  @NonNull
  public final ScalableTextView imprintTextView;

  /**
   * Built during bind from the view found under the include id; its getRoot returns that include
   * root, not this screen's ScrollView.
   */
  @NonNull
  public final ContentSettingsDarkmodeBinding includedDarkModeSettings;

  /**
   * Four fields share ContentSettingsCheckboxBinding but hold separate instances. Each was bound
   * against a different include root, so the same inner ids such as settingsCheckbox resolve to
   * different views.
   */
  @NonNull
  public final ContentSettingsCheckboxBinding includedDebugTrackingSettings;

  @NonNull
  public final ContentSettingsFontsizeBinding includedFontSettings;

  @NonNull
  public final ContentSettingsCheckboxBinding includedPushesSettings;

  @NonNull
  public final ContentSettingsCheckboxBinding includedTextModeSettings;

  @NonNull
  public final ContentSettingsCheckboxBinding includedUserDataSettings;

  @NonNull
  public final ConstraintLayout openWebsiteContainer;

  @NonNull
  public final ScalableTextView privacyTextView;

  @NonNull
  public final ScalableTextView settingsTitle;

  @NonNull
  public final ScalableTextView subtitleBaseUrlChooserTextView;

  @NonNull
  public final ScalableTextView subtitleDrawerItemTextView;

  @NonNull
  public final ScalableTextView titleBaseUrlChooserTextView;

  @NonNull
  public final ScalableTextView titleDrawerItemTextView;

  /**
   * Private, so bind is the only way to obtain an instance; parameters follow the field order,
   * starting with the root.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull ImageView arrowRight,
      @NonNull ImageView arrowRightImageView,
      @NonNull ConstraintLayout baseUrlChooserContainer, @NonNull LinearLayout drawerMenu,
      @NonNull ScalableTextView imprintTextView,
      @NonNull ContentSettingsDarkmodeBinding includedDarkModeSettings,
      @NonNull ContentSettingsCheckboxBinding includedDebugTrackingSettings,
      @NonNull ContentSettingsFontsizeBinding includedFontSettings,
      @NonNull ContentSettingsCheckboxBinding includedPushesSettings,
      @NonNull ContentSettingsCheckboxBinding includedTextModeSettings,
      @NonNull ContentSettingsCheckboxBinding includedUserDataSettings,
      @NonNull ConstraintLayout openWebsiteContainer, @NonNull ScalableTextView privacyTextView,
      @NonNull ScalableTextView settingsTitle,
      @NonNull ScalableTextView subtitleBaseUrlChooserTextView,
      @NonNull ScalableTextView subtitleDrawerItemTextView,
      @NonNull ScalableTextView titleBaseUrlChooserTextView,
      @NonNull ScalableTextView titleDrawerItemTextView) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.arrowRightImageView = arrowRightImageView;
    this.baseUrlChooserContainer = baseUrlChooserContainer;
    this.drawerMenu = drawerMenu;
    this.imprintTextView = imprintTextView;
    this.includedDarkModeSettings = includedDarkModeSettings;
    this.includedDebugTrackingSettings = includedDebugTrackingSettings;
    this.includedFontSettings = includedFontSettings;
    this.includedPushesSettings = includedPushesSettings;
    this.includedTextModeSettings = includedTextModeSettings;
    this.includedUserDataSettings = includedUserDataSettings;
    this.openWebsiteContainer = openWebsiteContainer;
    this.privacyTextView = privacyTextView;
    this.settingsTitle = settingsTitle;
    this.subtitleBaseUrlChooserTextView = subtitleBaseUrlChooserTextView;
    this.subtitleDrawerItemTextView = subtitleDrawerItemTextView;
    this.titleBaseUrlChooserTextView = titleBaseUrlChooserTextView;
    this.titleDrawerItemTextView = titleDrawerItemTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. The view is attached below
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.arrowRight;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.arrowRightImageView;
      ImageView arrowRightImageView = rootView.findViewById(id);
      if (arrowRightImageView == null) {
        break missingId;
      }

      id = R.id.baseUrlChooserContainer;
      ConstraintLayout baseUrlChooserContainer = rootView.findViewById(id);
      if (baseUrlChooserContainer == null) {
        break missingId;
      }

      id = R.id.drawerMenu;
      LinearLayout drawerMenu = rootView.findViewById(id);
      if (drawerMenu == null) {
        break missingId;
      }

      id = R.id.imprintTextView;
      ScalableTextView imprintTextView = rootView.findViewById(id);
      if (imprintTextView == null) {
        break missingId;
      }

      // Only the include's root is looked up here; its own children are checked by the nested bind
      // on the next line.
      id = R.id.includedDarkModeSettings;
      View includedDarkModeSettings = rootView.findViewById(id);
      if (includedDarkModeSettings == null) {
        break missingId;
      }
      // If the include exists but lacks one of its own children, the nested bind throws its own
      // NullPointerException naming the inner id, and the message code at the end of this method
      // is never reached.
      ContentSettingsDarkmodeBinding binding_includedDarkModeSettings = ContentSettingsDarkmodeBinding.bind(includedDarkModeSettings);

      id = R.id.includedDebugTrackingSettings;
      View includedDebugTrackingSettings = rootView.findViewById(id);
      if (includedDebugTrackingSettings == null) {
        break missingId;
      }
      ContentSettingsCheckboxBinding binding_includedDebugTrackingSettings = ContentSettingsCheckboxBinding.bind(includedDebugTrackingSettings);

      id = R.id.includedFontSettings;
      View includedFontSettings = rootView.findViewById(id);
      if (includedFontSettings == null) {
        break missingId;
      }
      ContentSettingsFontsizeBinding binding_includedFontSettings = ContentSettingsFontsizeBinding.bind(includedFontSettings);

      id = R.id.includedPushesSettings;
      View includedPushesSettings = rootView.findViewById(id);
      if (includedPushesSettings == null) {
        break missingId;
      }
      ContentSettingsCheckboxBinding binding_includedPushesSettings = ContentSettingsCheckboxBinding.bind(includedPushesSettings);

      id = R.id.includedTextModeSettings;
      View includedTextModeSettings = rootView.findViewById(id);
      if (includedTextModeSettings == null) {
        break missingId;
      }
      ContentSettingsCheckboxBinding binding_includedTextModeSettings = ContentSettingsCheckboxBinding.bind(includedTextModeSettings);

      // The lookup uses the id included_user_data_settings, while the field and local keep the
      // name includedUserDataSettings, so this reference follows the include's id in the layout
      // rather than the field name.
      id = R.id.included_user_data_settings;
      View includedUserDataSettings = rootView.findViewById(id);
      if (includedUserDataSettings == null) {
        break missingId;
      }
      ContentSettingsCheckboxBinding binding_includedUserDataSettings = ContentSettingsCheckboxBinding.bind(includedUserDataSettings);

      id = R.id.openWebsiteContainer;
      ConstraintLayout openWebsiteContainer = rootView.findViewById(id);
      if (openWebsiteContainer == null) {
        break missingId;
      }

      id = R.id.privacyTextView;
      ScalableTextView privacyTextView = rootView.findViewById(id);
      if (privacyTextView == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      ScalableTextView settingsTitle = rootView.findViewById(id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.subtitleBaseUrlChooserTextView;
      ScalableTextView subtitleBaseUrlChooserTextView = rootView.findViewById(id);
      if (subtitleBaseUrlChooserTextView == null) {
        break missingId;
      }

      id = R.id.subtitleDrawerItemTextView;
      ScalableTextView subtitleDrawerItemTextView = rootView.findViewById(id);
      if (subtitleDrawerItemTextView == null) {
        break missingId;
      }

      id = R.id.titleBaseUrlChooserTextView;
      ScalableTextView titleBaseUrlChooserTextView = rootView.findViewById(id);
      if (titleBaseUrlChooserTextView == null) {
        break missingId;
      }

      id = R.id.titleDrawerItemTextView;
      ScalableTextView titleDrawerItemTextView = rootView.findViewById(id);
      if (titleDrawerItemTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded, six of them for include roots, and all
      // six nested binds returned. The cast throws ClassCastException if the root is not a
      // ScrollView.
      return new FragmentSettingsBinding((ScrollView) rootView, arrowRight, arrowRightImageView,
          baseUrlChooserContainer, drawerMenu, imprintTextView, binding_includedDarkModeSettings,
          binding_includedDebugTrackingSettings, binding_includedFontSettings,
          binding_includedPushesSettings, binding_includedTextModeSettings,
          binding_includedUserDataSettings, openWebsiteContainer, privacyTextView, settingsTitle,
          subtitleBaseUrlChooserTextView, subtitleDrawerItemTextView, titleBaseUrlChooserTextView,
          titleDrawerItemTextView);
    }
    // Example: a layout lacking only privacyTextView passes the first twelve checks and leaves the
    // block with id set to R.id.privacyTextView, so the message ends with that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
