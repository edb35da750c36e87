/*
 * Binds the account details screen: a ScrollView root plus a done button and four text fields.
 * inflate builds the layout and hands it to bind, or a caller binds a view tree it already has.
 * bind finds every view by id before the private constructor runs, so each public field is set and
 * non-null once an instance exists.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editZip;

  private ActivityAccountDetailsBinding(@NonNull ScrollView rootView, @NonNull Button doneButton,
      @NonNull EditText editFirstName, @NonNull EditText editPassword,
      @NonNull EditText editPhone, @NonNull EditText editZip) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.editFirstName = editFirstName;
    this.editPassword = editPassword;
    this.editPhone = editPhone;
    this.editZip = editZip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so the inflater
    // returns the layout root itself. Passing true for attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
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
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_zip;
      EditText editZip = ViewBindings.findChildViewById(rootView, id);
      if (editZip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new ActivityAccountDetailsBinding((ScrollView) rootView, doneButton, editFirstName,
          editPassword, editPhone, editZip);
    }
    // id still holds the lookup that failed: if only edit_phone is absent, the message ends with
    // that view's full resource name, such as package:id/edit_phone. Views are checked in field
    // order, so only the first absent one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
