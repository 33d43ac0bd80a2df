/*
 * Binds the ms_filterbar layout, whose LinearLayout root holds an edit text inside a text input
 * layout, a sort criteria spinner, image and text views, two separator views and several nested
 * containers. Both inflate paths end in bind. bind resolves eighteen descendant views in a fixed
 * order and then builds the binding. The first view it cannot find stops the process with a
 * NullPointerException naming that view's ID, so it never returns a partly filled binding.
 * filterBarView is not looked up; bind uses the root itself for it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SortCriteriaSpinner;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MsFilterbarBinding implements ViewBinding {
  /**
   * The root LinearLayout; the same object is also exposed publicly as filterBarView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView dateRangeSelectionTextView;

  @NonNull
  public final LinearLayout extraItemsContainer;

  @NonNull
  public final LinearLayout extraItemsContainer1;

  /**
   * Same object as rootView, taken from the root rather than found by ID, so changes made through
   * it act on the root.
   */
  @NonNull
  public final LinearLayout filterBarView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final ImageView filterIndicatorImage;

  @NonNull
  public final MsTextView filterNameTextView;

  @NonNull
  public final LinearLayout llSelection;

  @NonNull
  public final LinearLayout modelButtonFilter;

  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final MsEditText modelInputSearch;

  /**
   * Both separator fields are typed as plain View, so bind accepts any view class carrying these
   * IDs and no cast can fail for them.
   */
  @NonNull
  public final View separatorDateRangeView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final SortCriteriaSpinner sortCriteriaSpinner;

  @NonNull
  public final LinearLayout textInputContainer;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final ODTextView tvSelection;

  @NonNull
  public final ImageView workoutInputGroupSearchClearIcon;

  /**
   * Takes the root and nineteen child references in the order bind passes them; seven of the child
   * parameters are LinearLayouts, so swapping two of them would still compile but would assign the
   * wrong fields.
   */
  private MsFilterbarBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView dateRangeSelectionTextView, @NonNull LinearLayout extraItemsContainer,
      @NonNull LinearLayout extraItemsContainer1, @NonNull LinearLayout filterBarView,
      @NonNull LinearLayout filterContainer, @NonNull ImageView filterIndicatorImage,
      @NonNull MsTextView filterNameTextView, @NonNull LinearLayout llSelection,
      @NonNull LinearLayout modelButtonFilter, @NonNull RelativeLayout modelInputGroupSearchIcon,
      @NonNull MsEditText modelInputSearch, @NonNull View separatorDateRangeView,
      @NonNull View separatorView, @NonNull SortCriteriaSpinner sortCriteriaSpinner,
      @NonNull LinearLayout textInputContainer, @NonNull MsTextInputLayout textInputLayout,
      @NonNull ODTextView tvSelection, @NonNull ImageView workoutInputGroupSearchClearIcon) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dateRangeSelectionTextView = dateRangeSelectionTextView;
    this.extraItemsContainer = extraItemsContainer;
    this.extraItemsContainer1 = extraItemsContainer1;
    this.filterBarView = filterBarView;
    this.filterContainer = filterContainer;
    this.filterIndicatorImage = filterIndicatorImage;
    this.filterNameTextView = filterNameTextView;
    this.llSelection = llSelection;
    this.modelButtonFilter = modelButtonFilter;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.separatorDateRangeView = separatorDateRangeView;
    this.separatorView = separatorView;
    this.sortCriteriaSpinner = sortCriteriaSpinner;
    this.textInputContainer = textInputContainer;
    this.textInputLayout = textInputLayout;
    this.tvSelection = tvSelection;
    this.workoutInputGroupSearchClearIcon = workoutInputGroupSearchClearIcon;
  }

  /**
   * Returns the same LinearLayout that filterBarView holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout params are not applied until a caller adds
   * it to a container.
   */
  @NonNull
  public static MsFilterbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsFilterbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted here only for layout params; attachToRoot is false, so the view is added
    // below only when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.ms_filterbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsFilterbarBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched; it is set before each lookup so the failure path can
    // name the missing view.
    int id;
    // Leaving this block by break skips the return and reaches the throw. For example, if every
    // view before filterIndicatorImage is found but that one is absent, the block exits with id
    // equal to R.id.filterIndicatorImage and the remaining lookups never run.
    missingId: {
      id = R.id.cancel_button;
      // Searches the root's descendants and returns null when nothing has this ID; the result is
      // cast to the declared type on assignment.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dateRangeSelectionTextView;
      TextView dateRangeSelectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeSelectionTextView == null) {
        break missingId;
      }

      id = R.id.extraItemsContainer;
      LinearLayout extraItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraItemsContainer == null) {
        break missingId;
      }

      id = R.id.extraItemsContainer1;
      LinearLayout extraItemsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (extraItemsContainer1 == null) {
        break missingId;
      }

      // The root is used directly for filterBarView and is never checked by a lookup; a root that
      // is not a LinearLayout throws ClassCastException at this cast, before any later view is
      // searched.
      LinearLayout filterBarView = (LinearLayout) rootView;

      id = R.id.filterContainer;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filterIndicatorImage;
      ImageView filterIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (filterIndicatorImage == null) {
        break missingId;
      }

      id = R.id.filterNameTextView;
      MsTextView filterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterNameTextView == null) {
        break missingId;
      }

      id = R.id.llSelection;
      LinearLayout llSelection = ViewBindings.findChildViewById(rootView, id);
      if (llSelection == null) {
        break missingId;
      }

      id = R.id.model_button_filter;
      LinearLayout modelButtonFilter = ViewBindings.findChildViewById(rootView, id);
      if (modelButtonFilter == null) {
        break missingId;
      }

      id = R.id.model_inputGroup_search_icon;
      RelativeLayout modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      MsEditText modelInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.separator_date_range_view;
      View separatorDateRangeView = ViewBindings.findChildViewById(rootView, id);
      if (separatorDateRangeView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.sortCriteriaSpinner;
      SortCriteriaSpinner sortCriteriaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortCriteriaSpinner == null) {
        break missingId;
      }

      id = R.id.textInputContainer;
      LinearLayout textInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (textInputContainer == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvSelection;
      ODTextView tvSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvSelection == null) {
        break missingId;
      }

      id = R.id.workout_inputGroup_search_clear_icon;
      ImageView workoutInputGroupSearchClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (workoutInputGroupSearchClearIcon == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root is cast again here and also
      // passed as filterBarView, so both fields hold the same object.
      return new MsFilterbarBinding((LinearLayout) rootView, cancelButton, dateRangeSelectionTextView,
          extraItemsContainer, extraItemsContainer1, filterBarView, filterContainer,
          filterIndicatorImage, filterNameTextView, llSelection, modelButtonFilter,
          modelInputGroupSearchIcon, modelInputSearch, separatorDateRangeView, separatorView,
          sortCriteriaSpinner, textInputContainer, textInputLayout, tvSelection,
          workoutInputGroupSearchClearIcon);
    }
    // getResourceName gives the ID's full package:type/entry name for the message; the failure is
    // an unchecked NullPointerException, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
