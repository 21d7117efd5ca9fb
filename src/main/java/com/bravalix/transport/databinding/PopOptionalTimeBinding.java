/*
 * Gives typed, non-null references to the views of the pop_optional_time layout, so callers can
 * reach each view without their own findViewById calls. There are two ways to build one. inflate
 * builds the layout tree and passes its root to bind, and bind can also take a tree that is
 * already inflated. bind resolves each listed id in a fixed order and throws on the first one that
 * is absent, so a binding never exists with a missing view. Every field is final and is set once
 * by the private constructor, so a binding stays tied to the one tree it was made from.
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
import com.bravalix.transport.ui.timerpicker.DatePickerView;

/**
 * Instances come only from bind, because the constructor is private; calling bind twice on the
 * same tree gives two bindings that point at the same view objects.
 */
public final class PopOptionalTimeBinding implements ViewBinding {
  /**
   * The top of the inflated tree; it is the same object as linRoot, because bind gets both by
   * casting the root rather than by an id lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * DatePickerView is a project class; bind only checks that a view with this id exists and can be
   * assigned to this type.
   */
  @NonNull
  public final DatePickerView dayPv;

  @NonNull
  public final DatePickerView hourPv;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGarbage;

  @NonNull
  public final LinearLayout linCustomTime;

  /**
   * Never found by id: bind fills it with the root itself, so it cannot be absent and never
   * produces the missing-view error.
   */
  @NonNull
  public final RelativeLayout linRoot;

  @NonNull
  public final LinearLayout linRoots;

  @NonNull
  public final DatePickerView minutePv;

  @NonNull
  public final DatePickerView monthPv;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvCustomTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvOneMonth;

  @NonNull
  public final TextView tvOneYear;

  @NonNull
  public final TextView tvSelectMonth;

  @NonNull
  public final TextView tvSixMonth;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvThreeMonth;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvUnitDay;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewCustomTime;

  @NonNull
  public final View viewEndTime;

  @NonNull
  public final View viewSelectMonth;

  @NonNull
  public final View viewStartTime;

  @NonNull
  public final DatePickerView yearPv;

  /**
   * Only stores references and does no checks of its own; it relies on bind having confirmed that
   * each argument is non-null, with the root passed in as both rootView and linRoot.
   */
  private PopOptionalTimeBinding(@NonNull RelativeLayout rootView, @NonNull DatePickerView dayPv,
      @NonNull DatePickerView hourPv, @NonNull TextView hourText, @NonNull ImageView ivClose,
      @NonNull ImageView ivGarbage, @NonNull LinearLayout linCustomTime,
      @NonNull RelativeLayout linRoot, @NonNull LinearLayout linRoots,
      @NonNull DatePickerView minutePv, @NonNull DatePickerView monthPv, @NonNull TextView tvCommit,
      @NonNull TextView tvCustomTime, @NonNull TextView tvEndTime, @NonNull TextView tvOneMonth,
      @NonNull TextView tvOneYear, @NonNull TextView tvSelectMonth, @NonNull TextView tvSixMonth,
      @NonNull TextView tvStartTime, @NonNull TextView tvThreeMonth, @NonNull TextView tvTips,
      @NonNull TextView tvToday, @NonNull TextView tvUnitDay, @NonNull View viewBg,
      @NonNull View viewCustomTime, @NonNull View viewEndTime, @NonNull View viewSelectMonth,
      @NonNull View viewStartTime, @NonNull DatePickerView yearPv) {
    this.rootView = rootView;
    this.dayPv = dayPv;
    this.hourPv = hourPv;
    this.hourText = hourText;
    this.ivClose = ivClose;
    this.ivGarbage = ivGarbage;
    this.linCustomTime = linCustomTime;
    this.linRoot = linRoot;
    this.linRoots = linRoots;
    this.minutePv = minutePv;
    this.monthPv = monthPv;
    this.tvCommit = tvCommit;
    this.tvCustomTime = tvCustomTime;
    this.tvEndTime = tvEndTime;
    this.tvOneMonth = tvOneMonth;
    this.tvOneYear = tvOneYear;
    this.tvSelectMonth = tvSelectMonth;
    this.tvSixMonth = tvSixMonth;
    this.tvStartTime = tvStartTime;
    this.tvThreeMonth = tvThreeMonth;
    this.tvTips = tvTips;
    this.tvToday = tvToday;
    this.tvUnitDay = tvUnitDay;
    this.viewBg = viewBg;
    this.viewCustomTime = viewCustomTime;
    this.viewEndTime = viewEndTime;
    this.viewSelectMonth = viewSelectMonth;
    this.viewStartTime = viewStartTime;
    this.yearPv = yearPv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOptionalTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOptionalTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the layout's own root and not the
    // parent; parent, when given, is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.pop_optional_time, parent, false);
    // Passing true here requires a non-null parent, since addView is then called on it directly
    // and a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOptionalTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and lands on the
    // throw below, with id still holding the id that failed.
    missingId: {
      id = R.id.day_pv;
      // findViewById searches the root and all its descendants, so if an id appears more than once
      // in the tree, the first match found is the one bound.
      DatePickerView dayPv = rootView.findViewById(R.id.day_pv);
      if (dayPv == null) {
        break missingId;
      }

      id = R.id.hour_pv;
      DatePickerView hourPv = rootView.findViewById(R.id.hour_pv);
      if (hourPv == null) {
        break missingId;
      }

      id = R.id.hour_text;
      TextView hourText = rootView.findViewById(R.id.hour_text);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_garbage;
      ImageView ivGarbage = rootView.findViewById(R.id.iv_garbage);
      if (ivGarbage == null) {
        break missingId;
      }

      id = R.id.lin_custom_time;
      LinearLayout linCustomTime = rootView.findViewById(R.id.lin_custom_time);
      if (linCustomTime == null) {
        break missingId;
      }

      // The root is cast, not searched, so no id is recorded for it; a root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error, and the
      // lookups after this point are never reached.
      RelativeLayout linRoot = (RelativeLayout) rootView;

      id = R.id.lin_roots;
      LinearLayout linRoots = rootView.findViewById(R.id.lin_roots);
      if (linRoots == null) {
        break missingId;
      }

      id = R.id.minute_pv;
      DatePickerView minutePv = rootView.findViewById(R.id.minute_pv);
      if (minutePv == null) {
        break missingId;
      }

      id = R.id.month_pv;
      DatePickerView monthPv = rootView.findViewById(R.id.month_pv);
      if (monthPv == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(R.id.tv_commit);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_custom_time;
      TextView tvCustomTime = rootView.findViewById(R.id.tv_custom_time);
      if (tvCustomTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(R.id.tv_end_time);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_one_month;
      TextView tvOneMonth = rootView.findViewById(R.id.tv_one_month);
      if (tvOneMonth == null) {
        break missingId;
      }

      id = R.id.tv_one_year;
      TextView tvOneYear = rootView.findViewById(R.id.tv_one_year);
      if (tvOneYear == null) {
        break missingId;
      }

      id = R.id.tv_select_month;
      TextView tvSelectMonth = rootView.findViewById(R.id.tv_select_month);
      if (tvSelectMonth == null) {
        break missingId;
      }

      id = R.id.tv_six_month;
      TextView tvSixMonth = rootView.findViewById(R.id.tv_six_month);
      if (tvSixMonth == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(R.id.tv_start_time);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_three_month;
      TextView tvThreeMonth = rootView.findViewById(R.id.tv_three_month);
      if (tvThreeMonth == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(R.id.tv_tips);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = rootView.findViewById(R.id.tv_today);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_unit_day;
      TextView tvUnitDay = rootView.findViewById(R.id.tv_unit_day);
      if (tvUnitDay == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_custom_time;
      View viewCustomTime = rootView.findViewById(R.id.view_custom_time);
      if (viewCustomTime == null) {
        break missingId;
      }

      id = R.id.view_end_time;
      View viewEndTime = rootView.findViewById(R.id.view_end_time);
      if (viewEndTime == null) {
        break missingId;
      }

      id = R.id.view_select_month;
      View viewSelectMonth = rootView.findViewById(R.id.view_select_month);
      if (viewSelectMonth == null) {
        break missingId;
      }

      id = R.id.view_start_time;
      View viewStartTime = rootView.findViewById(R.id.view_start_time);
      if (viewStartTime == null) {
        break missingId;
      }

      id = R.id.year_pv;
      DatePickerView yearPv = rootView.findViewById(R.id.year_pv);
      if (yearPv == null) {
        break missingId;
      }

      // Reached only after all lookups have succeeded; the same root object is cast again here to
      // serve as rootView.
      return new PopOptionalTimeBinding((RelativeLayout) rootView, dayPv, hourPv, hourText, ivClose,
          ivGarbage, linCustomTime, linRoot, linRoots, minutePv, monthPv, tvCommit, tvCustomTime,
          tvEndTime, tvOneMonth, tvOneYear, tvSelectMonth, tvSixMonth, tvStartTime, tvThreeMonth,
          tvTips, tvToday, tvUnitDay, viewBg, viewCustomTime, viewEndTime, viewSelectMonth,
          viewStartTime, yearPv);
    }
    // This turns the integer id into the "package:type/name" form, e.g.
    // "com.bravalix.transport:id/tv_tips", so the message is readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing during bind makes a mismatched layout fail at once, instead of at the first later
    // use of a view that was never found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
