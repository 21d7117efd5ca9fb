/*
 * Gives typed access to the views of the activity_account_setting layout: inflate loads the layout
 * and passes its root to bind, which finds each required child by ID and throws a
 * NullPointerException naming the first one absent. All fields are final, so a built binding needs
 * no further lookups or null checks.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

/**
 * A view binding class for the view {@link LinearLayout view} of the {@code activity_account_setting} layout file.
 * <p>
 * 标准ViewBinding接口实现类
 * <p>
 * Contains:
 * <ul>
 *     <li>One instance reference {@code rootView}, which is the root view in this binding,
 *     this root view is the same as the root layout file view, mustn't be {@code null}.</li>
 *     <li>Instance references for the other views with an {@code id}.</li>
 * </ul>
 */
public final class ActivityAccountSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relAgreement;

  @NonNull
  public final RelativeLayout relDismissAccount;

  @NonNull
  public final RelativeLayout relLoginOut;

  @NonNull
  public final RelativeLayout relPush;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityAccountSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout relAgreement, @NonNull RelativeLayout relDismissAccount,
      @NonNull RelativeLayout relLoginOut, @NonNull RelativeLayout relPush,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.relAgreement = relAgreement;
    this.relDismissAccount = relDismissAccount;
    this.relLoginOut = relLoginOut;
    this.relPush = relPush;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than parent,
    // while parent still supplies the root's layout parameters; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing:
    // if rel_agreement is found but rel_dismiss_account is not, the message names
    // rel_dismiss_account and later IDs go unchecked.
    missingId: {
      id = R.id.rel_agreement;
      RelativeLayout relAgreement = rootView.findViewById(R.id.rel_agreement);
      if (relAgreement == null) {
        break missingId;
      }

      id = R.id.rel_dismiss_account;
      RelativeLayout relDismissAccount = rootView.findViewById(R.id.rel_dismiss_account);
      if (relDismissAccount == null) {
        break missingId;
      }

      id = R.id.rel_login_out;
      RelativeLayout relLoginOut = rootView.findViewById(R.id.rel_login_out);
      if (relLoginOut == null) {
        break missingId;
      }

      id = R.id.rel_push;
      RelativeLayout relPush = rootView.findViewById(R.id.rel_push);
      if (relPush == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other root throws ClassCastException
      // even if all children were found.
      return new ActivityAccountSettingBinding((LinearLayout) rootView, relAgreement,
          relDismissAccount, relLoginOut, relPush, titleBar);
    }
    // Reached only by a break; getResourceName yields the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
