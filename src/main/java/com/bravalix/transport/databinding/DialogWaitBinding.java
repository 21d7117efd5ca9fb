/*
 * Wraps the dialog_wait layout in one object holding its RelativeLayout root and three typed child
 * views. The inflate overloads create the view tree and pass its root to bind, which checks every
 * required id before the constructor runs. A returned binding therefore never holds a null view,
 * and a layout missing one fails at bind time.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;
import com.bravalix.transport.R;

public final class DialogWaitBinding implements ViewBinding {
  /**
   * bind casts whatever view it is given to RelativeLayout, so a layout whose root is another type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogWaitContent;

  @NonNull
  public final ImageView dialogWaitIcon;

  @NonNull
  public final AVLoadingIndicatorView loadingView;

  private DialogWaitBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogWaitContent, @NonNull ImageView dialogWaitIcon,
      @NonNull AVLoadingIndicatorView loadingView) {
    this.rootView = rootView;
    this.dialogWaitContent = dialogWaitContent;
    this.dialogWaitIcon = dialogWaitIcon;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only for layout params and returns
    // the layout's own root, not the parent; bind needs that root.
    View root = inflater.inflate(R.layout.dialog_wait, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.dialog_wait_content;
      TextView dialogWaitContent = rootView.findViewById(id);
      if (dialogWaitContent == null) {
        break missingId;
      }

      id = R.id.dialog_wait_icon;
      ImageView dialogWaitIcon = rootView.findViewById(id);
      if (dialogWaitIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AVLoadingIndicatorView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new DialogWaitBinding((RelativeLayout) rootView, dialogWaitContent, dialogWaitIcon,
          loadingView);
    }
    // Example: with loading_view absent, both earlier lookups pass, id ends as R.id.loading_view
    // and getResourceName gives its "package:id/loading_view" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
