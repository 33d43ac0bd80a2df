/*
 * Binds the view_test_set_results_fm layout, a header with back, help and menu buttons, two text
 * views and a results view, into one object with typed fields. Inflation goes through inflate,
 * which hands the inflated root to bind. bind resolves eight child views by id and fails fast with
 * a NullPointerException naming the first id it cannot find. Every public field is therefore
 * non-null on any instance returned.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetResultsSetView;

public final class ViewTestSetResultsFmBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind requires the layout's top view to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final TestSetResultsSetView testSetResultsSetView;

  @NonNull
  public final ODTextView txtSwimSetName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only bind calls this constructor, after all eight lookups have returned non-null views.
   */
  private ViewTestSetResultsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltInfo, @NonNull TestSetResultsSetView testSetResultsSetView,
      @NonNull ODTextView txtSwimSetName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.ltInfo = ltInfo;
    this.testSetResultsSetView = testSetResultsSetView;
    this.txtSwimSetName = txtSwimSetName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestSetResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not applied to any container and the view
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestSetResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself.
    // attachToParent is honoured by the explicit addView below, keeping root suitable for bind.
    View root = inflater.inflate(R.layout.view_test_set_results_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestSetResultsFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id of the view
    // that was not found. Lookups stop at the first miss; for example, a missing btnHelp is
    // reported even if txtTitle is also missing.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.testSetResultsSetView;
      // The lookup is typed by the assignment target, so a view with this id but of another class
      // would fail the cast rather than return null.
      TestSetResultsSetView testSetResultsSetView = ViewBindings.findChildViewById(rootView, id);
      if (testSetResultsSetView == null) {
        break missingId;
      }

      id = R.id.txtSwimSetName;
      ODTextView txtSwimSetName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimSetName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ViewTestSetResultsFmBinding((RelativeLayout) rootView, btnBack, btnHelp, btnMenu,
          ltHeader, ltInfo, testSetResultsSetView, txtSwimSetName, txtTitle);
    }
    // Resolves the stored numeric id to its resource name so the thrown message shows which
    // required view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
