/*
 * Binds the views of the news list screen, including a nested header section that gets its own
 * ItemNewsHeaderBinding. inflate delegates to bind, which finds each view by id in a fixed order,
 * turns the header view into its binding and only then builds the instance. A missing view ends
 * bind with a NullPointerException naming the first id that was not found. The root must be a
 * ConstraintLayout.
 */
package de.pelroro.dlf24.ui.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.newslist.R;

public final class FragmentNewsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout newsAlertContainer;

  @NonNull
  public final ScalableTextView newsAlertTextView;

  @NonNull
  public final RecyclerView newsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout newsSwipeRefreshLayout;

  /**
   * Binding for the header section, built by ItemNewsHeaderBinding.bind on the view found under
   * rootContainerItemHeader. Its own root is that same view.
   */
  @NonNull
  public final ItemNewsHeaderBinding rootContainerItemHeader;

  @NonNull
  public final ScalableTextView titleAlertTextView;

  private FragmentNewsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout newsAlertContainer, @NonNull ScalableTextView newsAlertTextView,
      @NonNull RecyclerView newsRecyclerView, @NonNull SwipeRefreshLayout newsSwipeRefreshLayout,
      @NonNull ItemNewsHeaderBinding rootContainerItemHeader,
      @NonNull ScalableTextView titleAlertTextView) {
    this.rootView = rootView;
    this.newsAlertContainer = newsAlertContainer;
    this.newsAlertTextView = newsAlertTextView;
    this.newsRecyclerView = newsRecyclerView;
    this.newsSwipeRefreshLayout = newsSwipeRefreshLayout;
    this.rootContainerItemHeader = rootContainerItemHeader;
    this.titleAlertTextView = titleAlertTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without adding the
    // view. Attaching happens only below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so after a break it names the first view in this sequence
    // that was missing. For example, if newsRecyclerView and titleAlertTextView are both absent,
    // newsRecyclerView is reported.
    missingId: {
      id = R.id.newsAlertContainer;
      LinearLayout newsAlertContainer = rootView.findViewById(id);
      if (newsAlertContainer == null) {
        break missingId;
      }

      id = R.id.newsAlertTextView;
      ScalableTextView newsAlertTextView = rootView.findViewById(id);
      if (newsAlertTextView == null) {
        break missingId;
      }

      id = R.id.newsRecyclerView;
      RecyclerView newsRecyclerView = rootView.findViewById(id);
      if (newsRecyclerView == null) {
        break missingId;
      }

      id = R.id.newsSwipeRefreshLayout;
      SwipeRefreshLayout newsSwipeRefreshLayout = rootView.findViewById(id);
      if (newsSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rootContainerItemHeader;
      // Found as a plain View, because its concrete type and children are checked by the nested
      // bind that follows.
      View rootContainerItemHeader = rootView.findViewById(id);
      if (rootContainerItemHeader == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the header. If one of them fails, its
      // exception propagates from here and names the header's missing id, not one of this layout's
      // ids.
      ItemNewsHeaderBinding binding_rootContainerItemHeader = ItemNewsHeaderBinding.bind(rootContainerItemHeader);

      id = R.id.titleAlertTextView;
      ScalableTextView titleAlertTextView = rootView.findViewById(id);
      if (titleAlertTextView == null) {
        break missingId;
      }

      return new FragmentNewsListBinding((ConstraintLayout) rootView, newsAlertContainer,
          newsAlertTextView, newsRecyclerView, newsSwipeRefreshLayout,
          binding_rootContainerItemHeader, titleAlertTextView);
    }
    // Reached only through a break. The resource name gives a readable id in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
