/*
 * Wraps the create-account layout, whose root is a ConstraintLayout, in an object that holds
 * direct references to the root and twenty-three child views. Callers get an instance from either
 * inflate overload or from bind on a tree that is already inflated. Both inflate paths end in
 * bind, which looks up every child by id and fails on the first one it cannot find. The private
 * constructor runs only after every lookup has succeeded, so each public field is non-null in any
 * binding that exists.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylenia.kscontrol.R;
import com.wefika.flowlayout.FlowLayout;

public final class ActivityCreateAccountNewBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private, so callers reach it only through getRoot, which
   * returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyHaveAccount;

  @NonNull
  public final TextView byClicking;

  @NonNull
  public final AppCompatImageView caBackButton;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final AppCompatButton createButton;

  @NonNull
  public final TextView createNewAccountText;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputLayout filledTextConfirmPass;

  @NonNull
  public final TextInputLayout filledTextField;

  @NonNull
  public final TextInputLayout filledTextPass;

  @NonNull
  public final FlowLayout flowlayout;

  @NonNull
  public final TextView newToKenmore;

  @NonNull
  public final LinearLayout passwordConditionsLl;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final ImageButton unhide;

  @NonNull
  public final ImageButton unhideConfirm;

  /**
   * Declared as a plain ImageView, unlike the other validPass fields. The view inflated under this
   * id must be an instance of the declared type, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView validPassImage1;

  @NonNull
  public final AppCompatImageView validPassImage2;

  @NonNull
  public final AppCompatImageView validPassImage3;

  @NonNull
  public final AppCompatImageView validPassImage4;

  @NonNull
  public final AppCompatImageView validPassMatch;

  /**
   * Private, so instances come only from bind, which passes the found views in parameter order.
   * Several parameters share a type, such as the six TextViews, so a reordered argument list would
   * still compile but would store views in the wrong fields.
   */
  private ActivityCreateAccountNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alreadyHaveAccount, @NonNull TextView byClicking,
      @NonNull AppCompatImageView caBackButton, @NonNull TextInputEditText confirmPassword,
      @NonNull AppCompatButton createButton, @NonNull TextView createNewAccountText,
      @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editPassword,
      @NonNull TextInputLayout filledTextConfirmPass, @NonNull TextInputLayout filledTextField,
      @NonNull TextInputLayout filledTextPass, @NonNull FlowLayout flowlayout,
      @NonNull TextView newToKenmore, @NonNull LinearLayout passwordConditionsLl,
      @NonNull TextView privacy, @NonNull TextView termsOfUse, @NonNull ImageButton unhide,
      @NonNull ImageButton unhideConfirm, @NonNull ImageView validPassImage1,
      @NonNull AppCompatImageView validPassImage2, @NonNull AppCompatImageView validPassImage3,
      @NonNull AppCompatImageView validPassImage4, @NonNull AppCompatImageView validPassMatch) {
    this.rootView = rootView;
    this.alreadyHaveAccount = alreadyHaveAccount;
    this.byClicking = byClicking;
    this.caBackButton = caBackButton;
    this.confirmPassword = confirmPassword;
    this.createButton = createButton;
    this.createNewAccountText = createNewAccountText;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.filledTextConfirmPass = filledTextConfirmPass;
    this.filledTextField = filledTextField;
    this.filledTextPass = filledTextPass;
    this.flowlayout = flowlayout;
    this.newToKenmore = newToKenmore;
    this.passwordConditionsLl = passwordConditionsLl;
    this.privacy = privacy;
    this.termsOfUse = termsOfUse;
    this.unhide = unhide;
    this.unhideConfirm = unhideConfirm;
    this.validPassImage1 = validPassImage1;
    this.validPassImage2 = validPassImage2;
    this.validPassImage3 = validPassImage3;
    this.validPassImage4 = validPassImage4;
    this.validPassMatch = validPassMatch;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. With a null parent, LayoutInflater builds no layout params from the
   * root's layout_ attributes, and the view is not attached anywhere.
   */
  @NonNull
  public static ActivityCreateAccountNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view by hand. With attachToRoot
    // true, LayoutInflater.inflate returns the parent instead of the layout root, and bind would
    // then search the wrong view. Passing the parent still lets the root's layout params be built
    // from it.
    View root = inflater.inflate(R.layout.activity_create_account_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are looked up in declaration order. Each step stores the id in id before the
    // lookup, so a break leaves id naming the first view not found. For example, in a tree without
    // confirm_password, the first three lookups succeed, id becomes R.id.confirm_password, that
    // lookup returns null, and control jumps past the return to the throw.
    missingId: {
      id = R.id.already_have_account;
      // findChildViewById searches only the descendants of rootView, never rootView itself. Its
      // generic result is cast to TextView at this assignment, so a view of another class under
      // this id throws ClassCastException instead of reaching the null check.
      TextView alreadyHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHaveAccount == null) {
        break missingId;
      }

      id = R.id.by_clicking;
      TextView byClicking = ViewBindings.findChildViewById(rootView, id);
      if (byClicking == null) {
        break missingId;
      }

      id = R.id.caBack_button;
      AppCompatImageView caBackButton = ViewBindings.findChildViewById(rootView, id);
      if (caBackButton == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.create_button;
      AppCompatButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createNewAccountText;
      TextView createNewAccountText = ViewBindings.findChildViewById(rootView, id);
      if (createNewAccountText == null) {
        break missingId;
      }

      id = R.id.editEmail;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPassword;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.filledTextConfirmPass;
      // The TextInputLayout fields and the TextInputEditText fields have separate ids and are
      // checked separately. A tree that keeps one kind but lacks the other still fails here.
      TextInputLayout filledTextConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (filledTextConfirmPass == null) {
        break missingId;
      }

      id = R.id.filledTextField;
      TextInputLayout filledTextField = ViewBindings.findChildViewById(rootView, id);
      if (filledTextField == null) {
        break missingId;
      }

      id = R.id.filledTextPass;
      TextInputLayout filledTextPass = ViewBindings.findChildViewById(rootView, id);
      if (filledTextPass == null) {
        break missingId;
      }

      id = R.id.flowlayout;
      FlowLayout flowlayout = ViewBindings.findChildViewById(rootView, id);
      if (flowlayout == null) {
        break missingId;
      }

      id = R.id.new_to_kenmore;
      TextView newToKenmore = ViewBindings.findChildViewById(rootView, id);
      if (newToKenmore == null) {
        break missingId;
      }

      id = R.id.password_conditions_ll;
      LinearLayout passwordConditionsLl = ViewBindings.findChildViewById(rootView, id);
      if (passwordConditionsLl == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.unhide;
      ImageButton unhide = ViewBindings.findChildViewById(rootView, id);
      if (unhide == null) {
        break missingId;
      }

      id = R.id.unhideConfirm;
      ImageButton unhideConfirm = ViewBindings.findChildViewById(rootView, id);
      if (unhideConfirm == null) {
        break missingId;
      }

      id = R.id.validPassImage1;
      ImageView validPassImage1 = ViewBindings.findChildViewById(rootView, id);
      if (validPassImage1 == null) {
        break missingId;
      }

      id = R.id.validPassImage2;
      AppCompatImageView validPassImage2 = ViewBindings.findChildViewById(rootView, id);
      if (validPassImage2 == null) {
        break missingId;
      }

      id = R.id.validPassImage3;
      AppCompatImageView validPassImage3 = ViewBindings.findChildViewById(rootView, id);
      if (validPassImage3 == null) {
        break missingId;
      }

      id = R.id.validPassImage4;
      AppCompatImageView validPassImage4 = ViewBindings.findChildViewById(rootView, id);
      if (validPassImage4 == null) {
        break missingId;
      }

      id = R.id.validPassMatch;
      AppCompatImageView validPassMatch = ViewBindings.findChildViewById(rootView, id);
      if (validPassMatch == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups have returned non-null. The cast assumes the
      // layout root is a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityCreateAccountNewBinding((ConstraintLayout) rootView, alreadyHaveAccount,
          byClicking, caBackButton, confirmPassword, createButton, createNewAccountText, editEmail,
          editPassword, filledTextConfirmPass, filledTextField, filledTextPass, flowlayout,
          newToKenmore, passwordConditionsLl, privacy, termsOfUse, unhide, unhideConfirm,
          validPassImage1, validPassImage2, validPassImage3, validPassImage4, validPassMatch);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // This local variable has the same name as the block label, which Java allows because labels
    // and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named; the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
