/*
 * Wraps the member_medical_view layout, whose root is a ScrollView, in an object holding typed
 * references to seven of its descendant views. Either inflate overload builds the tree from the
 * layout and passes its root to bind. bind looks up each required view by id in a fixed order,
 * then either returns a complete binding or throws naming the first id it could not find. Fields
 * are set once in the private constructor, so a binding always refers to a single inflated tree.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberMedicalViewBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView; callers reach it through getRoot, which is the view that
   * gets added to a screen or parent.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView lblPhone11;

  @NonNull
  public final LinearLayout ltPhoneGroup11;

  @NonNull
  public final ODTextView txtMedicalInfoNotes;

  @NonNull
  public final ODTextView txtMedications;

  @NonNull
  public final ODTextView txtPhysicianName;

  @NonNull
  public final ODTextView txtPhysicianPhone;

  private MemberMedicalViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull ODTextView lblPhone11, @NonNull LinearLayout ltPhoneGroup11,
      @NonNull ODTextView txtMedicalInfoNotes, @NonNull ODTextView txtMedications,
      @NonNull ODTextView txtPhysicianName, @NonNull ODTextView txtPhysicianPhone) {
    this.rootView = rootView;
    this.container = container;
    this.lblPhone11 = lblPhone11;
    this.ltPhoneGroup11 = ltPhoneGroup11;
    this.txtMedicalInfoNotes = txtMedicalInfoNotes;
    this.txtMedications = txtMedications;
    this.txtPhysicianName = txtPhysicianName;
    this.txtPhysicianPhone = txtPhysicianPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMedicalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMedicalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching set to false lets the inflater build the root's layout
    // parameters from the parent, yet still return the layout's own root rather than the parent;
    // the add is done separately below.
    View root = inflater.inflate(R.layout.member_medical_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMedicalViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed; success returns from inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lblPhone_1_1;
      ODTextView lblPhone11 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone11 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_1;
      LinearLayout ltPhoneGroup11 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup11 == null) {
        break missingId;
      }

      id = R.id.txtMedicalInfoNotes;
      ODTextView txtMedicalInfoNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicalInfoNotes == null) {
        break missingId;
      }

      id = R.id.txtMedications;
      ODTextView txtMedications = ViewBindings.findChildViewById(rootView, id);
      if (txtMedications == null) {
        break missingId;
      }

      id = R.id.txtPhysicianName;
      ODTextView txtPhysicianName = ViewBindings.findChildViewById(rootView, id);
      if (txtPhysicianName == null) {
        break missingId;
      }

      id = R.id.txtPhysicianPhone;
      ODTextView txtPhysicianPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhysicianPhone == null) {
        break missingId;
      }

      return new MemberMedicalViewBinding((ScrollView) rootView, container, lblPhone11,
          ltPhoneGroup11, txtMedicalInfoNotes, txtMedications, txtPhysicianName,
          txtPhysicianPhone);
    }
    // Turns the numeric id into its full resource name, so a missing txtMedications yields a
    // message ending in id/txtMedications.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
