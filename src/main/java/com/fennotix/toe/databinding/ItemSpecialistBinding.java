/*
 * Binds the specialist item layout. inflate builds the view tree and hands its root to bind, which
 * looks up the image and name children by id and keeps them as fields. The root LinearLayout is
 * held twice, as the private value returned by getRoot and as the public container field. If a
 * child is missing, bind throws a NullPointerException that names its id.
 */
package com.fennotix.toe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotix.toe.R;

public final class ItemSpecialistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivSpecialist;

  @NonNull
  public final TextView tvSpecialistName;

  private ItemSpecialistBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivSpecialist, @NonNull TextView tvSpecialistName) {
    this.rootView = rootView;
    this.container = container;
    this.ivSpecialist = ivSpecialist;
    this.tvSpecialistName = tvSpecialistName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // while still returning the item root itself, which bind needs.
    View root = inflater.inflate(R.layout.item_specialist, parent, false);
    // attachToParent may only be true when parent is non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialistBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      // Ids are checked in field order, so if both children are missing the message names
      // iv_specialist.
      id = R.id.iv_specialist;
      ImageView ivSpecialist = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecialist == null) {
        break missingId;
      }

      id = R.id.tv_specialist_name;
      TextView tvSpecialistName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialistName == null) {
        break missingId;
      }

      return new ItemSpecialistBinding((LinearLayout) rootView, container, ivSpecialist,
          tvSpecialistName);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
