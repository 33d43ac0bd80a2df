/*
 * Declares the typed handle for one agreement list row. Its public final fields hold the row's
 * views, and the bindable mAgreement field holds the Agreement the row displays. The static
 * inflate overloads create the row from R.layout.agreement_item, while bind wraps a row view that
 * already exists. The non-deprecated overloads forward DataBindingUtil's default component to the
 * deprecated ones, which call ViewDataBinding.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Agreement;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public abstract class AgreementItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ctlContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ODTextView tvLocation;

  @NonNull
  public final ODTextView tvName;

  @NonNull
  public final ODTextView tvStatus;

  @NonNull
  public final ODTextView tvTime;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Holds the value last given to setAgreement, or null before the first call.
   */
  @Bindable
  protected Agreement mAgreement;

  /**
   * Takes views already located by the subclass and forwards the local field count to
   * ViewDataBinding unchanged.
   */
  protected AgreementItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout ctlContainer, View divider, ImageView imageView2, ODTextView tvLocation,
      ODTextView tvName, ODTextView tvStatus, ODTextView tvTime, View view, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlContainer = ctlContainer;
    this.divider = divider;
    this.imageView2 = imageView2;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.view = view;
    this.view2 = view2;
  }

  /**
   * The implementation records the value and schedules a rebind, and null is accepted.
   */
  public abstract void setAgreement(@Nullable Agreement agreement);

  @Nullable
  public Agreement getAgreement() {
    return mAgreement;
  }

  @NonNull
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to AgreementItemBinding because inflateInternal returns the base
    // ViewDataBinding type.
    return (AgreementItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.agreement_item,
        root, attachToRoot, component);
  }

  @NonNull
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the returned row is detached and has no parent layout parameters.
    return (AgreementItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.agreement_item,
        null, false, component);
  }

  public static AgreementItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgreementItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding from an existing view through ViewDataBinding's protected bind rather
    // than inflating a new one.
    return (AgreementItemBinding) bind(component, view, R.layout.agreement_item);
  }
}
