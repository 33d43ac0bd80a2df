/*
 * Binds the twelve child views of a swimmer list row under a LinearLayout root to typed public
 * final fields. Both inflate overloads go through bind, which finds each id in declaration order
 * and constructs the binding only when all twelve are present. Three of the fields hold a
 * LinearLayout class from another package, so the lookups for those ids need views of exactly that
 * class. When a view is missing, bind throws NullPointerException naming the first id it could not
 * find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Binds R.layout.practice_add_swimmer_sub_item; the root is an android LinearLayout while the
 * three group fields use com.vn.daltenor.widget.LinearLayout.
 */
public final class PracticeAddSwimmerSubItemBinding implements ViewBinding {
  /**
   * Assigned from bind's cast of the given view to the android LinearLayout, so a differently
   * typed root fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is com.vn.daltenor.widget.LinearLayout, not the android LinearLayout used for the root.
   */
  @NonNull
  public final com.vn.daltenor.widget.LinearLayout ageGroup;

  /**
   * Plain View, so whatever class the layout puts under this id passes the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Same class as ageGroup; the lookup for dobGroup fails with ClassCastException if the layout
   * gives this id to any other view class.
   */
  @NonNull
  public final com.vn.daltenor.widget.LinearLayout dobGroup;

  @NonNull
  public final com.vn.daltenor.widget.LinearLayout genderGroup;

  @NonNull
  public final RelativeLayout llContentMain;

  /**
   * Bound from the swimmerAvatar id; the typed lookup in bind requires an
   * AvatarIndicatorImageGroupView there.
   */
  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final MsTextView txtAge;

  @NonNull
  public final MsTextView txtDOB;

  @NonNull
  public final MsTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final RosterTextView txtRoster;

  /**
   * Private, so only bind creates instances, and only after all twelve lookups returned non-null
   * views.
   */
  private PracticeAddSwimmerSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull com.vn.daltenor.widget.LinearLayout ageGroup, @NonNull View bottomLine,
      @NonNull CheckBox chkSelect, @NonNull com.vn.daltenor.widget.LinearLayout dobGroup,
      @NonNull com.vn.daltenor.widget.LinearLayout genderGroup,
      @NonNull RelativeLayout llContentMain,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull MsTextView txtAge,
      @NonNull MsTextView txtDOB, @NonNull MsTextView txtGender, @NonNull ODTextView txtName,
      @NonNull RosterTextView txtRoster) {
    this.rootView = rootView;
    this.ageGroup = ageGroup;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.dobGroup = dobGroup;
    this.genderGroup = genderGroup;
    this.llContentMain = llContentMain;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtDOB = txtDOB;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtRoster = txtRoster;
  }

  /**
   * Returns the same root on every call, typed as the android LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeAddSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeAddSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new row rather than parent, which is the view bind
    // must search.
    View root = inflater.inflate(R.layout.practice_add_swimmer_sub_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeAddSwimmerSubItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id carries the current lookup out of the block; the first null breaks out, so later ids are
    // never looked up once one is missing.
    missingId: {
      id = R.id.ageGroup;
      // The assignment casts the found view to the fully qualified class; a view with this id of
      // another class throws ClassCastException before the missing-id check runs.
      com.vn.daltenor.widget.LinearLayout ageGroup = ViewBindings.findChildViewById(rootView, id);
      if (ageGroup == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.dobGroup;
      com.vn.daltenor.widget.LinearLayout dobGroup = ViewBindings.findChildViewById(rootView, id);
      if (dobGroup == null) {
        break missingId;
      }

      id = R.id.genderGroup;
      com.vn.daltenor.widget.LinearLayout genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.llContentMain;
      RelativeLayout llContentMain = ViewBindings.findChildViewById(rootView, id);
      if (llContentMain == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      // The avatar lookup is typed the same way, so the layout must use
      // AvatarIndicatorImageGroupView for this id.
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      MsTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtDOB;
      MsTextView txtDOB = ViewBindings.findChildViewById(rootView, id);
      if (txtDOB == null) {
        break missingId;
      }

      id = R.id.txtGender;
      MsTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      // The last check; once it passes, every field the constructor receives is non-null.
      RosterTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      // Argument order follows the constructor parameters; a change to either list must keep them
      // in step.
      return new PracticeAddSwimmerSubItemBinding((LinearLayout) rootView, ageGroup, bottomLine,
          chkSelect, dobGroup, genderGroup, llContentMain, swimmerAvatar, txtAge, txtDOB, txtGender,
          txtName, txtRoster);
    }
    // Turns the id of the failed lookup into its full resource name, for example one ending in
    // ":id/txtAge" when only txtAge is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
