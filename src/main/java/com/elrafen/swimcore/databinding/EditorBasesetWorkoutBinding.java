/*
 * Gives typed access to every named child of the editor_baseset_workout layout, whose root is a
 * ScrollView. Both inflate overloads inflate that layout and pass the root to bind, and bind can
 * also be called on a view hierarchy that is already inflated. bind looks up all 36 child views by
 * id in a fixed order and builds the object only when every lookup succeeds. The private
 * constructor sets every field once, so a binding always holds non-null references into one
 * inflated hierarchy. A missing id ends construction with a NullPointerException that names the
 * resource.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.mainset.ui.views.tag.TagListView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.swimcore.R;

public final class EditorBasesetWorkoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that bind received, cast
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field from here on is a descendant of the root that bind found through the
   * matching R.id entry (this one through R.id.baseSet_alias_group). The field type is the class
   * that the lookup casts to.
   */
  @NonNull
  public final RelativeLayout baseSetAliasGroup;

  @NonNull
  public final LinearLayout baseSetCoachTypeGroup;

  @NonNull
  public final LinearLayout baseSetCourseRadioContainer;

  @NonNull
  public final LinearLayout baseSetCourseTypeGroup;

  @NonNull
  public final FrameLayout baseSetDetailSwimSetsContainer;

  @NonNull
  public final MsEditText baseSetEditAlias;

  @NonNull
  public final LinearLayout baseSetEditButtonAddNoteContainer;

  @NonNull
  public final LinearLayout baseSetEditButtonAddRestContainer;

  @NonNull
  public final LinearLayout baseSetEditButtonAddSetContainer;

  @NonNull
  public final LinearLayout baseSetEditButtonAddSwimContainer;

  @NonNull
  public final LinearLayout baseSetEditButtonBrowseSetContainer;

  @NonNull
  public final GMCheckBox baseSetEditChkExport;

  @NonNull
  public final SwitchCompat baseSetEditDraft;

  @NonNull
  public final SwitchCompat baseSetEditFavorite;

  @NonNull
  public final LinearLayout baseSetEditFooter;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupAlias;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupName;

  @NonNull
  public final MsTextInputLayout baseSetEditGroupNote;

  @NonNull
  public final ImageButton baseSetEditIconAliasHelp;

  @NonNull
  public final ImageButton baseSetEditIconExportHelp;

  @NonNull
  public final ImageView baseSetEditImgBrowseSet;

  @NonNull
  public final MsTextView baseSetEditLabelAlias;

  @NonNull
  public final MsTextView baseSetEditLabelName;

  @NonNull
  public final MsTextView baseSetEditLabelRequiredFields;

  @NonNull
  public final MsTextView baseSetEditLabelTags;

  @NonNull
  public final MsTextView baseSetEditLabelWoCourse;

  @NonNull
  public final MsTextView baseSetEditLabelWoType;

  @NonNull
  public final MsEditText baseSetEditName;

  @NonNull
  public final MsEditText baseSetEditNote;

  @NonNull
  public final TagListView baseSetEditTags;

  @NonNull
  public final MsBaseOptionSpinner baseSetEditWoType;

  @NonNull
  public final LinearLayout buttonsIconContainer;

  @NonNull
  public final ImageView inputGroupAliasClearImage;

  @NonNull
  public final ImageView inputGroupNameClearImage;

  @NonNull
  public final ImageView inputGroupNoteClearImage;

  @NonNull
  public final LinearLayout modelScrollingContainer;

  private EditorBasesetWorkoutBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout baseSetAliasGroup, @NonNull LinearLayout baseSetCoachTypeGroup,
      @NonNull LinearLayout baseSetCourseRadioContainer, @NonNull LinearLayout baseSetCourseTypeGroup,
      @NonNull FrameLayout baseSetDetailSwimSetsContainer, @NonNull MsEditText baseSetEditAlias,
      @NonNull LinearLayout baseSetEditButtonAddNoteContainer,
      @NonNull LinearLayout baseSetEditButtonAddRestContainer,
      @NonNull LinearLayout baseSetEditButtonAddSetContainer,
      @NonNull LinearLayout baseSetEditButtonAddSwimContainer,
      @NonNull LinearLayout baseSetEditButtonBrowseSetContainer,
      @NonNull GMCheckBox baseSetEditChkExport, @NonNull SwitchCompat baseSetEditDraft,
      @NonNull SwitchCompat baseSetEditFavorite, @NonNull LinearLayout baseSetEditFooter,
      @NonNull MsTextInputLayout baseSetEditGroupAlias,
      @NonNull MsTextInputLayout baseSetEditGroupName,
      @NonNull MsTextInputLayout baseSetEditGroupNote,
      @NonNull ImageButton baseSetEditIconAliasHelp,
      @NonNull ImageButton baseSetEditIconExportHelp,
      @NonNull ImageView baseSetEditImgBrowseSet, @NonNull MsTextView baseSetEditLabelAlias,
      @NonNull MsTextView baseSetEditLabelName, @NonNull MsTextView baseSetEditLabelRequiredFields,
      @NonNull MsTextView baseSetEditLabelTags, @NonNull MsTextView baseSetEditLabelWoCourse,
      @NonNull MsTextView baseSetEditLabelWoType, @NonNull MsEditText baseSetEditName,
      @NonNull MsEditText baseSetEditNote, @NonNull TagListView baseSetEditTags,
      @NonNull MsBaseOptionSpinner baseSetEditWoType, @NonNull LinearLayout buttonsIconContainer,
      @NonNull ImageView inputGroupAliasClearImage, @NonNull ImageView inputGroupNameClearImage,
      @NonNull ImageView inputGroupNoteClearImage, @NonNull LinearLayout modelScrollingContainer) {
    // All fields are final, so these assignments are the only place they are set, and a binding
    // never points at a different view later.
    this.rootView = rootView;
    this.baseSetAliasGroup = baseSetAliasGroup;
    this.baseSetCoachTypeGroup = baseSetCoachTypeGroup;
    this.baseSetCourseRadioContainer = baseSetCourseRadioContainer;
    this.baseSetCourseTypeGroup = baseSetCourseTypeGroup;
    this.baseSetDetailSwimSetsContainer = baseSetDetailSwimSetsContainer;
    this.baseSetEditAlias = baseSetEditAlias;
    this.baseSetEditButtonAddNoteContainer = baseSetEditButtonAddNoteContainer;
    this.baseSetEditButtonAddRestContainer = baseSetEditButtonAddRestContainer;
    this.baseSetEditButtonAddSetContainer = baseSetEditButtonAddSetContainer;
    this.baseSetEditButtonAddSwimContainer = baseSetEditButtonAddSwimContainer;
    this.baseSetEditButtonBrowseSetContainer = baseSetEditButtonBrowseSetContainer;
    this.baseSetEditChkExport = baseSetEditChkExport;
    this.baseSetEditDraft = baseSetEditDraft;
    this.baseSetEditFavorite = baseSetEditFavorite;
    this.baseSetEditFooter = baseSetEditFooter;
    this.baseSetEditGroupAlias = baseSetEditGroupAlias;
    this.baseSetEditGroupName = baseSetEditGroupName;
    this.baseSetEditGroupNote = baseSetEditGroupNote;
    this.baseSetEditIconAliasHelp = baseSetEditIconAliasHelp;
    this.baseSetEditIconExportHelp = baseSetEditIconExportHelp;
    this.baseSetEditImgBrowseSet = baseSetEditImgBrowseSet;
    this.baseSetEditLabelAlias = baseSetEditLabelAlias;
    this.baseSetEditLabelName = baseSetEditLabelName;
    this.baseSetEditLabelRequiredFields = baseSetEditLabelRequiredFields;
    this.baseSetEditLabelTags = baseSetEditLabelTags;
    this.baseSetEditLabelWoCourse = baseSetEditLabelWoCourse;
    this.baseSetEditLabelWoType = baseSetEditLabelWoType;
    this.baseSetEditName = baseSetEditName;
    this.baseSetEditNote = baseSetEditNote;
    this.baseSetEditTags = baseSetEditTags;
    this.baseSetEditWoType = baseSetEditWoType;
    this.buttonsIconContainer = buttonsIconContainer;
    this.inputGroupAliasClearImage = inputGroupAliasClearImage;
    this.inputGroupNameClearImage = inputGroupNameClearImage;
    this.inputGroupNoteClearImage = inputGroupNoteClearImage;
    this.modelScrollingContainer = modelScrollingContainer;
  }

  /**
   * Overrides the interface method with a narrower ScrollView return type, so callers can use
   * scroll-specific methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. LayoutInflater then builds no layout
   * params for the root, so the caller must add getRoot() to a container itself and supply params
   * there.
   */
  @NonNull
  public static EditorBasesetWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced below. A null
   * parent is allowed only with attachToParent false.
   */
  @NonNull
  public static EditorBasesetWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. The parent is used
    // only to produce the root's layout params, and attaching happens in a separate step.
    View root = inflater.inflate(R.layout.editor_baseset_workout, parent, false);
    // Attaching here instead of inside inflate keeps the return value of inflate as the layout
    // root itself. With attach true, LayoutInflater would return the parent instead, and bind
    // would search and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a view is missing, the exception from bind comes after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all 36 ids, not only one fresh from inflate. The view
   * itself must be a ScrollView because of the cast before the constructor call.
   * ViewBindings.findChildViewById searches the children of rootView, so an id on rootView itself
   * is not matched.
   */
  @NonNull
  public static EditorBasesetWorkoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be named in the error.
    int id;
    // A labelled block gives exactly two exits: the return at its end, or any break, which jumps
    // to the error code after it. Lookups stop at the first null. For example, if
    // baseSet_edit_draft (the 13th lookup) is absent, id keeps that value and the 23 later lookups
    // never run.
    missingId: {
      id = R.id.baseSet_alias_group;
      // findChildViewById is generic, so the declared type of the local sets the cast. A view that
      // exists under this id but has another class throws ClassCastException on this line instead
      // of yielding null.
      RelativeLayout baseSetAliasGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetAliasGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_coach_type_group;
      LinearLayout baseSetCoachTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetCoachTypeGroup == null) {
        break missingId;
      }

      id = R.id.baseSet_course_radio_container;
      LinearLayout baseSetCourseRadioContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetCourseRadioContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_course_type_group;
      LinearLayout baseSetCourseTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (baseSetCourseTypeGroup == null) {
        break missingId;
      }

      // The only FrameLayout lookup. Changing this view's class in the layout also requires
      // changing the field, the parameter and this local, or the cast fails at runtime.
      id = R.id.baseSet_detail_swimSets_container;
      FrameLayout baseSetDetailSwimSetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetDetailSwimSetsContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_alias;
      MsEditText baseSetEditAlias = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditAlias == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addNote_container;
      LinearLayout baseSetEditButtonAddNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddNoteContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addRest_container;
      LinearLayout baseSetEditButtonAddRestContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddRestContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addSet_container;
      LinearLayout baseSetEditButtonAddSetContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddSetContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_addSwim_container;
      LinearLayout baseSetEditButtonAddSwimContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonAddSwimContainer == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_button_browseSet_container;
      LinearLayout baseSetEditButtonBrowseSetContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditButtonBrowseSetContainer == null) {
        break missingId;
      }

      // GMCheckBox and, below, SwitchCompat are looked up the same way. A layout that replaces
      // these widgets with their plain framework counterparts fails the cast here.
      id = R.id.baseSet_edit_chk_export;
      GMCheckBox baseSetEditChkExport = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditChkExport == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_draft;
      SwitchCompat baseSetEditDraft = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditDraft == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_favorite;
      SwitchCompat baseSetEditFavorite = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditFavorite == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_footer;
      LinearLayout baseSetEditFooter = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditFooter == null) {
        break missingId;
      }

      // The three MsTextInputLayout lookups are separate from the MsEditText lookups for alias,
      // name and note. Each id must exist on its own, whatever the nesting in the layout.
      id = R.id.baseSet_edit_group_alias;
      MsTextInputLayout baseSetEditGroupAlias = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupAlias == null) {
        break missingId;
      }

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

      id = R.id.baseSet_edit_icon_aliasHelp;
      ImageButton baseSetEditIconAliasHelp = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditIconAliasHelp == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_icon_exportHelp;
      ImageButton baseSetEditIconExportHelp = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditIconExportHelp == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_img_browseSet;
      ImageView baseSetEditImgBrowseSet = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditImgBrowseSet == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_alias;
      MsTextView baseSetEditLabelAlias = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelAlias == null) {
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

      id = R.id.baseSet_edit_label_woCourse;
      MsTextView baseSetEditLabelWoCourse = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelWoCourse == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_woType;
      MsTextView baseSetEditLabelWoType = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelWoType == null) {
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

      // TagListView and the MsBaseOptionSpinner below are custom classes, so the layout must
      // declare exactly these classes or a subclass of them for the cast to pass.
      id = R.id.baseSet_edit_tags;
      TagListView baseSetEditTags = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditTags == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_woType;
      MsBaseOptionSpinner baseSetEditWoType = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditWoType == null) {
        break missingId;
      }

      id = R.id.buttons_icon_container;
      LinearLayout buttonsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsIconContainer == null) {
        break missingId;
      }

      id = R.id.inputGroup_alias_clearImage;
      ImageView inputGroupAliasClearImage = ViewBindings.findChildViewById(rootView, id);
      if (inputGroupAliasClearImage == null) {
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

      // Last lookup. Reaching the return below means all 36 locals are non-null.
      id = R.id.model_scrolling_container;
      LinearLayout modelScrollingContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelScrollingContainer == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView. With any other root type,
      // ClassCastException is thrown here, after every lookup has already succeeded. The argument
      // order mirrors the constructor's parameter list one for one.
      return new EditorBasesetWorkoutBinding((ScrollView) rootView, baseSetAliasGroup,
          baseSetCoachTypeGroup, baseSetCourseRadioContainer, baseSetCourseTypeGroup,
          baseSetDetailSwimSetsContainer, baseSetEditAlias, baseSetEditButtonAddNoteContainer,
          baseSetEditButtonAddRestContainer, baseSetEditButtonAddSetContainer,
          baseSetEditButtonAddSwimContainer, baseSetEditButtonBrowseSetContainer,
          baseSetEditChkExport, baseSetEditDraft, baseSetEditFavorite, baseSetEditFooter,
          baseSetEditGroupAlias, baseSetEditGroupName, baseSetEditGroupNote,
          baseSetEditIconAliasHelp, baseSetEditIconExportHelp, baseSetEditImgBrowseSet,
          baseSetEditLabelAlias, baseSetEditLabelName, baseSetEditLabelRequiredFields,
          baseSetEditLabelTags, baseSetEditLabelWoCourse, baseSetEditLabelWoType, baseSetEditName,
          baseSetEditNote, baseSetEditTags, baseSetEditWoType, buttonsIconContainer,
          inputGroupAliasClearImage, inputGroupNameClearImage, inputGroupNoteClearImage,
          modelScrollingContainer);
    }
    // Reached only by a break, with id holding the first id whose lookup returned null.
    // getResourceName gives the full "package:type/entry" form, so a missing baseSet_edit_note
    // produces a message ending in ":id/baseSet_edit_note". The local shares its name with the
    // block label, which Java allows because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of both inflate overloads and bind get
    // either a complete binding or an exception, never a partial object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
