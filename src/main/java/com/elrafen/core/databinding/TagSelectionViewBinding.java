/*
 * Binds the tag_selection_view layout to final, typed fields so callers reach its six named child
 * views without repeated lookups. A caller either uses inflate, which builds the layout and hands
 * the new root to bind, or calls bind directly on a root that already exists. bind looks each
 * child up by ID in a fixed order and either builds the binding or throws, naming the first ID it
 * could not find. The fields are set once in the private constructor and never change afterwards.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;

public final class TagSelectionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout availableTagsContainer;

  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final MsAutoCompleteTextView modelInputSearch;

  @NonNull
  public final LinearLayout selectedTagContainer;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final ImageView workoutInputGroupSearchClearIcon;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * child view for null.
   */
  private TagSelectionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout availableTagsContainer,
      @NonNull RelativeLayout modelInputGroupSearchIcon,
      @NonNull MsAutoCompleteTextView modelInputSearch,
      @NonNull LinearLayout selectedTagContainer, @NonNull MsTextInputLayout textInputLayout,
      @NonNull ImageView workoutInputGroupSearchClearIcon) {
    this.rootView = rootView;
    this.availableTagsContainer = availableTagsContainer;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.selectedTagContainer = selectedTagContainer;
    this.textInputLayout = textInputLayout;
    this.workoutInputGroupSearchClearIcon = workoutInputGroupSearchClearIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind was given, typed as the layout's outer LinearLayout.
    return rootView;
  }

  @NonNull
  public static TagSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and its XML layout parameters have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attach set to false lets the inflater build layout params from the
    // parent. The attach step is left to the explicit addView below, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tag_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSelectionViewBinding bind(@NonNull View rootView) {
    // id holds the ID of the most recent lookup, so after a break it still names the view that was
    // missing.
    int id;
    // Any break out of this labeled block skips the constructor and falls through to the exception
    // below. Because the lookups run top to bottom, the earliest missing ID is the one reported.
    missingId: {
      id = R.id.availableTagsContainer;
      LinearLayout availableTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (availableTagsContainer == null) {
        break missingId;
      }

      id = R.id.model_inputGroup_search_icon;
      RelativeLayout modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      MsAutoCompleteTextView modelInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.selectedTagContainer;
      LinearLayout selectedTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedTagContainer == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.workout_inputGroup_search_clear_icon;
      ImageView workoutInputGroupSearchClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (workoutInputGroupSearchClearIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind is handed a view inflated from some other layout.
      return new TagSelectionViewBinding((LinearLayout) rootView, availableTagsContainer,
          modelInputGroupSearchIcon, modelInputSearch, selectedTagContainer, textInputLayout,
          workoutInputGroupSearchClearIcon);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message names
    // the view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
