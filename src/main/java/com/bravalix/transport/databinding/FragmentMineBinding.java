/*
 * Wraps the fragment_mine layout in one object holding its LinearLayout root, an ImageView, a
 * RelativeLayout and four TextViews. Both inflate overloads route through bind, the only place
 * views are resolved and the only caller of the private constructor. An instance exists only if
 * all six ids resolved, so callers can use every field without null checks.
 */
package com.bravalix.transport.databinding;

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

import com.bravalix.transport.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RelativeLayout relUserInfo;

  @NonNull
  public final TextView tvAccountSetting;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvUserName;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull RelativeLayout relUserInfo, @NonNull TextView tvAccountSetting,
      @NonNull TextView tvBalance, @NonNull TextView tvServer, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.relUserInfo = relUserInfo;
    this.tvAccountSetting = tvAccountSetting;
    this.tvBalance = tvBalance;
    this.tvServer = tvServer;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to size the root's layout params here. The view is added to it below only
    // on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Six lookups run in sequence, and each failure jumps past the constructor to the error path
    // below. Example: with tv_server missing, the four views before it resolve, tv_user_name is
    // never searched and the exception names tv_server.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rel_user_info;
      RelativeLayout relUserInfo = rootView.findViewById(id);
      if (relUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_account_setting;
      TextView tvAccountSetting = rootView.findViewById(id);
      if (tvAccountSetting == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = rootView.findViewById(id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      return new FragmentMineBinding((LinearLayout) rootView, ivHead, relUserInfo, tvAccountSetting,
          tvBalance, tvServer, tvUserName);
    }
    // getResourceName turns the numeric id still held in id into a readable "package:type/entry"
    // string for the message. It needs rootView's Resources, which is why it is read from the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
