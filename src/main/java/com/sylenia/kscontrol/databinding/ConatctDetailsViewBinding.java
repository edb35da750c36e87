/*
 * Binds the conatct_details_view layout. Its ConstraintLayout root holds name, last name, phone
 * and address text views, a nested address_details ConstraintLayout, a container LinearLayout,
 * edit and delete buttons, and a selection radio button. Both inflate overloads funnel into bind,
 * which resolves the ten children by ID and builds the binding only once all are found. Every
 * public field is therefore non-null after a successful bind, so callers can set text or listeners
 * without checks.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ConatctDetailsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ConstraintLayout addressDetails;

  @NonNull
  public final AppCompatButton buttonDelete;

  @NonNull
  public final AppCompatButton buttonEdit;

  @NonNull
  public final LinearLayout containerLl;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final RadioButton selectionRadioButton;

  /**
   * Takes the already-resolved views in the same order bind looks them up. It is private, so
   * instances only come from bind.
   */
  private ConatctDetailsViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull ConstraintLayout addressDetails, @NonNull AppCompatButton buttonDelete,
      @NonNull AppCompatButton buttonEdit, @NonNull LinearLayout containerLl,
      @NonNull TextView lastName, @NonNull TextView name, @NonNull TextView phoneNum,
      @NonNull TextView phoneTitle, @NonNull RadioButton selectionRadioButton) {
    this.rootView = rootView;
    this.address = address;
    this.addressDetails = addressDetails;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.containerLl = containerLl;
    this.lastName = lastName;
    this.name = name;
    this.phoneNum = phoneNum;
    this.phoneTitle = phoneTitle;
    this.selectionRadioButton = selectionRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConatctDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConatctDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root even though it is not
    // attached here. Attachment happens below, so the method returns a binding for the root rather
    // than for the parent.
    View root = inflater.inflate(R.layout.conatct_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConatctDetailsViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and the first miss breaks out. For example, if button_edit
    // and name were both absent, the exception names button_edit because it is checked earlier.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_details;
      ConstraintLayout addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.button_delete;
      AppCompatButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_edit;
      AppCompatButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.container_ll;
      LinearLayout containerLl = ViewBindings.findChildViewById(rootView, id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.selectionRadioButton;
      RadioButton selectionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectionRadioButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view given to bind is not a
      // ConstraintLayout.
      return new ConatctDetailsViewBinding((ConstraintLayout) rootView, address, addressDetails,
          buttonDelete, buttonEdit, containerLl, lastName, name, phoneNum, phoneTitle,
          selectionRadioButton);
    }
    // getResourceName turns the int ID back into its resource name, so the exception message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
