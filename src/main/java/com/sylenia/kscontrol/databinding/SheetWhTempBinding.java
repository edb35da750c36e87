/*
 * Binds the sheet_wh_temp layout to typed fields: a number picker, a set label, a scale label and
 * a warning title and description, all on a root LinearLayout. inflate builds the view tree and
 * passes its root to bind. bind checks the five children by id and returns an instance only if
 * every one is found. Otherwise it throws a NullPointerException naming the first missing id. The
 * root is exposed both by getRoot and as whSheet.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class SheetWhTempBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scale2;

  /**
   * Found under the id warn_description. warnTitle uses warn_title the same way.
   */
  @NonNull
  public final TextView warnDescription;

  @NonNull
  public final TextView warnTitle;

  @NonNull
  public final NumberPicker whPicker;

  @NonNull
  public final TextView whSet;

  /**
   * The same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout whSheet;

  /**
   * Reached only through bind, which supplies all seven arguments non-null.
   */
  private SheetWhTempBinding(@NonNull LinearLayout rootView, @NonNull TextView scale2,
      @NonNull TextView warnDescription, @NonNull TextView warnTitle,
      @NonNull NumberPicker whPicker, @NonNull TextView whSet, @NonNull LinearLayout whSheet) {
    this.rootView = rootView;
    this.scale2 = scale2;
    this.warnDescription = warnDescription;
    this.warnTitle = warnTitle;
    this.whPicker = whPicker;
    this.whSet = whSet;
    this.whSheet = whSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetWhTempBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetWhTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below when attachToParent is true,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_wh_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetWhTempBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Five lookups run in the order scale2, warn_description, warn_title, wh_picker, wh_set. A
    // break keeps the failing id. For example, if both warn_title and wh_set are absent, the
    // message names warn_title only.
    missingId: {
      id = R.id.scale2;
      TextView scale2 = ViewBindings.findChildViewById(rootView, id);
      if (scale2 == null) {
        break missingId;
      }

      id = R.id.warn_description;
      TextView warnDescription = ViewBindings.findChildViewById(rootView, id);
      if (warnDescription == null) {
        break missingId;
      }

      id = R.id.warn_title;
      TextView warnTitle = ViewBindings.findChildViewById(rootView, id);
      if (warnTitle == null) {
        break missingId;
      }

      id = R.id.wh_picker;
      NumberPicker whPicker = ViewBindings.findChildViewById(rootView, id);
      if (whPicker == null) {
        break missingId;
      }

      id = R.id.wh_set;
      TextView whSet = ViewBindings.findChildViewById(rootView, id);
      if (whSet == null) {
        break missingId;
      }

      // Cast only after all five children are found. A root that is not a LinearLayout then throws
      // ClassCastException.
      LinearLayout whSheet = (LinearLayout) rootView;

      return new SheetWhTempBinding((LinearLayout) rootView, scale2, warnDescription, warnTitle,
          whPicker, whSet, whSheet);
    }
    // The resource name has the form package:id/entry. An id the resources do not know makes this
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
