/*
 * Holds the views of the activity_send_order layout: the root RelativeLayout plus seven children
 * kept as final fields, so callers reach each view without searching the tree again. Either
 * inflate overload builds the tree and passes it to bind, and bind can also be called on a tree
 * that already exists. bind looks the children up in a fixed order and constructs the holder only
 * when every one is found. Otherwise it throws, naming the first id that was absent.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivitySendOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardSend;

  @NonNull
  public final LinearLayout linCountDown;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvRoadMoney;

  @NonNull
  public final TextView tvWaitPay;

  private ActivitySendOrderBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardSend,
      @NonNull LinearLayout linCountDown, @NonNull TitleBarView titleBar, @NonNull TextView tvMoney,
      @NonNull TextView tvOrderType, @NonNull TextView tvRoadMoney, @NonNull TextView tvWaitPay) {
    this.rootView = rootView;
    this.cardSend = cardSend;
    this.linCountDown = linCountDown;
    this.titleBar = titleBar;
    this.tvMoney = tvMoney;
    this.tvOrderType = tvOrderType;
    this.tvRoadMoney = tvRoadMoney;
    this.tvWaitPay = tvWaitPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, never to attach. Attaching happens
    // below as a separate step, so attachToParent true requires a non-null parent, or addView is
    // called on null.
    View root = inflater.inflate(R.layout.activity_send_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_send;
      CardView cardSend = rootView.findViewById(id);
      if (cardSend == null) {
        break missingId;
      }

      id = R.id.lin_count_down;
      LinearLayout linCountDown = rootView.findViewById(id);
      // Example: if card_send is found but lin_count_down is not, the block is left with id still
      // equal to R.id.lin_count_down, and the later views are never searched.
      if (linCountDown == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_road_money;
      TextView tvRoadMoney = rootView.findViewById(id);
      if (tvRoadMoney == null) {
        break missingId;
      }

      id = R.id.tv_wait_pay;
      TextView tvWaitPay = rootView.findViewById(id);
      if (tvWaitPay == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivitySendOrderBinding((RelativeLayout) rootView, cardSend, linCountDown,
          titleBar, tvMoney, tvOrderType, tvRoadMoney, tvWaitPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
