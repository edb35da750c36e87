/*
 * Gives typed access to the activity_webview_modal layout: a LinearLayout root holding a close
 * IconTextView, a WebView and a title TextView. inflate builds the tree and calls bind. bind looks
 * up the three children in order and either returns a binding holding all of them or throws with
 * the first missing id.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.joanzapata.iconify.widget.IconTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityWebviewModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView closeButton;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView wwTitle;

  private ActivityWebviewModalBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView closeButton, @NonNull WebView webView, @NonNull TextView wwTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.webView = webView;
    this.wwTitle = wwTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attachToParent false, and the root is added to parent only when
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_webview_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewModalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The close button is checked first and the title last. If webView and wwTitle are both
    // absent, the message names webView.
    missingId: {
      id = R.id.close_button;
      IconTextView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        break missingId;
      }

      id = R.id.wwTitle;
      TextView wwTitle = ViewBindings.findChildViewById(rootView, R.id.wwTitle);
      if (wwTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed. A root of another
      // type gives ClassCastException.
      return new ActivityWebviewModalBinding((LinearLayout) rootView, closeButton, webView,
          wwTitle);
    }
    // id holds the id of the lookup that failed, which getResourceName turns into the name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
