/*
 * Gives typed, direct references to the fragment_underway layout's views under a LinearLayout
 * root: an exception image, a list, an empty-state container, a refresh layout and a stub. The two
 * inflate overloads create the tree and hand it to bind. bind resolves the five ids one after
 * another and builds the immutable binding only when every lookup succeeds. If any lookup fails,
 * it reports that id by name and creates no binding.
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

public final class FragmentUnderwayBinding implements ViewBinding {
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

  @NonNull
  public final ViewStub viewStub;

  private FragmentUnderwayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivException,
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
  public static FragmentUnderwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be a real container, because the inflated root is
   * added to it with addView.
   */
  @NonNull
  public static FragmentUnderwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_underway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnderwayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several ids are absent, the first one checked is
      // the one named in the exception. For example, if iv_exception and rel_empty are both gone,
      // the message names iv_exception.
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

      // All five locals are non-null here, because each null case left the labeled block before
      // reaching this line.
      return new FragmentUnderwayBinding((LinearLayout) rootView, ivException, recyclerView,
          relEmpty, smartRefresh, viewStub);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" name for the
    // message. If the id is unknown to these resources, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
