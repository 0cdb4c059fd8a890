/*
 * Binds the toolbar layout's back and menu buttons to typed fields. inflate creates the tree and
 * passes its root to bind, which finds both children by id and throws naming the first one
 * missing. ActivityMainBinding also calls bind directly on an included copy of this layout.
 */
package de.pelroro.dlf24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final ImageButton toolbarMenuButton;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarBackButton,
      @NonNull ImageButton toolbarMenuButton) {
    this.rootView = rootView;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarMenuButton = toolbarMenuButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a freshly inflated tree and an included layout pass the
    // same id checks.
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back button is looked up before the menu button, so if both are absent only the back
      // button's id is reported.
      id = R.id.toolbarBackButton;
      ImageView toolbarBackButton = rootView.findViewById(id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbarMenuButton;
      ImageButton toolbarMenuButton = rootView.findViewById(id);
      if (toolbarMenuButton == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails the cast.
      return new ToolbarBinding((LinearLayout) rootView, toolbarBackButton, toolbarMenuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
