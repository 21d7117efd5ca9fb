package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

/**
 * View binding for the res/layout/stub_exception.xml file.
 */
public final class StubExceptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivException;

  private StubExceptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivException) {
    this.rootView = rootView;
    this.ivException = ivException;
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
  public static StubExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throw
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is {@code null}.
   */
  @NonNull
  public static StubExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false so the inflated view itself is returned and bound. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.stub_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new {@link StubExceptionBinding}.
   *
   * @param rootView The view to bind to binding.
   * @return A binding for the given view.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static StubExceptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_exception;
      // If a view with this id is not an ImageView, this throws ClassCastException instead of the
      // missing-view error.
      ImageView ivException = rootView.findViewById(id);
      if (ivException == null) {
        break missingId;
      }

      return new StubExceptionBinding((RelativeLayout) rootView, ivException);
    }
    // This line is reached only through the break, so the id here is always the iv_exception id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
