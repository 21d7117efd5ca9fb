/*
 * Gives direct access to the seven TextViews of the item_order_state layout, whose root, unlike
 * most of the sibling bindings, is a RelativeLayout. The inflate overloads inflate the layout and
 * pass its root to bind. bind resolves every id in alphabetical field order and only then calls
 * the private constructor. A missing view stops the process at the first absent id, and that id is
 * reported.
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

public final class ItemOrderStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNow;

  @NonNull
  public final TextView tvStartLocation;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnit;

  private ItemOrderStateBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvEndLocation,
      @NonNull TextView tvMoney, @NonNull TextView tvNow, @NonNull TextView tvStartLocation,
      @NonNull TextView tvState, @NonNull TextView tvTime, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.tvEndLocation = tvEndLocation;
    this.tvMoney = tvMoney;
    this.tvNow = tvNow;
    this.tvStartLocation = tvStartLocation;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root returned when attachToParent is true is the inflated RelativeLayout, not parent,
   * since the inflater was told not to attach.
   */
  @NonNull
  public static ItemOrderStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderStateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Seven lookups follow. If both tv_end_location and tv_unit are missing, the error names
      // tv_end_location, because it is checked first.
      id = R.id.tv_end_location;
      TextView tvEndLocation = rootView.findViewById(id);
      if (tvEndLocation == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_now;
      TextView tvNow = rootView.findViewById(id);
      if (tvNow == null) {
        break missingId;
      }

      id = R.id.tv_start_location;
      TextView tvStartLocation = rootView.findViewById(id);
      if (tvStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // Casting to RelativeLayout matches the getRoot type. A root of another class fails here,
      // after all seven children were found.
      return new ItemOrderStateBinding((RelativeLayout) rootView, tvEndLocation, tvMoney, tvNow,
          tvStartLocation, tvState, tvTime, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so no caller ever sees an instance with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
