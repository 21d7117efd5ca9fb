/*
 * Wraps the fragment_dismiss layout in one object holding its LinearLayout root and five typed
 * views: an ImageView, a RecyclerView, a RelativeLayout, a SmartRefreshLayout and a ViewStub.
 * inflate builds the tree under an optional parent and delegates to bind. bind resolves each id in
 * turn and either builds the binding or throws NullPointerException naming the first id it could
 * not find.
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

public final class FragmentDismissBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so passing a view whose root is another type throws
   * ClassCastException, not the missing-view error.
   */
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
   * The field keeps pointing at the ViewStub even after the stub has been inflated and removed
   * from its parent.
   */
  @NonNull
  public final ViewStub viewStub;

  private FragmentDismissBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivException,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relEmpty,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull ViewStub viewStub) {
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
  public static FragmentDismissBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDismissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the inflater returns the layout root itself. Adding
    // it to parent afterwards gives the same tree as attaching during inflation, while bind still
    // gets the right view.
    View root = inflater.inflate(R.layout.fragment_dismiss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDismissBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The order of the ids below fixes which one is reported when several are missing: only the
    // first failure is named.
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

      return new FragmentDismissBinding((LinearLayout) rootView, ivException, recyclerView,
          relEmpty, smartRefresh, viewStub);
    }
    // For instance, a layout lacking both rel_empty and smart_refresh reports rel_empty, because
    // its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
