/*
 * Gives typed, non-null references to the views of the pop_version_upgrade layout, including a
 * RecyclerView. inflate inflates the layout unattached, adds it to the parent only on request, and
 * then passes the root to bind. bind looks up ten ids in order and throws on the first one that is
 * absent. Unlike the sibling bindings, it keeps no separate field for the root; the root is
 * reached only through getRoot().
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

/**
 * Instances exist only through bind, since the constructor is private; all fields are final and
 * set once.
 */
public final class PopVersionUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final LinearLayout linWeakUpdate;

  @NonNull
  public final RecyclerView recyclerContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvDownLoad;

  @NonNull
  public final TextView tvStrongUpdate;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View viewBg;

  /**
   * Stores the references without checking them; bind has already ensured that every argument is
   * non-null before calling this.
   */
  private PopVersionUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDefault,
      @NonNull LinearLayout linWeakUpdate, @NonNull RecyclerView recyclerContent,
      @NonNull TextView tvContent, @NonNull TextView tvDismiss, @NonNull TextView tvDownLoad,
      @NonNull TextView tvStrongUpdate, @NonNull TextView tvUpdate, @NonNull TextView tvVersion,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivDefault = ivDefault;
    this.linWeakUpdate = linWeakUpdate;
    this.recyclerContent = recyclerContent;
    this.tvContent = tvContent;
    this.tvDismiss = tvDismiss;
    this.tvDownLoad = tvDownLoad;
    this.tvStrongUpdate = tvStrongUpdate;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root; the parent, if any,
    // still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.pop_version_upgrade, parent, false);
    // Asking to attach with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVersionUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_default;
      ImageView ivDefault = rootView.findViewById(R.id.iv_default);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.lin_weak_update;
      LinearLayout linWeakUpdate = rootView.findViewById(R.id.lin_weak_update);
      if (linWeakUpdate == null) {
        break missingId;
      }

      id = R.id.recycler_content;
      // The result is cast to RecyclerView on assignment, so a view with this id of another class
      // throws ClassCastException instead of the missing-view error.
      RecyclerView recyclerContent = rootView.findViewById(R.id.recycler_content);
      if (recyclerContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dismiss;
      TextView tvDismiss = rootView.findViewById(R.id.tv_dismiss);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tv_down_load;
      TextView tvDownLoad = rootView.findViewById(R.id.tv_down_load);
      if (tvDownLoad == null) {
        break missingId;
      }

      id = R.id.tv_strong_update;
      TextView tvStrongUpdate = rootView.findViewById(R.id.tv_strong_update);
      if (tvStrongUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(R.id.tv_update);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(R.id.tv_version);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups; a missing id is therefore reported
      // first, while a complete tree whose root is not a RelativeLayout fails here with
      // ClassCastException.
      return new PopVersionUpgradeBinding((RelativeLayout) rootView, ivDefault, linWeakUpdate,
          recyclerContent, tvContent, tvDismiss, tvDownLoad, tvStrongUpdate, tvUpdate, tvVersion,
          viewBg);
    }
    // id still holds the value set just before the failed lookup, so the name in the message
    // matches the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
