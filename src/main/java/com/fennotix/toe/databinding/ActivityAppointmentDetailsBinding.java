/*
 * Binds the nineteen views of the activity_appointment_details layout, among them a RecyclerView,
 * several buttons and containers, and the fee, date and amount text views, to typed public fields.
 * Both inflate methods inflate the layout and finish in bind, which can also be called on an
 * already inflated root. bind searches for each required child by id and constructs the binding
 * only when every lookup succeeds, so callers can use any field without a null check. A single
 * absent view ends the method with a NullPointerException naming that id. The root view is held
 * privately and reached through getRoot.
 */
package com.fennotix.toe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotix.toe.R;

public final class ActivityAppointmentDetailsBinding implements ViewBinding {
  /**
   * Must be the ConstraintLayout at the top of the layout; bind casts the view it receives to this
   * type without checking it first.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnProccedToPay;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton ibtnBack;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout llApplyCoupon;

  @NonNull
  public final LinearLayout llCouponDiscount;

  /**
   * Exposed exactly as found; nothing in this binding sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAddedPatient;

  @NonNull
  public final TextView tvAppointmentDate;

  @NonNull
  public final TextView tvBookingFee;

  @NonNull
  public final TextView tvCouponDiscount;

  @NonNull
  public final TextView tvDoctorFee;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemainingAmountMsg;

  @NonNull
  public final TextView tvSelectedSlot;

  @NonNull
  public final TextView tvSpeciality;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTranFee;

  /**
   * Private and called only from bind once all nineteen views are found; most parameters share the
   * TextView type, so a change in order here or in that call would still compile but wire text
   * views to the wrong fields.
   */
  private ActivityAppointmentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnProccedToPay, @NonNull CardView cardView,
      @NonNull ImageButton ibtnBack, @NonNull ImageView ivProfile,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout llApplyCoupon,
      @NonNull LinearLayout llCouponDiscount, @NonNull RecyclerView rvAddedPatient,
      @NonNull TextView tvAppointmentDate, @NonNull TextView tvBookingFee,
      @NonNull TextView tvCouponDiscount, @NonNull TextView tvDoctorFee, @NonNull TextView tvExp,
      @NonNull TextView tvName, @NonNull TextView tvRemainingAmountMsg,
      @NonNull TextView tvSelectedSlot, @NonNull TextView tvSpeciality, @NonNull TextView tvTotalAmount,
      @NonNull TextView tvTranFee) {
    this.rootView = rootView;
    this.btnProccedToPay = btnProccedToPay;
    this.cardView = cardView;
    this.ibtnBack = ibtnBack;
    this.ivProfile = ivProfile;
    this.linearLayout5 = linearLayout5;
    this.llApplyCoupon = llApplyCoupon;
    this.llCouponDiscount = llCouponDiscount;
    this.rvAddedPatient = rvAddedPatient;
    this.tvAppointmentDate = tvAppointmentDate;
    this.tvBookingFee = tvBookingFee;
    this.tvCouponDiscount = tvCouponDiscount;
    this.tvDoctorFee = tvDoctorFee;
    this.tvExp = tvExp;
    this.tvName = tvName;
    this.tvRemainingAmountMsg = tvRemainingAmountMsg;
    this.tvSelectedSlot = tvSelectedSlot;
    this.tvSpeciality = tvSpeciality;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTranFee = tvTranFee;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are dropped and the
    // caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false for attachToRoot so inflate returns the layout's own root rather than parent,
    // which is the view bind needs to search from and cast; attaching, when asked, happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_appointment_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at addView before any
      // binding takes place.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Each step first stores the id it is about to search for, so a break leaves id pointing at
      // the failed view; the search follows the field names alphabetically, not their placement in
      // the layout, which decides which id is reported when several are missing.
      id = R.id.btn_procced_to_pay;
      MaterialButton btnProccedToPay = ViewBindings.findChildViewById(rootView, id);
      if (btnProccedToPay == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ibtn_back;
      ImageButton ibtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBack == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.ll_apply_coupon;
      LinearLayout llApplyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llApplyCoupon == null) {
        break missingId;
      }

      id = R.id.ll_coupon_discount;
      LinearLayout llCouponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llCouponDiscount == null) {
        break missingId;
      }

      // A missing rv_added_patient ends the search here, and the eleven text views after it are
      // never looked up.
      id = R.id.rv_added_patient;
      RecyclerView rvAddedPatient = ViewBindings.findChildViewById(rootView, id);
      if (rvAddedPatient == null) {
        break missingId;
      }

      id = R.id.tv_appointment_date;
      TextView tvAppointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentDate == null) {
        break missingId;
      }

      id = R.id.tv_booking_fee;
      TextView tvBookingFee = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingFee == null) {
        break missingId;
      }

      id = R.id.tv_coupon_discount;
      TextView tvCouponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDiscount == null) {
        break missingId;
      }

      id = R.id.tv_doctor_fee;
      TextView tvDoctorFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorFee == null) {
        break missingId;
      }

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remaining_amount_msg;
      TextView tvRemainingAmountMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingAmountMsg == null) {
        break missingId;
      }

      id = R.id.tv_selected_slot;
      TextView tvSelectedSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSlot == null) {
        break missingId;
      }

      id = R.id.tv_speciality;
      TextView tvSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeciality == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_tran_fee;
      TextView tvTranFee = ViewBindings.findChildViewById(rootView, id);
      if (tvTranFee == null) {
        break missingId;
      }

      // The cast succeeds only when the root is a ConstraintLayout; otherwise a ClassCastException
      // is thrown even though every child view was found.
      return new ActivityAppointmentDetailsBinding((ConstraintLayout) rootView, btnProccedToPay,
          cardView, ibtnBack, ivProfile, linearLayout5, llApplyCoupon, llCouponDiscount,
          rvAddedPatient, tvAppointmentDate, tvBookingFee, tvCouponDiscount, tvDoctorFee, tvExp,
          tvName, tvRemainingAmountMsg, tvSelectedSlot, tvSpeciality, tvTotalAmount, tvTranFee);
    }
    // Runs only after a break; getResourceName turns the integer id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name, for example "Missing required view with ID:
    // com.fennotix.toe:id/tv_tran_fee".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
