/*
 * Holds direct references to the views of the meet_entries_event_detail_swimmer_sub_item layout,
 * so callers reach each child without repeated id lookups. Both inflate methods build the view
 * tree and pass its root to bind. bind looks up every required child by id, stops at the first one
 * that is absent, and otherwise hands all of them to the private constructor. Because only bind
 * calls that constructor, each public field of a returned instance refers to a non-null view found
 * under the root given to bind, and that root must be a RelativeLayout.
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
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.SwimmerEntryVerticalBars;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was bound to for its whole lifetime.
 */
public final class MeetEntriesEventDetailSwimmerSubItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is typed as RelativeLayout because bind casts the root to
   * that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final RelativeLayout btnMessage;

  @NonNull
  public final RelativeLayout btnStatus;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final SwimmerEntryVerticalBars entryBars;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnDocument;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnMessage;

  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RelativeLayout ltSwimmerInfo;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final View sepAge;

  @NonNull
  public final View sepGender;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtHanded;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private, with bind as its only caller, which runs after all twenty-five lookups have
   * succeeded, so no argument reaching it is null; the parameter order matches the lookup order in
   * bind.
   */
  private MeetEntriesEventDetailSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull RelativeLayout btnMessage,
      @NonNull RelativeLayout btnStatus, @NonNull CheckBox chkSelect,
      @NonNull SwimmerEntryVerticalBars entryBars, @NonNull View icnBonus, @NonNull View icnDocument,
      @NonNull View icnExhibition, @NonNull View icnMessage, @NonNull RelativeLayout icnMore,
      @NonNull View icnStatus, @NonNull View icnSwimup, @NonNull LinearLayout llMain,
      @NonNull RelativeLayout ltSwimmerInfo, @NonNull ODHorizontalScrollView scrollView,
      @NonNull View sepAge, @NonNull View sepGender, @NonNull ImageGroupView swimmerAvatar,
      @NonNull ODTextView txtAge, @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtHanded, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.btnMessage = btnMessage;
    this.btnStatus = btnStatus;
    this.chkSelect = chkSelect;
    this.entryBars = entryBars;
    this.icnBonus = icnBonus;
    this.icnDocument = icnDocument;
    this.icnExhibition = icnExhibition;
    this.icnMessage = icnMessage;
    this.icnMore = icnMore;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.llMain = llMain;
    this.ltSwimmerInfo = ltSwimmerInfo;
    this.scrollView = scrollView;
    this.sepAge = sepAge;
    this.sepGender = sepGender;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtEntryTime = txtEntryTime;
    this.txtGender = txtGender;
    this.txtHanded = txtHanded;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view object handed to bind, so a caller that inflated without attaching
    // adds this view to its own container.
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given, because with true the
    // inflater would return parent instead of the layout root; parent only supplies layout
    // parameters, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_sub_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on parent directly
    // and throws a NullPointerException otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already inside parent before bind runs, so an
    // exception from bind leaves it attached.
    return bind(root);
  }

  /**
   * Checks the root against twenty-five required child ids, in the same order as the fields, and
   * returns a new instance only if every one is found.
   */
  @NonNull
  public static MeetEntriesEventDetailSwimmerSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed check jumps straight to the error code after the block, while a full pass
    // returns from inside the block and never reaches that code.
    missingId: {
      // id is overwritten before each lookup, so at a break it holds exactly the id that failed;
      // e.g. if bottomLine is found but btnBonus is not, id equals R.id.btnBonus when the block
      // exits.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBonus;
      // A view with this id that is not a RelativeLayout fails here with a ClassCastException
      // rather than with the missing-view error.
      RelativeLayout btnBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBonus == null) {
        break missingId;
      }

      id = R.id.btnExhibition;
      RelativeLayout btnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (btnExhibition == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      RelativeLayout btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      RelativeLayout btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.entryBars;
      SwimmerEntryVerticalBars entryBars = ViewBindings.findChildViewById(rootView, id);
      if (entryBars == null) {
        break missingId;
      }

      id = R.id.icnBonus;
      View icnBonus = ViewBindings.findChildViewById(rootView, id);
      if (icnBonus == null) {
        break missingId;
      }

      id = R.id.icnDocument;
      View icnDocument = ViewBindings.findChildViewById(rootView, id);
      if (icnDocument == null) {
        break missingId;
      }

      id = R.id.icnExhibition;
      View icnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (icnExhibition == null) {
        break missingId;
      }

      id = R.id.icnMessage;
      View icnMessage = ViewBindings.findChildViewById(rootView, id);
      if (icnMessage == null) {
        break missingId;
      }

      id = R.id.icnMore;
      RelativeLayout icnMore = ViewBindings.findChildViewById(rootView, id);
      if (icnMore == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      // The lookup uses the XML id ll_main, while the field it fills is named llMain.
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ltSwimmerInfo;
      RelativeLayout ltSwimmerInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerInfo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sepAge;
      View sepAge = ViewBindings.findChildViewById(rootView, id);
      if (sepAge == null) {
        break missingId;
      }

      id = R.id.sepGender;
      View sepGender = ViewBindings.findChildViewById(rootView, id);
      if (sepGender == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // This line is reached only when all twenty-five lookups succeeded; the cast still throws
      // ClassCastException if rootView itself is not a RelativeLayout.
      return new MeetEntriesEventDetailSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine,
          btnBonus, btnExhibition, btnMessage, btnStatus, chkSelect, entryBars, icnBonus,
          icnDocument, icnExhibition, icnMessage, icnMore, icnStatus, icnSwimup, llMain,
          ltSwimmerInfo, scrollView, sepAge, sepGender, swimmerAvatar, txtAge, txtEntryTime,
          txtGender, txtHanded, txtName);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so the
    // message names the missing view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because ids after it are never checked; restoring one
    // absent view can therefore expose the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
