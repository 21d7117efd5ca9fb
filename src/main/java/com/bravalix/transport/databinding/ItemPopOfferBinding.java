/*
 * Binds the item_pop_offer layout, a LinearLayout whose only required child is the tv_type
 * TextView. The inflate overloads inflate the layout and delegate to bind, which returns a binding
 * holding that TextView or throws when it is absent.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

public final class ItemPopOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvType;

  private ItemPopOfferBinding(@NonNull LinearLayout rootView, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies the LayoutParams for the root. It must be non-null when attachToParent is
   * true, because it then receives the view through addView.
   */
  @NonNull
  public static ItemPopOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pop_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopOfferBinding bind(@NonNull View rootView) {
    // tv_type is searched across the whole subtree under rootView, and the first match found is
    // used.
    TextView tvType = rootView.findViewById(R.id.tv_type);
    if (tvType == null) {
      // The missing id is converted to its resource name only on this failure path, so a
      // successful bind makes no resource-name lookup.
      String missingId = rootView.getResources().getResourceName(R.id.tv_type);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemPopOfferBinding((LinearLayout) rootView, tvType);
  }
}
