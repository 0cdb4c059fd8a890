/*
 * Binds the layout for one additional-news entry, whose root is itself the only bound view, a
 * ScalableTextView. inflate leads to bind, which does no id lookup and simply casts the root.
 */
package de.pelroro.dlf24.ui.newsdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.newsdetails.R;

public final class ItemAdditionalNewsBinding implements ViewBinding {
  @NonNull
  private final ScalableTextView rootView;

  @NonNull
  public final ScalableTextView additionalItemTextView;

  private ItemAdditionalNewsBinding(@NonNull ScalableTextView rootView,
      @NonNull ScalableTextView additionalItemTextView) {
    this.rootView = rootView;
    this.additionalItemTextView = additionalItemTextView;
  }

  @Override
  @NonNull
  public ScalableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdditionalNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdditionalNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_additional_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdditionalNewsBinding bind(@NonNull View rootView) {
    // There are no children to look up here, so a null root is the only missing-view case. A root
    // that is not a ScalableTextView fails instead with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // additionalItemTextView and rootView end up as the same object, the cast root.
    ScalableTextView additionalItemTextView = (ScalableTextView) rootView;

    return new ItemAdditionalNewsBinding((ScalableTextView) rootView, additionalItemTextView);
  }
}
