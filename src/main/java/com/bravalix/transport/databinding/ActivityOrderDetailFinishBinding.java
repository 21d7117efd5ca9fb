/*
 * Binds the finished order detail layout to typed fields. Both inflate methods inflate that layout
 * and pass its root to bind, and bind can also be used on an existing view tree. bind looks up
 * fifteen views by id in a fixed order, throws at the first one missing, and otherwise builds an
 * instance whose references never change.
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
import com.bravalix.transport.ui.msg.MsgView;
import com.bravalix.transport.ui.title.TitleBarView;

/**
 * getRoot gives generic ViewBinding code access to the root without knowing this class.
 */
public final class ActivityOrderDetailFinishBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the incoming view to LinearLayout before
   * storing it.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOtherNeed;

  @NonNull
  public final TextView tvPayMode;

  @NonNull
  public final TextView tvStartLocation;

  @NonNull
  public final TextView tvStartTitle;

  @NonNull
  public final TextView tvStartTitleDetail;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalMoney;

  @NonNull
  public final MsgView viewMsg1;

  /**
   * Private, so bind is the only way to create an instance; no argument is checked here because
   * bind has already excluded nulls.
   */
  private ActivityOrderDetailFinishBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarView titleBar, @NonNull TextView tvCarriageLength,
      @NonNull TextView tvEndLocation, @NonNull TextView tvEndTitle,
      @NonNull TextView tvEndTitleDetail, @NonNull TextView tvMoney, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOtherNeed, @NonNull TextView tvPayMode,
      @NonNull TextView tvStartLocation, @NonNull TextView tvStartTitle,
      @NonNull TextView tvStartTitleDetail, @NonNull TextView tvTime,
      @NonNull TextView tvTotalMoney, @NonNull MsgView viewMsg1) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvCarriageLength = tvCarriageLength;
    this.tvEndLocation = tvEndLocation;
    this.tvEndTitle = tvEndTitle;
    this.tvEndTitleDetail = tvEndTitleDetail;
    this.tvMoney = tvMoney;
    this.tvOrderNum = tvOrderNum;
    this.tvOtherNeed = tvOtherNeed;
    this.tvPayMode = tvPayMode;
    this.tvStartLocation = tvStartLocation;
    this.tvStartTitle = tvStartTitle;
    this.tvStartTitleDetail = tvStartTitleDetail;
    this.tvTime = tvTime;
    this.tvTotalMoney = tvTotalMoney;
    this.viewMsg1 = viewMsg1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no LayoutParams from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; keeping attachToRoot false makes the inflater
    // return the layout root rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_order_detail_finish, parent, false);
    // A null parent with attachToParent true throws a NullPointerException on the addView call
    // below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailFinishBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that lookup's value, so when several views
    // are absent only the earliest in this order is named.
    missingId: {
      id = R.id.title_bar;
      // The generic findViewById call casts on assignment, so a view with this id but another
      // class throws ClassCastException here.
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

      id = R.id.tv_total_money;
      TextView tvTotalMoney = rootView.findViewById(id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      id = R.id.view_msg1;
      MsgView viewMsg1 = rootView.findViewById(id);
      if (viewMsg1 == null) {
        break missingId;
      }

      // Runs only once all fifteen lookups have succeeded; the LinearLayout cast comes last and
      // throws ClassCastException if the root is of another class.
      return new ActivityOrderDetailFinishBinding((LinearLayout) rootView, titleBar,
          tvCarriageLength, tvEndLocation, tvEndTitle, tvEndTitleDetail, tvMoney, tvOrderNum,
          tvOtherNeed, tvPayMode, tvStartLocation, tvStartTitle, tvStartTitleDetail, tvTime,
          tvTotalMoney, viewMsg1);
    }
    // Resolves the id to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
