/*
 * Binds the activity_heatmap_overlay layout, exposing its text label and its map view as final
 * fields on a RelativeLayout-rooted object. The inflate overloads create the tree and pass it to
 * bind, which requires both views and throws if either is missing.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.bravalix.transport.R;

public final class ActivityHeatmapOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView heatItemTv;

  @NonNull
  public final MapView mapview;

  private ActivityHeatmapOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView heatItemTv, @NonNull MapView mapview) {
    this.rootView = rootView;
    this.heatItemTv = heatItemTv;
    this.mapview = mapview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeatmapOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeatmapOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_heatmap_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeatmapOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // heat_item_tv is checked before mapview, so when both are missing the message names
      // heat_item_tv.
      id = R.id.heat_item_tv;
      TextView heatItemTv = rootView.findViewById(id);
      if (heatItemTv == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = rootView.findViewById(id);
      if (mapview == null) {
        break missingId;
      }

      // The map view is stored as found; bind makes no lifecycle calls on it.
      return new ActivityHeatmapOverlayBinding((RelativeLayout) rootView, heatItemTv, mapview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
