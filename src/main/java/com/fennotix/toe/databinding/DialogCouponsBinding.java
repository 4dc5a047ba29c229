/*
 * Finds the coupon sheet's apply button, back button, coupon list and code entry field by resource
 * id and keeps them as fields. The field tvCouponCode is an EditText, not a TextView, so callers
 * can read typed text from it. inflate delegates to bind. bind builds the binding only after all
 * four lookups succeed, and otherwise throws a NullPointerException naming the first view it could
 * not find.
 */
package com.fennotix.toe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotix.toe.R;

/**
 * Binds dialog_coupons, the coupon sheet: a typed code with its apply button and the list of
 * cancelled appointments that can give a coupon.
 */
public final class DialogCouponsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final ImageButton ibtnBack;

  @NonNull
  public final RecyclerView rvCoupons;

  @NonNull
  public final EditText tvCouponCode;

  private DialogCouponsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnApply,
      @NonNull ImageButton ibtnBack, @NonNull RecyclerView rvCoupons,
      @NonNull EditText tvCouponCode) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.ibtnBack = ibtnBack;
    this.rvCoupons = rvCoupons;
    this.tvCouponCode = tvCouponCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. Passing parent still gives
    // that root matching layout params before it is added below.
    View root = inflater.inflate(R.layout.dialog_coupons, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, so when several views are absent only the first one is
    // reported.
    missingId: {
      id = R.id.btn_apply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.ibtn_back;
      ImageButton ibtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBack == null) {
        break missingId;
      }

      id = R.id.rv_coupons;
      RecyclerView rvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupons == null) {
        break missingId;
      }

      id = R.id.tv_coupon_code;
      EditText tvCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCode == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; a layout with a different root type fails this cast.
      return new DialogCouponsBinding((LinearLayout) rootView, btnApply, ibtnBack, rvCoupons,
          tvCouponCode);
    }
    // getResourceName gives the full package:id/name form, so the message says which layout entry
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
