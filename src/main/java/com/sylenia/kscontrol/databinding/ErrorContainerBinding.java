/*
 * Holds typed references to the nine views of the error_container layout: three icons, three row
 * containers and three texts. inflate adds the layout's contents straight into a caller-supplied
 * parent and then binds that parent, so the parent itself becomes the root. bind can also be
 * called alone on any view that already holds those children. bind looks up each id in a fixed
 * order and either returns a complete binding or throws, so a returned instance never has an
 * absent view.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ErrorContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView aicon1;

  @NonNull
  public final ImageView aicon2;

  @NonNull
  public final ImageView aicon3;

  @NonNull
  public final RelativeLayout error1;

  @NonNull
  public final RelativeLayout error2;

  @NonNull
  public final RelativeLayout error3;

  @NonNull
  public final TextView errorText1;

  @NonNull
  public final TextView errorText2;

  @NonNull
  public final TextView errorText3;

  /**
   * Private, so instances come only from bind, which has already found all nine views.
   */
  private ErrorContainerBinding(@NonNull View rootView, @NonNull ImageView aicon1,
      @NonNull ImageView aicon2, @NonNull ImageView aicon3, @NonNull RelativeLayout error1,
      @NonNull RelativeLayout error2, @NonNull RelativeLayout error3, @NonNull TextView errorText1,
      @NonNull TextView errorText2, @NonNull TextView errorText3) {
    this.rootView = rootView;
    this.aicon1 = aicon1;
    this.aicon2 = aicon2;
    this.aicon3 = aicon3;
    this.error1 = error1;
    this.error2 = error2;
    this.error3 = error3;
    this.errorText1 = errorText1;
    this.errorText2 = errorText2;
    this.errorText3 = errorText3;
  }

  /**
   * Returns the view bind was called with; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but this turns a null parent into an immediate
    // NullPointerException naming "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, which is why the return value is ignored and bind searches parent instead.
    inflater.inflate(R.layout.error_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, and a null result breaks out of the labelled block
    // with id still naming the view not found; for example, if aicon1 and aicon2 are found but
    // aicon3 is not, the code below sees id equal to R.id.aicon3.
    missingId: {
      id = R.id.aicon1;
      ImageView aicon1 = ViewBindings.findChildViewById(rootView, id);
      if (aicon1 == null) {
        break missingId;
      }

      id = R.id.aicon2;
      ImageView aicon2 = ViewBindings.findChildViewById(rootView, id);
      if (aicon2 == null) {
        break missingId;
      }

      id = R.id.aicon3;
      ImageView aicon3 = ViewBindings.findChildViewById(rootView, id);
      if (aicon3 == null) {
        break missingId;
      }

      id = R.id.error1;
      RelativeLayout error1 = ViewBindings.findChildViewById(rootView, id);
      if (error1 == null) {
        break missingId;
      }

      id = R.id.error2;
      RelativeLayout error2 = ViewBindings.findChildViewById(rootView, id);
      if (error2 == null) {
        break missingId;
      }

      id = R.id.error3;
      RelativeLayout error3 = ViewBindings.findChildViewById(rootView, id);
      if (error3 == null) {
        break missingId;
      }

      id = R.id.errorText1;
      TextView errorText1 = ViewBindings.findChildViewById(rootView, id);
      if (errorText1 == null) {
        break missingId;
      }

      id = R.id.errorText2;
      TextView errorText2 = ViewBindings.findChildViewById(rootView, id);
      if (errorText2 == null) {
        break missingId;
      }

      id = R.id.errorText3;
      TextView errorText3 = ViewBindings.findChildViewById(rootView, id);
      if (errorText3 == null) {
        break missingId;
      }

      return new ErrorContainerBinding(rootView, aicon1, aicon2, aicon3, error1, error2, error3,
          errorText1, errorText2, errorText3);
    }
    // getResourceName turns the numeric id into its readable resource name for the message; only
    // the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
