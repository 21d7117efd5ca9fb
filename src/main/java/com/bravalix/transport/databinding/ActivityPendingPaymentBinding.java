/*
 * Binds the activity_pending_payment layout to typed fields so callers can reach its views without
 * doing their own lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up twenty-five views by id in a fixed order and builds the object only when every one is found;
 * otherwise it throws a NullPointerException naming the first absent id. Once built, the object
 * holds final references and does no further lookups, so getRoot and the public fields keep
 * returning the views found at bind time.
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
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.msg.MsgView;
import com.bravalix.transport.ui.title.TitleBarView;

/**
 * Implements ViewBinding, so code that only knows the interface can still obtain the root through
 * getRoot; every instance comes from bind, since the constructor is private.
 */
public final class ActivityPendingPaymentBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; it is not looked up by id, so it has no check
   * of its own among the lookups in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linCall;

  @NonNull
  public final LinearLayout linDismiss;

  @NonNull
  public final LinearLayout linMoneyInfo;

  @NonNull
  public final LinearLayout linSendMsg;

  @NonNull
  public final RelativeLayout relSendOrder;

  /**
   * Typed as the app's own TitleBarView; bind assigns the lookup result to this type, so a view
   * with the title_bar id of another class fails with a ClassCastException rather than at the null
   * check.
   */
  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvCarriageLength;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final TextView tvEndTitle;

  @NonNull
  public final TextView tvEndTitleDetail;

  @NonNull
  public final TextView tvFreight;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOtherNeed;

  @NonNull
  public final TextView tvPayMode;

  @NonNull
  public final TextView tvPayed;

  @NonNull
  public final TextView tvRemindPay;

  @NonNull
  public final TextView tvSendMsg;

  @NonNull
  public final TextView tvStartLocation;

  @NonNull
  public final TextView tvStartTitle;

  @NonNull
  public final TextView tvStartTitleDetail;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotalMoney;

  @NonNull
  public final MsgView viewMsg1;

  /**
   * Private and called only from bind after every lookup has returned non-null, which is what
   * backs the NonNull marks on the fields; the argument order at that call must match this
   * parameter list.
   */
  private ActivityPendingPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linCall, @NonNull LinearLayout linDismiss,
      @NonNull LinearLayout linMoneyInfo, @NonNull LinearLayout linSendMsg,
      @NonNull RelativeLayout relSendOrder, @NonNull TitleBarView titleBar,
      @NonNull TextView tvCarriageLength, @NonNull TextView tvEndLocation,
      @NonNull TextView tvEndTitle, @NonNull TextView tvEndTitleDetail,
      @NonNull TextView tvFreight, @NonNull TextView tvMoney, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOtherNeed, @NonNull TextView tvPayMode, @NonNull TextView tvPayed,
      @NonNull TextView tvRemindPay, @NonNull TextView tvSendMsg,
      @NonNull TextView tvStartLocation, @NonNull TextView tvStartTitle,
      @NonNull TextView tvStartTitleDetail, @NonNull TextView tvTime, @NonNull TextView tvTip,
      @NonNull TextView tvTotalMoney, @NonNull MsgView viewMsg1) {
    this.rootView = rootView;
    this.linCall = linCall;
    this.linDismiss = linDismiss;
    this.linMoneyInfo = linMoneyInfo;
    this.linSendMsg = linSendMsg;
    this.relSendOrder = relSendOrder;
    this.titleBar = titleBar;
    this.tvCarriageLength = tvCarriageLength;
    this.tvEndLocation = tvEndLocation;
    this.tvEndTitle = tvEndTitle;
    this.tvEndTitleDetail = tvEndTitleDetail;
    this.tvFreight = tvFreight;
    this.tvMoney = tvMoney;
    this.tvOrderNum = tvOrderNum;
    this.tvOtherNeed = tvOtherNeed;
    this.tvPayMode = tvPayMode;
    this.tvPayed = tvPayed;
    this.tvRemindPay = tvRemindPay;
    this.tvSendMsg = tvSendMsg;
    this.tvStartLocation = tvStartLocation;
    this.tvStartTitle = tvStartTitle;
    this.tvStartTitleDetail = tvStartTitleDetail;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.tvTotalMoney = tvTotalMoney;
    this.viewMsg1 = viewMsg1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static ActivityPendingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because inflating with true would
    // return parent instead of the layout's own root; a non-null parent is still used by
    // LayoutInflater to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_pending_payment, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPendingPaymentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is declared outside the labelled block so the code after it can still read the id of the
    // failed lookup; the label and the later String share the name missingId, which Java allows
    // because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.lin_call;
      // findViewById searches rootView itself and its descendants and returns null when none has
      // this id.
      LinearLayout linCall = rootView.findViewById(id);
      if (linCall == null) {
        break missingId;
      }

      id = R.id.lin_dismiss;
      LinearLayout linDismiss = rootView.findViewById(id);
      if (linDismiss == null) {
        break missingId;
      }

      id = R.id.lin_money_info;
      LinearLayout linMoneyInfo = rootView.findViewById(id);
      if (linMoneyInfo == null) {
        break missingId;
      }

      id = R.id.lin_send_msg;
      LinearLayout linSendMsg = rootView.findViewById(id);
      if (linSendMsg == null) {
        break missingId;
      }

      id = R.id.rel_send_order;
      RelativeLayout relSendOrder = rootView.findViewById(id);
      if (relSendOrder == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_carriageLength;
      TextView tvCarriageLength = rootView.findViewById(id);
      if (tvCarriageLength == null) {
        break missingId;
      }

      id = R.id.tv_end_location;
      TextView tvEndLocation = rootView.findViewById(id);
      if (tvEndLocation == null) {
        break missingId;
      }

      id = R.id.tv_end_title;
      TextView tvEndTitle = rootView.findViewById(id);
      if (tvEndTitle == null) {
        break missingId;
      }

      id = R.id.tv_end_title_detail;
      TextView tvEndTitleDetail = rootView.findViewById(id);
      if (tvEndTitleDetail == null) {
        break missingId;
      }

      id = R.id.tv_freight;
      TextView tvFreight = rootView.findViewById(id);
      if (tvFreight == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_other_need;
      TextView tvOtherNeed = rootView.findViewById(id);
      if (tvOtherNeed == null) {
        break missingId;
      }

      id = R.id.tv_pay_mode;
      TextView tvPayMode = rootView.findViewById(id);
      if (tvPayMode == null) {
        break missingId;
      }

      id = R.id.tv_payed;
      TextView tvPayed = rootView.findViewById(id);
      if (tvPayed == null) {
        break missingId;
      }

      id = R.id.tv_remind_pay;
      TextView tvRemindPay = rootView.findViewById(id);
      if (tvRemindPay == null) {
        break missingId;
      }

      id = R.id.tv_send_msg;
      TextView tvSendMsg = rootView.findViewById(id);
      if (tvSendMsg == null) {
        break missingId;
      }

      id = R.id.tv_start_location;
      TextView tvStartLocation = rootView.findViewById(id);
      if (tvStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_start_title;
      TextView tvStartTitle = rootView.findViewById(id);
      if (tvStartTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_title_detail;
      TextView tvStartTitleDetail = rootView.findViewById(id);
      if (tvStartTitleDetail == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_total_money;
      TextView tvTotalMoney = rootView.findViewById(id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      // The last check; reaching the return below means all twenty-five lookups succeeded.
      id = R.id.view_msg1;
      MsgView viewMsg1 = rootView.findViewById(id);
      if (viewMsg1 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a LinearLayout passes
      // every id check and then fails with a ClassCastException.
      return new ActivityPendingPaymentBinding((LinearLayout) rootView, linCall, linDismiss,
          linMoneyInfo, linSendMsg, relSendOrder, titleBar, tvCarriageLength, tvEndLocation,
          tvEndTitle, tvEndTitleDetail, tvFreight, tvMoney, tvOrderNum, tvOtherNeed, tvPayMode,
          tvPayed, tvRemindPay, tvSendMsg, tvStartLocation, tvStartTitle, tvStartTitleDetail,
          tvTime, tvTip, tvTotalMoney, viewMsg1);
    }
    // For example, if both tv_tip and tv_total_money are absent, the break at the tv_tip check
    // leaves id equal to R.id.tv_tip, so the message names tv_tip and the later view is never
    // checked; getResourceName gives the full package:type/entry form of the name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
