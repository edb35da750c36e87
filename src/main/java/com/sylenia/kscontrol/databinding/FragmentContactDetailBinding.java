/*
 * Wraps the fragment_contact_detail layout in a typed object that holds its root ConstraintLayout
 * and thirty-one child views: text inputs, edit fields, a checkbox, a toolbar, dividers, nested
 * ConstraintLayouts and a Guideline. Both inflate overloads create the tree and pass it to bind.
 * bind fetches every id in a fixed order and builds the binding only when all are present;
 * otherwise it throws with the first missing id. A caller keeps the binding and reads the public
 * fields instead of calling findViewById itself.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylenia.kscontrol.R;

public final class FragmentContactDetailBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts its argument to ConstraintLayout, so a layout whose top
   * element is another class fails with ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field keeps the capitalised id spelling as it stands, as does AppartmentInput below.
   */
  @NonNull
  public final TextInputLayout AddressInput;

  @NonNull
  public final TextInputLayout AppartmentInput;

  @NonNull
  public final AutoCompleteTextView addressTv;

  @NonNull
  public final TextInputEditText apartmentTv;

  @NonNull
  public final ConstraintLayout childConstraint;

  @NonNull
  public final TextInputLayout cityInput;

  @NonNull
  public final TextInputEditText cityTv;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextInputLayout emailInput;

  @NonNull
  public final TextInputEditText emailTv;

  @NonNull
  public final TextInputLayout filledTextField;

  @NonNull
  public final TextInputEditText firstNameTv;

  /**
   * Guideline is a ConstraintLayout helper view, yet it is a required field like the rest, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout innerChildConstraintFirst;

  @NonNull
  public final ConstraintLayout innerChildConstraintSecond;

  @NonNull
  public final TextInputLayout instructionsInput;

  @NonNull
  public final TextInputLayout lastNameInput;

  @NonNull
  public final TextInputEditText lastNameTv;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final MaterialCheckBox phoneCheckbox;

  @NonNull
  public final TextInputLayout phoneInput;

  @NonNull
  public final TextInputEditText phoneTv;

  @NonNull
  public final View separatorView;

  @NonNull
  public final MaterialDivider separatorViewForCity;

  @NonNull
  public final View separatorViewForContact;

  @NonNull
  public final TextInputEditText specialInstructionsTv;

  @NonNull
  public final TextInputEditText stateTv;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextInputLayout zipcodeInput;

  @NonNull
  public final TextInputEditText zipcodeTv;

  private FragmentContactDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout AddressInput, @NonNull TextInputLayout AppartmentInput,
      @NonNull AutoCompleteTextView addressTv, @NonNull TextInputEditText apartmentTv,
      @NonNull ConstraintLayout childConstraint, @NonNull TextInputLayout cityInput,
      @NonNull TextInputEditText cityTv, @NonNull TextView confirmButton,
      @NonNull TextInputLayout emailInput, @NonNull TextInputEditText emailTv,
      @NonNull TextInputLayout filledTextField, @NonNull TextInputEditText firstNameTv,
      @NonNull Guideline guideline, @NonNull ConstraintLayout innerChildConstraintFirst,
      @NonNull ConstraintLayout innerChildConstraintSecond,
      @NonNull TextInputLayout instructionsInput, @NonNull TextInputLayout lastNameInput,
      @NonNull TextInputEditText lastNameTv, @NonNull Toolbar mainToolbar,
      @NonNull MaterialCheckBox phoneCheckbox, @NonNull TextInputLayout phoneInput,
      @NonNull TextInputEditText phoneTv, @NonNull View separatorView,
      @NonNull MaterialDivider separatorViewForCity, @NonNull View separatorViewForContact,
      @NonNull TextInputEditText specialInstructionsTv, @NonNull TextInputEditText stateTv,
      @NonNull TextView toolbarTitle, @NonNull TextView tvSecond,
      @NonNull TextInputLayout zipcodeInput, @NonNull TextInputEditText zipcodeTv) {
    this.rootView = rootView;
    this.AddressInput = AddressInput;
    this.AppartmentInput = AppartmentInput;
    this.addressTv = addressTv;
    this.apartmentTv = apartmentTv;
    this.childConstraint = childConstraint;
    this.cityInput = cityInput;
    this.cityTv = cityTv;
    this.confirmButton = confirmButton;
    this.emailInput = emailInput;
    this.emailTv = emailTv;
    this.filledTextField = filledTextField;
    this.firstNameTv = firstNameTv;
    this.guideline = guideline;
    this.innerChildConstraintFirst = innerChildConstraintFirst;
    this.innerChildConstraintSecond = innerChildConstraintSecond;
    this.instructionsInput = instructionsInput;
    this.lastNameInput = lastNameInput;
    this.lastNameTv = lastNameTv;
    this.mainToolbar = mainToolbar;
    this.phoneCheckbox = phoneCheckbox;
    this.phoneInput = phoneInput;
    this.phoneTv = phoneTv;
    this.separatorView = separatorView;
    this.separatorViewForCity = separatorViewForCity;
    this.separatorViewForContact = separatorViewForContact;
    this.specialInstructionsTv = specialInstructionsTv;
    this.stateTv = stateTv;
    this.toolbarTitle = toolbarTitle;
    this.tvSecond = tvSecond;
    this.zipcodeInput = zipcodeInput;
    this.zipcodeTv = zipcodeTv;
  }

  /**
   * getRoot returns the view the binding was built on, so a fragment can return it from
   * onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload gives no parent and no attachment, so the root gets no parent layout params
   * until some later code adds it to a container.
   */
  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return the parent instead
    // of the layout's root, and bind would then search and cast the wrong view. The parent is
    // still passed so that it supplies layout params.
    View root = inflater.inflate(R.layout.fragment_contact_detail, parent, false);
    // Attaching is done by hand after inflation. attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any lookup failure in bind propagates from this call, so a view left out of the layout
    // surfaces when the fragment inflates its view.
    return bind(root);
  }

  @NonNull
  public static FragmentContactDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All thirty-one lookups share this labelled block. Any null breaks straight to the throw
    // below, and the return inside is reached only when every view was found.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // Example: if AddressInput and AppartmentInput are found but address_tv is absent, the
      // message names address_tv, and the later lookups never run.
      id = R.id.AddressInput;
      // The generic result is cast to the local's declared type, so a layout view of another class
      // throws ClassCastException here instead of at a later use.
      TextInputLayout AddressInput = ViewBindings.findChildViewById(rootView, id);
      if (AddressInput == null) {
        break missingId;
      }

      id = R.id.AppartmentInput;
      TextInputLayout AppartmentInput = ViewBindings.findChildViewById(rootView, id);
      if (AppartmentInput == null) {
        break missingId;
      }

      id = R.id.address_tv;
      AutoCompleteTextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.apartment_tv;
      TextInputEditText apartmentTv = ViewBindings.findChildViewById(rootView, id);
      if (apartmentTv == null) {
        break missingId;
      }

      // Ids such as child_Constraint and inner_child_Constraint_first are matched exactly as
      // written; renaming one in the layout without renaming it here makes bind throw.
      id = R.id.child_Constraint;
      ConstraintLayout childConstraint = ViewBindings.findChildViewById(rootView, id);
      if (childConstraint == null) {
        break missingId;
      }

      id = R.id.cityInput;
      TextInputLayout cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.city_tv;
      TextInputEditText cityTv = ViewBindings.findChildViewById(rootView, id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextInputEditText emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.filledTextField;
      TextInputLayout filledTextField = ViewBindings.findChildViewById(rootView, id);
      if (filledTextField == null) {
        break missingId;
      }

      id = R.id.firstName_tv;
      TextInputEditText firstNameTv = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.inner_child_Constraint_first;
      ConstraintLayout innerChildConstraintFirst = ViewBindings.findChildViewById(rootView, id);
      if (innerChildConstraintFirst == null) {
        break missingId;
      }

      id = R.id.inner_child_Constraint_second;
      ConstraintLayout innerChildConstraintSecond = ViewBindings.findChildViewById(rootView, id);
      if (innerChildConstraintSecond == null) {
        break missingId;
      }

      id = R.id.instructionsInput;
      TextInputLayout instructionsInput = ViewBindings.findChildViewById(rootView, id);
      if (instructionsInput == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      TextInputLayout lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.lastName_tv;
      TextInputEditText lastNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTv == null) {
        break missingId;
      }

      // main_toolbar is resolved under this root only. A toolbar belonging to the hosting activity
      // does not satisfy this lookup.
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.phone_checkbox;
      MaterialCheckBox phoneCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (phoneCheckbox == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextInputEditText phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      // R.id values are shared across the whole app, so separator_view, toolbar_title and
      // tv_second resolve to the same numbers as in other bindings. Each binding searches only
      // within its own root.
      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // This view is typed MaterialDivider while the two other separators are plain View, so only
      // this id must be backed by that class in the layout.
      id = R.id.separator_view_for_city;
      MaterialDivider separatorViewForCity = ViewBindings.findChildViewById(rootView, id);
      if (separatorViewForCity == null) {
        break missingId;
      }

      id = R.id.separator_view_for_contact;
      View separatorViewForContact = ViewBindings.findChildViewById(rootView, id);
      if (separatorViewForContact == null) {
        break missingId;
      }

      id = R.id.special_instructions_tv;
      TextInputEditText specialInstructionsTv = ViewBindings.findChildViewById(rootView, id);
      if (specialInstructionsTv == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextInputEditText stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.zipcodeInput;
      TextInputLayout zipcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeInput == null) {
        break missingId;
      }

      id = R.id.zipcode_tv;
      TextInputEditText zipcodeTv = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeTv == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Since many
      // neighbours share a type, a swap would still compile and would silently bind one field to
      // another view.
      return new FragmentContactDetailBinding((ConstraintLayout) rootView, AddressInput,
          AppartmentInput, addressTv, apartmentTv, childConstraint, cityInput, cityTv, confirmButton,
          emailInput, emailTv, filledTextField, firstNameTv, guideline, innerChildConstraintFirst,
          innerChildConstraintSecond, instructionsInput, lastNameInput, lastNameTv, mainToolbar,
          phoneCheckbox, phoneInput, phoneTv, separatorView, separatorViewForCity,
          separatorViewForContact, specialInstructionsTv, stateTv, toolbarTitle, tvSecond,
          zipcodeInput, zipcodeTv);
    }
    // getResourceName gives the package:type/name form of the failed id, which keeps the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as NullPointerException, so callers cannot tell a missing view from other
    // null failures by exception type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
