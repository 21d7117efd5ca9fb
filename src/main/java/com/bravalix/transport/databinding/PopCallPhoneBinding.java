/*
 * Binds the pop_call_phone layout, a RelativeLayout root with a confirm CardView, a close
 * ImageView, a phone-number TextView and a plain View. inflate creates the tree, adds it to the
 * given parent only on request and hands it to bind. bind resolves the four children by ID and
 * stops with a NullPointerException naming the first one it cannot find, so any returned instance
 * holds all four views non-null.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

public final class PopCallPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final View viewBg;

  private PopCallPhoneBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardConfirm,
      @NonNull ImageView ivClose, @NonNull TextView tvPhoneNumber, @NonNull View viewBg) {
    this.rootView = rootView;
    this.cardConfirm = cardConfirm;
    this.ivClose = ivClose;
    this.tvPhoneNumber = tvPhoneNumber;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCallPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCallPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means attachment happens only through the addView below. attachToParent
    // true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.pop_call_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCallPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.card_confirm;
      CardView cardConfirm = rootView.findViewById(id);
      if (cardConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new PopCallPhoneBinding((RelativeLayout) rootView, cardConfirm, ivClose, tvPhoneNumber,
          viewBg);
    }
    // The message uses the resource name of the ID whose lookup failed, taken from the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
