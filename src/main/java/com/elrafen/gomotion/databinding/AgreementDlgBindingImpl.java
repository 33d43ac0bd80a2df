/*
 * Implements the agreement dialog binding by copying values from the current Agreement into the
 * dialog's views. The constructor collects the layout's views into an array through mapBindings,
 * hands them to the parent constructor, clears their tags and calls invalidateAll so the first
 * pass binds everything. setAgreement, or setVariable with BR.agreement, sets a dirty bit and
 * requests a rebind. executeBindings later reads and clears mDirtyFlags under the object's lock,
 * then reads the Agreement getters and writes every bound view. Either dirty bit leads to the same
 * full refresh.
 */
package com.elrafen.gomotion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrafen.gomotion.BR;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Agreement;

public class AgreementDlgBindingImpl extends AgreementDlgBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Lists the views with IDs that carry no binding expression, together with their slots in the
    // bindings array. Slots 0 through 7 are filled from the views' layout tags instead, and the
    // constructor clears those tags after lookup.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view3, 8);
    sViewsWithIds.put(R.id.llContent, 9);
    sViewsWithIds.put(R.id.scrollView, 10);
    sViewsWithIds.put(R.id.llBadge, 11);
    sViewsWithIds.put(R.id.wvContent, 12);
    sViewsWithIds.put(R.id.linearLayout3, 13);
    sViewsWithIds.put(R.id.llAction, 14);
    sViewsWithIds.put(R.id.btnCancel, 15);
    sViewsWithIds.put(R.id.btnSave, 16);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView2;

  public AgreementDlgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the length of the bindings array, covering slots 0 through 16, and the private
    // constructor reads every one of them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private AgreementDlgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 passed here means no observable local fields are tracked. That is why onFieldChange
    // can return false for every call.
    super(bindingComponent, root, 0
        , (com.elrafen.ondeck.ui.widgets.ODButton) bindings[15]
        , (com.elrafen.ondeck.ui.widgets.ODButton) bindings[16]
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ScrollView) bindings[10]
        , (android.widget.LinearLayout) bindings[5]
        , (com.elrafen.ondeck.ui.widgets.ODTextView) bindings[3]
        , (com.elrafen.ondeck.ui.widgets.ODTextView) bindings[7]
        , (com.elrafen.ondeck.ui.widgets.ODTextView) bindings[6]
        , (com.elrafen.ondeck.ui.widgets.ODTextView) bindings[1]
        , (android.view.View) bindings[8]
        , (android.webkit.WebView) bindings[12]
        );
    // Clears the tags on the views that were located by tag. setRootTag then records this binding
    // on the root view.
    this.ckAgree.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.signedPanel.setTag(null);
    this.tvAgreementTitle.setTag(null);
    this.tvDate.setTag(null);
    this.tvSignedBy.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Sets the 0x2 bit so the first executeBindings pass fills every view, even when no Agreement
    // has been set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The bit is assigned rather than ORed, so a pending 0x1 bit is dropped. executeBindings
        // treats both bits alike through its 0x3 mask, so nothing is lost.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pass is pending. The field's initial all-ones value also counts
        // until the constructor's invalidateAll replaces it with 0x2.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.agreement is accepted, and other ids return false so the caller learns the variable
    // is not part of this layout. A value that is not an Agreement throws ClassCastException at
    // the cast.
    if (BR.agreement == variableId) {
      setAgreement((com.elrafen.ondeck.entities.Agreement) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAgreement(@Nullable Agreement Agreement) {
    this.mAgreement = Agreement;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that the agreement property changed. requestRebind then
    // schedules executeBindings instead of running it here.
    notifyPropertyChanged(BR.agreement);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    boolean AgreementHasSignature2 = false;
    java.lang.String AgreementSignedByFirstName4 = null;
    int AgreementCheckedVisibility1 = 0;
    android.text.Spanned androidTextHtmlFromHt = null;
    java.lang.String AgreementSignedByLastName3 = null;
    int AgreementSignedPanelVisibility2 = 0;
    java.lang.String AgreementAgreementTitle3 = null;
    java.lang.String AgreementSignedDateStringWith = null;
    com.elrafen.ondeck.entities.Agreement agreement = mAgreement;
    int agreementWarningVisibility = 0;

    synchronized(this) {
        // Read and clear dirty flags
        dirtyFlags = mDirtyFlags;
        mDirtyFlags  = 0;
    }
        // if dirty flags are set
        if ((dirtyFlags & 0x3L) != 0) {
                // A null agreement skips every getter. The texts then stay null, the checkbox gets
                // false, and each visibility stays 0, which is View.VISIBLE. The signed-by line is
                // still formatted afterwards, and String.format prints the two null names as the
                // text null.
                if (agreement != null) {
                    // read Agreement.signedByLastName
                    AgreementSignedByLastName3 = agreement.getSignedByLastName();
                    // read Agreement.signedPanelVisibility
                    AgreementSignedPanelVisibility2 = agreement.getSignedPanelVisibility();
                    // read Agreement.agreementTitle
                    AgreementAgreementTitle3 = agreement.getAgreementTitle();
                    // read Agreement.checkedVisibility
                    AgreementCheckedVisibility1 = agreement.getCheckedVisibility();
                    // read Agreement.signedLatestVersion
                    AgreementHasSignature2 = agreement.isSignedLatestVersion();
                    // read Agreement.warningVisibility
                    agreementWarningVisibility = agreement.getWarningVisibility();
                    // read Agreement.signedByFirstName
                    AgreementSignedByFirstName4 = agreement.getSignedByFirstName();
                    // read Agreement.signedDateStringWithFormat
                    AgreementSignedDateStringWith = agreement.getSignedDateStringWithFormat();
                }


                // read Html.fromHtml(String.format(tvSignedBy.getResources().getString(R.string.agreement_dlg_digitally_signed_by), Agreement.signedByFirstName, Agreement.signedByLastName))
                androidTextHtmlFromHt = android.text.Html.fromHtml(java.lang.String.format(tvSignedBy.getResources().getString(R.string.agreement_dlg_digitally_signed_by), AgreementSignedByFirstName4, AgreementSignedByLastName3));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The checked state comes from isSignedLatestVersion, so each rebind overwrites any
            // state the user gave the box since the last pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ckAgree, AgreementHasSignature2);
            this.ckAgree.setVisibility(AgreementCheckedVisibility1);
            // mboundView2 has no public field and is only shown or hidden, using
            // getWarningVisibility.
            this.mboundView2.setVisibility(agreementWarningVisibility);
            this.signedPanel.setVisibility(AgreementSignedPanelVisibility2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAgreementTitle, AgreementAgreementTitle3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, AgreementSignedDateStringWith);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignedBy, androidTextHtmlFromHt);
            // The same agreement title is written to both tvAgreementTitle and tvTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, AgreementAgreementTitle3);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): agreement
      flag 1 (0x2L): null
    flag mapping end*/
}
