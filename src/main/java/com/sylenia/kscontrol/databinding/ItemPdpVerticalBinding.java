/*
 * Binds the vertical detail card layout, whose root must be a CardView holding a name text, a top
 * icon and a value text. inflate builds the views detached, attaches them when asked, then passes
 * the root to bind. bind looks up each child by id and either returns a binding or throws, naming
 * the first missing id.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ItemPdpVerticalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView pdpVerticalTopIcon;

  @NonNull
  public final TextView value;

  private ItemPdpVerticalBinding(@NonNull CardView rootView, @NonNull TextView name,
      @NonNull ImageView pdpVerticalTopIcon, @NonNull TextView value) {
    this.rootView = rootView;
    this.name = name;
    this.pdpVerticalTopIcon = pdpVerticalTopIcon;
    this.value = value;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdpVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdpVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned View is this layout's root rather than the parent. The
    // later addView attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pdp_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdpVerticalBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error names the missing view.
    int id;
    // Any failed lookup breaks out of this block with id holding the failing id. For example, if
    // value is absent, id is R.id.value and the message carries its resource name.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.pdp_vertical_top_icon;
      ImageView pdpVerticalTopIcon = ViewBindings.findChildViewById(rootView, R.id.pdp_vertical_top_icon);
      if (pdpVerticalTopIcon == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, R.id.value);
      if (value == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CardView; any other root fails here with
      // ClassCastException.
      return new ItemPdpVerticalBinding((CardView) rootView, name, pdpVerticalTopIcon, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
