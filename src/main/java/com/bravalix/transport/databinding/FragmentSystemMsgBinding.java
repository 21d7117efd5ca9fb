/*
 * Wraps the fragment_system_msg layout in one object holding its LinearLayout root, an ImageView,
 * a RecyclerView, a SmartRefreshLayout and a ViewStub. Views come from the inflate overloads or
 * from a caller-supplied root passed straight to bind. bind checks all four ids before
 * constructing the binding.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.bravalix.transport.R;

public final class FragmentSystemMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivException;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * After the stub has been inflated this reference still points at the stub, which is no longer
   * in the view tree.
   */
  @NonNull
  public final ViewStub viewStub;

  private FragmentSystemMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivException,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.ivException = ivException;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; parent, if given, only
    // determines its layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_system_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemMsgBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups stop at the first id that is not found. Unlike some layouts with the same views,
    // this one has no rel_empty lookup, so that view is neither required nor bound.
    missingId: {
      id = R.id.iv_exception;
      ImageView ivException = rootView.findViewById(id);
      if (ivException == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.view_stub;
      ViewStub viewStub = rootView.findViewById(id);
      if (viewStub == null) {
        break missingId;
      }

      return new FragmentSystemMsgBinding((LinearLayout) rootView, ivException, recyclerView,
          smartRefresh, viewStub);
    }
    // Example: a layout missing smart_refresh passes the first two lookups and reports
    // smart_refresh, leaving view_stub unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
