/*
 * Binds the pop_offer layout, a RelativeLayout root holding a confirm CardView, a money EditText,
 * a close ImageView, a RecyclerView, two TextViews and a plain View. inflate builds the tree from
 * R.layout.pop_offer, attaches it to the parent only when asked, and passes it to bind, which
 * looks up the seven children in a fixed order. The first lookup that returns null stops binding
 * with a NullPointerException naming that ID. Otherwise the object keeps direct references for
 * callers to use in place of repeated lookups.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;

public final class PopOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardConfirm;

  @NonNull
  public final EditText edMoney;

  @NonNull
  public final ImageView ivClose;

  /**
   * Bound as found. No adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvGetMoney;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View viewBg;

  private PopOfferBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardConfirm,
      @NonNull EditText edMoney, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvGetMoney,
      @NonNull TextView tvUnit, @NonNull View viewBg) {
    this.rootView = rootView;
    this.cardConfirm = cardConfirm;
    this.edMoney = edMoney;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvGetMoney = tvGetMoney;
    this.tvUnit = tvUnit;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the result is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. The addView below does so on request and
    // requires parent to be non-null then.
    View root = inflater.inflate(R.layout.pop_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOfferBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.card_confirm;
      CardView cardConfirm = rootView.findViewById(id);
      if (cardConfirm == null) {
        break missingId;
      }

      id = R.id.ed_money;
      EditText edMoney = rootView.findViewById(id);
      if (edMoney == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_get_money;
      TextView tvGetMoney = rootView.findViewById(id);
      if (tvGetMoney == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a RelativeLayout, or the
      // cast throws.
      return new PopOfferBinding((RelativeLayout) rootView, cardConfirm, edMoney, ivClose,
          recyclerView, tvGetMoney, tvUnit, viewBg);
    }
    // id is still the ID of the failed lookup, so the message names the first absent view by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
