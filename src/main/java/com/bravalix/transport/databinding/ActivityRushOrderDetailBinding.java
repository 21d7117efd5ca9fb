/*
 * Binds the activity_rush_order_detail layout, whose root must be a RelativeLayout, to typed
 * fields for thirty views found by id plus the root itself. As in the other bindings, both inflate
 * methods end in bind, which checks each id in a fixed order and throws a NullPointerException
 * naming the first missing one. The root is reachable through getRoot and through relRootView,
 * which hold the same object because bind fills both by casting the view it was given. The public
 * rootView field is different: it holds whatever findViewById returns for the id root_view.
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
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.msg.MsgView;
import com.bravalix.transport.ui.slide.SlideRightViewDragHelper;

public final class ActivityRushOrderDetailBinding implements ViewBinding {
  /**
   * Backs getRoot; set from the cast view passed to bind, so it is the same object as relRootView.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout linConfirm;

  @NonNull
  public final LinearLayout linCountDown;

  @NonNull
  public final RelativeLayout relBg;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final RelativeLayout relRootView;

  @NonNull
  public final RelativeLayout relUserPrice;

  @NonNull
  public final RelativeLayout rlSlideBackground;

  /**
   * Despite its name, this holds the view found under the id root_view, typed only as View; it is
   * not the object returned by getRoot.
   */
  @NonNull
  public final View rootView;

  /**
   * Typed as the app's SlideRightViewDragHelper; a view with the sdh_slideview id of another class
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SlideRightViewDragHelper sdhSlideview;

  /**
   * Typed as a plain View, so callers that need a subclass must cast it themselves.
   */
  @NonNull
  public final View slideToBackground;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvCarriageLength;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEndTitle;

  @NonNull
  public final TextView tvEndTitleDetail;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyPay;

  @NonNull
  public final TextView tvNow;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOtherNeed;

  @NonNull
  public final TextView tvPayMode;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvReturnMoney;

  @NonNull
  public final TextView tvSetOffer;

  @NonNull
  public final TextView tvStartTitle;

  @NonNull
  public final TextView tvStartTitleDetail;

  @NonNull
  public final TextView tvTalk;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserMoney;

  @NonNull
  public final MsgView viewMsg1;

  /**
   * Private and reached only through bind, after every lookup returned non-null; rootLayout and
   * relRootView always arrive as the same object.
   */
  private ActivityRushOrderDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivBack, @NonNull LinearLayout linConfirm,
      @NonNull LinearLayout linCountDown, @NonNull RelativeLayout relBg,
      @NonNull RelativeLayout relRootView, @NonNull RelativeLayout relUserPrice,
      @NonNull RelativeLayout rlSlideBackground, @NonNull View rootView,
      @NonNull SlideRightViewDragHelper sdhSlideview, @NonNull View slideToBackground,
      @NonNull TextView tvBuyNow, @NonNull TextView tvCarriageLength, @NonNull TextView tvDistance,
      @NonNull TextView tvEndTitle, @NonNull TextView tvEndTitleDetail, @NonNull TextView tvMoney,
      @NonNull TextView tvMoneyPay, @NonNull TextView tvNow, @NonNull TextView tvOrder,
      @NonNull TextView tvOrderAmount, @NonNull TextView tvOtherNeed, @NonNull TextView tvPayMode,
      @NonNull TextView tvPerson, @NonNull TextView tvReturnMoney, @NonNull TextView tvSetOffer,
      @NonNull TextView tvStartTitle, @NonNull TextView tvStartTitleDetail,
      @NonNull TextView tvTalk, @NonNull TextView tvTime, @NonNull TextView tvUserMoney,
      @NonNull MsgView viewMsg1) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.linConfirm = linConfirm;
    this.linCountDown = linCountDown;
    this.relBg = relBg;
    this.relRootView = relRootView;
    this.relUserPrice = relUserPrice;
    this.rlSlideBackground = rlSlideBackground;
    this.rootView = rootView;
    this.sdhSlideview = sdhSlideview;
    this.slideToBackground = slideToBackground;
    this.tvBuyNow = tvBuyNow;
    this.tvCarriageLength = tvCarriageLength;
    this.tvDistance = tvDistance;
    this.tvEndTitle = tvEndTitle;
    this.tvEndTitleDetail = tvEndTitleDetail;
    this.tvMoney = tvMoney;
    this.tvMoneyPay = tvMoneyPay;
    this.tvNow = tvNow;
    this.tvOrder = tvOrder;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOtherNeed = tvOtherNeed;
    this.tvPayMode = tvPayMode;
    this.tvPerson = tvPerson;
    this.tvReturnMoney = tvReturnMoney;
    this.tvSetOffer = tvSetOffer;
    this.tvStartTitle = tvStartTitle;
    this.tvStartTitleDetail = tvStartTitleDetail;
    this.tvTalk = tvTalk;
    this.tvTime = tvTime;
    this.tvUserMoney = tvUserMoney;
    this.viewMsg1 = viewMsg1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the cast root given to bind, identical to relRootView.
    return rootLayout;
  }

  @NonNull
  public static ActivityRushOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRushOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent, while
    // a non-null parent still supplies layout params; attaching happens below by hand.
    View root = inflater.inflate(R.layout.activity_rush_order_detail, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException; the root is
    // attached before bind runs, so a missing view is reported with the root already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRushOrderDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is kept outside the block so the code after it can tell which lookup failed.
    missingId: {
      id = R.id.iv_back;
      // findViewById searches the root and its descendants and gives null when no view has this
      // id, which the check below turns into the error path.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lin_confirm;
      LinearLayout linConfirm = rootView.findViewById(id);
      if (linConfirm == null) {
        break missingId;
      }

      id = R.id.lin_count_down;
      LinearLayout linCountDown = rootView.findViewById(id);
      if (linCountDown == null) {
        break missingId;
      }

      id = R.id.rel_bg;
      RelativeLayout relBg = rootView.findViewById(id);
      if (relBg == null) {
        break missingId;
      }

      // This cast runs early, between the rel_bg and rel_user_price checks, so a root that is not
      // a RelativeLayout throws ClassCastException as soon as the first four lookups succeed,
      // before any later id is checked.
      RelativeLayout relRootView = (RelativeLayout) rootView;

      id = R.id.rel_user_price;
      RelativeLayout relUserPrice = rootView.findViewById(id);
      if (relUserPrice == null) {
        break missingId;
      }

      id = R.id.rl_slideBackground;
      RelativeLayout rlSlideBackground = rootView.findViewById(id);
      if (rlSlideBackground == null) {
        break missingId;
      }

      // The local is named rootViewChild to keep it apart from the rootView parameter; the view
      // found here ends up in the rootView field.
      id = R.id.root_view;
      View rootViewChild = rootView.findViewById(id);
      if (rootViewChild == null) {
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

      id = R.id.tv_buy_now;
      TextView tvBuyNow = rootView.findViewById(id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_carriageLength;
      TextView tvCarriageLength = rootView.findViewById(id);
      if (tvCarriageLength == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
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

      id = R.id.tv_money_pay;
      TextView tvMoneyPay = rootView.findViewById(id);
      if (tvMoneyPay == null) {
        break missingId;
      }

      id = R.id.tv_now;
      TextView tvNow = rootView.findViewById(id);
      if (tvNow == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_orderAmount;
      TextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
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

      id = R.id.tv_person;
      TextView tvPerson = rootView.findViewById(id);
      if (tvPerson == null) {
        break missingId;
      }

      id = R.id.tv_return_money;
      TextView tvReturnMoney = rootView.findViewById(id);
      if (tvReturnMoney == null) {
        break missingId;
      }

      id = R.id.tv_set_offer;
      TextView tvSetOffer = rootView.findViewById(id);
      if (tvSetOffer == null) {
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

      id = R.id.tv_talk;
      TextView tvTalk = rootView.findViewById(id);
      if (tvTalk == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_money;
      TextView tvUserMoney = rootView.findViewById(id);
      if (tvUserMoney == null) {
        break missingId;
      }

      id = R.id.view_msg1;
      MsgView viewMsg1 = rootView.findViewById(id);
      if (viewMsg1 == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in relRootView, so
      // both constructor arguments refer to one view.
      return new ActivityRushOrderDetailBinding((RelativeLayout) rootView, ivBack, linConfirm,
          linCountDown, relBg, relRootView, relUserPrice, rlSlideBackground, rootViewChild,
          sdhSlideview, slideToBackground, tvBuyNow, tvCarriageLength, tvDistance, tvEndTitle,
          tvEndTitleDetail, tvMoney, tvMoneyPay, tvNow, tvOrder, tvOrderAmount, tvOtherNeed,
          tvPayMode, tvPerson, tvReturnMoney, tvSetOffer, tvStartTitle, tvStartTitleDetail, tvTalk,
          tvTime, tvUserMoney, viewMsg1);
    }
    // For example, if tv_now is missing, the break leaves id at R.id.tv_now and the message names
    // it; views checked after it, such as tv_order, are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
