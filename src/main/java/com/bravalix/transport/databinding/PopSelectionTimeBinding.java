/*
 * Gives typed, non-null references to the views of the pop_selection_time layout, including two
 * Wheel3DView wheels and a CardView. inflate inflates the layout without attaching it, adds it to
 * the parent only when asked, and then hands the root to bind. bind resolves twelve ids in a fixed
 * order, uses the RelativeLayout root itself as relBackground, and throws a NullPointerException
 * naming the first id it cannot find. After bind returns, every field is final and non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.wheelview.Wheel3DView;

/**
 * Instances come only from bind, through the private constructor, so each one has had all of its
 * lookups checked.
 */
public final class PopSelectionTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linEnd;

  @NonNull
  public final LinearLayout linStart;

  /**
   * Not a separate child: bind sets it to the root, so it is the same object returned by
   * getRoot().
   */
  @NonNull
  public final RelativeLayout relBackground;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTime2;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTime2;

  @NonNull
  public final View viewBg;

  @NonNull
  public final Wheel3DView wheelDay;

  @NonNull
  public final Wheel3DView wheelTime;

  private PopSelectionTimeBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardConfirm,
      @NonNull ImageView ivClose, @NonNull LinearLayout linEnd, @NonNull LinearLayout linStart,
      @NonNull RelativeLayout relBackground, @NonNull TextView tvEndTime,
      @NonNull TextView tvEndTime2, @NonNull TextView tvReset, @NonNull TextView tvStartTime,
      @NonNull TextView tvStartTime2, @NonNull View viewBg, @NonNull Wheel3DView wheelDay,
      @NonNull Wheel3DView wheelTime) {
    this.rootView = rootView;
    this.cardConfirm = cardConfirm;
    this.ivClose = ivClose;
    this.linEnd = linEnd;
    this.linStart = linStart;
    this.relBackground = relBackground;
    this.tvEndTime = tvEndTime;
    this.tvEndTime2 = tvEndTime2;
    this.tvReset = tvReset;
    this.tvStartTime = tvStartTime;
    this.tvStartTime2 = tvStartTime2;
    this.viewBg = viewBg;
    this.wheelDay = wheelDay;
    this.wheelTime = wheelTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is always this layout's root and not the
    // parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.pop_selection_time, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException from addView, so
    // a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectionTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_confirm;
      CardView cardConfirm = rootView.findViewById(R.id.card_confirm);
      if (cardConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lin_end;
      LinearLayout linEnd = rootView.findViewById(R.id.lin_end);
      if (linEnd == null) {
        break missingId;
      }

      id = R.id.lin_start;
      LinearLayout linStart = rootView.findViewById(R.id.lin_start);
      if (linStart == null) {
        break missingId;
      }

      // The root is cast, not searched, so no id is recorded; a root of another class fails here
      // with ClassCastException instead of the missing-view message.
      RelativeLayout relBackground = (RelativeLayout) rootView;

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(R.id.tv_end_time);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time2;
      TextView tvEndTime2 = rootView.findViewById(R.id.tv_end_time2);
      if (tvEndTime2 == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(R.id.tv_reset);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(R.id.tv_start_time);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time2;
      TextView tvStartTime2 = rootView.findViewById(R.id.tv_start_time2);
      if (tvStartTime2 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.wheel_day;
      // The generic findViewById result is cast to Wheel3DView on assignment, so a view with this
      // id but of another class throws ClassCastException rather than taking the missing-view
      // path.
      Wheel3DView wheelDay = rootView.findViewById(R.id.wheel_day);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheel_time;
      Wheel3DView wheelTime = rootView.findViewById(R.id.wheel_time);
      if (wheelTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root is cast again here for rootView and
      // is the same object as relBackground.
      return new PopSelectionTimeBinding((RelativeLayout) rootView, cardConfirm, ivClose, linEnd,
          linStart, relBackground, tvEndTime, tvEndTime2, tvReset, tvStartTime, tvStartTime2,
          viewBg, wheelDay, wheelTime);
    }
    // Converts the integer id held at the break into its resource name, so the error identifies
    // the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
