/*
 * Binds the legal info fragment layout's two ScalableTextView children, htmlTextView and
 * versionTextView, to typed fields under a ConstraintLayout root. inflate creates the tree and
 * hands it to bind. bind looks up both children by id and throws naming the first one missing.
 */
package de.pelroro.dlf24.ui.legal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.views.ScalableTextView;
import de.pelroro.dlf24.ui.legal.R;

public final class FragmentLegalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScalableTextView htmlTextView;

  @NonNull
  public final ScalableTextView versionTextView;

  private FragmentLegalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScalableTextView htmlTextView, @NonNull ScalableTextView versionTextView) {
    this.rootView = rootView;
    this.htmlTextView = htmlTextView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_legal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before versionTextView, so when both are missing the message names this id.
      id = R.id.htmlTextView;
      ScalableTextView htmlTextView = rootView.findViewById(id);
      if (htmlTextView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      ScalableTextView versionTextView = rootView.findViewById(id);
      if (versionTextView == null) {
        break missingId;
      }

      return new FragmentLegalInfoBinding((ConstraintLayout) rootView, htmlTextView,
          versionTextView);
    }
    // Turns the numeric id into its full resource name in package:type/name form, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
