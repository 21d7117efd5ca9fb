/*
 * Binds the order preference layout to seven typed views. The inflate methods create the layout
 * and pass its root to bind, and bind can also be called on an existing tree. bind checks each id
 * in a fixed order, throws with the resource name of the first one missing, and otherwise returns
 * an instance whose references never change.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivityOrderPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardSave;

  /**
   * The three RecyclerViews are only located here; adapters and layout managers are set by the
   * code using the binding.
   */
  @NonNull
  public final RecyclerView recyclerDistance;

  @NonNull
  public final RecyclerView recyclerDistanceDown;

  @NonNull
  public final RecyclerView recyclerPerson;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvAppointment;

  @NonNull
  public final TextView tvNow;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * a null check there.
   */
  private ActivityOrderPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardSave, @NonNull RecyclerView recyclerDistance,
      @NonNull RecyclerView recyclerDistanceDown, @NonNull RecyclerView recyclerPerson,
      @NonNull TitleBarView titleBar, @NonNull TextView tvAppointment, @NonNull TextView tvNow) {
    this.rootView = rootView;
    this.cardSave = cardSave;
    this.recyclerDistance = recyclerDistance;
    this.recyclerDistanceDown = recyclerDistanceDown;
    this.recyclerPerson = recyclerPerson;
    this.titleBar = titleBar;
    this.tvAppointment = tvAppointment;
    this.tvNow = tvNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs; the
    // parent still provides LayoutParams.
    View root = inflater.inflate(R.layout.activity_order_preference, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id set to that view, so only the first missing id in this
    // order appears in the error.
    missingId: {
      id = R.id.card_save;
      CardView cardSave = rootView.findViewById(id);
      if (cardSave == null) {
        break missingId;
      }

      id = R.id.recycler_distance;
      RecyclerView recyclerDistance = rootView.findViewById(id);
      if (recyclerDistance == null) {
        break missingId;
      }

      id = R.id.recycler_distance_down;
      RecyclerView recyclerDistanceDown = rootView.findViewById(id);
      if (recyclerDistanceDown == null) {
        break missingId;
      }

      id = R.id.recycler_person;
      RecyclerView recyclerPerson = rootView.findViewById(id);
      if (recyclerPerson == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_appointment;
      TextView tvAppointment = rootView.findViewById(id);
      if (tvAppointment == null) {
        break missingId;
      }

      id = R.id.tv_now;
      TextView tvNow = rootView.findViewById(id);
      if (tvNow == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ActivityOrderPreferenceBinding((LinearLayout) rootView, cardSave, recyclerDistance,
          recyclerDistanceDown, recyclerPerson, titleBar, tvAppointment, tvNow);
    }
    // getResourceName gives the package:type/entry form of the id, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
