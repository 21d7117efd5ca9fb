/*
 * Holds the four TextViews of the item_balance_detail layout under a LinearLayout root: balance,
 * cashing amount, creation time and description. The inflate overloads produce the view tree from
 * the layout and delegate to bind. bind resolves the ids in field order and constructs the binding
 * once all four are found. The fields are final, so a binding keeps pointing at the same views for
 * its lifetime.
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

public final class ItemBalanceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCashingAmount;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDesc;

  private ItemBalanceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBalance,
      @NonNull TextView tvCashingAmount, @NonNull TextView tvCreateTime,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.tvBalance = tvBalance;
    this.tvCashingAmount = tvCashingAmount;
    this.tvCreateTime = tvCreateTime;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent together with attachToParent false yields a root sized by the parent's
   * LayoutParams but not yet added. The caller then adds it, as a list adapter typically does.
   */
  @NonNull
  public static ItemBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_balance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // A missing id breaks out of the labeled block with id still holding that id, so control
      // skips the constructor and goes to the throw below.
      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_cashing_amount;
      TextView tvCashingAmount = rootView.findViewById(id);
      if (tvCashingAmount == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // Each argument here was checked for null above, which is what lets the fields carry
      // @NonNull.
      return new ItemBalanceDetailBinding((LinearLayout) rootView, tvBalance, tvCashingAmount,
          tvCreateTime, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whose message includes the resource name, for
    // example "Missing required view with ID: " followed by the package-qualified tv_desc.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
