/*
 * Binds the views of the activity_add_members layout to typed, final public fields so callers can
 * reach them without their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root to bind directly.
 * bind looks up all thirteen required children by id in a fixed order and builds the binding only
 * when every one is found; otherwise it throws, naming the first absent id. The fields never
 * change after construction, and getRoot hands back the root for the caller to display.
 */
package com.fennotix.toe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotix.toe.R;

public final class ActivityAddMembersBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and handed out only through getRoot; bind casts it
   * to ConstraintLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSelectDob;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final ImageButton ibtnBack;

  @NonNull
  public final TextInputLayout inputlName;

  @NonNull
  public final TextInputLayout inputlNumber;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout llDobContainer;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final TextView tvDob;

  /**
   * Private, so instances come only from bind, which passes views already found to be non-null;
   * the argument order in that call must match these parameters.
   */
  private ActivityAddMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSelectDob, @NonNull MaterialButton btnSkip,
      @NonNull MaterialButton btnSubmit, @NonNull ImageButton ibtnBack,
      @NonNull TextInputLayout inputlName, @NonNull TextInputLayout inputlNumber,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout llDobContainer,
      @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale, @NonNull RadioButton rbOther,
      @NonNull RadioGroup rgGender, @NonNull TextView tvDob) {
    this.rootView = rootView;
    this.btnSelectDob = btnSelectDob;
    this.btnSkip = btnSkip;
    this.btnSubmit = btnSubmit;
    this.ibtnBack = ibtnBack;
    this.inputlName = inputlName;
    this.inputlNumber = inputlNumber;
    this.linearLayout5 = linearLayout5;
    this.llDobContainer = llDobContainer;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rbOther = rbOther;
    this.rgGender = rgGender;
    this.tvDob = tvDob;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true inflate would return
    // parent instead of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_add_members, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly; the view is added before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMembersBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the field names, so if both btn_skip and tv_dob
      // are absent, id holds R.id.btn_skip at the break, only that one is reported, and later
      // views are never searched.
      id = R.id.btn_select_dob;
      MaterialButton btnSelectDob = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDob == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ibtn_back;
      ImageButton ibtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBack == null) {
        break missingId;
      }

      id = R.id.inputl_name;
      TextInputLayout inputlName = ViewBindings.findChildViewById(rootView, id);
      if (inputlName == null) {
        break missingId;
      }

      id = R.id.inputl_number;
      TextInputLayout inputlNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputlNumber == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.ll_dob_container;
      LinearLayout llDobContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDobContainer == null) {
        break missingId;
      }

      id = R.id.rb_female;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rb_other;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rg_gender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.tv_dob;
      TextView tvDob = ViewBindings.findChildViewById(rootView, id);
      if (tvDob == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every field of the new binding is
      // non-null.
      return new ActivityAddMembersBinding((ConstraintLayout) rootView, btnSelectDob, btnSkip,
          btnSubmit, ibtnBack, inputlName, inputlNumber, linearLayout5, llDobContainer, rbFemale,
          rbMale, rbOther, rgGender, tvDob);
    }
    // Runs only after a break; getResourceName turns the integer id, set just before the failed
    // lookup, back into its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name, for example "Missing required view with ID:
    // com.fennotix.toe:id/tv_dob".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
