/*
 * Declares the typed handle for the agreement dialog layout. Its public final fields hold the
 * dialog's child views, and the bindable mAgreement field holds the data shown in them. Callers
 * get an instance in one of two ways: by inflating R.layout.agreement_dlg through the static
 * inflate overloads, or by wrapping an already inflated view with bind. They then push data
 * through the abstract setAgreement. Each non-deprecated overload passes DataBindingUtil's default
 * component to its deprecated counterpart, and that counterpart does the work through
 * ViewDataBinding.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Agreement;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public abstract class AgreementDlgBinding extends ViewDataBinding {
  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final CheckBox ckAgree;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llBadge;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout signedPanel;

  @NonNull
  public final ODTextView tvAgreementTitle;

  @NonNull
  public final ODTextView tvDate;

  @NonNull
  public final ODTextView tvSignedBy;

  @NonNull
  public final ODTextView tvTitle;

  @NonNull
  public final View view3;

  @NonNull
  public final WebView wvContent;

  /**
   * Holds the last value passed to setAgreement. It stays null until the first call, and
   * getAgreement returns it unchanged.
   */
  @Bindable
  protected Agreement mAgreement;

  /**
   * Receives views that the subclass has already located. _localFieldCount is the number of
   * observable local fields the subclass tracks, and it goes straight to ViewDataBinding
   * unchanged.
   */
  protected AgreementDlgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ODButton btnCancel, ODButton btnSave, CheckBox ckAgree, LinearLayout linearLayout3,
      LinearLayout llAction, LinearLayout llBadge, LinearLayout llContent, ScrollView scrollView,
      LinearLayout signedPanel, ODTextView tvAgreementTitle, ODTextView tvDate, ODTextView tvSignedBy,
      ODTextView tvTitle, View view3, WebView wvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.ckAgree = ckAgree;
    this.linearLayout3 = linearLayout3;
    this.llAction = llAction;
    this.llBadge = llBadge;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.signedPanel = signedPanel;
    this.tvAgreementTitle = tvAgreementTitle;
    this.tvDate = tvDate;
    this.tvSignedBy = tvSignedBy;
    this.tvTitle = tvTitle;
    this.view3 = view3;
    this.wvContent = wvContent;
  }

  /**
   * The implementation stores the value and schedules a rebind rather than updating views at once.
   * Null is accepted, and every bound view then gets a default value.
   */
  public abstract void setAgreement(@Nullable Agreement agreement);

  @Nullable
  public Agreement getAgreement() {
    return mAgreement;
  }

  @NonNull
  public static AgreementDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgreementDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged. When it is false, root only supplies layout
    // parameters and the inflated view stays detached.
    return (AgreementDlgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.agreement_dlg,
        root, attachToRoot, component);
  }

  @NonNull
  public static AgreementDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgreementDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root has no parent layout
    // parameters.
    return (AgreementDlgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.agreement_dlg,
        null, false, component);
  }

  public static AgreementDlgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgreementDlgBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's protected bind, which builds the binding for the agreement_dlg layout
    // from a view that already exists instead of inflating a new one.
    return (AgreementDlgBinding) bind(component, view, R.layout.agreement_dlg);
  }
}
