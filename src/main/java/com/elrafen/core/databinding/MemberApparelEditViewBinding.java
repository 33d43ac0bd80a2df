/*
 * Wraps the member_apparel_edit_view layout, whose root is a ScrollView, in typed references to
 * two compound buttons, a label and two edit fields. inflate creates the tree from the layout and
 * calls bind; bind can also wrap a tree built elsewhere. bind finds the five children by id in
 * order and throws for the first one it cannot find, naming its resource.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberApparelEditViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ODCompoundButton btnShirtSize;

  @NonNull
  public final ODCompoundButton btnSwimsuitSize;

  @NonNull
  public final ODTextView lblSwimsuitSize;

  @NonNull
  public final ODEditText txtJacketSize;

  @NonNull
  public final ODEditText txtPantSize;

  /**
   * Only bind calls this, so each field holds a view that was found under the root.
   */
  private MemberApparelEditViewBinding(@NonNull ScrollView rootView,
      @NonNull ODCompoundButton btnShirtSize, @NonNull ODCompoundButton btnSwimsuitSize,
      @NonNull ODTextView lblSwimsuitSize, @NonNull ODEditText txtJacketSize,
      @NonNull ODEditText txtPantSize) {
    this.rootView = rootView;
    this.btnShirtSize = btnShirtSize;
    this.btnSwimsuitSize = btnSwimsuitSize;
    this.lblSwimsuitSize = lblSwimsuitSize;
    this.txtJacketSize = txtJacketSize;
    this.txtPantSize = txtPantSize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberApparelEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberApparelEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater so the inflated ScrollView is what
    // bind receives; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.member_apparel_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberApparelEditViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Lookups search the ScrollView's child subtree. The first null breaks out with id set; for
    // example, a tree missing only txtPantSize passes four checks and breaks at the fifth with id
    // equal to R.id.txtPantSize.
    missingId: {
      id = R.id.btnShirtSize;
      ODCompoundButton btnShirtSize = ViewBindings.findChildViewById(rootView, id);
      if (btnShirtSize == null) {
        break missingId;
      }

      id = R.id.btnSwimsuitSize;
      ODCompoundButton btnSwimsuitSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimsuitSize == null) {
        break missingId;
      }

      id = R.id.lblSwimsuitSize;
      ODTextView lblSwimsuitSize = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimsuitSize == null) {
        break missingId;
      }

      id = R.id.txtJacketSize;
      ODEditText txtJacketSize = ViewBindings.findChildViewById(rootView, id);
      if (txtJacketSize == null) {
        break missingId;
      }

      id = R.id.txtPantSize;
      ODEditText txtPantSize = ViewBindings.findChildViewById(rootView, id);
      if (txtPantSize == null) {
        break missingId;
      }

      // The cast requires a ScrollView root and throws ClassCastException for any other type.
      return new MemberApparelEditViewBinding((ScrollView) rootView, btnShirtSize, btnSwimsuitSize,
          lblSwimsuitSize, txtJacketSize, txtPantSize);
    }
    // The resource name has the package:type/entry form, so the message ends in something like
    // id/txtPantSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
