/*
 * Wraps the fragment_order layout in one object holding its LinearLayout root, a TabLayout and a
 * ViewPager. inflate creates the views and optionally adds them to a parent, then defers to bind.
 * bind returns a binding only when both ids resolve and otherwise throws.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bravalix.transport.R;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlStyleOneTab;

  @NonNull
  public final ViewPager vp;

  private FragmentOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlStyleOneTab, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.tlStyleOneTab = tlStyleOneTab;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the layout root; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups go through rootView's whole subtree, so the tab layout and pager may be nested
    // anywhere beneath the root.
    missingId: {
      id = R.id.tl_style_one_tab;
      TabLayout tlStyleOneTab = rootView.findViewById(id);
      if (tlStyleOneTab == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      return new FragmentOrderBinding((LinearLayout) rootView, tlStyleOneTab, vp);
    }
    // Example: a layout with tl_style_one_tab but no vp fails here with a message naming vp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
