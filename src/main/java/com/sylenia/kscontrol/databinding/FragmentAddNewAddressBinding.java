/*
 * Binds the fragment_add_new_address form: a ConstraintLayout root with a toolbar and title, a
 * scroll area, name, address, city, state, zip and phone inputs, and a submit button. Fields
 * ending in ET hold TextInputLayout views, and fields ending in Tv hold the text fields. inflate
 * builds a fresh tree and passes it to bind. bind finds all twenty-five children by id in
 * alphabetical field order and then casts the root. It returns a binding only when every view is
 * present, and otherwise throws naming the first one absent.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylenia.kscontrol.R;

public final class FragmentAddNewAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout addr1ET;

  /**
   * Unlike the other Tv fields, this is an AutoCompleteTextView rather than a TextInputEditText,
   * so code treating all Tv fields alike must allow for the different type.
   */
  @NonNull
  public final AutoCompleteTextView addr1Tv;

  @NonNull
  public final TextInputLayout addr2ET;

  @NonNull
  public final TextInputEditText addr2Tv;

  @NonNull
  public final AppCompatButton addressNewBtn;

  @NonNull
  public final TextInputLayout cityET;

  @NonNull
  public final TextInputEditText cityTv;

  /**
   * Found by id under the root, so it is a different object from the ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputLayout firstNameET;

  @NonNull
  public final LinearLayout firstNameTable;

  @NonNull
  public final TextInputEditText firstNameTv;

  @NonNull
  public final TextInputLayout lastNameET;

  @NonNull
  public final LinearLayout lastNameTable;

  @NonNull
  public final TextInputEditText lastNameTv;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextInputLayout phoneET;

  @NonNull
  public final TextInputEditText phoneTv;

  /**
   * Also a descendant found by id, not the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout stateET;

  @NonNull
  public final TextInputEditText stateTv;

  @NonNull
  public final LinearLayout tableLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextInputLayout zipcodeET;

  @NonNull
  public final TextInputEditText zipcodeTv;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentAddNewAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout addr1ET, @NonNull AutoCompleteTextView addr1Tv,
      @NonNull TextInputLayout addr2ET, @NonNull TextInputEditText addr2Tv,
      @NonNull AppCompatButton addressNewBtn, @NonNull TextInputLayout cityET,
      @NonNull TextInputEditText cityTv, @NonNull ConstraintLayout container,
      @NonNull TextInputLayout firstNameET, @NonNull LinearLayout firstNameTable,
      @NonNull TextInputEditText firstNameTv, @NonNull TextInputLayout lastNameET,
      @NonNull LinearLayout lastNameTable, @NonNull TextInputEditText lastNameTv,
      @NonNull Toolbar mainToolbar, @NonNull TextInputLayout phoneET,
      @NonNull TextInputEditText phoneTv, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout stateET, @NonNull TextInputEditText stateTv,
      @NonNull LinearLayout tableLayout, @NonNull TextView toolbarTitle,
      @NonNull TextInputLayout zipcodeET, @NonNull TextInputEditText zipcodeTv) {
    this.rootView = rootView;
    this.addr1ET = addr1ET;
    this.addr1Tv = addr1Tv;
    this.addr2ET = addr2ET;
    this.addr2Tv = addr2Tv;
    this.addressNewBtn = addressNewBtn;
    this.cityET = cityET;
    this.cityTv = cityTv;
    this.container = container;
    this.firstNameET = firstNameET;
    this.firstNameTable = firstNameTable;
    this.firstNameTv = firstNameTv;
    this.lastNameET = lastNameET;
    this.lastNameTable = lastNameTable;
    this.lastNameTv = lastNameTv;
    this.mainToolbar = mainToolbar;
    this.phoneET = phoneET;
    this.phoneTv = phoneTv;
    this.scrollView = scrollView;
    this.stateET = stateET;
    this.stateTv = stateTv;
    this.tableLayout = tableLayout;
    this.toolbarTitle = toolbarTitle;
    this.zipcodeET = zipcodeET;
    this.zipcodeTv = zipcodeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only shapes the root's layout params, and attaching
    // is done just below.
    View root = inflater.inflate(R.layout.fragment_add_new_address, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its id into id before searching, so a break leaves id naming the failed
    // view; for example, if everything through city_tv is found but container is missing, the
    // message names container, and no later ids are tried.
    missingId: {
      id = R.id.addr1_ET;
      // The result type is inferred from the variable, so a view with this id but of another type
      // causes a ClassCastException here instead of a null result.
      TextInputLayout addr1ET = ViewBindings.findChildViewById(rootView, id);
      if (addr1ET == null) {
        break missingId;
      }

      id = R.id.addr1_tv;
      AutoCompleteTextView addr1Tv = ViewBindings.findChildViewById(rootView, id);
      if (addr1Tv == null) {
        break missingId;
      }

      id = R.id.addr2_ET;
      TextInputLayout addr2ET = ViewBindings.findChildViewById(rootView, id);
      if (addr2ET == null) {
        break missingId;
      }

      id = R.id.addr2_tv;
      TextInputEditText addr2Tv = ViewBindings.findChildViewById(rootView, id);
      if (addr2Tv == null) {
        break missingId;
      }

      id = R.id.addressNewBtn;
      AppCompatButton addressNewBtn = ViewBindings.findChildViewById(rootView, id);
      if (addressNewBtn == null) {
        break missingId;
      }

      id = R.id.city_ET;
      TextInputLayout cityET = ViewBindings.findChildViewById(rootView, id);
      if (cityET == null) {
        break missingId;
      }

      id = R.id.city_tv;
      TextInputEditText cityTv = ViewBindings.findChildViewById(rootView, id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.firstNameET;
      TextInputLayout firstNameET = ViewBindings.findChildViewById(rootView, id);
      if (firstNameET == null) {
        break missingId;
      }

      id = R.id.first_name_table;
      LinearLayout firstNameTable = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTable == null) {
        break missingId;
      }

      id = R.id.firstName_tv;
      TextInputEditText firstNameTv = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTv == null) {
        break missingId;
      }

      id = R.id.lastNameET;
      TextInputLayout lastNameET = ViewBindings.findChildViewById(rootView, id);
      if (lastNameET == null) {
        break missingId;
      }

      id = R.id.last_name_table;
      LinearLayout lastNameTable = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTable == null) {
        break missingId;
      }

      id = R.id.lastName_tv;
      TextInputEditText lastNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTv == null) {
        break missingId;
      }

      // The Toolbar type is the AndroidX appcompat widget, so the layout must use that class for
      // this assignment to succeed.
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.phone_ET;
      TextInputLayout phoneET = ViewBindings.findChildViewById(rootView, id);
      if (phoneET == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextInputEditText phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.state_ET;
      TextInputLayout stateET = ViewBindings.findChildViewById(rootView, id);
      if (stateET == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextInputEditText stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.table_layout;
      LinearLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.zipcode_ET;
      TextInputLayout zipcodeET = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeET == null) {
        break missingId;
      }

      id = R.id.zipcode_tv;
      TextInputEditText zipcodeTv = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all twenty-five lookups succeed, so a root
      // of another type fails here with ClassCastException.
      return new FragmentAddNewAddressBinding((ConstraintLayout) rootView, addr1ET, addr1Tv,
          addr2ET, addr2Tv, addressNewBtn, cityET, cityTv, container, firstNameET, firstNameTable,
          firstNameTv, lastNameET, lastNameTable, lastNameTv, mainToolbar, phoneET, phoneTv,
          scrollView, stateET, stateTv, tableLayout, toolbarTitle, zipcodeET, zipcodeTv);
    }
    // Converts the failed numeric id into its resource name so the exception shows which view is
    // missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
