/*
 * Binds the temperature-setting layout, a ScrollView holding two edit fields, a label and a
 * switch. inflate always builds the views detached and attaches them through addView only when
 * attachToParent is true. bind then resolves the four children by id in a fixed order and builds
 * the binding, or throws NullPointerException naming the first id not found.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class LayoutSetTempBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText doneTempEt;

  @NonNull
  public final EditText reminderTempEt;

  @NonNull
  public final TextView setTempTv;

  @NonNull
  public final Switch toggleButton;

  private LayoutSetTempBinding(@NonNull ScrollView rootView, @NonNull EditText doneTempEt,
      @NonNull EditText reminderTempEt, @NonNull TextView setTempTv,
      @NonNull Switch toggleButton) {
    this.rootView = rootView;
    this.doneTempEt = doneTempEt;
    this.reminderTempEt = reminderTempEt;
    this.setTempTv = setTempTv;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, so bind receives this layout's
    // ScrollView rather than the parent.
    View root = inflater.inflate(R.layout.layout_set_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetTempBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error names the missing view.
    int id;
    // id is updated before each lookup, so on a miss it still holds the failing id. Lookups stop
    // at the first miss: a missing reminder field reports reminder_temp_et even if later ids are
    // also absent.
    missingId: {
      id = R.id.done_temp_et;
      EditText doneTempEt = ViewBindings.findChildViewById(rootView, R.id.done_temp_et);
      if (doneTempEt == null) {
        break missingId;
      }

      id = R.id.reminder_temp_et;
      EditText reminderTempEt = ViewBindings.findChildViewById(rootView, R.id.reminder_temp_et);
      if (reminderTempEt == null) {
        break missingId;
      }

      id = R.id.set_temp_tv;
      TextView setTempTv = ViewBindings.findChildViewById(rootView, R.id.set_temp_tv);
      if (setTempTv == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      Switch toggleButton = ViewBindings.findChildViewById(rootView, R.id.toggle_button);
      if (toggleButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a ScrollView fails with
      // ClassCastException rather than the missing-view error.
      return new LayoutSetTempBinding((ScrollView) rootView, doneTempEt, reminderTempEt, setTempTv,
          toggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
