/*
 * Binds the item_system_msg layout under a LinearLayout root: a type icon, three TextViews for
 * content, message type and time, and a MsgView from the app's own ui.msg package. The inflate
 * overloads create the tree and pass it to bind. bind resolves the five ids in order and builds
 * the binding only when every id is found. Otherwise it throws, naming the first id that was
 * absent.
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

public final class ItemSystemMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMsgType;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as MsgView, so the view with the view_msg id must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final MsgView viewMsg;

  private ItemSystemMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivType,
      @NonNull TextView tvContent, @NonNull TextView tvMsgType, @NonNull TextView tvTime,
      @NonNull MsgView viewMsg) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvContent = tvContent;
    this.tvMsgType = tvMsgType;
    this.tvTime = tvTime;
    this.viewMsg = viewMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the view is added to parent before bind runs, so the binding's root
   * is already in the hierarchy.
   */
  @NonNull
  public static ItemSystemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_system_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemMsgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The same id is reused for each lookup in turn, and an early break leaves it holding the
      // first missing id.
      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_type;
      TextView tvMsgType = rootView.findViewById(id);
      if (tvMsgType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_msg;
      // The generic findViewById result is cast to MsgView at this assignment, so a view of
      // another class here causes a ClassCastException, not a null result.
      MsgView viewMsg = rootView.findViewById(id);
      if (viewMsg == null) {
        break missingId;
      }

      // Each of the five views is non-null here, because a null result for any of them exits the
      // block before this line.
      return new ItemSystemMsgBinding((LinearLayout) rootView, ivType, tvContent, tvMsgType, tvTime,
          viewMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
