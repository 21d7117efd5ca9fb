/*
 * Holds the activity_talk layout's views: a LinearLayout root and seven children, namely a
 * FrameLayout, a RelativeLayout, a TitleBarView and four TextViews. The inflate overloads create
 * the tree and hand it to bind. bind searches for each child id in order and either returns a
 * holder with every field set or throws, naming the first id that was not found. Fields are final,
 * so the holder keeps referring to the same views for its lifetime.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivityTalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTalk;

  @NonNull
  public final RelativeLayout relOrder;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ActivityTalkBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameTalk,
      @NonNull RelativeLayout relOrder, @NonNull TitleBarView titleBar, @NonNull TextView tvEnd,
      @NonNull TextView tvStart, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.frameTalk = frameTalk;
    this.relOrder = relOrder;
    this.titleBar = titleBar;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the returned root is free-standing, and the caller decides
    // where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. It is done by addView below, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.frame_talk;
      FrameLayout frameTalk = rootView.findViewById(id);
      if (frameTalk == null) {
        break missingId;
      }

      id = R.id.rel_order;
      RelativeLayout relOrder = rootView.findViewById(id);
      if (relOrder == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      // Example: if tv_end is found but tv_start is not, id equals R.id.tv_start at the break, and
      // tv_time and tv_type are skipped.
      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new ActivityTalkBinding((LinearLayout) rootView, frameTalk, relOrder, titleBar, tvEnd,
          tvStart, tvTime, tvType);
    }
    // Runs only after a break. The resource name of the failing id is appended to a fixed prefix
    // to form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
