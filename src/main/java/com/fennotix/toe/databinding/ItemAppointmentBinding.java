/*
 * Wraps the item_appointment layout with final references to its details button and five text
 * views, plus llContainer, which is the ConstraintLayout root under a second name. Inflation goes
 * through bind, which checks the required children by ID one at a time and constructs the binding
 * only when all are present. The first absent child ends binding with an exception naming its
 * resource.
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

public final class ItemAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnViewDetails;

  /**
   * Same object as rootView, not a separate child; bind assigns it from the root.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvAppointmentDateTime;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvSpecialistName;

  @NonNull
  public final TextView tvStatus;

  private ItemAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnViewDetails, @NonNull ConstraintLayout llContainer,
      @NonNull TextView tvAppointmentDateTime, @NonNull TextView tvDoctorName,
      @NonNull TextView tvPatientName, @NonNull TextView tvSpecialistName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnViewDetails = btnViewDetails;
    this.llContainer = llContainer;
    this.tvAppointmentDateTime = tvAppointmentDateTime;
    this.tvDoctorName = tvDoctorName;
    this.tvPatientName = tvPatientName;
    this.tvSpecialistName = tvSpecialistName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true, the next lines add the
    // root to parent, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The order of the checks decides which ID is reported: if tv_doctor_name and tv_status are
    // both missing, the break happens at tv_doctor_name and only that one is named.
    missingId: {
      id = R.id.btn_view_details;
      MaterialButton btnViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      // No lookup and no ID check here: the root is cast directly, so a root of another type
      // throws ClassCastException rather than the missing-view error.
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

      id = R.id.tv_patient_name;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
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

      return new ItemAppointmentBinding((ConstraintLayout) rootView, btnViewDetails, llContainer,
          tvAppointmentDateTime, tvDoctorName, tvPatientName, tvSpecialistName, tvStatus);
    }
    // getResourceName turns id, which still holds the failed lookup's value, into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
