/*
 * Wraps the fragment_msg layout in one object holding its LinearLayout root, a TabLayout and a
 * ViewPager. The inflate overloads produce the tree and bind looks both views up. The binding
 * itself only holds the two references; it does not connect the tabs to the pager.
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

public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlStyleOneTabMsg;

  @NonNull
  public final ViewPager vpMsg;

  private FragmentMsgBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlStyleOneTabMsg, @NonNull ViewPager vpMsg) {
    this.rootView = rootView;
    this.tlStyleOneTabMsg = tlStyleOneTabMsg;
    this.vpMsg = vpMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. A non-null parent only shapes
    // its layout params, unless attachToParent also asks for it to be added.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // tl_style_one_tab_msg is checked before vp_msg, so when both are absent the tab id is the one
    // reported.
    missingId: {
      id = R.id.tl_style_one_tab_msg;
      TabLayout tlStyleOneTabMsg = rootView.findViewById(id);
      if (tlStyleOneTabMsg == null) {
        break missingId;
      }

      id = R.id.vp_msg;
      ViewPager vpMsg = rootView.findViewById(id);
      if (vpMsg == null) {
        break missingId;
      }

      return new FragmentMsgBinding((LinearLayout) rootView, tlStyleOneTabMsg, vpMsg);
    }
    // The message carries the resource name of whichever of the two ids was last assigned before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
