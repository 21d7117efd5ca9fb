/*
 * Wraps an inflated pop_ymdh_date layout whose root is a RelativeLayout, and exposes typed
 * references to its five DatePickerView columns, its four TextViews and its background view. Both
 * inflate overloads end in bind. bind looks up each child by id once and throws on the first id it
 * cannot find, so a caller gets either a fully filled binding or an exception, never a partly
 * filled one.
 */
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

public final class PopYmdhDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DatePickerView dayPv;

  @NonNull
  public final DatePickerView hourPv;

  @NonNull
  public final TextView hourText;

  /**
   * Holds the same object as rootView, because bind assigns the root itself to both fields.
   */
  @NonNull
  public final RelativeLayout linRoot;

  @NonNull
  public final DatePickerView minutePv;

  @NonNull
  public final DatePickerView monthPv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final DatePickerView yearPv;

  private PopYmdhDateBinding(@NonNull RelativeLayout rootView, @NonNull DatePickerView dayPv,
      @NonNull DatePickerView hourPv, @NonNull TextView hourText,
      @NonNull RelativeLayout linRoot, @NonNull DatePickerView minutePv,
      @NonNull DatePickerView monthPv, @NonNull TextView tvCancel, @NonNull TextView tvSelect,
      @NonNull TextView tvTitle, @NonNull View viewBg, @NonNull DatePickerView yearPv) {
    this.rootView = rootView;
    this.dayPv = dayPv;
    this.hourPv = hourPv;
    this.hourText = hourText;
    this.linRoot = linRoot;
    this.minutePv = minutePv;
    this.monthPv = monthPv;
    this.tvCancel = tvCancel;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.yearPv = yearPv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopYmdhDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopYmdhDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout detached, passing parent only so its layout params can be resolved.
    // Inflating with attach set to true would return the parent rather than the layout root, and
    // bind needs the layout root. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.pop_ymdh_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopYmdhDateBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so a break out of the labeled block reports exactly
    // that view. For example, if hour_text is absent, day_pv and hour_pv pass, and the exception
    // names hour_text.
    int id;
    missingId: {
      id = R.id.day_pv;
      DatePickerView dayPv = rootView.findViewById(id);
      if (dayPv == null) {
        break missingId;
      }

      id = R.id.hour_pv;
      DatePickerView hourPv = rootView.findViewById(id);
      if (hourPv == null) {
        break missingId;
      }

      id = R.id.hour_text;
      TextView hourText = rootView.findViewById(id);
      if (hourText == null) {
        break missingId;
      }

      // No lookup is done here because this view is the root itself. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout linRoot = (RelativeLayout) rootView;

      id = R.id.minute_pv;
      DatePickerView minutePv = rootView.findViewById(id);
      if (minutePv == null) {
        break missingId;
      }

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

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.year_pv;
      DatePickerView yearPv = rootView.findViewById(id);
      if (yearPv == null) {
        break missingId;
      }

      return new PopYmdhDateBinding((RelativeLayout) rootView, dayPv, hourPv, hourText,
          linRoot, minutePv, monthPv, tvCancel, tvSelect, tvTitle, viewBg, yearPv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
