/*
 * Binds the fragment_addproduct_devicescan layout, a LinearLayout root with a ListView of hosts
 * and a header TextView above it. inflate builds a new tree and hands it to bind. bind finds both
 * children by id and either returns the binding or throws naming the first one not found.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentAddproductDevicescanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView apHostList;

  @NonNull
  public final TextView apListHeader;

  private FragmentAddproductDevicescanBinding(@NonNull LinearLayout rootView,
      @NonNull ListView apHostList, @NonNull TextView apListHeader) {
    this.rootView = rootView;
    this.apHostList = apHostList;
    this.apListHeader = apListHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddproductDevicescanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and no container supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddproductDevicescanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching, when asked for, is done with addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_addproduct_devicescan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddproductDevicescanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up ap_host_list first and then ap_list_header, keeping the current id so the code
    // after the block reports the first absent view.
    missingId: {
      id = R.id.ap_host_list;
      ListView apHostList = ViewBindings.findChildViewById(rootView, id);
      if (apHostList == null) {
        break missingId;
      }

      id = R.id.ap_list_header;
      TextView apListHeader = ViewBindings.findChildViewById(rootView, id);
      if (apListHeader == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a root of another type throws
      // ClassCastException at this point.
      return new FragmentAddproductDevicescanBinding((LinearLayout) rootView, apHostList,
          apListHeader);
    }
    // getResourceName gives the readable name of the missing id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
