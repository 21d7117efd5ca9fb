/*
 * Binds the pop_bottom_piker layout, a RelativeLayout root with confirm, dismiss and title texts,
 * a plain View and a Wheel3DView. relPikerPopRoot is not looked up: bind takes it from the root
 * itself, so it and getRoot() are the same RelativeLayout. The other five children are found by ID
 * in order, and the first one missing makes bind throw a NullPointerException naming it.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.wheelview.Wheel3DView;

public final class PopBottomPikerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout relPikerPopRoot;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final Wheel3DView viewWheel;

  private PopBottomPikerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relPikerPopRoot, @NonNull TextView tvConfirm,
      @NonNull TextView tvDismiss, @NonNull TextView tvTitle, @NonNull View viewBg,
      @NonNull Wheel3DView viewWheel) {
    this.rootView = rootView;
    this.relPikerPopRoot = relPikerPopRoot;
    this.tvConfirm = tvConfirm;
    this.tvDismiss = tvDismiss;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewWheel = viewWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBottomPikerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBottomPikerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view. The addView below attaches it on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_bottom_piker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBottomPikerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout fails here,
      // before any missing-ID check. No null check is needed, since this is the passed-in root.
      RelativeLayout relPikerPopRoot = (RelativeLayout) rootView;

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dismiss;
      TextView tvDismiss = rootView.findViewById(id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_wheel;
      Wheel3DView viewWheel = rootView.findViewById(id);
      if (viewWheel == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as relPikerPopRoot.
      return new PopBottomPikerBinding((RelativeLayout) rootView, relPikerPopRoot, tvConfirm,
          tvDismiss, tvTitle, viewBg, viewWheel);
    }
    // id holds the last lookup tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
