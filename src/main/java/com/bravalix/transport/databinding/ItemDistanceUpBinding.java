/*
 * Binds the item_distance_up layout, a LinearLayout whose single required child is the tv_type
 * TextView. Both inflate overloads route through bind, which returns a binding holding that view
 * or throws when the view is absent.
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

public final class ItemDistanceUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvType;

  private ItemDistanceUpBinding(@NonNull LinearLayout rootView, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDistanceUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true while parent is null, the addView call has no container to add to.
   */
  @NonNull
  public static ItemDistanceUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_distance_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDistanceUpBinding bind(@NonNull View rootView) {
    // With only one view to find, no labeled block is needed; the id is used directly for both the
    // lookup and the error message.
    TextView tvType = rootView.findViewById(R.id.tv_type);
    if (tvType == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_type);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout's root element is a LinearLayout; any other root class throws
    // ClassCastException here.
    return new ItemDistanceUpBinding((LinearLayout) rootView, tvType);
  }
}
