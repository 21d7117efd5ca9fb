/*
 * Wraps an inflated view_title layout whose root is a RelativeLayout, and exposes typed references
 * to its back and left images, its left container, its back container and its three title
 * TextViews. Both inflate overloads end in bind. bind checks the children in a fixed order and
 * throws on the first one that is missing, so a returned binding always has every field set.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

/**
 * View binding for the res/layout/view_title.xml file.
 */
public final class ViewTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final LinearLayout linLeft;

  /**
   * relBack is found by id inside the tree, while relRoot below is not looked up at all.
   */
  @NonNull
  public final RelativeLayout relBack;

  /**
   * Holds the same object as rootView, because bind assigns the root itself to both fields.
   */
  @NonNull
  public final RelativeLayout relRoot;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRightTitle;

  private ViewTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivLeft, @NonNull LinearLayout linLeft,
      @NonNull RelativeLayout relBack, @NonNull RelativeLayout relRoot,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvLeft,
      @NonNull TextView tvRightTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.linLeft = linLeft;
    this.relBack = relBack;
    this.relRoot = relRoot;
    this.tvDetailTitle = tvDetailTitle;
    this.tvLeft = tvLeft;
    this.tvRightTitle = tvRightTitle;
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
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throw
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is {@code null}.
   */
  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually afterwards, because bind must receive the layout
    // root. Inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.view_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new {@link ViewTitleBinding}.
   *
   * @param rootView The view to bind to binding.
   * @return A binding for the given view.
   * @throws NullPointerException if {@code rootView} is {@code null}.
   */
  @NonNull
  public static ViewTitleBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the failure path names the view that was actually
    // missing. For example, if rel_back is absent after iv_back, iv_left and lin_left pass, the
    // message names rel_back.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.lin_left;
      LinearLayout linLeft = rootView.findViewById(id);
      if (linLeft == null) {
        break missingId;
      }

      id = R.id.rel_back;
      RelativeLayout relBack = rootView.findViewById(id);
      if (relBack == null) {
        break missingId;
      }

      // Taken from the root without a lookup. The cast throws ClassCastException if the layout's
      // root is a different ViewGroup type.
      RelativeLayout relRoot = (RelativeLayout) rootView;

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = rootView.findViewById(id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as relRoot.
      return new ViewTitleBinding((RelativeLayout) rootView, ivBack, ivLeft, linLeft, relBack,
          relRoot, tvDetailTitle, tvLeft, tvRightTitle);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
