/*
 * Implements the agreement row binding: it copies the member name, agreement title, signed status,
 * status colour and signed date from an Agreement into the row's views. The constructor maps nine
 * views, clears their tags and calls invalidateAll so the first pass runs. setAgreement or
 * setVariable sets a dirty bit and schedules a rebind. executeBindings then reads and clears
 * mDirtyFlags under the object's lock, reads the getters and writes every bound view together.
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

public class AgreementItemBindingImpl extends AgreementItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Lists the three views with IDs that have no binding expression. Slots 1 through 5 are filled
    // from the views' layout tags instead, and slot 0 is the root.
    sViewsWithIds.put(R.id.view, 6);
    sViewsWithIds.put(R.id.imageView2, 7);
    sViewsWithIds.put(R.id.divider, 8);
  }

  public AgreementItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the length of the bindings array, covering slots 0 through 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AgreementItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root ConstraintLayout, also becomes the public ctlContainer field.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (com.elrafen.ondeck.ui.widgets.ODTextView) bindings[3]
        , (com.elrafen.ondeck.ui.widgets.ODTextView) bindings[1]
        , (com.elrafen.ondeck.ui.widgets.ODTextView) bindings[2]
        , (com.elrafen.ondeck.ui.widgets.ODTextView) bindings[5]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[4]
        );
    // Clears the tags used to find these views, and setRootTag then records this binding on the
    // root view.
    this.ctlContainer.setTag(null);
    this.tvLocation.setTag(null);
    this.tvName.setTag(null);
    this.tvStatus.setTag(null);
    this.tvTime.setTag(null);
    this.view2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all bits with 0x2, and executeBindings's 0x3 mask treats that like a changed
        // agreement.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any id other than BR.agreement. A value of the wrong type throws
    // ClassCastException.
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
    // Tells observers of this binding about the change. The views themselves update only when the
    // requested rebind runs executeBindings.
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
    java.lang.String agreementSignedDateString = null;
    java.lang.String agreementMemberFullName = null;
    int agreementSignedPanelVisibility = 0;
    java.lang.String agreementSignedStatusValue = null;
    int agreementSignedStatusColor = 0;
    java.lang.String agreementAgreementTitle = null;
    com.elrafen.ondeck.entities.Agreement.Status agreementSignedStatus = null;
    com.elrafen.ondeck.entities.Agreement agreement = mAgreement;

    synchronized(this) {
        // Read and clear dirty flags
        dirtyFlags = mDirtyFlags;
        mDirtyFlags  = 0;
    }
        // if dirty flags are set
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null agreement, all strings stay null and both int values stay 0. The row
                // then gets colour 0, which is fully transparent, as its status text colour, and
                // visibility 0, which is View.VISIBLE.
                if (agreement != null) {
                    // read Agreement.signedDateString
                    agreementSignedDateString = agreement.getSignedDateString();
                    // read Agreement.signedStatusColor
                    agreementSignedStatusColor = agreement.getSignedStatusColor();
                    // read Agreement.signedStatus
                    agreementSignedStatus = agreement.getSignedStatus();
                    // read Agreement.memberFullName
                    agreementMemberFullName = agreement.getMemberFullName();
                    // read Agreement.signedPanelVisibility
                    agreementSignedPanelVisibility = agreement.getSignedPanelVisibility();
                    // read Agreement.agreementTitle
                    agreementAgreementTitle = agreement.getAgreementTitle();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    // signedStatus can be null even when agreement is not, and then the status
                    // text stays null.
                    if(agreementSignedStatus != null) {
                        // read Agreement.signedStatus.value
                        agreementSignedStatusValue = agreementSignedStatus.getValue();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, agreementMemberFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, agreementAgreementTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, agreementSignedStatusValue);
            this.tvStatus.setTextColor(agreementSignedStatusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, agreementSignedDateString);
            // tvTime and view2 are shown or hidden together, using the same signed-panel
            // visibility.
            this.tvTime.setVisibility(agreementSignedPanelVisibility);
            this.view2.setVisibility(agreementSignedPanelVisibility);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): agreement
      flag 1 (0x2L): null
    flag mapping end*/
}
