/*
 * Binds the activity_authentication_process layout, whose root is a RelativeLayout, to eighteen
 * typed child views: eight ImageViews, eight TextViews, the title bar and a plain View. inflate
 * produces the root and passes it to bind, which resolves the children in the order of its steps
 * and throws a NullPointerException naming the first missing ID. The binding is built only when
 * every lookup succeeds, so all its public fields are non-null for its lifetime.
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
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

/**
 * A view binding class for the view {@link RelativeLayout view} of the {@code activity_authentication_process} layout file.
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
public final class ActivityAuthenticationProcessBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot returns the exact root class without a cast at the call
   * site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCarImage;

  @NonNull
  public final ImageView ivCarRecord;

  @NonNull
  public final ImageView ivDriverLicenseBack;

  @NonNull
  public final ImageView ivDriverLicenseFront;

  @NonNull
  public final ImageView ivIdCardBack;

  @NonNull
  public final ImageView ivIdCardFront;

  @NonNull
  public final ImageView ivLicenseBack;

  @NonNull
  public final ImageView ivLicenseFront;

  /**
   * TitleBarView is a project class, so if the layout puts a view of another class under
   * title_bar, the assignment in bind throws ClassCastException rather than yielding null.
   */
  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvIdNumber;

  @NonNull
  public final TextView tvOverallSize;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvPlateNumberB;

  @NonNull
  public final TextView tvRegisterData;

  @NonNull
  public final View viewLine;

  /**
   * Private so that callers go through bind, whose checks are what make every argument non-null;
   * the parameter order matches the order in which bind looks the views up.
   */
  private ActivityAuthenticationProcessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCarImage, @NonNull ImageView ivCarRecord,
      @NonNull ImageView ivDriverLicenseBack, @NonNull ImageView ivDriverLicenseFront,
      @NonNull ImageView ivIdCardBack, @NonNull ImageView ivIdCardFront,
      @NonNull ImageView ivLicenseBack, @NonNull ImageView ivLicenseFront,
      @NonNull TitleBarView titleBar, @NonNull TextView tvCarType, @NonNull TextView tvFullName,
      @NonNull TextView tvIdNumber, @NonNull TextView tvOverallSize, @NonNull TextView tvOwner,
      @NonNull TextView tvPlateNumber, @NonNull TextView tvPlateNumberB,
      @NonNull TextView tvRegisterData, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCarImage = ivCarImage;
    this.ivCarRecord = ivCarRecord;
    this.ivDriverLicenseBack = ivDriverLicenseBack;
    this.ivDriverLicenseFront = ivDriverLicenseFront;
    this.ivIdCardBack = ivIdCardBack;
    this.ivIdCardFront = ivIdCardFront;
    this.ivLicenseBack = ivLicenseBack;
    this.ivLicenseFront = ivLicenseFront;
    this.titleBar = titleBar;
    this.tvCarType = tvCarType;
    this.tvFullName = tvFullName;
    this.tvIdNumber = tvIdNumber;
    this.tvOverallSize = tvOverallSize;
    this.tvOwner = tvOwner;
    this.tvPlateNumber = tvPlateNumber;
    this.tvPlateNumberB = tvPlateNumberB;
    this.tvRegisterData = tvRegisterData;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call, the one fixed at construction.
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the RelativeLayout root that bind casts;
    // attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_authentication_process, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationProcessBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break exits the block it still names the
    // view that failed; with eighteen sequential checks, a layout missing only tv_owner fails
    // after thirteen successful lookups and never checks the four IDs after it.
    missingId: {
      id = R.id.iv_car_image;
      ImageView ivCarImage = rootView.findViewById(R.id.iv_car_image);
      if (ivCarImage == null) {
        break missingId;
      }

      id = R.id.iv_car_record;
      ImageView ivCarRecord = rootView.findViewById(R.id.iv_car_record);
      if (ivCarRecord == null) {
        break missingId;
      }

      id = R.id.iv_driver_license_back;
      ImageView ivDriverLicenseBack = rootView.findViewById(R.id.iv_driver_license_back);
      if (ivDriverLicenseBack == null) {
        break missingId;
      }

      id = R.id.iv_driver_license_front;
      ImageView ivDriverLicenseFront = rootView.findViewById(R.id.iv_driver_license_front);
      if (ivDriverLicenseFront == null) {
        break missingId;
      }

      id = R.id.iv_id_card_back;
      ImageView ivIdCardBack = rootView.findViewById(R.id.iv_id_card_back);
      if (ivIdCardBack == null) {
        break missingId;
      }

      id = R.id.iv_id_card_front;
      ImageView ivIdCardFront = rootView.findViewById(R.id.iv_id_card_front);
      if (ivIdCardFront == null) {
        break missingId;
      }

      id = R.id.iv_license_back;
      ImageView ivLicenseBack = rootView.findViewById(R.id.iv_license_back);
      if (ivLicenseBack == null) {
        break missingId;
      }

      id = R.id.iv_license_front;
      ImageView ivLicenseFront = rootView.findViewById(R.id.iv_license_front);
      if (ivLicenseFront == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_car_type;
      TextView tvCarType = rootView.findViewById(R.id.tv_car_type);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_full_name;
      TextView tvFullName = rootView.findViewById(R.id.tv_full_name);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tv_id_number;
      TextView tvIdNumber = rootView.findViewById(R.id.tv_id_number);
      if (tvIdNumber == null) {
        break missingId;
      }

      id = R.id.tv_overall_size;
      TextView tvOverallSize = rootView.findViewById(R.id.tv_overall_size);
      if (tvOverallSize == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = rootView.findViewById(R.id.tv_owner);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_plate_number;
      TextView tvPlateNumber = rootView.findViewById(R.id.tv_plate_number);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tv_plate_numberB;
      TextView tvPlateNumberB = rootView.findViewById(R.id.tv_plate_numberB);
      if (tvPlateNumberB == null) {
        break missingId;
      }

      id = R.id.tv_register_data;
      TextView tvRegisterData = rootView.findViewById(R.id.tv_register_data);
      if (tvRegisterData == null) {
        break missingId;
      }

      // view_line is looked up as a generic View, so a view of any class with this ID satisfies
      // the check, and callers get only the base View API for it.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a different root type throws
      // ClassCastException after all eighteen lookups succeed.
      return new ActivityAuthenticationProcessBinding((RelativeLayout) rootView, ivCarImage,
          ivCarRecord, ivDriverLicenseBack, ivDriverLicenseFront, ivIdCardBack, ivIdCardFront,
          ivLicenseBack, ivLicenseFront, titleBar, tvCarType, tvFullName, tvIdNumber, tvOverallSize,
          tvOwner, tvPlateNumber, tvPlateNumberB, tvRegisterData, viewLine);
    }
    // Reached only through a break; the message carries the full package:type/entry name of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
