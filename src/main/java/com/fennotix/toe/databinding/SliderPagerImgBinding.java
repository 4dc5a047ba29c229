/*
 * Binds the slider pager image layout. inflate creates the view tree from its layout resource,
 * adds it to a parent only on request, and passes the root to bind. bind finds the single image
 * child by id and casts the root to a ConstraintLayout. It either returns a binding with both
 * views set or throws a NullPointerException naming the missing id.
 */
package com.fennotix.toe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotix.toe.R;

public final class SliderPagerImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPager;

  /**
   * The constructor is private, so instances come only through bind, which makes sure ivPager is
   * non-null.
   */
  private SliderPagerImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPager) {
    this.rootView = rootView;
    this.ivPager = ivPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderPagerImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderPagerImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's own root; attaching to the parent
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.slider_pager_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderPagerImgBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_pager;
      ImageView ivPager = ViewBindings.findChildViewById(rootView, id);
      if (ivPager == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a wrong root type surfaces here as a
      // ClassCastException rather than as the missing-id error.
      return new SliderPagerImgBinding((ConstraintLayout) rootView, ivPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
