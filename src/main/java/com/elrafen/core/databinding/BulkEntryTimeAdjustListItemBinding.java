/*
 * Binds the views of the bulk_entry_time_adjust_list_item layout to typed final fields, so callers
 * can reach them without looking up ids again. Both inflate methods end in bind, and bind can also
 * be given a root that is already inflated. bind looks up seven required children in a fixed order
 * and builds an instance only when all of them are found. Otherwise it throws an exception naming
 * the first missing id. Each field is assigned once in the private constructor, and nothing
 * changes after that.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * The constructor is private, so only bind can create an instance, and every instance therefore
 * has all of its fields set.
 */
public final class BulkEntryTimeAdjustListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View icnAdd;

  @NonNull
  public final View icnClear;

  @NonNull
  public final View icnSubtract;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODEditText txtTime;

  @NonNull
  public final ODTextView txtTitle;

  private BulkEntryTimeAdjustListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View icnAdd, @NonNull View icnClear,
      @NonNull View icnSubtract, @NonNull View seperator, @NonNull ODEditText txtTime,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.icnAdd = icnAdd;
    this.icnClear = icnClear;
    this.icnSubtract = icnSubtract;
    this.seperator = seperator;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that bind received and cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static BulkEntryTimeAdjustListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkEntryTimeAdjustListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is false so that the inflater can take layout params from
    // it; the addView below does the attaching. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bulk_entry_time_adjust_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkEntryTimeAdjustListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Every failed lookup breaks out to the throw after this block, and success returns from
    // inside it. For example, if container and icnAdd are found but icnClear is not, id still
    // holds the icnClear id when the break happens, so the message names icnClear.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icnAdd;
      View icnAdd = ViewBindings.findChildViewById(rootView, id);
      if (icnAdd == null) {
        break missingId;
      }

      id = R.id.icnClear;
      View icnClear = ViewBindings.findChildViewById(rootView, id);
      if (icnClear == null) {
        break missingId;
      }

      id = R.id.icnSubtract;
      View icnSubtract = ViewBindings.findChildViewById(rootView, id);
      if (icnSubtract == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODEditText txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a LinearLayout, even if every
      // child was found.
      return new BulkEntryTimeAdjustListItemBinding((LinearLayout) rootView, container, icnAdd,
          icnClear, icnSubtract, seperator, txtTime, txtTitle);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
