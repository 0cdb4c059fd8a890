/*
 * Wraps a layout whose root is a single EditText, exposing it both as the root and as
 * customUrlEditText. bind does no id lookups, so it only checks the root for null and casts it.
 */
package de.pelroro.dlf24.ui.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.pelroro.dlf24.ui.common.R;

public final class EnterFieldBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText customUrlEditText;

  private EnterFieldBinding(@NonNull EditText rootView, @NonNull EditText customUrlEditText) {
    this.rootView = rootView;
    this.customUrlEditText = customUrlEditText;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enter_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterFieldBinding bind(@NonNull View rootView) {
    // Needed because the cast below would let null through unchanged, leaving the binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same EditText; a root of any other type throws ClassCastException.
    EditText customUrlEditText = (EditText) rootView;

    return new EnterFieldBinding((EditText) rootView, customUrlEditText);
  }
}
