package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.timerpicker.DatePickerView;

/**
 * View binding for the res/layout/ymd_custom_date_picker.xml file.
 */
public final class YmdCustomDatePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DatePickerView dayPv;

  /**
   * This is the same object as the root view. It is taken from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout linRoot;

  @NonNull
  public final DatePickerView monthPv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DatePickerView yearPv;

  private YmdCustomDatePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull DatePickerView dayPv, @NonNull RelativeLayout linRoot,
      @NonNull DatePickerView monthPv, @NonNull TextView tvCancel, @NonNull TextView tvSelect,
      @NonNull TextView tvTitle, @NonNull DatePickerView yearPv) {
    this.rootView = rootView;
    this.dayPv = dayPv;
    this.linRoot = linRoot;
    this.monthPv = monthPv;
    this.tvCancel = tvCancel;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
    this.yearPv = yearPv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static YmdCustomDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throw
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is {@code null}.
   */
  @NonNull
  public static YmdCustomDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false so inflate returns the inflated root rather than the parent,
    // and that root is what bind needs. Attaching is done by hand afterwards. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ymd_custom_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new {@link YmdCustomDatePickerBinding}.
   *
   * @param rootView The view to bind to binding.
   * @return A binding for the given view.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static YmdCustomDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // The block is left as soon as a lookup returns null. The id variable still holds that id, so
    // the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.day_pv;
      DatePickerView dayPv = rootView.findViewById(id);
      if (dayPv == null) {
        break missingId;
      }

      // This cast runs after day_pv is found but before month_pv is looked up. A root of the wrong
      // type throws ClassCastException even when later views are also missing.
      RelativeLayout linRoot = (RelativeLayout) rootView;

      id = R.id.month_pv;
      DatePickerView monthPv = rootView.findViewById(id);
      if (monthPv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.year_pv;
      DatePickerView yearPv = rootView.findViewById(id);
      if (yearPv == null) {
        break missingId;
      }

      return new YmdCustomDatePickerBinding((RelativeLayout) rootView, dayPv, linRoot,
          monthPv, tvCancel, tvSelect, tvTitle, yearPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
