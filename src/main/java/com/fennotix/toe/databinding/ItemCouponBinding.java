/*
 * Exposes the item_coupon layout's payment details button, four text views, and llContainer, which
 * is the ConstraintLayout root itself. Inflation ends in bind, which checks the five children by
 * ID in order. It creates the binding only if every one exists; otherwise it throws with the
 * missing ID's resource name.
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

public final class ItemCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPaymentDetails;

  /**
   * An alias of rootView, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvAppointmentDateTime;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvSpecialistName;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Only bind calls this, after confirming that every view is present, so all fields are non-null.
   */
  private ItemCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPaymentDetails, @NonNull ConstraintLayout llContainer,
      @NonNull TextView tvAppointmentDateTime, @NonNull TextView tvDoctorName,
      @NonNull TextView tvSpecialistName, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.btnPaymentDetails = btnPaymentDetails;
    this.llContainer = llContainer;
    this.tvAppointmentDateTime = tvAppointmentDateTime;
    this.tvDoctorName = tvDoctorName;
    this.tvSpecialistName = tvSpecialistName;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so no container is involved in inflation or layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; with attachToParent true, the next lines call
    // parent.addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labeled block lets each null check jump straight to the error path while id still holds
    // the ID that failed.
    missingId: {
      id = R.id.btn_payment_details;
      MaterialButton btnPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentDetails == null) {
        break missingId;
      }

      // Cast, not looked up: a root that is not a ConstraintLayout throws ClassCastException here,
      // before the remaining checks run.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.tv_appointment_date_time;
      TextView tvAppointmentDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentDateTime == null) {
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

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      return new ItemCouponBinding((ConstraintLayout) rootView, btnPaymentDetails, llContainer,
          tvAppointmentDateTime, tvDoctorName, tvSpecialistName, tvTotalAmount);
    }
    // If only tv_total_amount is missing, id ends at R.id.tv_total_amount and the message ends in
    // id/tv_total_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
