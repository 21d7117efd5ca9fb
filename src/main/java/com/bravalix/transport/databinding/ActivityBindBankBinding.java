/*
 * Holds typed references to the views of the activity_bind_bank layout. Both inflate overloads
 * build the view tree and hand it to bind, which looks up seven required children in a fixed order
 * and builds the object only when all are found.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

public final class ActivityBindBankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardNext;

  @NonNull
  public final EditText edBank;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderType;

  private ActivityBindBankBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardNext,
      @NonNull EditText edBank, @NonNull EditText edPhone, @NonNull TitleBarView titleBar,
      @NonNull TextView tvBankName, @NonNull TextView tvName, @NonNull TextView tvOrderType) {
    this.rootView = rootView;
    this.cardNext = cardNext;
    this.edBank = edBank;
    this.edPhone = edPhone;
    this.titleBar = titleBar;
    this.tvBankName = tvBankName;
    this.tvName = tvName;
    this.tvOrderType = tvOrderType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindBankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is attached to nothing, so the
    // caller has to add it to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent without
    // attaching, so the add below happens only when asked; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindBankBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id just tried,
    // so the exception names the first missing view: with card_next and ed_bank found but ed_phone
    // absent, the message names ed_phone and no later view is checked.
    missingId: {
      id = R.id.card_next;
      CardView cardNext = rootView.findViewById(id);
      if (cardNext == null) {
        break missingId;
      }

      id = R.id.ed_bank;
      EditText edBank = rootView.findViewById(id);
      if (edBank == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      TextView tvBankName = rootView.findViewById(id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new ActivityBindBankBinding((RelativeLayout) rootView, cardNext, edBank, edPhone,
          titleBar, tvBankName, tvName, tvOrderType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
