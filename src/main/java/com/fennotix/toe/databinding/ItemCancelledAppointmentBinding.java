/*
 * Binds the item_cancelled_appointment layout: three MaterialButtons, five text views, and
 * llContainer, which is an alias of the ConstraintLayout root. The inflate overloads build the
 * tree from that layout and hand its root to bind. bind resolves the eight children by ID in a set
 * order and returns a binding only when all of them exist. Any absent child aborts with a
 * NullPointerException naming its resource, so nothing is partly bound.
 */
package com.fennotix.toe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotix.toe.R;

public final class ItemCancelledAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCouponCode;

  @NonNull
  public final MaterialButton btnDetails;

  @NonNull
  public final MaterialButton btnGenerateCoupon;

  /**
   * Refers to the root view itself, so changes to it are changes to the view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvAppointmentDateTime;

  @NonNull
  public final TextView tvCouponStatus;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvSpecialistName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private constructor; bind is its only caller, and it passes the root twice, as rootView and as
   * llContainer.
   */
  private ItemCancelledAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCouponCode, @NonNull MaterialButton btnDetails,
      @NonNull MaterialButton btnGenerateCoupon, @NonNull ConstraintLayout llContainer,
      @NonNull TextView tvAppointmentDateTime, @NonNull TextView tvCouponStatus,
      @NonNull TextView tvDoctorName, @NonNull TextView tvSpecialistName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnCouponCode = btnCouponCode;
    this.btnDetails = btnDetails;
    this.btnGenerateCoupon = btnGenerateCoupon;
    this.llContainer = llContainer;
    this.tvAppointmentDateTime = tvAppointmentDateTime;
    this.tvCouponStatus = tvCouponStatus;
    this.tvDoctorName = tvDoctorName;
    this.tvSpecialistName = tvSpecialistName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCancelledAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created unattached, with no parent
    // to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCancelledAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only informs layout params;
    // addView below does the attach and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_cancelled_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCancelledAppointmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Any failed lookup jumps past the return to the throw, with id left at the ID of that lookup.
    missingId: {
      id = R.id.btn_coupon_code;
      MaterialButton btnCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponCode == null) {
        break missingId;
      }

      id = R.id.btn_details;
      MaterialButton btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.btn_generate_coupon;
      MaterialButton btnGenerateCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerateCoupon == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by ID, so it can never trigger the missing-view
      // branch.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.tv_appointment_date_time;
      TextView tvAppointmentDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentDateTime == null) {
        break missingId;
      }

      id = R.id.tv_coupon_status;
      TextView tvCouponStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponStatus == null) {
        break missingId;
      }

      id = R.id.tv_doctor_name;
      TextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tv_specialist_name;
      TextView tvSpecialistName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialistName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null views.
      return new ItemCancelledAppointmentBinding((ConstraintLayout) rootView, btnCouponCode,
          btnDetails, btnGenerateCoupon, llContainer, tvAppointmentDateTime, tvCouponStatus,
          tvDoctorName, tvSpecialistName, tvStatus);
    }
    // Uses the last value of id; for example, with btn_details absent, the button checks stop at
    // the second one and the message names id/btn_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
