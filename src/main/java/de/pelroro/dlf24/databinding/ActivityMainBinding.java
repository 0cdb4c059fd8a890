/*
 * Gives typed, non-null fields for the main activity layout's views. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by id and throws on the first one
 * not found. The included toolbar layout is handed to ToolbarBinding.bind, so its own children are
 * checked as well, and that binding is kept as a field.
 */
package de.pelroro.dlf24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView audioplayerFragmentContainerView;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Holds the binding for the included toolbar layout rather than a view; the toolbar's buttons
   * are reached through that object's own fields.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final FragmentContainerView settingsFragmentContainerView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView audioplayerFragmentContainerView,
      @NonNull DrawerLayout drawerLayout, @NonNull ToolbarBinding includeToolbar,
      @NonNull FragmentContainerView settingsFragmentContainerView,
      @NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.audioplayerFragmentContainerView = audioplayerFragmentContainerView;
    this.drawerLayout = drawerLayout;
    this.includeToolbar = includeToolbar;
    this.settingsFragmentContainerView = settingsFragmentContainerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container-specific layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater give the root layout params
    // suited to that parent. Attaching is done separately just below, so attachToParent set to
    // true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. A break out of this block therefore leaves id holding the
    // first view not found, and the code after the block turns it into a resource name for the
    // exception message.
    missingId: {
      id = R.id.audioplayer_fragment_container_view;
      FragmentContainerView audioplayerFragmentContainerView = rootView.findViewById(id);
      if (audioplayerFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs before the settings and toolbar lookups, so a view missing inside the toolbar layout
      // makes ToolbarBinding throw with its own id first.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.settings_fragment_container_view;
      FragmentContainerView settingsFragmentContainerView = rootView.findViewById(id);
      if (settingsFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, audioplayerFragmentContainerView,
          drawerLayout, binding_includeToolbar, settingsFragmentContainerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
