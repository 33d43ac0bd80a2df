/*
 * Binds the base-set editor layout, whose root is a ScrollView, to twenty-eight typed child
 * references. These are MsEditText and MsNumberEditText inputs, MsTextInputLayout views,
 * MsOrientedSwitchCompat toggles, a GMCheckBox, a TagListView, text labels, image views and
 * several container layouts. A binding is created only through bind, which is reached directly or
 * from either inflate overload. The views it holds sit in final fields that never change after
 * construction. bind resolves the views one by one in a fixed order. It either returns a binding
 * with every field non-null or throws a NullPointerException naming the first view it could not
 * find.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.views.tag.TagListView;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsOrientedSwitchCompat;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.swimcore.R;

public final class EditorBasesetSetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Every field from here on is declared NonNull. bind upholds this by refusing to construct the
   * binding until each lookup has returned a view.
   */
  @NonNull
  public final FrameLayout baseSetDetailSwimSetsContainer;

  @NonNull
  public final LinearLayout baseSetEditButtonAddNoteContainer;

  @NonNull
  public final LinearLayout baseSetEditButtonAddRestContainer;

  @NonNull
  public final LinearLayout baseSetEditButtonAddSwimContainer;

  @NonNull
  public final GMCheckBox baseSetEditChkExport;

  @NonNull
  public final MsOrientedSwitchCompat baseSetEditCircuits;

  @NonNull
  public final MsNumberEditText baseSetEditCircuitsReps;

  @NonNull
  public final RelativeLayout baseSetEditCircuitsRepsGroup;

  @NonNull
  public final MsOrientedSwitchCompat baseSetEditFavorite;

  @NonNull
  public final LinearLayout baseSetEditFooter;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupName;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupNote;

  @NonNull
  public final ImageButton baseSetEditIconExportHelp;

  @NonNull
  public final MsTextView baseSetEditLabelCircuitsReps;

  @NonNull
  public final MsTextView baseSetEditLabelName;

  @NonNull
  public final MsTextView baseSetEditLabelRequiredFields;

  @NonNull
  public final MsTextView baseSetEditLabelTags;

  @NonNull
  public final MsTextView baseSetEditLabelWorkoutDuration;

  @NonNull
  public final MsEditText baseSetEditName;

  @NonNull
  public final MsEditText baseSetEditNote;

  @NonNull
  public final LinearLayout baseSetEditTagGroup;

  @NonNull
  public final TagListView baseSetEditTags;

  @NonNull
  public final MsOrientedSwitchCompat baseSetEditTestSet;

  @NonNull
  public final LinearLayout buttonsIconContainer;

  @NonNull
  public final ImageView inputGroupNameClearImage;

  @NonNull
  public final ImageView inputGroupNoteClearImage;

  @NonNull
  public final LinearLayout modelScrollingContainer;

  @NonNull
  public final LinearLayout workoutDurationGroup;

  /**
   * The constructor is private and takes views in the same order bind resolves them. A new view
   * must be added in four places together: the field list, this parameter list, the assignments
   * and the bind call. Keep argument positions aligned, because many parameters share a type
   * (LinearLayout, MsTextView, MsOrientedSwitchCompat), so swapped arguments still compile.
   */
  private EditorBasesetSetBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout baseSetDetailSwimSetsContainer,
      @NonNull LinearLayout baseSetEditButtonAddNoteContainer,
      @NonNull LinearLayout baseSetEditButtonAddRestContainer,
      @NonNull LinearLayout baseSetEditButtonAddSwimContainer,
      @NonNull GMCheckBox baseSetEditChkExport,
      @NonNull MsOrientedSwitchCompat baseSetEditCircuits,
      @NonNull MsNumberEditText baseSetEditCircuitsReps,
      @NonNull RelativeLayout baseSetEditCircuitsRepsGroup,
      @NonNull MsOrientedSwitchCompat baseSetEditFavorite, @NonNull LinearLayout baseSetEditFooter,
      @NonNull MsTextInputLayout baseSetEditGroupName,
      @NonNull MsTextInputLayout baseSetEditGroupNote,
      @NonNull ImageButton baseSetEditIconExportHelp,
      @NonNull MsTextView baseSetEditLabelCircuitsReps, @NonNull MsTextView baseSetEditLabelName,
      @NonNull MsTextView baseSetEditLabelRequiredFields,
      @NonNull MsTextView baseSetEditLabelTags,
      @NonNull MsTextView baseSetEditLabelWorkoutDuration, @NonNull MsEditText baseSetEditName,
      @NonNull MsEditText baseSetEditNote, @NonNull LinearLayout baseSetEditTagGroup,
      @NonNull TagListView baseSetEditTags, @NonNull MsOrientedSwitchCompat baseSetEditTestSet,
      @NonNull LinearLayout buttonsIconContainer, @NonNull ImageView inputGroupNameClearImage,
      @NonNull ImageView inputGroupNoteClearImage,
      @NonNull LinearLayout modelScrollingContainer,
      @NonNull LinearLayout workoutDurationGroup) {
    this.rootView = rootView;
    this.baseSetDetailSwimSetsContainer = baseSetDetailSwimSetsContainer;
    this.baseSetEditButtonAddNoteContainer = baseSetEditButtonAddNoteContainer;
    this.baseSetEditButtonAddRestContainer = baseSetEditButtonAddRestContainer;
    this.baseSetEditButtonAddSwimContainer = baseSetEditButtonAddSwimContainer;
    this.baseSetEditChkExport = baseSetEditChkExport;
    this.baseSetEditCircuits = baseSetEditCircuits;
    this.baseSetEditCircuitsReps = baseSetEditCircuitsReps;
    this.baseSetEditCircuitsRepsGroup = baseSetEditCircuitsRepsGroup;
    this.baseSetEditFavorite = baseSetEditFavorite;
    this.baseSetEditFooter = baseSetEditFooter;
    this.baseSetEditGroupName = baseSetEditGroupName;
    this.baseSetEditGroupNote = baseSetEditGroupNote;
    this.baseSetEditIconExportHelp = baseSetEditIconExportHelp;
    this.baseSetEditLabelCircuitsReps = baseSetEditLabelCircuitsReps;
    this.baseSetEditLabelName = baseSetEditLabelName;
    this.baseSetEditLabelRequiredFields = baseSetEditLabelRequiredFields;
    this.baseSetEditLabelTags = baseSetEditLabelTags;
    this.baseSetEditLabelWorkoutDuration = baseSetEditLabelWorkoutDuration;
    this.baseSetEditName = baseSetEditName;
    this.baseSetEditNote = baseSetEditNote;
    this.baseSetEditTagGroup = baseSetEditTagGroup;
    this.baseSetEditTags = baseSetEditTags;
    this.baseSetEditTestSet = baseSetEditTestSet;
    this.buttonsIconContainer = buttonsIconContainer;
    this.inputGroupNameClearImage = inputGroupNameClearImage;
    this.inputGroupNoteClearImage = inputGroupNoteClearImage;
    this.modelScrollingContainer = modelScrollingContainer;
    this.workoutDurationGroup = workoutDurationGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returned as ScrollView, narrowing the View return type declared by ViewBinding, so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static EditorBasesetSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params. The caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBasesetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while the returned view stays the layout root. With attachToRoot true, inflate would return
    // parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.editor_baseset_set, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null, or addView throws
      // a NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static EditorBasesetSetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these steps decides which view is reported when more than one is absent. For
      // a layout lacking both this container and the footer, the message names this container
      // because it is tried first.
      id = R.id.baseSet_detail_swimSets_container;
      // ViewBindings.findChildViewById calls findViewById on each direct child of rootView. The
      // match can therefore sit at any depth below the root, but it is never the root itself.
      FrameLayout baseSetDetailSwimSetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetDetailSwimSetsContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addNote_container;
      // The result type is inferred from the variable. If the view with this id has another class,
      // the assignment fails with ClassCastException rather than yielding null, so the null check
      // does not catch it.
      LinearLayout baseSetEditButtonAddNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddNoteContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addRest_container;
      LinearLayout baseSetEditButtonAddRestContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddRestContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addSwim_container;
      LinearLayout baseSetEditButtonAddSwimContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddSwimContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_chk_export;
      GMCheckBox baseSetEditChkExport = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditChkExport == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_circuits;
      MsOrientedSwitchCompat baseSetEditCircuits = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditCircuits == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_circuitsReps;
      MsNumberEditText baseSetEditCircuitsReps = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditCircuitsReps == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_circuitsRepsGroup;
      RelativeLayout baseSetEditCircuitsRepsGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditCircuitsRepsGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_favorite;
      MsOrientedSwitchCompat baseSetEditFavorite = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditFavorite == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_footer;
      LinearLayout baseSetEditFooter = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditFooter == null) {
        break missingId;
      }

      // baseSet_edit_group_name, baseSet_edit_name and inputGroup_name_clearImage are three
      // separate ids, each looked up on its own. The layout must contain all three even though
      // they share a name stem, and the same holds for the note ids.
      id = R.id.baseSet_edit_group_name;
      MsTextInputLayout baseSetEditGroupName = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupName == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_group_note;
      MsTextInputLayout baseSetEditGroupNote = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupNote == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_icon_exportHelp;
      ImageButton baseSetEditIconExportHelp = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditIconExportHelp == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_circuitsReps;
      MsTextView baseSetEditLabelCircuitsReps = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelCircuitsReps == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_name;
      MsTextView baseSetEditLabelName = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelName == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_requiredFields;
      MsTextView baseSetEditLabelRequiredFields = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelRequiredFields == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_tags;
      MsTextView baseSetEditLabelTags = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelTags == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_workoutDuration;
      MsTextView baseSetEditLabelWorkoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelWorkoutDuration == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_name;
      MsEditText baseSetEditName = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditName == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_note;
      MsEditText baseSetEditNote = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditNote == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_tagGroup;
      LinearLayout baseSetEditTagGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditTagGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_tags;
      TagListView baseSetEditTags = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditTags == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_testSet;
      MsOrientedSwitchCompat baseSetEditTestSet = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditTestSet == null) {
        break missingId;
      }

      // From here the ids drop the baseSet_ prefix, but they are still required and searched the
      // same way under this root.
      id = R.id.buttons_icon_container;
      LinearLayout buttonsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsIconContainer == null) {
        break missingId;
      }

      id = R.id.inputGroup_name_clearImage;
      ImageView inputGroupNameClearImage = ViewBindings.findChildViewById(rootView, id);
      if (inputGroupNameClearImage == null) {
        break missingId;
      }

      id = R.id.inputGroup_note_clearImage;
      ImageView inputGroupNoteClearImage = ViewBindings.findChildViewById(rootView, id);
      if (inputGroupNoteClearImage == null) {
        break missingId;
      }

      // Each lookup walks the root's children again, so a view missing near the end of the chain
      // is found only after every earlier lookup has run. Each id added to the chain adds one more
      // walk to every bind call.
      id = R.id.model_scrolling_container;
      LinearLayout modelScrollingContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelScrollingContainer == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all twenty-eight fields are set, and control
      // falls through to the constructor call below.
      id = R.id.workout_duration_group;
      LinearLayout workoutDurationGroup = ViewBindings.findChildViewById(rootView, id);
      if (workoutDurationGroup == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The cast throws ClassCastException if the
      // root passed in is not a ScrollView, for example when bind is called on a view from another
      // layout.
      return new EditorBasesetSetBinding((ScrollView) rootView, baseSetDetailSwimSetsContainer,
          baseSetEditButtonAddNoteContainer, baseSetEditButtonAddRestContainer,
          baseSetEditButtonAddSwimContainer, baseSetEditChkExport, baseSetEditCircuits,
          baseSetEditCircuitsReps, baseSetEditCircuitsRepsGroup, baseSetEditFavorite,
          baseSetEditFooter, baseSetEditGroupName, baseSetEditGroupNote, baseSetEditIconExportHelp,
          baseSetEditLabelCircuitsReps, baseSetEditLabelName, baseSetEditLabelRequiredFields,
          baseSetEditLabelTags, baseSetEditLabelWorkoutDuration, baseSetEditName, baseSetEditNote,
          baseSetEditTagGroup, baseSetEditTags, baseSetEditTestSet, buttonsIconContainer,
          inputGroupNameClearImage, inputGroupNoteClearImage, modelScrollingContainer,
          workoutDurationGroup);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name; for a missing footer, the name ends in id/baseSet_edit_footer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause. A
    // layout missing any of these views fails the first time it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
