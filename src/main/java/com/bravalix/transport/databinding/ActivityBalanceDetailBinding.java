/*
 * Binds the activity_balance_detail layout, rooted at a LinearLayout, to nine typed child views,
 * including a SmartRefreshLayout, a RecyclerView and a RelativeLayout. inflate builds the tree and
 * passes its root to bind, which looks up each ID in sequence and throws a NullPointerException
 * naming the first one it cannot find. Only fully resolved bindings are returned, so callers can
 * use every field without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

/**
 * A view binding class for the view {@link LinearLayout view} of the {@code activity_balance_detail} layout file.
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
public final class ActivityBalanceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivException;

  @NonNull
  public final LinearLayout linAllTime;

  @NonNull
  public final LinearLayout linBalance;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relEmpty;

  /**
   * Comes from the com.scwang.smartrefresh library, so that library must be on the classpath for
   * this class to load.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  /**
   * Private; reached only from bind once all nine views are found.
   */
  private ActivityBalanceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivException, @NonNull LinearLayout linAllTime,
      @NonNull LinearLayout linBalance, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relEmpty, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TitleBarView titleBar, @NonNull TextView tvTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivException = ivException;
    this.linAllTime = linAllTime;
    this.linBalance = linBalance;
    this.recyclerView = recyclerView;
    this.relEmpty = relEmpty;
    this.smartRefresh = smartRefresh;
    this.titleBar = titleBar;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place getRoot() into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the LinearLayout root that bind casts, not parent.
    View root = inflater.inflate(R.layout.activity_balance_detail, parent, false);
    // When this is true, parent has to be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the most recent lookup, so a break reports that view; for example,
    // if recycler_view is missing, the three IDs before it were found and the five after it are
    // never queried.
    missingId: {
      id = R.id.iv_exception;
      ImageView ivException = rootView.findViewById(R.id.iv_exception);
      if (ivException == null) {
        break missingId;
      }

      id = R.id.lin_all_time;
      LinearLayout linAllTime = rootView.findViewById(R.id.lin_all_time);
      if (linAllTime == null) {
        break missingId;
      }

      id = R.id.lin_balance;
      LinearLayout linBalance = rootView.findViewById(R.id.lin_balance);
      if (linBalance == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rel_empty;
      RelativeLayout relEmpty = rootView.findViewById(R.id.rel_empty);
      if (relEmpty == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      // Assigning to SmartRefreshLayout throws ClassCastException if smart_refresh names a view of
      // another class, before the null check is reached.
      SmartRefreshLayout smartRefresh = rootView.findViewById(R.id.smart_refresh);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root has another type.
      return new ActivityBalanceDetailBinding((LinearLayout) rootView, ivException, linAllTime,
          linBalance, recyclerView, relEmpty, smartRefresh, titleBar, tvTime, viewLine);
    }
    // Reached only via a break; getResourceName gives the package:type/entry form appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
