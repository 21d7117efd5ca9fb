/*
 * Gives typed, non-null references to the views of the activity_login layout. Both inflate
 * overloads inflate that layout and pass the root to bind. bind looks up all eight required
 * children by ID in a fixed order and builds the holder only if every one is found; otherwise it
 * throws, naming the first missing ID. All fields are final and set once, in the private
 * constructor, which only bind calls.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.timer.TimeButtonView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot; the cast in bind means it must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardLogin;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout linCheck;

  @NonNull
  public final TimeButtonView timeBtn;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGoWxApplet;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardLogin,
      @NonNull EditText edCode, @NonNull EditText edPhone, @NonNull ImageView ivCheck,
      @NonNull LinearLayout linCheck, @NonNull TimeButtonView timeBtn, @NonNull TextView tvDesc,
      @NonNull TextView tvGoWxApplet) {
    this.rootView = rootView;
    this.cardLogin = cardLogin;
    this.edCode = edCode;
    this.edPhone = edPhone;
    this.ivCheck = ivCheck;
    this.linCheck = linCheck;
    this.timeBtn = timeBtn;
    this.tvDesc = tvDesc;
    this.tvGoWxApplet = tvGoWxApplet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout params and
    // attaching happens explicitly below; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so breaking out leaves id on the first missing
    // view. Because lookups run in this order, when several views are missing only the earliest is
    // reported.
    missingId: {
      id = R.id.card_login;
      CardView cardLogin = rootView.findViewById(id);
      if (cardLogin == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = rootView.findViewById(id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.lin_check;
      LinearLayout linCheck = rootView.findViewById(id);
      if (linCheck == null) {
        break missingId;
      }

      id = R.id.time_btn;
      TimeButtonView timeBtn = rootView.findViewById(id);
      if (timeBtn == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_go_wx_applet;
      TextView tvGoWxApplet = rootView.findViewById(id);
      if (tvGoWxApplet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new ActivityLoginBinding((RelativeLayout) rootView, cardLogin, edCode, edPhone,
          ivCheck, linCheck, timeBtn, tvDesc, tvGoWxApplet);
    }
    // For example, with ed_code absent, id still equals R.id.ed_code here, and the message ends
    // with its name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
