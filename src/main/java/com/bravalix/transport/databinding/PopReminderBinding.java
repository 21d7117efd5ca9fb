/*
 * Gives typed, non-null references to the views of the pop_reminder layout. A binding is built by
 * inflate, which inflates the layout and passes its root on, or by bind on a tree that already
 * exists. bind checks eight ids in order and throws on the first one that is absent. relBackground
 * is the root itself, so it is never checked.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

/**
 * Instances come only from bind, because the constructor is private; the fields are final and
 * point into the single tree that was bound.
 */
public final class PopReminderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final Button btnSingle;

  @NonNull
  public final LinearLayout linDoubleBtn;

  /**
   * The same object as rootView and getRoot(); bind assigns it by casting the root instead of
   * looking it up by id.
   */
  @NonNull
  public final RelativeLayout relBackground;

  @NonNull
  public final RelativeLayout relSingleBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final View viewBg;

  private PopReminderBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnConfirm,
      @NonNull TextView btnDismiss, @NonNull Button btnSingle, @NonNull LinearLayout linDoubleBtn,
      @NonNull RelativeLayout relBackground, @NonNull RelativeLayout relSingleBtn,
      @NonNull TextView tvContent, @NonNull TextView tvRemind, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnDismiss = btnDismiss;
    this.btnSingle = btnSingle;
    this.linDoubleBtn = linDoubleBtn;
    this.relBackground = relBackground;
    this.relSingleBtn = relSingleBtn;
    this.tvContent = tvContent;
    this.tvRemind = tvRemind;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attachment, when
    // requested, is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(R.id.btn_confirm);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      TextView btnDismiss = rootView.findViewById(R.id.btn_dismiss);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_single;
      Button btnSingle = rootView.findViewById(R.id.btn_single);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.lin_double_btn;
      LinearLayout linDoubleBtn = rootView.findViewById(R.id.lin_double_btn);
      if (linDoubleBtn == null) {
        break missingId;
      }

      // Cast rather than looked up; a root that is not a RelativeLayout causes a
      // ClassCastException here, before rel_single_btn is checked.
      RelativeLayout relBackground = (RelativeLayout) rootView;

      id = R.id.rel_single_btn;
      RelativeLayout relSingleBtn = rootView.findViewById(R.id.rel_single_btn);
      if (relSingleBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = rootView.findViewById(R.id.tv_remind);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      return new PopReminderBinding((RelativeLayout) rootView, btnConfirm, btnDismiss, btnSingle,
          linDoubleBtn, relBackground, relSingleBtn, tvContent, tvRemind, viewBg);
    }
    // id holds the last value assigned before the break, which is exactly the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
