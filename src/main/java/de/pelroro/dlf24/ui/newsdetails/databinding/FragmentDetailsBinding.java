/*
 * Binds the views of the news details layout into typed public fields so that callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and a caller can also pass an
 * existing root view straight to bind. bind looks up each child by id in a fixed order and builds
 * the instance only when every one is found. Otherwise it throws, naming the first id that was not
 * found. The root must be a NestedScrollView, and that one object backs both getRoot and
 * fragmentDetailsScrollview.
 */
package de.pelroro.dlf24.ui.newsdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.newsdetails.R;

public final class FragmentDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as fragmentDetailsScrollview,
   * because bind assigns the root to both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ScalableTextView additionalNewsHeader;

  @NonNull
  public final RecyclerView additionalNewsRecyclerView;

  @NonNull
  public final ScalableTextView dateDetailsTextView;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ImageView detailsImage;

  @NonNull
  public final View divider;

  /**
   * Not looked up by id. bind stores the root view itself here, so this field and getRoot return
   * the same instance.
   */
  @NonNull
  public final NestedScrollView fragmentDetailsScrollview;

  @NonNull
  public final ScalableTextView headlineDetailsTextView;

  @NonNull
  public final ScalableTextView htmlDetailsTextView;

  @NonNull
  public final ScalableTextView imageTagTextView;

  @NonNull
  public final ScalableTextView scrollToTop;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ScalableTextView titleDetailsTextView;

  /**
   * Private, so instances come only from bind, after every view has been checked as non-null.
   */
  private FragmentDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull ScalableTextView additionalNewsHeader,
      @NonNull RecyclerView additionalNewsRecyclerView,
      @NonNull ScalableTextView dateDetailsTextView, @NonNull LinearLayout detailsContainer,
      @NonNull ImageView detailsImage, @NonNull View divider,
      @NonNull NestedScrollView fragmentDetailsScrollview,
      @NonNull ScalableTextView headlineDetailsTextView,
      @NonNull ScalableTextView htmlDetailsTextView, @NonNull ScalableTextView imageTagTextView,
      @NonNull ScalableTextView scrollToTop, @NonNull ImageView shareButton,
      @NonNull ScalableTextView titleDetailsTextView) {
    this.rootView = rootView;
    this.additionalNewsHeader = additionalNewsHeader;
    this.additionalNewsRecyclerView = additionalNewsRecyclerView;
    this.dateDetailsTextView = dateDetailsTextView;
    this.detailsContainer = detailsContainer;
    this.detailsImage = detailsImage;
    this.divider = divider;
    this.fragmentDetailsScrollview = fragmentDetailsScrollview;
    this.headlineDetailsTextView = headlineDetailsTextView;
    this.htmlDetailsTextView = htmlDetailsTextView;
    this.imageTagTextView = imageTagTextView;
    this.scrollToTop = scrollToTop;
    this.shareButton = shareButton;
    this.titleDetailsTextView = titleDetailsTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot is false, so inflation can take layout params from
    // it without adding the view. Attaching is done separately below, and therefore attachToParent
    // true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was not
    // found. The lookups run in this order, so if both divider and shareButton are absent, only
    // divider is reported.
    missingId: {
      id = R.id.additionalNewsHeader;
      ScalableTextView additionalNewsHeader = rootView.findViewById(id);
      if (additionalNewsHeader == null) {
        break missingId;
      }

      id = R.id.additionalNewsRecyclerView;
      RecyclerView additionalNewsRecyclerView = rootView.findViewById(id);
      if (additionalNewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.dateDetailsTextView;
      ScalableTextView dateDetailsTextView = rootView.findViewById(id);
      if (dateDetailsTextView == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = rootView.findViewById(id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsImage;
      ImageView detailsImage = rootView.findViewById(id);
      if (detailsImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // A cast rather than a lookup, since the root is this view; id is not updated here. A root
      // of another type raises ClassCastException instead of the missing-view error.
      NestedScrollView fragmentDetailsScrollview = (NestedScrollView) rootView;

      id = R.id.headlineDetailsTextView;
      ScalableTextView headlineDetailsTextView = rootView.findViewById(id);
      if (headlineDetailsTextView == null) {
        break missingId;
      }

      id = R.id.htmlDetailsTextView;
      ScalableTextView htmlDetailsTextView = rootView.findViewById(id);
      if (htmlDetailsTextView == null) {
        break missingId;
      }

      id = R.id.imageTagTextView;
      ScalableTextView imageTagTextView = rootView.findViewById(id);
      if (imageTagTextView == null) {
        break missingId;
      }

      id = R.id.scrollToTop;
      ScalableTextView scrollToTop = rootView.findViewById(id);
      if (scrollToTop == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.titleDetailsTextView;
      ScalableTextView titleDetailsTextView = rootView.findViewById(id);
      if (titleDetailsTextView == null) {
        break missingId;
      }

      return new FragmentDetailsBinding((NestedScrollView) rootView, additionalNewsHeader,
          additionalNewsRecyclerView, dateDetailsTextView, detailsContainer, detailsImage, divider,
          fragmentDetailsScrollview, headlineDetailsTextView, htmlDetailsTextView,
          imageTagTextView, scrollToTop, shareButton, titleDetailsTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
