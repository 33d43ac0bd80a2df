/*
 * Gives typed access to every view of the editor_baseset_swim layout, so code editing a swim base
 * set can reach its inputs, labels and groups without its own id lookups. Callers either use
 * inflate, which inflates the layout and then hands the root to bind, or call bind on a root they
 * already hold. bind looks up all eighteen children in a fixed order and builds the binding only
 * when every lookup succeeds. Every field of a returned instance is therefore set, and no field
 * changes afterwards.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.widget.MsRacePace;

public final class EditorBasesetSwimBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind casts the root it is given to
   * ScrollView, so this type must match the root element of the layout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MsAutoCompleteTextView baseSetEditDescription;

  @NonNull
  public final MsNumberEditText baseSetEditDistance;

  @NonNull
  public final MsBaseOptionSpinner baseSetEditEnergy;

  @NonNull
  public final LinearLayout baseSetEditGroupDescription;

  @NonNull
  public final LinearLayout baseSetEditGroupEnergy;

  @NonNull
  public final MsTimeInputView baseSetEditInterval;

  @NonNull
  public final MsTextView baseSetEditLabelDescription;

  @NonNull
  public final MsTextView baseSetEditLabelDistance;

  @NonNull
  public final MsTextView baseSetEditLabelEnergy;

  @NonNull
  public final MsTextView baseSetEditLabelInterval;

  @NonNull
  public final MsTextView baseSetEditLabelRepeatTimes;

  @NonNull
  public final MsTextView baseSetEditLabelSetType;

  @NonNull
  public final MsTextView baseSetEditLabelStroke;

  @NonNull
  public final MsRacePace baseSetEditRacePace;

  @NonNull
  public final MsNumberEditText baseSetEditRepeatTimes;

  @NonNull
  public final MsBaseOptionSpinner baseSetEditSetType;

  @NonNull
  public final MsBaseOptionSpinner baseSetEditStroke;

  @NonNull
  public final MsTextView descriptionAutoCompleteAnchor;

  /**
   * Private, so instances come only from bind, which calls this after all lookups have succeeded;
   * it stores the references without checking them.
   */
  private EditorBasesetSwimBinding(@NonNull ScrollView rootView,
      @NonNull MsAutoCompleteTextView baseSetEditDescription,
      @NonNull MsNumberEditText baseSetEditDistance, @NonNull MsBaseOptionSpinner baseSetEditEnergy,
      @NonNull LinearLayout baseSetEditGroupDescription,
      @NonNull LinearLayout baseSetEditGroupEnergy, @NonNull MsTimeInputView baseSetEditInterval,
      @NonNull MsTextView baseSetEditLabelDescription, @NonNull MsTextView baseSetEditLabelDistance,
      @NonNull MsTextView baseSetEditLabelEnergy, @NonNull MsTextView baseSetEditLabelInterval,
      @NonNull MsTextView baseSetEditLabelRepeatTimes, @NonNull MsTextView baseSetEditLabelSetType,
      @NonNull MsTextView baseSetEditLabelStroke, @NonNull MsRacePace baseSetEditRacePace,
      @NonNull MsNumberEditText baseSetEditRepeatTimes,
      @NonNull MsBaseOptionSpinner baseSetEditSetType, @NonNull MsBaseOptionSpinner baseSetEditStroke,
      @NonNull MsTextView descriptionAutoCompleteAnchor) {
    this.rootView = rootView;
    this.baseSetEditDescription = baseSetEditDescription;
    this.baseSetEditDistance = baseSetEditDistance;
    this.baseSetEditEnergy = baseSetEditEnergy;
    this.baseSetEditGroupDescription = baseSetEditGroupDescription;
    this.baseSetEditGroupEnergy = baseSetEditGroupEnergy;
    this.baseSetEditInterval = baseSetEditInterval;
    this.baseSetEditLabelDescription = baseSetEditLabelDescription;
    this.baseSetEditLabelDistance = baseSetEditLabelDistance;
    this.baseSetEditLabelEnergy = baseSetEditLabelEnergy;
    this.baseSetEditLabelInterval = baseSetEditLabelInterval;
    this.baseSetEditLabelRepeatTimes = baseSetEditLabelRepeatTimes;
    this.baseSetEditLabelSetType = baseSetEditLabelSetType;
    this.baseSetEditLabelStroke = baseSetEditLabelStroke;
    this.baseSetEditRacePace = baseSetEditRacePace;
    this.baseSetEditRepeatTimes = baseSetEditRepeatTimes;
    this.baseSetEditSetType = baseSetEditSetType;
    this.baseSetEditStroke = baseSetEditStroke;
    this.descriptionAutoCompleteAnchor = descriptionAutoCompleteAnchor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBasesetSwimBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout params from a parent
    // and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBasesetSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, even when attachToParent is true; giving the parent still
    // lets LayoutInflater build layout params for the root that suit that parent.
    View root = inflater.inflate(R.layout.editor_baseset_swim, parent, false);
    // Attaching is done by hand before binding, so parent must be non-null whenever attachToParent
    // is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child is reported even when the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static EditorBasesetSwimBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the error path with id still holding the failed lookup's id.
    missingId: {
      // The id is stored before each lookup so the error path can name it; if baseSet_edit_energy
      // were absent, the first two lookups pass, id becomes R.id.baseSet_edit_energy, the third
      // returns null, and that name is reported.
      id = R.id.baseSet_edit_description;
      // The lookup searches the children of rootView, and its generic result is cast to the
      // declared type here, so a view with this id but a different class throws ClassCastException
      // instead of being reported as missing.
      MsAutoCompleteTextView baseSetEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditDescription == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_distance;
      MsNumberEditText baseSetEditDistance = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditDistance == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_energy;
      MsBaseOptionSpinner baseSetEditEnergy = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditEnergy == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_group_description;
      LinearLayout baseSetEditGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupDescription == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_group_energy;
      LinearLayout baseSetEditGroupEnergy = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditGroupEnergy == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_interval;
      MsTimeInputView baseSetEditInterval = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditInterval == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_description;
      MsTextView baseSetEditLabelDescription = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelDescription == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_distance;
      MsTextView baseSetEditLabelDistance = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelDistance == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_energy;
      MsTextView baseSetEditLabelEnergy = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelEnergy == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_interval;
      MsTextView baseSetEditLabelInterval = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelInterval == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_repeatTimes;
      MsTextView baseSetEditLabelRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelRepeatTimes == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_setType;
      MsTextView baseSetEditLabelSetType = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelSetType == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_label_stroke;
      MsTextView baseSetEditLabelStroke = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditLabelStroke == null) {
        break missingId;
      }

      // MsRacePace is the only type from the swimcore widget package; the others come from the
      // shared mainset widgets.
      id = R.id.baseSet_edit_racePace;
      MsRacePace baseSetEditRacePace = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditRacePace == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_repeatTimes;
      MsNumberEditText baseSetEditRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditRepeatTimes == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_setType;
      MsBaseOptionSpinner baseSetEditSetType = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditSetType == null) {
        break missingId;
      }

      id = R.id.baseSet_edit_stroke;
      MsBaseOptionSpinner baseSetEditStroke = ViewBindings.findChildViewById(rootView, id);
      if (baseSetEditStroke == null) {
        break missingId;
      }

      // The last lookup; its id does not share the baseSet_edit prefix, so a rename in the layout
      // has to be matched here as well.
      id = R.id.descriptionAutoCompleteAnchor;
      MsTextView descriptionAutoCompleteAnchor = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAutoCompleteAnchor == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast throws ClassCastException if the root
      // passed to bind is not a ScrollView.
      return new EditorBasesetSwimBinding((ScrollView) rootView, baseSetEditDescription,
          baseSetEditDistance, baseSetEditEnergy, baseSetEditGroupDescription,
          baseSetEditGroupEnergy, baseSetEditInterval, baseSetEditLabelDescription,
          baseSetEditLabelDistance, baseSetEditLabelEnergy, baseSetEditLabelInterval,
          baseSetEditLabelRepeatTimes, baseSetEditLabelSetType, baseSetEditLabelStroke,
          baseSetEditRacePace, baseSetEditRepeatTimes, baseSetEditSetType, baseSetEditStroke,
          descriptionAutoCompleteAnchor);
    }
    // Resolves the numeric id back to its full resource name, in the package:type/entry form, so
    // the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws rather than returning null, so callers of inflate or bind never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
