/*
 * Binds the item_im_custom_order layout: three TextViews and a CardView inside a LinearLayout
 * root. Either inflate overload inflates that layout and forwards the root to bind. bind resolves
 * messageContent, messageTitle, messageTv and tv_order_type in that order and builds an immutable
 * binding. The first id it cannot find is named in a NullPointerException.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

public final class ItemImCustomOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageTitle;

  /**
   * Typed CardView, so the view with this id in the layout must be a CardView or a subclass of it.
   */
  @NonNull
  public final CardView messageTv;

  @NonNull
  public final TextView tvOrderType;

  private ItemImCustomOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageContent, @NonNull TextView messageTitle,
      @NonNull CardView messageTv, @NonNull TextView tvOrderType) {
    this.rootView = rootView;
    this.messageContent = messageContent;
    this.messageTitle = messageTitle;
    this.messageTv = messageTv;
    this.tvOrderType = tvOrderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImCustomOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImCustomOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_im_custom_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImCustomOrderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.messageContent;
      // findViewById is generic, so the cast to each local's declared type happens at the
      // assignment. A view of the wrong class causes a ClassCastException rather than a null
      // result.
      TextView messageContent = rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.messageTv;
      // Only a null result leads to the missing-id path; a CardView found anywhere under the root
      // is accepted.
      CardView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every @NonNull field is actually
      // non-null.
      return new ItemImCustomOrderBinding((LinearLayout) rootView, messageContent, messageTitle,
          messageTv, tvOrderType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
