/*
 * Holds the views of the activity_something_to_say layout: the RelativeLayout root, a
 * LinearLayout, a RecyclerView, a TitleBarView and a TextView. The inflate overloads create the
 * tree, and bind checks the four ids in order. It builds the holder only when all exist and
 * otherwise throws with the name of the first absent id.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivitySomethingToSayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linCountDown;

  @NonNull
  public final RecyclerView recyclerProblem;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvTime;

  private ActivitySomethingToSayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linCountDown, @NonNull RecyclerView recyclerProblem,
      @NonNull TitleBarView titleBar, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.linCountDown = linCountDown;
    this.recyclerProblem = recyclerProblem;
    this.titleBar = titleBar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySomethingToSayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySomethingToSayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the parent shape the root's layout params.
    // addView below attaches only on request and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_something_to_say, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySomethingToSayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.lin_count_down;
      LinearLayout linCountDown = rootView.findViewById(id);
      if (linCountDown == null) {
        break missingId;
      }

      // Example: if lin_count_down exists but recycler_problem does not, the break happens here
      // with id set to R.id.recycler_problem, and title_bar and tv_time are not looked up.
      id = R.id.recycler_problem;
      RecyclerView recyclerProblem = rootView.findViewById(id);
      if (recyclerProblem == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Only reachable after all four lookups return non-null views.
      return new ActivitySomethingToSayBinding((RelativeLayout) rootView, linCountDown,
          recyclerProblem, titleBar, tvTime);
    }
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // handling a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
