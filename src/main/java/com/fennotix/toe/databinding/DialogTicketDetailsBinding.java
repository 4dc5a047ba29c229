/*
 * Finds the appointment details popup's dismiss button and fourteen text views by resource id and
 * holds them as final fields for the popup's caller to fill. Both inflate overloads inflate
 * dialog_ticket_details and pass its root to bind. bind looks the views up one by one in
 * alphabetical order of id. It builds the binding only when all fifteen are present, and otherwise
 * throws a NullPointerException naming the first one missing. getRoot returns the top
 * LinearLayout, the view to hand to a dialog.
 */
package com.fennotix.toe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotix.toe.R;

/**
 * Binds dialog_ticket_details, the details popup of one appointment.
 */
public final class DialogTicketDetailsBinding implements ViewBinding {
  /**
   * Private; callers reach the top view only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Once bind returns, every public view field is non-null, so callers can set text without null
   * checks.
   */
  @NonNull
  public final MaterialButton btnDismiss;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvAppointmentDate;

  @NonNull
  public final TextView tvBookingFee;

  @NonNull
  public final TextView tvBookingId;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRemainingAmountMsg;

  @NonNull
  public final TextView tvSpecialistName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTranFee;

  @NonNull
  public final TextView tvVisitCharge;

  /**
   * Private, so bind is the only way in, and it passes only views it has already found.
   */
  private DialogTicketDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDismiss, @NonNull TextView tvAge,
      @NonNull TextView tvAppointmentDate, @NonNull TextView tvBookingFee,
      @NonNull TextView tvBookingId, @NonNull TextView tvDoctorName, @NonNull TextView tvGender,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvRemainingAmountMsg,
      @NonNull TextView tvSpecialistName, @NonNull TextView tvStatus,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvTranFee,
      @NonNull TextView tvVisitCharge) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.tvAge = tvAge;
    this.tvAppointmentDate = tvAppointmentDate;
    this.tvBookingFee = tvBookingFee;
    this.tvBookingId = tvBookingId;
    this.tvDoctorName = tvDoctorName;
    this.tvGender = tvGender;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvRemainingAmountMsg = tvRemainingAmountMsg;
    this.tvSpecialistName = tvSpecialistName;
    this.tvStatus = tvStatus;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTranFee = tvTranFee;
    this.tvVisitCharge = tvVisitCharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied, since there is no
    // container type to read them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the inflated root and not the parent. parent
    // still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_ticket_details, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTicketDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the id that failed. If
    // both tv_age and tv_status were missing, the message would name tv_age, the earlier one.
    missingId: {
      id = R.id.btn_dismiss;
      // findChildViewById searches the children of rootView, not rootView itself.
      MaterialButton btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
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

      id = R.id.tv_booking_id;
      TextView tvBookingId = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingId == null) {
        break missingId;
      }

      id = R.id.tv_doctor_name;
      TextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_remaining_amount_msg;
      // tv_remaining_amount_msg is as mandatory as the rest; if a layout variant leaves it out,
      // the popup cannot be bound at all.
      TextView tvRemainingAmountMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingAmountMsg == null) {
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

      id = R.id.tv_visit_charge;
      TextView tvVisitCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitCharge == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Fourteen of them share the type
      // TextView, so swapping two would still compile and show each value in the other's view.
      return new DialogTicketDetailsBinding((LinearLayout) rootView, btnDismiss, tvAge,
          tvAppointmentDate, tvBookingFee, tvBookingId, tvDoctorName, tvGender, tvName, tvNumber,
          tvRemainingAmountMsg, tvSpecialistName, tvStatus, tvTotalAmount, tvTranFee,
          tvVisitCharge);
    }
    // getResourceName returns the package:id/name form, so the message names the exact layout
    // entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
