/*
 * Wraps the fragment_rush_order layout in one object holding its LinearLayout root and ten typed
 * child views. Among them are a RecyclerView, a SmartRefreshLayout, a ViewStub and a plain View.
 * Both inflate overloads end in bind. bind resolves the ten ids one after another and constructs
 * the binding only if every one is found; the first missing id aborts with a NullPointerException
 * naming it.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public final class FragmentRushOrderBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayout, so a different root type throws ClassCastException
   * before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivException;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final LinearLayout linOrderState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relEmpty;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvOrderPreference;

  @NonNull
  public final TextView tvWaitOrder;

  /**
   * Declared as plain View, so its lookup accepts a view of any type with the vie_dot id; only its
   * presence is checked.
   */
  @NonNull
  public final View vieDot;

  /**
   * Keeps referencing the stub object even after ViewStub.inflate has removed it from the
   * hierarchy.
   */
  @NonNull
  public final ViewStub viewStub;

  private FragmentRushOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivException,
      @NonNull ImageView ivSound, @NonNull LinearLayout linOrderState,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relEmpty,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView tvOrderPreference,
      @NonNull TextView tvWaitOrder, @NonNull View vieDot, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.ivException = ivException;
    this.ivSound = ivSound;
    this.linOrderState = linOrderState;
    this.recyclerView = recyclerView;
    this.relEmpty = relEmpty;
    this.smartRefresh = smartRefresh;
    this.tvOrderPreference = tvOrderPreference;
    this.tvWaitOrder = tvWaitOrder;
    this.vieDot = vieDot;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRushOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRushOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, the view bind expects.
    // The manual addView that follows gives the attach behaviour when requested.
    View root = inflater.inflate(R.layout.fragment_rush_order, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRushOrderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Ten lookups run in the order written, each overwriting id before searching, so id always
    // holds the id of the view that failed. Example: if only tv_wait_order is absent, seven
    // lookups pass, the eighth breaks out, and vie_dot and view_stub are never searched.
    missingId: {
      id = R.id.iv_exception;
      ImageView ivException = rootView.findViewById(id);
      if (ivException == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = rootView.findViewById(id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.lin_order_state;
      LinearLayout linOrderState = rootView.findViewById(id);
      if (linOrderState == null) {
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

      id = R.id.tv_order_preference;
      TextView tvOrderPreference = rootView.findViewById(id);
      if (tvOrderPreference == null) {
        break missingId;
      }

      id = R.id.tv_wait_order;
      TextView tvWaitOrder = rootView.findViewById(id);
      if (tvWaitOrder == null) {
        break missingId;
      }

      id = R.id.vie_dot;
      View vieDot = rootView.findViewById(id);
      if (vieDot == null) {
        break missingId;
      }

      id = R.id.view_stub;
      ViewStub viewStub = rootView.findViewById(id);
      if (viewStub == null) {
        break missingId;
      }

      // The argument order must match the private constructor's parameter list.
      return new FragmentRushOrderBinding((LinearLayout) rootView, ivException, ivSound,
          linOrderState, recyclerView, relEmpty, smartRefresh, tvOrderPreference, tvWaitOrder,
          vieDot, viewStub);
    }
    // Turns the failing numeric id into its resource name, such as the name of tv_wait_order in
    // the example above, so the exception text says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
