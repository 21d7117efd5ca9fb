/*
 * Binds the activity_driver_license layout to an object holding final, typed references to its
 * nine required child views. Both inflate overloads inflate the layout and delegate to bind, which
 * looks the views up by id in a fixed order, stops at the first one missing and otherwise wraps
 * the RelativeLayout root with all nine views.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivityDriverLicenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardNext;

  @NonNull
  public final EditText edPlateNumber;

  @NonNull
  public final ImageView ivDriverLicense;

  @NonNull
  public final ImageView ivDrivingLicenseBack;

  @NonNull
  public final ImageView ivDrivingLicenseFront;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvDriverType;

  @NonNull
  public final TextView tvPlateColor;

  @NonNull
  public final TextView tvTime;

  private ActivityDriverLicenseBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardNext, @NonNull EditText edPlateNumber,
      @NonNull ImageView ivDriverLicense, @NonNull ImageView ivDrivingLicenseBack,
      @NonNull ImageView ivDrivingLicenseFront, @NonNull TitleBarView titleBar,
      @NonNull TextView tvDriverType, @NonNull TextView tvPlateColor, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardNext = cardNext;
    this.edPlateNumber = edPlateNumber;
    this.ivDriverLicense = ivDriverLicense;
    this.ivDrivingLicenseBack = ivDrivingLicenseBack;
    this.ivDrivingLicenseFront = ivDrivingLicenseFront;
    this.titleBar = titleBar;
    this.tvDriverType = tvDriverType;
    this.tvPlateColor = tvPlateColor;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root is neither given parent layout
    // params nor attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the branch below so the parent still supplies layout params while
    // addView runs only when asked; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_driver_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverLicenseBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on leaving the block it holds the first missing view's
    // id; for example, with the first six views present and tv_driver_type absent, id is
    // tv_driver_type and tv_plate_color and tv_time go unchecked.
    missingId: {
      // findViewById matches the root or any descendant and returns a single view, so if an id
      // occurs more than once in the layout only one of those views is bound.
      id = R.id.card_next;
      CardView cardNext = rootView.findViewById(id);
      if (cardNext == null) {
        break missingId;
      }

      id = R.id.ed_plate_number;
      EditText edPlateNumber = rootView.findViewById(id);
      if (edPlateNumber == null) {
        break missingId;
      }

      id = R.id.iv_driver_license;
      ImageView ivDriverLicense = rootView.findViewById(id);
      if (ivDriverLicense == null) {
        break missingId;
      }

      id = R.id.iv_driving_license_back;
      ImageView ivDrivingLicenseBack = rootView.findViewById(id);
      if (ivDrivingLicenseBack == null) {
        break missingId;
      }

      id = R.id.iv_driving_license_front;
      ImageView ivDrivingLicenseFront = rootView.findViewById(id);
      if (ivDrivingLicenseFront == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_driver_type;
      TextView tvDriverType = rootView.findViewById(id);
      if (tvDriverType == null) {
        break missingId;
      }

      id = R.id.tv_plate_color;
      TextView tvPlateColor = rootView.findViewById(id);
      if (tvPlateColor == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast then throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityDriverLicenseBinding((RelativeLayout) rootView, cardNext, edPlateNumber,
          ivDriverLicense, ivDrivingLicenseBack, ivDrivingLicenseFront, titleBar, tvDriverType,
          tvPlateColor, tvTime);
    }
    // getResourceName gives the full name, such as com.bravalix.transport:id/tv_plate_color, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and no partially filled binding exists, so a missing view
    // surfaces at the inflate or bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
