/*
 * Wraps the fragment_completed layout in one object holding its LinearLayout root and five typed
 * child views, among them a RecyclerView, a SmartRefreshLayout and a ViewStub. Callers either use
 * the inflate overloads, which end in bind, or hand an already inflated view straight to bind.
 * Either way, all five lookups must succeed before the constructor runs, so every public field is
 * non-null.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.bravalix.transport.R;

public final class FragmentCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivException;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relEmpty;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * This holds the stub object itself. Once ViewStub.inflate swaps it out of the hierarchy, the
   * field still refers to the detached stub rather than the content that replaced it.
   */
  @NonNull
  public final ViewStub viewStub;

  private FragmentCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivException, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relEmpty, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.ivException = ivException;
    this.recyclerView = recyclerView;
    this.relEmpty = relEmpty;
    this.smartRefresh = smartRefresh;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as this layout's root; attaching, when asked, happens
    // by hand next. That is why parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletedBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // findViewById searches rootView and all its descendants, so these views may sit at any depth.
    // Lookups run in the order written and stop at the first miss, so later ids are not checked.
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

      id = R.id.rel_empty;
      RelativeLayout relEmpty = rootView.findViewById(id);
      if (relEmpty == null) {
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

      return new FragmentCompletedBinding((LinearLayout) rootView, ivException, recyclerView,
          relEmpty, smartRefresh, viewStub);
    }
    // Example: if every view but view_stub exists, four lookups pass and the message ends with the
    // resource name of view_stub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
