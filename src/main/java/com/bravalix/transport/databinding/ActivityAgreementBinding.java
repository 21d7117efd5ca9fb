package com.bravalix.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravalix.transport.R;
import com.bravalix.transport.ui.title.TitleBarView;

/**
 * A view binding class for the view {@link LinearLayout view} of the {@code activity_agreement} layout file.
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
public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relAgreement1;

  @NonNull
  public final RelativeLayout relAgreement2;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout relAgreement1, @NonNull RelativeLayout relAgreement2,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.relAgreement1 = relAgreement1;
    this.relAgreement2 = relAgreement2;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params; attaching is done below so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits on the first lookup that returns null. id still holds that view's
    // id, so the message below names it.
    missingId: {
      id = R.id.rel_agreement1;
      RelativeLayout relAgreement1 = rootView.findViewById(R.id.rel_agreement1);
      if (relAgreement1 == null) {
        break missingId;
      }

      id = R.id.rel_agreement2;
      RelativeLayout relAgreement2 = rootView.findViewById(R.id.rel_agreement2);
      if (relAgreement2 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityAgreementBinding((LinearLayout) rootView, relAgreement1, relAgreement2,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so a missing title bar reports a name
    // ending in id/title_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
