/*
 * Wraps the activity_car_info layout in an object with typed, final references to its six required
 * child views. The inflate overloads create the tree and pass it to bind, which finds each view by
 * id in a fixed order and fails fast on the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivityCarInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardConfirm;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivCarRegistration;

  /**
   * Only the reference is stored; bind sets no adapter or layout manager, so whoever uses this
   * binding supplies them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvTime;

  private ActivityCarInfoBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardConfirm,
      @NonNull ImageView ivCar, @NonNull ImageView ivCarRegistration,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarView titleBar, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardConfirm = cardConfirm;
    this.ivCar = ivCar;
    this.ivCarRegistration = ivCarRegistration;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; the root joins the parent
    // below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null: if iv_car_registration is
      // absent while card_confirm and iv_car exist, id keeps iv_car_registration and
      // recycler_view, title_bar and tv_time are never searched.
      id = R.id.card_confirm;
      CardView cardConfirm = rootView.findViewById(id);
      if (cardConfirm == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_car_registration;
      ImageView ivCarRegistration = rootView.findViewById(id);
      if (ivCarRegistration == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another class throws ClassCastException
      // only after every child was found.
      return new ActivityCarInfoBinding((RelativeLayout) rootView, cardConfirm, ivCar,
          ivCarRegistration, recyclerView, titleBar, tvTime);
    }
    // The message carries the full resource name of the first missing view, e.g.
    // com.bravalix.transport:id/card_confirm when that card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
