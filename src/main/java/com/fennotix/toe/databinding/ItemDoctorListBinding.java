/*
 * Binds the LinearLayout root of the item_doctor_list layout to final fields for an appointment
 * text view, an inner container, a profile ImageView and three text views. The inflate overloads
 * create the tree and pass the root to bind. bind looks up all six children by ID, in order, and
 * returns a binding only when each one is found; otherwise it throws and names the first missing
 * one.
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

public final class ItemDoctorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAppointment;

  /**
   * A child found under R.id.container, not the root, so getRoot and this field refer to different
   * views.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpeciality;

  /**
   * Private; bind constructs it only after all six lookups succeed.
   */
  private ItemDoctorListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAppointment,
      @NonNull LinearLayout container, @NonNull ImageView ivProfile, @NonNull TextView tvExp,
      @NonNull TextView tvName, @NonNull TextView tvSpeciality) {
    this.rootView = rootView;
    this.btnAppointment = btnAppointment;
    this.container = container;
    this.ivProfile = ivProfile;
    this.tvExp = tvExp;
    this.tvName = tvName;
    this.tvSpeciality = tvSpeciality;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_doctor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_appointment;
      TextView btnAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointment == null) {
        break missingId;
      }

      // Unlike the root-derived container in the item_doctor binding, this view must exist as a
      // descendant with that ID, because the lookup does not match the root itself.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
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

      id = R.id.tv_speciality;
      TextView tvSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeciality == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even when all six
      // children were found.
      return new ItemDoctorListBinding((LinearLayout) rootView, btnAppointment, container, ivProfile,
          tvExp, tvName, tvSpeciality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
