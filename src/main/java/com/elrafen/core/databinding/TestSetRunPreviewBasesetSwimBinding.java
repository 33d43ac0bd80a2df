/*
 * Binds the test_set_run_preview_baseset_swim layout, whose root is a RelativeLayout. It exposes a
 * results button, an inner RelativeLayout, two MsTextView labels and two plain View elements.
 * inflate loads the layout and passes the root to bind. bind finds all six children by id in a
 * fixed order. It returns a binding only when none is missing, and otherwise throws a
 * NullPointerException with the first missing id's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class TestSetRunPreviewBasesetSwimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnViewResults;

  @NonNull
  public final RelativeLayout ltSwimsetList;

  /**
   * Plain View fields such as this one accept whatever view class the layout uses for the id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final MsTextView swimSetListItemDescription;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Private; bind constructs the instance only after all six lookups have returned non-null views.
   */
  private TestSetRunPreviewBasesetSwimBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnViewResults, @NonNull RelativeLayout ltSwimsetList,
      @NonNull View separator, @NonNull MsTextView swimSetListItemDescription,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.btnViewResults = btnViewResults;
    this.ltSwimsetList = ltSwimsetList;
    this.separator = separator;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetRunPreviewBasesetSwimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetRunPreviewBasesetSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with attachToRoot false keeps the returned view as the inflated RelativeLayout
    // while still deriving its layout params from parent. attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.test_set_run_preview_baseset_swim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetRunPreviewBasesetSwimBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, each saving its id first, so after a break id names the first absent
    // view. For example, if separator is missing, btnViewResults and ltSwimsetList are found, id
    // becomes R.id.separator and the block exits. Only children of rootView are searched, and ids
    // like R.id.swimSetList_item_repeatTimes keep their layout spelling.
    missingId: {
      id = R.id.btnViewResults;
      ODButton btnViewResults = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResults == null) {
        break missingId;
      }

      id = R.id.ltSwimsetList;
      RelativeLayout ltSwimsetList = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimsetList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_description;
      MsTextView swimSetListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDescription == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_repeatTimes;
      MsTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemRepeatTimes == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_bracket;
      View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsBracket == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a RelativeLayout.
      return new TestSetRunPreviewBasesetSwimBinding((RelativeLayout) rootView, btnViewResults,
          ltSwimsetList, separator, swimSetListItemDescription, swimSetListItemRepeatTimes,
          swimSetListItemSwimsBracket);
    }
    // Only reached by a break. The saved id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
