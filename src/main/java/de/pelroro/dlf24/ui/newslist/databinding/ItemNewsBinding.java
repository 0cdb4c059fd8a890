/*
 * Binds the views of one news list row: a divider, headline and title texts, an image and a share
 * button. bind looks these up by id under the row's root, and the root itself, which must be a
 * ConstraintLayout, is also exposed as itemNewsContainer. A failed lookup throws a
 * NullPointerException with the resource name of the first missing id.
 */
package de.pelroro.dlf24.ui.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.newslist.R;

public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ScalableTextView headlineItemTextView;

  /**
   * The same object as the root returned by getRoot, because bind assigns the cast root here
   * instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout itemNewsContainer;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ScalableTextView titleItemTextView;

  private ItemNewsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ScalableTextView headlineItemTextView, @NonNull ConstraintLayout itemNewsContainer,
      @NonNull ImageView newsImage, @NonNull ImageView shareButton,
      @NonNull ScalableTextView titleItemTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.headlineItemTextView = headlineItemTextView;
    this.itemNewsContainer = itemNewsContainer;
    this.newsImage = newsImage;
    this.shareButton = shareButton;
    this.titleItemTextView = titleItemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation. Adding is done below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id pointing at the view that was not
    // found. Checking stops at the first failure, in the order shown.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headlineItemTextView;
      ScalableTextView headlineItemTextView = rootView.findViewById(id);
      if (headlineItemTextView == null) {
        break missingId;
      }

      // A cast, not a lookup, so id still holds the previous value. A root of another type throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout itemNewsContainer = (ConstraintLayout) rootView;

      id = R.id.newsImage;
      ImageView newsImage = rootView.findViewById(id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.titleItemTextView;
      ScalableTextView titleItemTextView = rootView.findViewById(id);
      if (titleItemTextView == null) {
        break missingId;
      }

      return new ItemNewsBinding((ConstraintLayout) rootView, divider, headlineItemTextView, itemNewsContainer,
          newsImage, shareButton, titleItemTextView);
    }
    // Reached only after a break. getResourceName converts the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
