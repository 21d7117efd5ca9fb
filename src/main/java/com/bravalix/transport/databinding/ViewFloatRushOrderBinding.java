package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

import java.util.Objects;

/**
 * View binding for the res/layout/view_float_rush_order.xml file.
 */
public final class ViewFloatRushOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewFloatRushOrderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static ViewFloatRushOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throw
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is {@code null}.
   */
  @NonNull
  public static ViewFloatRushOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false so the inflated view itself comes back. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_float_rush_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new {@link ViewFloatRushOrderBinding}.
   *
   * @param rootView The view to bind to binding.
   * @return A binding for the given view.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static ViewFloatRushOrderBinding bind(@NonNull View rootView) {
    // No view is looked up here, so nothing else would dereference a null rootView. Without this
    // check a null would be cast and stored without any error.
    Objects.requireNonNull(rootView, "rootView");

    return new ViewFloatRushOrderBinding((LinearLayout) rootView);
  }
}
