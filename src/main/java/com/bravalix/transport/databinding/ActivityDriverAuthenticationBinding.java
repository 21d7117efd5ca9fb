/*
 * Gives typed, final access to the seven required views of the activity_driver_authentication
 * layout: a next card, two text fields, two images, a title bar and a time label. The inflate
 * overloads build the tree and pass it to bind, which resolves the children by id in order and
 * constructs the binding only when none is missing.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivityDriverAuthenticationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardNext;

  @NonNull
  public final EditText edId;

  @NonNull
  public final EditText edName;

  @NonNull
  public final ImageView ivIdCard1;

  @NonNull
  public final ImageView ivIdCard2;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvTime;

  private ActivityDriverAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardNext, @NonNull EditText edId, @NonNull EditText edName,
      @NonNull ImageView ivIdCard1, @NonNull ImageView ivIdCard2, @NonNull TitleBarView titleBar,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardNext = cardNext;
    this.edId = edId;
    this.edName = edName;
    this.ivIdCard1 = ivIdCard1;
    this.ivIdCard2 = ivIdCard2;
    this.titleBar = titleBar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root has default layout params and must be
    // placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; it is added below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_driver_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also matches the root itself and any descendant, so these views may sit at
      // any depth in the layout.
      id = R.id.card_next;
      CardView cardNext = rootView.findViewById(id);
      if (cardNext == null) {
        break missingId;
      }

      id = R.id.ed_id;
      EditText edId = rootView.findViewById(id);
      if (edId == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = rootView.findViewById(id);
      if (edName == null) {
        break missingId;
      }

      // Image lookups follow the two text fields: if only iv_id_card2 is missing, id holds
      // iv_id_card2 when the block is left, and that name goes into the exception message.
      id = R.id.iv_id_card1;
      ImageView ivIdCard1 = rootView.findViewById(id);
      if (ivIdCard1 == null) {
        break missingId;
      }

      id = R.id.iv_id_card2;
      ImageView ivIdCard2 = rootView.findViewById(id);
      if (ivIdCard2 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityDriverAuthenticationBinding((RelativeLayout) rootView, cardNext, edId,
          edName, ivIdCard1, ivIdCard2, titleBar, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
