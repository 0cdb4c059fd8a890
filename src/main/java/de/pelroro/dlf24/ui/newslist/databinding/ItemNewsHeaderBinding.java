/*
 * Binds the header section shown at the top of the news list: arrow and clock icons, a time
 * container with its text, and a title text. It can be inflated from its own layout or bound to a
 * view already in place, as FragmentNewsListBinding does with the header it finds inside its own
 * layout. bind requires a LinearLayout root, exposes it also as rootContainerItemHeader, and
 * throws NullPointerException naming the first child id it fails to find.
 */
package de.pelroro.dlf24.ui.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.newslist.R;

public final class ItemNewsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView clockImageView;

  /**
   * Not found by id: it is the same object as the root. When this binding is built by
   * FragmentNewsListBinding, it is the view that layout located under
   * R.id.rootContainerItemHeader.
   */
  @NonNull
  public final LinearLayout rootContainerItemHeader;

  @NonNull
  public final LinearLayout timeContainerItemHeader;

  @NonNull
  public final ScalableTextView timeItemHeaderTextView;

  @NonNull
  public final ScalableTextView titleItemHeaderTextView;

  private ItemNewsHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImageView,
      @NonNull ImageView clockImageView, @NonNull LinearLayout rootContainerItemHeader,
      @NonNull LinearLayout timeContainerItemHeader,
      @NonNull ScalableTextView timeItemHeaderTextView,
      @NonNull ScalableTextView titleItemHeaderTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.clockImageView = clockImageView;
    this.rootContainerItemHeader = rootContainerItemHeader;
    this.timeContainerItemHeader = timeContainerItemHeader;
    this.timeItemHeaderTextView = timeItemHeaderTextView;
    this.titleItemHeaderTextView = titleItemHeaderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params while attachToRoot stays false. Attaching happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each lookup, so a break leaves it naming the missing view. Lookups
    // stop at the first failure in this order, so a missing arrowImageView is reported even if
    // clockImageView is also gone.
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = rootView.findViewById(id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.clockImageView;
      ImageView clockImageView = rootView.findViewById(id);
      if (clockImageView == null) {
        break missingId;
      }

      // A cast rather than a lookup, so id is unchanged. A root of another type throws
      // ClassCastException instead of the missing-view error.
      LinearLayout rootContainerItemHeader = (LinearLayout) rootView;

      id = R.id.timeContainerItemHeader;
      LinearLayout timeContainerItemHeader = rootView.findViewById(id);
      if (timeContainerItemHeader == null) {
        break missingId;
      }

      id = R.id.timeItemHeaderTextView;
      ScalableTextView timeItemHeaderTextView = rootView.findViewById(id);
      if (timeItemHeaderTextView == null) {
        break missingId;
      }

      id = R.id.titleItemHeaderTextView;
      ScalableTextView titleItemHeaderTextView = rootView.findViewById(id);
      if (titleItemHeaderTextView == null) {
        break missingId;
      }

      return new ItemNewsHeaderBinding((LinearLayout) rootView, arrowImageView, clockImageView,
          rootContainerItemHeader, timeContainerItemHeader, timeItemHeaderTextView,
          titleItemHeaderTextView);
    }
    // Reached only through a break. The resource name makes the missing id readable in the
    // message, including when this bind was called from FragmentNewsListBinding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
