/*
 * Gives typed, ready-made references to the views of the order detail layout, so callers need no
 * findViewById calls of their own. Both inflate methods inflate the layout and then hand its root
 * to bind; bind can also be called directly on a view tree built elsewhere. bind looks up
 * thirty-three views by id in a fixed order and stops at the first one missing, throwing with that
 * view's resource name. When all are found it passes them to the private constructor, and the
 * binding's references then never change.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.bravalix.transport.R;
import com.bravalix.transport.ui.msg.MsgView;
import com.bravalix.transport.ui.slide.SlideRightViewDragHelper;

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * this concrete class.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind fills it by casting the view it was given,
   * so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout linCall;

  @NonNull
  public final LinearLayout linCountDown;

  @NonNull
  public final LinearLayout linDismiss;

  @NonNull
  public final LinearLayout linGoods;

  @NonNull
  public final LinearLayout linIncome;

  @NonNull
  public final LinearLayout linPound;

  @NonNull
  public final LinearLayout linSendMsg;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * The binding only holds this AMap view; nothing here forwards activity lifecycle calls to it,
   * so the code that uses the binding has to do that.
   */
  @NonNull
  public final MapView mapView;

  /**
   * bind only finds the two RecyclerViews; adapters and layout managers are left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewPound;

  @NonNull
  public final RelativeLayout relBack;

  @NonNull
  public final RelativeLayout rlSlideBackground;

  @NonNull
  public final SlideRightViewDragHelper sdhSlideview;

  /**
   * Typed only as View, so any view class may carry this id without the lookup failing on a cast.
   */
  @NonNull
  public final View slideToBackground;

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
  public final TextView tvOrderType;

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
  public final LinearLayout viewBg;

  @NonNull
  public final MsgView viewMsg1;

  /**
   * Private, so bind is the only way to create an instance; the arguments are stored unchecked
   * because bind has already rejected every null.
   */
  private ActivityOrderDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView ivBack,
      @NonNull LinearLayout linCall, @NonNull LinearLayout linCountDown,
      @NonNull LinearLayout linDismiss, @NonNull LinearLayout linGoods,
      @NonNull LinearLayout linIncome, @NonNull LinearLayout linPound,
      @NonNull LinearLayout linSendMsg, @NonNull LinearLayout llBottom, @NonNull MapView mapView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewPound,
      @NonNull RelativeLayout relBack, @NonNull RelativeLayout rlSlideBackground,
      @NonNull SlideRightViewDragHelper sdhSlideview, @NonNull View slideToBackground,
      @NonNull TextView tvCarriageLength, @NonNull TextView tvEndLocation,
      @NonNull TextView tvEndTitle, @NonNull TextView tvEndTitleDetail, @NonNull TextView tvMoney,
      @NonNull TextView tvOrderNum, @NonNull TextView tvOrderType, @NonNull TextView tvOtherNeed,
      @NonNull TextView tvPayMode, @NonNull TextView tvStartLocation, @NonNull TextView tvStartTitle,
      @NonNull TextView tvStartTitleDetail, @NonNull TextView tvTime, @NonNull TextView tvTotalMoney,
      @NonNull LinearLayout viewBg, @NonNull MsgView viewMsg1) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.ivBack = ivBack;
    this.linCall = linCall;
    this.linCountDown = linCountDown;
    this.linDismiss = linDismiss;
    this.linGoods = linGoods;
    this.linIncome = linIncome;
    this.linPound = linPound;
    this.linSendMsg = linSendMsg;
    this.llBottom = llBottom;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.recyclerViewPound = recyclerViewPound;
    this.relBack = relBack;
    this.rlSlideBackground = rlSlideBackground;
    this.sdhSlideview = sdhSlideview;
    this.slideToBackground = slideToBackground;
    this.tvCarriageLength = tvCarriageLength;
    this.tvEndLocation = tvEndLocation;
    this.tvEndTitle = tvEndTitle;
    this.tvEndTitleDetail = tvEndTitleDetail;
    this.tvMoney = tvMoney;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderType = tvOrderType;
    this.tvOtherNeed = tvOtherNeed;
    this.tvPayMode = tvPayMode;
    this.tvStartLocation = tvStartLocation;
    this.tvStartTitle = tvStartTitle;
    this.tvStartTitleDetail = tvStartTitleDetail;
    this.tvTime = tvTime;
    this.tvTotalMoney = tvTotalMoney;
    this.viewBg = viewBg;
    this.viewMsg1 = viewMsg1;
  }

  /**
   * Returns exactly the view bind received, narrowed to RelativeLayout; after inflate this is the
   * freshly inflated layout, whether or not it was added to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no LayoutParams for the layout root, and the new view
    // is attached nowhere until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given: the parent still supplies matching
    // LayoutParams, but the inflater returns the layout root instead of the parent, so bind
    // searches and casts the right view.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    // Attaching is done by hand here; attachToParent true with a null parent throws a
    // NullPointerException on this call, so a parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so the ids may sit at any depth of the
   * tree that is passed in.
   */
  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup that succeeds falls through to the next one; a null result leaves the block with
    // id still set to that lookup, so only the first missing view in this order is reported. If
    // both iv_back and map_view were absent, the message would name iv_back.
    missingId: {
      id = R.id.coordinatorLayout;
      // findViewById is generic, so a view with the right id but a different class makes this
      // assignment throw ClassCastException instead of reaching the null check.
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lin_call;
      LinearLayout linCall = rootView.findViewById(id);
      if (linCall == null) {
        break missingId;
      }

      id = R.id.lin_count_down;
      LinearLayout linCountDown = rootView.findViewById(id);
      if (linCountDown == null) {
        break missingId;
      }

      id = R.id.lin_dismiss;
      LinearLayout linDismiss = rootView.findViewById(id);
      if (linDismiss == null) {
        break missingId;
      }

      id = R.id.lin_goods;
      LinearLayout linGoods = rootView.findViewById(id);
      if (linGoods == null) {
        break missingId;
      }

      id = R.id.lin_income;
      LinearLayout linIncome = rootView.findViewById(id);
      if (linIncome == null) {
        break missingId;
      }

      id = R.id.lin_pound;
      LinearLayout linPound = rootView.findViewById(id);
      if (linPound == null) {
        break missingId;
      }

      id = R.id.lin_send_msg;
      LinearLayout linSendMsg = rootView.findViewById(id);
      if (linSendMsg == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_pound;
      RecyclerView recyclerViewPound = rootView.findViewById(id);
      if (recyclerViewPound == null) {
        break missingId;
      }

      id = R.id.rel_back;
      RelativeLayout relBack = rootView.findViewById(id);
      if (relBack == null) {
        break missingId;
      }

      id = R.id.rl_slideBackground;
      RelativeLayout rlSlideBackground = rootView.findViewById(id);
      if (rlSlideBackground == null) {
        break missingId;
      }

      id = R.id.sdh_slideview;
      SlideRightViewDragHelper sdhSlideview = rootView.findViewById(id);
      if (sdhSlideview == null) {
        break missingId;
      }

      id = R.id.slideToBackground;
      View slideToBackground = rootView.findViewById(id);
      if (slideToBackground == null) {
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

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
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

      id = R.id.view_bg;
      LinearLayout viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_msg1;
      MsgView viewMsg1 = rootView.findViewById(id);
      if (viewMsg1 == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups return non-null; the cast to RelativeLayout
      // runs last, so a wrongly typed root is detected only once every child has been found.
      return new ActivityOrderDetailBinding((RelativeLayout) rootView, coordinatorLayout, ivBack,
          linCall, linCountDown, linDismiss, linGoods, linIncome, linPound, linSendMsg, llBottom,
          mapView, recyclerView, recyclerViewPound, relBack, rlSlideBackground, sdhSlideview,
          slideToBackground, tvCarriageLength, tvEndLocation, tvEndTitle, tvEndTitleDetail, tvMoney,
          tvOrderNum, tvOrderType, tvOtherNeed, tvPayMode, tvStartLocation, tvStartTitle,
          tvStartTitleDetail, tvTime, tvTotalMoney, viewBg, viewMsg1);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no caller ever holds a binding with a null
    // field, which the @NonNull annotations on the fields rely on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
