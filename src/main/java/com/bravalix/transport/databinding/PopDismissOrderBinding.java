/*
 * Binds the pop_dismiss_order layout, a RelativeLayout root with two TextView buttons, a Button,
 * an EditText, a LinearLayout, a second RelativeLayout, a remind TextView and a plain View. bind
 * checks eight child IDs in order and takes relBackground from the root itself rather than by
 * lookup, so relBackground and getRoot() are the same object. The first missing ID ends binding
 * with a NullPointerException naming it. Every inflate path goes through bind, so any instance
 * holds all nine public views non-null.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

public final class PopDismissOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView; btnSingle is the only field typed as Button.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final Button btnSingle;

  @NonNull
  public final EditText edContent;

  @NonNull
  public final LinearLayout linDoubleBtn;

  /**
   * The same object as rootView, because bind assigns the root to this field too.
   */
  @NonNull
  public final RelativeLayout relBackground;

  @NonNull
  public final RelativeLayout relSingleBtn;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final View viewBg;

  private PopDismissOrderBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnConfirm,
      @NonNull TextView btnDismiss, @NonNull Button btnSingle, @NonNull EditText edContent,
      @NonNull LinearLayout linDoubleBtn, @NonNull RelativeLayout relBackground,
      @NonNull RelativeLayout relSingleBtn, @NonNull TextView tvRemind, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnDismiss = btnDismiss;
    this.btnSingle = btnSingle;
    this.edContent = edContent;
    this.linDoubleBtn = linDoubleBtn;
    this.relBackground = relBackground;
    this.relSingleBtn = relSingleBtn;
    this.tvRemind = tvRemind;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDismissOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDismissOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view only when asked. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pop_dismiss_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDismissOrderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      TextView btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_single;
      Button btnSingle = rootView.findViewById(id);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.ed_content;
      EditText edContent = rootView.findViewById(id);
      if (edContent == null) {
        break missingId;
      }

      id = R.id.lin_double_btn;
      LinearLayout linDoubleBtn = rootView.findViewById(id);
      if (linDoubleBtn == null) {
        break missingId;
      }

      // Taken from the root by a cast, with no ID lookup or null check, so it can never trigger
      // the missing-ID path. If the root is not a RelativeLayout, the ClassCastException comes
      // here, and only after the five earlier lookups have all succeeded.
      RelativeLayout relBackground = (RelativeLayout) rootView;

      id = R.id.rel_single_btn;
      RelativeLayout relSingleBtn = rootView.findViewById(id);
      if (relSingleBtn == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is passed both as rootView and as relBackground.
      return new PopDismissOrderBinding((RelativeLayout) rootView, btnConfirm, btnDismiss, btnSingle,
          edContent, linDoubleBtn, relBackground, relSingleBtn, tvRemind, viewBg);
    }
    // id holds the failed lookup. relBackground never sets it, so this always names a looked-up
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
