/*
 * Holds only the root LinearLayout of the no-record layout; inflate creates it, and bind checks it
 * for null and casts it without looking up any child views.
 */
package com.fennotix.toe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotix.toe.R;

public final class LayoutNoRecordFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutNoRecordFoundBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoRecordFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoRecordFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_record_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoRecordFoundBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check fails fast with the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with a ClassCastException.
    return new LayoutNoRecordFoundBinding((LinearLayout) rootView);
  }
}
