/*
 * Binds the newer account details screen, rooted in a RelativeLayout, with a back image, a done
 * button, two plain text fields and two Material text fields, each paired with its
 * TextInputLayout. inflate builds the layout and delegates to bind. bind resolves all eight views
 * by id in field order before the private constructor stores them, so no field of a built instance
 * is null. The phone and zip entries are exposed twice, as the edit text and as the layout around
 * it.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylenia.kscontrol.R;

public final class ActivityAccountDetailsNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView caBackButton;

  @NonNull
  public final AppCompatButton doneButton;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final TextInputLayout editPhoneTextInput;

  @NonNull
  public final TextInputEditText editZip;

  @NonNull
  public final TextInputLayout editZipTextInput;

  private ActivityAccountDetailsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView caBackButton, @NonNull AppCompatButton doneButton,
      @NonNull EditText editFirstName, @NonNull EditText editPassword,
      @NonNull TextInputEditText editPhone, @NonNull TextInputLayout editPhoneTextInput,
      @NonNull TextInputEditText editZip, @NonNull TextInputLayout editZipTextInput) {
    this.rootView = rootView;
    this.caBackButton = caBackButton;
    this.doneButton = doneButton;
    this.editFirstName = editFirstName;
    this.editPassword = editPassword;
    this.editPhone = editPhone;
    this.editPhoneTextInput = editPhoneTextInput;
    this.editZip = editZip;
    this.editZipTextInput = editZipTextInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so it returns the layout root, which bind needs; the
    // parent still shapes the root's layout params. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_account_details_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDetailsNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.caBackButton;
      ImageView caBackButton = ViewBindings.findChildViewById(rootView, id);
      if (caBackButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      AppCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.edit_first_name;
      EditText editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      // findChildViewById is generic, so the variable it is assigned to decides the result's type;
      // a view with this id that is not a TextInputEditText fails with ClassCastException rather
      // than giving null.
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_phone_text_input;
      TextInputLayout editPhoneTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneTextInput == null) {
        break missingId;
      }

      id = R.id.edit_zip;
      TextInputEditText editZip = ViewBindings.findChildViewById(rootView, id);
      if (editZip == null) {
        break missingId;
      }

      id = R.id.edit_zip_text_input;
      TextInputLayout editZipTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editZipTextInput == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; it runs only once every child lookup has
      // succeeded.
      return new ActivityAccountDetailsNewBinding((RelativeLayout) rootView, caBackButton,
          doneButton, editFirstName, editPassword, editPhone, editPhoneTextInput, editZip,
          editZipTextInput);
    }
    // id names the failed lookup: with edit_zip_text_input absent and all the others present, the
    // error reports that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
