/*
 * Binds the item_rush_order layout, a RelativeLayout root holding a nested RelativeLayout
 * background and eight TextViews. Both inflate overloads inflate the layout and forward the root
 * to bind. bind checks all nine ids in a fixed order inside a labeled block. It constructs the
 * immutable binding only when every view was found; otherwise it throws, naming the first missing
 * id.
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

public final class ItemRushOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout nested under the root, found by the rel_bg id, separate from rootView.
   */
  @NonNull
  public final RelativeLayout relBg;

  @NonNull
  public final TextView tvCarriageLength;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOtherNeed;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvStartLocation;

  @NonNull
  public final TextView tvTime;

  /**
   * The parameter order matches the lookup order in bind, with the root first and then the fields
   * alphabetically.
   */
  private ItemRushOrderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relBg,
      @NonNull TextView tvCarriageLength, @NonNull TextView tvDistance,
      @NonNull TextView tvEndLocation, @NonNull TextView tvMoney, @NonNull TextView tvOtherNeed,
      @NonNull TextView tvPayType, @NonNull TextView tvStartLocation, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.relBg = relBg;
    this.tvCarriageLength = tvCarriageLength;
    this.tvDistance = tvDistance;
    this.tvEndLocation = tvEndLocation;
    this.tvMoney = tvMoney;
    this.tvOtherNeed = tvOtherNeed;
    this.tvPayType = tvPayType;
    this.tvStartLocation = tvStartLocation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRushOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it is used only to build LayoutParams for the root. With
   * attachToParent false the view stays detached, which suits recycled list rows.
   */
  @NonNull
  public static ItemRushOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rush_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRushOrderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Nine checks follow, each of which sets id before its lookup, so the throw below always
      // reports the lookup that failed. For example, if tv_money is the only id missing, the five
      // earlier views were found and the message names tv_money.
      id = R.id.rel_bg;
      RelativeLayout relBg = rootView.findViewById(id);
      if (relBg == null) {
        break missingId;
      }

      id = R.id.tv_carriage_length;
      TextView tvCarriageLength = rootView.findViewById(id);
      if (tvCarriageLength == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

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

      id = R.id.tv_other_need;
      TextView tvOtherNeed = rootView.findViewById(id);
      if (tvOtherNeed == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = rootView.findViewById(id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_start_location;
      TextView tvStartLocation = rootView.findViewById(id);
      if (tvStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only when all nine lookups returned views. The root must also be a RelativeLayout, or
      // the cast throws.
      return new ItemRushOrderBinding((RelativeLayout) rootView, relBg, tvCarriageLength,
          tvDistance, tvEndLocation, tvMoney, tvOtherNeed, tvPayType, tvStartLocation, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure exits through this exception rather than a null return, so bind's @NonNull
    // result holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
