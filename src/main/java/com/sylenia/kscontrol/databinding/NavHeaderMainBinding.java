/*
 * Binds the navigation header, a RelativeLayout containing a back icon, an inner LinearLayout, and
 * title and subtitle texts. Every binding is created through bind: inflate builds the header
 * detached, adds it to the parent if asked, and then binds it. bind checks the four ids in a fixed
 * order. It returns a binding holding direct references, or throws NullPointerException naming the
 * first id it could not resolve.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navHeaderBack;

  /**
   * The inner container is looked up by id among the root's children, like the texts, so it is a
   * different view from the root.
   */
  @NonNull
  public final LinearLayout navHeaderLl;

  @NonNull
  public final TextView navHeaderSubtitle;

  @NonNull
  public final TextView navHeaderTitle;

  private NavHeaderMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView navHeaderBack,
      @NonNull LinearLayout navHeaderLl, @NonNull TextView navHeaderSubtitle,
      @NonNull TextView navHeaderTitle) {
    this.rootView = rootView;
    this.navHeaderBack = navHeaderBack;
    this.navHeaderLl = navHeaderLl;
    this.navHeaderSubtitle = navHeaderSubtitle;
    this.navHeaderTitle = navHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes root the header's RelativeLayout, and the cast in bind depends on
    // receiving that view rather than the parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error names the missing view.
    int id;
    // On a miss, id holds the failing lookup's id. For example, an absent subtitle leaves id at
    // R.id.nav_header_subtitle, and getResourceName turns it into the message text.
    missingId: {
      id = R.id.nav_header_back;
      ImageView navHeaderBack = ViewBindings.findChildViewById(rootView, R.id.nav_header_back);
      if (navHeaderBack == null) {
        break missingId;
      }

      id = R.id.nav_header_ll;
      LinearLayout navHeaderLl = ViewBindings.findChildViewById(rootView, R.id.nav_header_ll);
      if (navHeaderLl == null) {
        break missingId;
      }

      id = R.id.nav_header_subtitle;
      TextView navHeaderSubtitle = ViewBindings.findChildViewById(rootView, R.id.nav_header_subtitle);
      if (navHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.nav_header_title;
      TextView navHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.nav_header_title);
      if (navHeaderTitle == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((RelativeLayout) rootView, navHeaderBack, navHeaderLl,
          navHeaderSubtitle, navHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
