/*
 * Holds the views of the activity_sign_contract layout: a LinearLayout root and nine children
 * exposed as final fields, among them a WebView and two RelativeLayouts. The inflate overloads
 * build the tree and delegate to bind. bind resolves each child id in turn and either returns a
 * fully populated holder or throws a NullPointerException naming the first id it could not find.
 * Nothing is mutable after construction, so each holder describes exactly one inflated tree.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

public final class ActivitySignContractBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final LinearLayout linLeft;

  @NonNull
  public final RelativeLayout relBack;

  /**
   * Found by id, not taken from the root. getRoot returns the LinearLayout, while this field is a
   * RelativeLayout found inside that tree.
   */
  @NonNull
  public final RelativeLayout relRoot;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final WebView viewWeb;

  private ActivitySignContractBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivLeft, @NonNull LinearLayout linLeft, @NonNull RelativeLayout relBack,
      @NonNull RelativeLayout relRoot, @NonNull TextView tvDetailTitle, @NonNull TextView tvLeft,
      @NonNull TextView tvRightTitle, @NonNull WebView viewWeb) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.linLeft = linLeft;
    this.relBack = relBack;
    this.relRoot = relRoot;
    this.tvDetailTitle = tvDetailTitle;
    this.tvLeft = tvLeft;
    this.tvRightTitle = tvRightTitle;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignContractBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by addView afterwards, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sign_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignContractBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      // Each lookup assumes the view with that id has the declared type. A mismatch throws
      // ClassCastException instead of being reported as missing.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.lin_left;
      LinearLayout linLeft = rootView.findViewById(id);
      if (linLeft == null) {
        break missingId;
      }

      id = R.id.rel_back;
      RelativeLayout relBack = rootView.findViewById(id);
      if (relBack == null) {
        break missingId;
      }

      id = R.id.rel_root;
      RelativeLayout relRoot = rootView.findViewById(id);
      if (relRoot == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = rootView.findViewById(id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        break missingId;
      }

      // The WebView is checked last, so if it and an earlier view were both missing, only the
      // earlier id would be reported.
      id = R.id.view_web;
      WebView viewWeb = rootView.findViewById(id);
      if (viewWeb == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout surfaces as
      // ClassCastException rather than as a missing-id message.
      return new ActivitySignContractBinding((LinearLayout) rootView, ivBack, ivLeft, linLeft,
          relBack, relRoot, tvDetailTitle, tvLeft, tvRightTitle, viewWeb);
    }
    // id keeps the value assigned just before the failed lookup, and getResourceName turns that
    // number into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
