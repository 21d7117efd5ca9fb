/*
 * Wraps the fragment_first_authentication layout in one object holding its RelativeLayout root, a
 * CardView and a TextView. The inflate overloads build the tree and hand its root to bind, which
 * requires both ids to resolve before constructing the binding.
 */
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

public final class FragmentFirstAuthenticationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardNext;

  @NonNull
  public final TextView tvTime;

  private FragmentFirstAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardNext, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardNext = cardNext;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout root comes back from this call because attachToRoot is false. attachToParent
    // then decides whether it is added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_first_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstAuthenticationBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // If card_next is missing, tv_time is never looked up and the error names card_next. Only when
    // card_next exists can tv_time be the one reported.
    missingId: {
      id = R.id.card_next;
      CardView cardNext = rootView.findViewById(id);
      if (cardNext == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFirstAuthenticationBinding((RelativeLayout) rootView, cardNext, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
