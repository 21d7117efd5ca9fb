/*
 * Inflates the item_im_custom_order layout and keeps typed references to its title, optional
 * content text and optional card, so a caller looks views up once and then reads fields. Both
 * inflate overloads funnel into bind, which does the lookups and rejects a layout that lacks the
 * title.
 */
package com.bravalix.transport.utils.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravalix.transport.R;

class NormalChatOrderViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTitle;

  @Nullable
  public final TextView messageContent;

  /**
   * Looked up under R.id.messageTv; null when the inflated layout has no such view.
   */
  @Nullable
  public final CardView messageBtn;

  private NormalChatOrderViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageTitle, @Nullable TextView messageContent, @Nullable CardView messageBtn) {
    this.rootView = rootView;
    this.messageTitle = messageTitle;
    this.messageContent = messageContent;
    this.messageBtn = messageBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalChatOrderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalChatOrderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and calls addView by hand, so the returned binding wraps the inflated root, not
    // the parent; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_im_custom_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalChatOrderViewHolderBinding bind(@NonNull View rootView) {
    TextView messageTitle = ViewBindings.findChildViewById(rootView, R.id.messageTitle);
    // Content text and button are optional in the layout; only the title is required.
    TextView messageContent = ViewBindings.findChildViewById(rootView, R.id.messageContent);
    CardView messageBtn = ViewBindings.findChildViewById(rootView, R.id.messageTv);
    // Only a missing title aborts binding; the exception message carries that view's resource
    // name.
    if (messageTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.messageTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new NormalChatOrderViewHolderBinding((LinearLayout) rootView, messageTitle, messageContent,
        messageBtn);
  }
}
