/*
 * Binds the item_doctor layout, whose root is a LinearLayout, to final fields for its appointment
 * text view, circular profile image, three text views and container, which is the root itself.
 * Both inflate paths end in bind. bind looks up the five children that have IDs, in order, and
 * builds the binding only if all are found; otherwise it throws and names the missing ID.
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

import com.fennotix.toe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView, not a button; bind looks it up under R.id.btn_appointment.
   */
  @NonNull
  public final TextView btnAppointment;

  @NonNull
  public final LinearLayout container;

  /**
   * A CircleImageView from the de.hdodenhof library, found by R.id.iv_profile.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpeciality;

  /**
   * Called only from bind, with the root passed twice, as rootView and as container.
   */
  private ItemDoctorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAppointment,
      @NonNull LinearLayout container, @NonNull CircleImageView ivProfile,
      @NonNull TextView tvExp, @NonNull TextView tvName, @NonNull TextView tvSpeciality) {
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
  public static ItemDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only feeds layout params, and addView below
    // needs it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_appointment;
      TextView btnAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointment == null) {
        break missingId;
      }

      // The root is cast to LinearLayout instead of searched for, so container and getRoot return
      // the same view, and a root of another type throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemDoctorBinding((LinearLayout) rootView, btnAppointment, container, ivProfile,
          tvExp, tvName, tvSpeciality);
    }
    // Example: with iv_profile missing, id holds R.id.iv_profile at the break and the message ends
    // in id/iv_profile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
