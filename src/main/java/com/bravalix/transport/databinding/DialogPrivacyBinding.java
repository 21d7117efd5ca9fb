/*
 * Holds the dialog_privacy layout's RelativeLayout root, which is also exposed as relRoot, plus
 * two TextViews and a CardView. inflate builds the tree, and bind returns a holder only when all
 * three child ids are found. Otherwise it throws with the first missing id's name.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relRoot;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed as CardView, so the view with id tv_open must be a CardView for the lookup's cast to
   * succeed.
   */
  @NonNull
  public final CardView tvOpen;

  private DialogPrivacyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relRoot,
      @NonNull TextView tvClose, @NonNull TextView tvDesc, @NonNull CardView tvOpen) {
    this.rootView = rootView;
    this.relRoot = relRoot;
    this.tvClose = tvClose;
    this.tvDesc = tvDesc;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any id is assigned, so a root of another type fails here with
      // ClassCastException. Every later break follows an id assignment.
      RelativeLayout relRoot = (RelativeLayout) rootView;

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_open;
      CardView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      // rootView appears twice, once as the private root and once as relRoot, so both fields
      // reference the same view.
      return new DialogPrivacyBinding((RelativeLayout) rootView, relRoot, tvClose, tvDesc, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
