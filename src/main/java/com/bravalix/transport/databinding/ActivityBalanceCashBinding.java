/*
 * Binds the activity_balance_cash layout, rooted at a RelativeLayout, to eleven typed child views,
 * among them an EditText, a CardView, a LinearLayout and several TextViews. inflate creates the
 * view tree and defers to bind, which checks each ID in turn and throws a NullPointerException
 * with the first missing resource name. A returned binding therefore has every field set, and its
 * constructor parameters follow the order in which bind looks the views up.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

/**
 * A view binding class for the view {@link RelativeLayout view} of the {@code activity_balance_cash} layout file.
 * <p>
 * 标准ViewBinding接口实现类
 * <p>
 * Contains:
 * <ul>
 *     <li>One instance reference {@code rootView}, which is the root view in this binding,
 *     this root view is the same as the root layout file view, mustn't be {@code null}.</li>
 *     <li>Instance references for the other views with an {@code id}.</li>
 * </ul>
 */
public final class ActivityBalanceCashBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardCash;

  @NonNull
  public final EditText edMoney;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RelativeLayout relAddBank;

  @NonNull
  public final LinearLayout relBankInfo;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvReplaceBank;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that every instance passes through bind's null checks first.
   */
  private ActivityBalanceCashBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardCash,
      @NonNull EditText edMoney, @NonNull ImageView ivAdd, @NonNull RelativeLayout relAddBank,
      @NonNull LinearLayout relBankInfo, @NonNull TitleBarView titleBar,
      @NonNull TextView tvBankName, @NonNull TextView tvMoney, @NonNull TextView tvOrderType,
      @NonNull TextView tvReplaceBank, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardCash = cardCash;
    this.edMoney = edMoney;
    this.ivAdd = ivAdd;
    this.relAddBank = relAddBank;
    this.relBankInfo = relBankInfo;
    this.titleBar = titleBar;
    this.tvBankName = tvBankName;
    this.tvMoney = tvMoney;
    this.tvOrderType = tvOrderType;
    this.tvReplaceBank = tvReplaceBank;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the root rather than parent depends on attachToRoot being false here; parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_balance_cash, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceCashBinding bind(@NonNull View rootView) {
    int id;
    // A break sends control past the return to the throw, with id naming the failing lookup; for
    // example, when rel_add_bank is absent, the checks of card_cash, ed_money and iv_add have
    // passed and the seven IDs after it are skipped.
    missingId: {
      id = R.id.card_cash;
      CardView cardCash = rootView.findViewById(R.id.card_cash);
      if (cardCash == null) {
        break missingId;
      }

      id = R.id.ed_money;
      EditText edMoney = rootView.findViewById(R.id.ed_money);
      if (edMoney == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(R.id.iv_add);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.rel_add_bank;
      RelativeLayout relAddBank = rootView.findViewById(R.id.rel_add_bank);
      if (relAddBank == null) {
        break missingId;
      }

      id = R.id.rel_bank_info;
      // The generic findViewById result is assigned to LinearLayout, so a view of another class
      // under rel_bank_info throws ClassCastException here instead of reaching the null check.
      LinearLayout relBankInfo = rootView.findViewById(R.id.rel_bank_info);
      if (relBankInfo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      TextView tvBankName = rootView.findViewById(R.id.tv_bank_name);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(R.id.tv_money);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(R.id.tv_order_type);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_replace_bank;
      TextView tvReplaceBank = rootView.findViewById(R.id.tv_replace_bank);
      if (tvReplaceBank == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException when the layout's root is of another
      // class.
      return new ActivityBalanceCashBinding((RelativeLayout) rootView, cardCash, edMoney, ivAdd,
          relAddBank, relBankInfo, titleBar, tvBankName, tvMoney, tvOrderType, tvReplaceBank,
          tvTime);
    }
    // Only reached by a break; the message ends with the package:type/entry name of the missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
