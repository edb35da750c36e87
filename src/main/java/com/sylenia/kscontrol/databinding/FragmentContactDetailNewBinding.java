/*
 * Inflates the contact-detail form layout and holds typed references to its views: the text input
 * layouts and their edit fields, the toolbar and its title, the phone checkbox, the confirm
 * button, the separators and the nested constraint layouts. Callers get an instance only through
 * inflate or bind. inflate builds the view tree from R.layout.fragment_contact_detail_new and
 * hands its root to bind. bind looks up each expected child by id and calls the private
 * constructor only when all of them are found. If any view is absent, no binding is returned and a
 * NullPointerException naming the first missing id is thrown.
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

/**
 * Implements ViewBinding so that getRoot can hand the layout root to a fragment or activity; an
 * instance holds nothing but view references into one inflated tree.
 */
public final class FragmentContactDetailNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its ConstraintLayout type comes from the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null because bind checks each view before construction, so
   * callers need no null checks; the references stay tied to the single tree passed to bind and
   * must be re-obtained after the layout is inflated again.
   */
  @NonNull
  public final TextInputLayout AddressInput;

  @NonNull
  public final TextInputLayout AppartmentInput;

  /**
   * Unlike the other *Tv fields this is an AutoCompleteTextView, which can show a suggestion
   * dropdown through an adapter.
   */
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

  /**
   * Two separators are typed as plain View while separatorViewForCity is a MaterialDivider; each
   * field type must match the element class in the layout.
   */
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

  /**
   * Private, so instances only come from bind, after every argument has been null-checked;
   * parameters are positional and many share a type, so the call in bind must keep this exact
   * order.
   */
  private FragmentContactDetailNewBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root element's layout attributes are not turned into LayoutParams
   * for any container and the view is left unattached.
   */
  @NonNull
  public static FragmentContactDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent still supplies LayoutParams,
    // and the call returns the inflated root itself rather than the parent, which is the view bind
    // must receive.
    View root = inflater.inflate(R.layout.fragment_contact_detail_new, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, such as a fragment's existing view; rootView must be
   * a ConstraintLayout or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static FragmentContactDetailNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed null check breaks out of this labeled block to the code after it; passing every
    // check reaches the return, so the throw below runs only on failure.
    missingId: {
      id = R.id.AddressInput;
      // The lookup's generic result takes the variable's declared type, so a layout element of a
      // different class fails here with ClassCastException instead of yielding null.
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

      // Lookups run in a fixed order and stop at the first miss: if both city_tv and zipcode_tv
      // are absent, the exception names city_tv because its check breaks first.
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

      id = R.id.mainToolbar;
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

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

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

      id = R.id.toolbarTitle;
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

      // Reached only when every lookup above found its view; swapping two arguments of the same
      // type here would still compile but bind the wrong views.
      return new FragmentContactDetailNewBinding((ConstraintLayout) rootView, AddressInput,
          AppartmentInput, addressTv, apartmentTv, childConstraint, cityInput, cityTv, confirmButton,
          emailInput, emailTv, filledTextField, firstNameTv, guideline, innerChildConstraintFirst,
          innerChildConstraintSecond, instructionsInput, lastNameInput, lastNameTv, mainToolbar,
          phoneCheckbox, phoneInput, phoneTv, separatorView, separatorViewForCity,
          separatorViewForContact, specialInstructionsTv, stateTv, toolbarTitle, tvSecond,
          zipcodeInput, zipcodeTv);
    }
    // id still holds the failing lookup's id because each assignment comes before its check;
    // getResourceName turns it into a full name such as com.sylenia.kscontrol:id/city_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException carrying the resource name, so a layout that drops or
    // renames an id fails right at binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
