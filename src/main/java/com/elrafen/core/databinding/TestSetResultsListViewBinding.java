/*
 * Holds typed references to the views of the test_set_results_list_view layout, so callers reach
 * them without repeated lookups. Both inflate overloads load the layout and pass its root to bind.
 * bind finds each of the nine required children by id in a fixed order and builds an instance only
 * when every one is present. Otherwise it throws a NullPointerException naming the first id it
 * could not find. The layout's root must be a LinearLayout, because bind casts it to that type.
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
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class TestSetResultsListViewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout instead
   * of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnDeleteResults;

  @NonNull
  public final ODActionButtonView btnRerun;

  @NonNull
  public final ODActionButtonView btnSaveResults;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final LinearLayout ltSwimLabels;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final ODHorizontalScrollView scrollHeaderView;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private TestSetResultsListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnDeleteResults, @NonNull ODActionButtonView btnRerun,
      @NonNull ODActionButtonView btnSaveResults, @NonNull ODIconButton btnToggle,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltFilterHeader,
      @NonNull LinearLayout ltSwimLabels, @NonNull LinearLayout ltSwimmers,
      @NonNull ODHorizontalScrollView scrollHeaderView) {
    this.rootView = rootView;
    this.btnDeleteResults = btnDeleteResults;
    this.btnRerun = btnRerun;
    this.btnSaveResults = btnSaveResults;
    this.btnToggle = btnToggle;
    this.ltAction = ltAction;
    this.ltFilterHeader = ltFilterHeader;
    this.ltSwimLabels = ltSwimLabels;
    this.ltSwimmers = ltSwimmers;
    this.scrollHeaderView = scrollHeaderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static TestSetResultsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false. This lets the inflater build layout params for
    // the root from that parent while still returning the inflated root, not the parent, which
    // bind needs. Attaching is then done by hand below. When attachToParent is true, parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.test_set_results_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break out of this labelled block leaves
    // id set to the view that was missing. ViewBindings.findChildViewById searches the root's
    // children, not the root itself. For example, if the layout lacks btnRerun, btnDeleteResults
    // is found first, then id becomes R.id.btnRerun and the lookup returns null. The message then
    // names that resource.
    missingId: {
      id = R.id.btnDeleteResults;
      ODActionButtonView btnDeleteResults = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteResults == null) {
        break missingId;
      }

      id = R.id.btnRerun;
      ODActionButtonView btnRerun = ViewBindings.findChildViewById(rootView, id);
      if (btnRerun == null) {
        break missingId;
      }

      id = R.id.btnSaveResults;
      ODActionButtonView btnSaveResults = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveResults == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltSwimLabels;
      LinearLayout ltSwimLabels = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimLabels == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.scrollHeaderView;
      ODHorizontalScrollView scrollHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (scrollHeaderView == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the layout's root element is not a LinearLayout.
      return new TestSetResultsListViewBinding((LinearLayout) rootView, btnDeleteResults, btnRerun,
          btnSaveResults, btnToggle, ltAction, ltFilterHeader, ltSwimLabels, ltSwimmers,
          scrollHeaderView);
    }
    // Reached only through a break. getResourceName turns the integer id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
