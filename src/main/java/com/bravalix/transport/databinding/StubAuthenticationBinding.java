package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

/**
 * View binding for the res/layout/stub_authentication.xml file.
 */
public final class StubAuthenticationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cradAuthentication;

  @NonNull
  public final TextView tvMsg;

  private StubAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cradAuthentication, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.cradAuthentication = cradAuthentication;
    this.tvMsg = tvMsg;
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
  public static StubAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throw
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is {@code null}.
   */
  @NonNull
  public static StubAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false so the inflated view itself comes back for binding.
    // Attaching is then done by hand. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.stub_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new {@link StubAuthenticationBinding}.
   *
   * @param rootView The view to bind to binding.
   * @return A binding for the given view.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static StubAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // The block is left as soon as a lookup returns null. The id variable still holds that id, so
    // the exception names the first missing view, checking the card before the message.
    missingId: {
      id = R.id.crad_authentication;
      CardView cradAuthentication = rootView.findViewById(id);
      if (cradAuthentication == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both views were
      // found.
      return new StubAuthenticationBinding((RelativeLayout) rootView, cradAuthentication, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
