/*
 * Binds the test_set_result_editor layout, whose RelativeLayout root holds seven required views
 * including a results list, a saving layer and a plain Button. The inflate overloads build the
 * tree from the layout and delegate to bind, which must find every id before it calls the private
 * constructor. Four of the ids are written in snake case in the layout and mapped here to
 * camelCase fields.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetResultsListView;
import com.elrafen.swimcore.ui.views.TestSetSavingLayer;

public final class TestSetResultEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltHeaderInfo;

  /**
   * Looked up in bind under R.id.no_result_view, not under an id spelled like this field.
   */
  @NonNull
  public final LinearLayout noResultView;

  @NonNull
  public final MsTextView resultDate;

  @NonNull
  public final MsTextView resultLocation;

  @NonNull
  public final TestSetResultsListView testSetResultListView;

  @NonNull
  public final Button viewSetResultButton;

  @NonNull
  public final TestSetSavingLayer waitingBackgroundView;

  private TestSetResultEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltHeaderInfo, @NonNull LinearLayout noResultView,
      @NonNull MsTextView resultDate, @NonNull MsTextView resultLocation,
      @NonNull TestSetResultsListView testSetResultListView, @NonNull Button viewSetResultButton,
      @NonNull TestSetSavingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.ltHeaderInfo = ltHeaderInfo;
    this.noResultView = noResultView;
    this.resultDate = resultDate;
    this.resultLocation = resultLocation;
    this.testSetResultListView = testSetResultListView;
    this.viewSetResultButton = viewSetResultButton;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is left to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the return value even when a parent is given;
    // the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.test_set_result_editor, parent, false);
    // Attachment happens before bind, so a missing child view still throws after root has already
    // been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultEditorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A null lookup jumps past the constructor to the error code below, with id holding the view
    // that failed. Example: if result_location is missing, id ends as R.id.result_location and the
    // message carries its resource name.
    missingId: {
      id = R.id.ltHeaderInfo;
      LinearLayout ltHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderInfo == null) {
        break missingId;
      }

      id = R.id.no_result_view;
      LinearLayout noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.result_date;
      MsTextView resultDate = ViewBindings.findChildViewById(rootView, id);
      if (resultDate == null) {
        break missingId;
      }

      id = R.id.result_location;
      MsTextView resultLocation = ViewBindings.findChildViewById(rootView, id);
      if (resultLocation == null) {
        break missingId;
      }

      id = R.id.testSetResultListView;
      TestSetResultsListView testSetResultListView = ViewBindings.findChildViewById(rootView, id);
      if (testSetResultListView == null) {
        break missingId;
      }

      id = R.id.view_set_result_button;
      Button viewSetResultButton = ViewBindings.findChildViewById(rootView, id);
      if (viewSetResultButton == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      TestSetSavingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      return new TestSetResultEditorBinding((RelativeLayout) rootView, ltHeaderInfo, noResultView,
          resultDate, resultLocation, testSetResultListView, viewSetResultButton,
          waitingBackgroundView);
    }
    // Only reached through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
