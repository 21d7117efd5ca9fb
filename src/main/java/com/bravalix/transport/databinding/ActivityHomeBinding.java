/*
 * Binds the activity_home layout: a LinearLayout root, four radio buttons, a radio group, a text
 * label and a NoScrollViewPager. Both inflate overloads build the tree and call bind, which casts
 * the root, looks up the seven children in a fixed order and throws on the first one missing.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.viewpager.noscroll.NoScrollViewPager;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view, so linRoot and getRoot return one LinearLayout.
   */
  @NonNull
  public final LinearLayout linRoot;

  @NonNull
  public final RadioButton rbMine;

  @NonNull
  public final RadioButton rbMsg;

  @NonNull
  public final RadioButton rbOrder;

  @NonNull
  public final RadioButton rbRushOrder;

  @NonNull
  public final RadioGroup rgHome;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final NoScrollViewPager vpNoScroll;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linRoot,
      @NonNull RadioButton rbMine, @NonNull RadioButton rbMsg, @NonNull RadioButton rbOrder,
      @NonNull RadioButton rbRushOrder, @NonNull RadioGroup rgHome, @NonNull TextView tvMsg,
      @NonNull NoScrollViewPager vpNoScroll) {
    this.rootView = rootView;
    this.linRoot = linRoot;
    this.rbMine = rbMine;
    this.rbMsg = rbMsg;
    this.rbOrder = rbOrder;
    this.rbRushOrder = rbRushOrder;
    this.rgHome = rgHome;
    this.tvMsg = tvMsg;
    this.vpNoScroll = vpNoScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root with default layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if given, while addView below runs only for
    // attachToParent true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once instead of the missing-view exception.
      LinearLayout linRoot = (LinearLayout) rootView;

      // Lookups stop at the first null with id left at that view: with the four radio buttons
      // found and rg_home absent, the message names rg_home.
      id = R.id.rb_mine;
      RadioButton rbMine = rootView.findViewById(id);
      if (rbMine == null) {
        break missingId;
      }

      id = R.id.rb_msg;
      RadioButton rbMsg = rootView.findViewById(id);
      if (rbMsg == null) {
        break missingId;
      }

      id = R.id.rb_order;
      RadioButton rbOrder = rootView.findViewById(id);
      if (rbOrder == null) {
        break missingId;
      }

      id = R.id.rb_rush_order;
      RadioButton rbRushOrder = rootView.findViewById(id);
      if (rbRushOrder == null) {
        break missingId;
      }

      id = R.id.rg_home;
      RadioGroup rgHome = rootView.findViewById(id);
      if (rgHome == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.vp_no_scroll;
      NoScrollViewPager vpNoScroll = rootView.findViewById(id);
      if (vpNoScroll == null) {
        break missingId;
      }

      // rootView and linRoot are the same reference, cast again here for the private field.
      return new ActivityHomeBinding((LinearLayout) rootView, linRoot, rbMine, rbMsg, rbOrder,
          rbRushOrder, rgHome, tvMsg, vpNoScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
