/*
 * Gives typed, non-null references to thirteen required child views of the activity_my_balance
 * layout, plus its RelativeLayout root. Inflation goes through inflate, which inflates the layout,
 * optionally attaches it to a parent, and always finishes in bind. bind checks the children in a
 * fixed order and throws, naming the first absent ID, so a holder only exists when every view was
 * found. Several fields share a type, so the order of arguments in bind's constructor call decides
 * which view lands in which field.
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

public final class ActivityMyBalanceBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; it must be a RelativeLayout or the cast in
   * bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardCash;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final ImageView ivMargin;

  @NonNull
  public final RelativeLayout relBalanceDetail;

  @NonNull
  public final RelativeLayout relMargin;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final RelativeLayout relWaitMoney;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceMoney;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvMargin;

  @NonNull
  public final TextView tvUnsettledAmount;

  /**
   * Private, so bind is the only creator, and every argument has already passed bind's null check.
   */
  private ActivityMyBalanceBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardCash,
      @NonNull ImageView ivBack, @NonNull ImageView ivBalance, @NonNull ImageView ivMargin,
      @NonNull RelativeLayout relBalanceDetail, @NonNull RelativeLayout relMargin,
      @NonNull RelativeLayout relTitle, @NonNull RelativeLayout relWaitMoney,
      @NonNull TextView tvBalance, @NonNull TextView tvBalanceMoney,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvMargin,
      @NonNull TextView tvUnsettledAmount) {
    this.rootView = rootView;
    this.cardCash = cardCash;
    this.ivBack = ivBack;
    this.ivBalance = ivBalance;
    this.ivMargin = ivMargin;
    this.relBalanceDetail = relBalanceDetail;
    this.relMargin = relMargin;
    this.relTitle = relTitle;
    this.relWaitMoney = relWaitMoney;
    this.tvBalance = tvBalance;
    this.tvBalanceMoney = tvBalanceMoney;
    this.tvDetailTitle = tvDetailTitle;
    this.tvMargin = tvMargin;
    this.tvUnsettledAmount = tvUnsettledAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false so that attaching is done by addView below; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_my_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so after a break id names the first view not found.
    // findViewById searches the root and all its descendants, so nested views resolve from the
    // same root.
    missingId: {
      id = R.id.card_cash;
      CardView cardCash = rootView.findViewById(id);
      if (cardCash == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_balance;
      ImageView ivBalance = rootView.findViewById(id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.iv_margin;
      ImageView ivMargin = rootView.findViewById(id);
      if (ivMargin == null) {
        break missingId;
      }

      // These four lookups return RelativeLayout, so a view with one of these IDs that has another
      // type fails at this assignment with a ClassCastException rather than breaking out.
      id = R.id.rel_balance_detail;
      RelativeLayout relBalanceDetail = rootView.findViewById(id);
      if (relBalanceDetail == null) {
        break missingId;
      }

      id = R.id.rel_margin;
      RelativeLayout relMargin = rootView.findViewById(id);
      if (relMargin == null) {
        break missingId;
      }

      id = R.id.rel_title;
      RelativeLayout relTitle = rootView.findViewById(id);
      if (relTitle == null) {
        break missingId;
      }

      id = R.id.rel_wait_money;
      RelativeLayout relWaitMoney = rootView.findViewById(id);
      if (relWaitMoney == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_money;
      TextView tvBalanceMoney = rootView.findViewById(id);
      if (tvBalanceMoney == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = rootView.findViewById(id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_margin;
      TextView tvMargin = rootView.findViewById(id);
      if (tvMargin == null) {
        break missingId;
      }

      id = R.id.tv_unsettled_amount;
      TextView tvUnsettledAmount = rootView.findViewById(id);
      if (tvUnsettledAmount == null) {
        break missingId;
      }

      // Same-typed parameters such as ivBalance and ivMargin could be swapped here and still
      // compile, so this order must match the constructor's parameter order. The cast throws if
      // the root is not a RelativeLayout.
      return new ActivityMyBalanceBinding((RelativeLayout) rootView, cardCash, ivBack, ivBalance,
          ivMargin, relBalanceDetail, relMargin, relTitle, relWaitMoney, tvBalance, tvBalanceMoney,
          tvDetailTitle, tvMargin, tvUnsettledAmount);
    }
    // For example, if both rel_margin and tv_margin are absent, id is R.id.rel_margin here because
    // it is checked first, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
