/*
 * Binds the views of R.layout.member_medical_edit_view, whose root is a ScrollView, to typed
 * fields. Here container is a LinearLayout found below the root, not the root itself. Both inflate
 * overloads expand the layout and pass its root to bind, which resolves the container and four
 * input fields in order. The object is built only if every lookup succeeds; otherwise an exception
 * names the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.ondeck.ui.widgets.ODEditText;

/**
 * Instances exist only through bind, so the container and the four fields are always present.
 */
public final class MemberMedicalEditViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by id, so it is a separate view from getRoot; the error reports it first if it is
   * absent.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODEditText txtMedications;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODEditText txtNotes;

  @NonNull
  public final PhoneEditText txtOfficePhone;

  private MemberMedicalEditViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull ODEditText txtMedications,
      @NonNull ODEditText txtName, @NonNull ODEditText txtNotes,
      @NonNull PhoneEditText txtOfficePhone) {
    this.rootView = rootView;
    this.container = container;
    this.txtMedications = txtMedications;
    this.txtName = txtName;
    this.txtNotes = txtNotes;
    this.txtOfficePhone = txtOfficePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMedicalEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from its XML attributes and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMedicalEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching the root; the parent only influences layout
    // parameters.
    View root = inflater.inflate(R.layout.member_medical_edit_view, parent, false);
    // A true flag needs a non-null parent, or the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMedicalEditViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the error below.
    int id;
    // Lookups run from container to txtOfficePhone. If several are missing, the error names only
    // the first in this order.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.txtMedications;
      ODEditText txtMedications = ViewBindings.findChildViewById(rootView, id);
      if (txtMedications == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      ODEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtOfficePhone;
      // The view under this id must be a PhoneEditText, or this assignment throws
      // ClassCastException instead of breaking.
      PhoneEditText txtOfficePhone = ViewBindings.findChildViewById(rootView, id);
      if (txtOfficePhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, even when every child
      // was found.
      return new MemberMedicalEditViewBinding((ScrollView) rootView, container, txtMedications,
          txtName, txtNotes, txtOfficePhone);
    }
    // Runs only after a break, turning the failed numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
