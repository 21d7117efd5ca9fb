/*
 * Gives typed, non-null references to three required children of the activity_news_notification
 * layout: an ImageView, a RelativeLayout and a TitleBarView. The inflate overloads inflate the
 * layout and pass its root to bind, which finds each child by ID and throws, naming the first
 * absent one, so a returned holder always has every field set.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivityNewsNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPush;

  @NonNull
  public final RelativeLayout relOpenPush;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Private; only bind calls it, after each view has passed its null check.
   */
  private ActivityNewsNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPush,
      @NonNull RelativeLayout relOpenPush, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.ivPush = ivPush;
    this.relOpenPush = relOpenPush;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the root, so addView below is the only
    // attachment, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_news_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The order iv_push, rel_open_push, title_bar decides which ID is reported when more than one
    // view is missing, because id holds the last ID tried when a break happens.
    missingId: {
      id = R.id.iv_push;
      ImageView ivPush = rootView.findViewById(id);
      if (ivPush == null) {
        break missingId;
      }

      id = R.id.rel_open_push;
      RelativeLayout relOpenPush = rootView.findViewById(id);
      if (relOpenPush == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityNewsNotificationBinding((LinearLayout) rootView, ivPush, relOpenPush,
          titleBar);
    }
    // With title_bar alone absent, id is R.id.title_bar here, and getResourceName turns it into
    // the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
