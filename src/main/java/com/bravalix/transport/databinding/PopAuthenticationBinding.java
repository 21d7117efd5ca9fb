/*
 * Binds the pop_authentication layout, a RelativeLayout root holding a CardView, a close
 * ImageView, a LinearLayout named lin1, a step TextView and a plain View. inflate creates the tree
 * and, if asked, adds it to the parent before bind resolves the five children by ID in
 * alphabetical order. Callers then use the fields instead of repeated findViewById calls. A layout
 * lacking any of the five IDs makes bind throw a NullPointerException with that ID's name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

public final class PopAuthenticationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardAuthentication;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final TextView tvStep;

  /**
   * Held only as a View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View viewBg;

  private PopAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardAuthentication, @NonNull ImageView ivClose,
      @NonNull LinearLayout lin1, @NonNull TextView tvStep, @NonNull View viewBg) {
    this.rootView = rootView;
    this.cardAuthentication = cardAuthentication;
    this.ivClose = ivClose;
    this.lin1 = lin1;
    this.tvStep = tvStep;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent, if any, only supplies layout params.
    // attachToParent true then adds the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAuthenticationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.card_authentication;
      CardView cardAuthentication = rootView.findViewById(id);
      if (cardAuthentication == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = rootView.findViewById(id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is stored by cast, and a root of any other type throws ClassCastException.
      return new PopAuthenticationBinding((RelativeLayout) rootView, cardAuthentication, ivClose,
          lin1, tvStep, viewBg);
    }
    // id is left at the failed lookup, so this names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
