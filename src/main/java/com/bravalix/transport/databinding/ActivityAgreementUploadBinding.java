/*
 * Binds the activity_agreement_upload layout's LinearLayout root and its five required child views
 * to typed fields. inflate produces the root view, and bind resolves the children in a fixed
 * order. bind stops at the first absent ID and reports it in a NullPointerException, so a binding
 * exists only when all five were found.
 */
package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

/**
 * A view binding class for the view {@link LinearLayout view} of the {@code activity_agreement_upload} layout file.
 * <p>
 * 标准ViewBinding接口实现类
 * <p>
 * Contains:
 * <ul>
 *     <li>One instance reference {@code rootView}, which is the root view in this binding,
 *     this root view is the same as the root layout file view, mustn't be {@code null}.</li>
 *     <li>Instance references for the other views with an {@code id}.</li>
 * </ul>
 */
public final class ActivityAgreementUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardConfirm;

  @NonNull
  public final CardView cardDownLoad;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null.
   */
  private ActivityAgreementUploadBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardConfirm, @NonNull CardView cardDownLoad,
      @NonNull ImageView ivAgreement, @NonNull TitleBarView titleBar, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardConfirm = cardConfirm;
    this.cardDownLoad = cardDownLoad;
    this.ivAgreement = ivAgreement;
    this.titleBar = titleBar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the result stands alone until a
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the inflated root itself, which bind needs;
    // if it were true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.activity_agreement_upload, parent, false);
    // parent must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementUploadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the ID
    // that failed; for example, a layout lacking iv_agreement stops there, after both cards were
    // found.
    missingId: {
      id = R.id.card_confirm;
      CardView cardConfirm = rootView.findViewById(R.id.card_confirm);
      if (cardConfirm == null) {
        break missingId;
      }

      id = R.id.card_down_load;
      CardView cardDownLoad = rootView.findViewById(R.id.card_down_load);
      if (cardDownLoad == null) {
        break missingId;
      }

      id = R.id.iv_agreement;
      ImageView ivAgreement = rootView.findViewById(R.id.iv_agreement);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, regardless of the children.
      return new ActivityAgreementUploadBinding((LinearLayout) rootView, cardConfirm, cardDownLoad,
          ivAgreement, titleBar, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
