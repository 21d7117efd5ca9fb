/*
 * Binds the item_talk_msg layout. inflate builds the view tree and bind finds the image, number
 * text and MsgView children by ID, keeping them with the LinearLayout root. The three lookups run
 * in a fixed order, and the first that returns null ends binding with a NullPointerException
 * naming that ID, so the views after it are never checked.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.msg.MsgView;

public final class ItemTalkMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final MsgView viewMsg1;

  private ItemTalkMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvNumber, @NonNull MsgView viewMsg1) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvNumber = tvNumber;
    this.viewMsg1 = viewMsg1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalkMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflation from attaching the view, and the addView below does it instead. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_talk_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkMsgBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.view_msg1;
      MsgView viewMsg1 = rootView.findViewById(id);
      if (viewMsg1 == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemTalkMsgBinding((LinearLayout) rootView, ivHead, tvNumber, viewMsg1);
    }
    // getResourceName turns the numeric ID of the failed lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
