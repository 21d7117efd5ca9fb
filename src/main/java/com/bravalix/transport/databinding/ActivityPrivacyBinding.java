/*
 * Binds the activity_privacy layout to typed fields; its root must be a LinearLayout and it must
 * contain views with the ids title_bar and view_web. The inflate methods and bind follow the same
 * path as the other bindings here: inflate, optionally attach to a parent, then look up each view
 * by id and throw a NullPointerException naming the first one missing.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final WebView viewWeb;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TitleBarView titleBar,
      @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Checked after title_bar, so if both are absent the error names title_bar.
      id = R.id.view_web;
      WebView viewWeb = rootView.findViewById(id);
      if (viewWeb == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only after both lookups; a root of another type throws
      // ClassCastException once both ids are found.
      return new ActivityPrivacyBinding((LinearLayout) rootView, titleBar, viewWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
