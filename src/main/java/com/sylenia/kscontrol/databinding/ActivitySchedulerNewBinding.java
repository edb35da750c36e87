/*
 * Holds typed references to the views of the activity_scheduler_new layout, so callers can reach
 * them without doing their own lookups. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind finds each required view by id under the root. The private constructor only stores what
 * bind found, so an instance never has a null field. If any required view is absent, no instance
 * is made and bind throws instead.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.sylenia.kscontrol.R;

public final class ActivitySchedulerNewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and handed out through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox agreeCheckbox;

  @NonNull
  public final MaterialButton changeAddressBtn;

  /**
   * bind fills this from the view with id child_Constraint, so the field name does not match the
   * id's spelling exactly.
   */
  @NonNull
  public final ConstraintLayout childConstraint;

  @NonNull
  public final MaterialButton confirmServiceBtn;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final MaterialButton dateAndTime;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final LinearLayout datetimeLayout;

  @NonNull
  public final ImageView diagnosticAlertIV;

  @NonNull
  public final TextView diagnosticFeeTv;

  @NonNull
  public final LinearLayout diagnosticLayout;

  @NonNull
  public final TextView errorContactDetailTV;

  /**
   * Filled from the view with id fragment_container_view. It is required like every other field,
   * so bind fails if the layout lacks it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Not looked up by id. bind casts the root itself into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final Toolbar mainNewToolbar;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ScrollView scrollServiceContainer;

  @NonNull
  public final TextView slotTv;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvContactDetails;

  @NonNull
  public final TextView tvProductRepair;

  @NonNull
  public final TextView tvServiceId;

  @NonNull
  public final View viewSeparator;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null. The constructor does nothing but store them.
   */
  private ActivitySchedulerNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox agreeCheckbox, @NonNull MaterialButton changeAddressBtn,
      @NonNull ConstraintLayout childConstraint, @NonNull MaterialButton confirmServiceBtn,
      @NonNull LinearLayout contactsLayout, @NonNull MaterialButton dateAndTime,
      @NonNull TextView dateTv, @NonNull LinearLayout datetimeLayout,
      @NonNull ImageView diagnosticAlertIV, @NonNull TextView diagnosticFeeTv,
      @NonNull LinearLayout diagnosticLayout, @NonNull TextView errorContactDetailTV,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull ConstraintLayout mainContainer, @NonNull Toolbar mainNewToolbar,
      @NonNull ImageView qrImage, @NonNull ScrollView scrollServiceContainer,
      @NonNull TextView slotTv, @NonNull TextView textView, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView toolbarTitle,
      @NonNull TextView tvContactDetails, @NonNull TextView tvProductRepair,
      @NonNull TextView tvServiceId, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.agreeCheckbox = agreeCheckbox;
    this.changeAddressBtn = changeAddressBtn;
    this.childConstraint = childConstraint;
    this.confirmServiceBtn = confirmServiceBtn;
    this.contactsLayout = contactsLayout;
    this.dateAndTime = dateAndTime;
    this.dateTv = dateTv;
    this.datetimeLayout = datetimeLayout;
    this.diagnosticAlertIV = diagnosticAlertIV;
    this.diagnosticFeeTv = diagnosticFeeTv;
    this.diagnosticLayout = diagnosticLayout;
    this.errorContactDetailTV = errorContactDetailTV;
    this.fragmentContainerView = fragmentContainerView;
    this.mainContainer = mainContainer;
    this.mainNewToolbar = mainNewToolbar;
    this.qrImage = qrImage;
    this.scrollServiceContainer = scrollServiceContainer;
    this.slotTv = slotTv;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.toolbarTitle = toolbarTitle;
    this.tvContactDetails = tvContactDetails;
    this.tvProductRepair = tvProductRepair;
    this.tvServiceId = tvServiceId;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Returns the root stored at construction, which is the same object as mainContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. The caller must then place getRoot into
   * a window or container itself.
   */
  @NonNull
  public static ActivitySchedulerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot fixed to false, so a given parent only informs inflation, and the
   * root is added with addView only when attachToParent is true. Passing true with a null parent
   * fails at addView with a NullPointerException, so parent must be non-null in that case.
   */
  @NonNull
  public static ActivitySchedulerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scheduler_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order under rootView and returns a binding only if all of
   * them are found. rootView must be a ConstraintLayout, since it is cast for both the root field
   * and mainContainer; any other type throws ClassCastException.
   */
  @NonNull
  public static ActivitySchedulerNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, so control skips the return and reaches the exception code below. A full pass returns
    // from inside the block and never falls out of it.
    missingId: {
      // id is set before each lookup rather than after, which lets the code after the block name
      // the exact view that was missing. For example, if agreeCheckbox is found but
      // changeAddressBtn is not, id ends as R.id.changeAddressBtn.
      id = R.id.agreeCheckbox;
      MaterialCheckBox agreeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckbox == null) {
        break missingId;
      }

      id = R.id.changeAddressBtn;
      MaterialButton changeAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressBtn == null) {
        break missingId;
      }

      id = R.id.child_Constraint;
      ConstraintLayout childConstraint = ViewBindings.findChildViewById(rootView, id);
      if (childConstraint == null) {
        break missingId;
      }

      id = R.id.confirmServiceBtn;
      MaterialButton confirmServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmServiceBtn == null) {
        break missingId;
      }

      id = R.id.contactsLayout;
      LinearLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.dateAndTime;
      MaterialButton dateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTime == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.datetimeLayout;
      LinearLayout datetimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (datetimeLayout == null) {
        break missingId;
      }

      id = R.id.diagnosticAlertIV;
      ImageView diagnosticAlertIV = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticAlertIV == null) {
        break missingId;
      }

      id = R.id.diagnosticFeeTv;
      TextView diagnosticFeeTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticFeeTv == null) {
        break missingId;
      }

      id = R.id.diagnosticLayout;
      LinearLayout diagnosticLayout = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticLayout == null) {
        break missingId;
      }

      id = R.id.errorContactDetailTV;
      TextView errorContactDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (errorContactDetailTV == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The root is used directly for mainContainer instead of being searched for among its
      // children. This cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.mainNewToolbar;
      Toolbar mainNewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainNewToolbar == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.scrollServiceContainer;
      ScrollView scrollServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollServiceContainer == null) {
        break missingId;
      }

      id = R.id.slotTv;
      TextView slotTv = ViewBindings.findChildViewById(rootView, id);
      if (slotTv == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvContactDetails;
      TextView tvContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDetails == null) {
        break missingId;
      }

      id = R.id.tv_product_repair;
      TextView tvProductRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvProductRepair == null) {
        break missingId;
      }

      id = R.id.tv_serviceId;
      TextView tvServiceId = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceId == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so all arguments are non-null.
      // rootView and mainContainer go in as the same object.
      return new ActivitySchedulerNewBinding((ConstraintLayout) rootView, agreeCheckbox,
          changeAddressBtn, childConstraint, confirmServiceBtn, contactsLayout, dateAndTime, dateTv,
          datetimeLayout, diagnosticAlertIV, diagnosticFeeTv, diagnosticLayout, errorContactDetailTV,
          fragmentContainerView, mainContainer, mainNewToolbar, qrImage, scrollServiceContainer,
          slotTv, textView, textView3, textView4, textView5, toolbarTitle, tvContactDetails,
          tvProductRepair, tvServiceId, viewSeparator);
    }
    // Turns the numeric id left by the failed check into its package-qualified resource name for a
    // readable message, e.g. com.sylenia.kscontrol:id/qrImage if qrImage was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, matching the non-null contract of the
    // fields, so no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
