/*
 * Binds a layout with a RelativeLayout root that holds three TextViews, a Toolbar and a Button.
 * The inflate overloads produce the layout root detached, attach it to the parent only when
 * attachToParent is true, and pass it to bind. bind resolves howOften, howOftenHead, mainToolbar,
 * next and toolbarTitle in that order. It stops at the first one missing and throws an exception
 * naming that id, so any constructed binding holds five non-null child references plus the root.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityDrsinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView howOften;

  @NonNull
  public final TextView howOftenHead;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind. howOften, howOftenHead and toolbarTitle share the
   * TextView type, so swapping their argument order would still compile but would bind the wrong
   * views.
   */
  private ActivityDrsinfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView howOften,
      @NonNull TextView howOftenHead, @NonNull Toolbar mainToolbar, @NonNull Button next,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.howOften = howOften;
    this.howOftenHead = howOftenHead;
    this.mainToolbar = mainToolbar;
    this.next = next;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrsinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrsinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root that bind expects. The parent,
    // when given, still supplies layout params before the optional addView.
    View root = inflater.inflate(R.layout.activity_drsinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrsinfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.how_often;
      TextView howOften = ViewBindings.findChildViewById(rootView, id);
      if (howOften == null) {
        break missingId;
      }

      id = R.id.how_often_head;
      TextView howOftenHead = ViewBindings.findChildViewById(rootView, id);
      if (howOftenHead == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityDrsinfoBinding((RelativeLayout) rootView, howOften, howOftenHead,
          mainToolbar, next, toolbarTitle);
    }
    // getResourceName maps the numeric id kept from the failed lookup to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
