/*
 * Gives typed access to the views of a short swimmer row used in an event's entry list, rooted in
 * a RelativeLayout. Callers get an instance through inflate, which builds the row and passes it to
 * bind, or by calling bind on a row they already have. bind looks up all 24 child views in a fixed
 * order. The first missing one ends the search with an error that names it; if none is missing,
 * the views go to the private constructor and are exposed as public final fields.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesEventDetailSwimmerShortSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * The btn fields in this row are RelativeLayouts, not Button widgets, so click handling is set
   * on the container. btnBonus, btnExhibition, btnMessage and btnStatus all work this way.
   */
  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final RelativeLayout btnMessage;

  @NonNull
  public final RelativeLayout btnStatus;

  /**
   * The only widget in this row that holds its own checked state. Any selection logic built on it
   * belongs to the code that uses this binding.
   */
  @NonNull
  public final CheckBox chkSelect;

  /**
   * Several icn fields are typed only as View, so only base View calls such as visibility or
   * background are available without a cast.
   */
  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnDocument;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnMessage;

  /**
   * Unlike the other icn fields, this one is a RelativeLayout, and bind's cast checks for that
   * class.
   */
  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  /**
   * The field name does not match the layout ID. bind finds it through R.id.ll_main, so renaming
   * the ID in the layout changes the lookup but not this field.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout ltEventSwimmerItem;

  @NonNull
  public final RelativeLayout ltSwimmerInfo;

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
   * Private, so instances come only from bind, which guarantees that none of the 24 fields is
   * null.
   */
  private MeetEntriesEventDetailSwimmerShortSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull RelativeLayout btnMessage,
      @NonNull RelativeLayout btnStatus, @NonNull CheckBox chkSelect, @NonNull View icnBonus,
      @NonNull View icnDocument, @NonNull View icnExhibition, @NonNull View icnMessage,
      @NonNull RelativeLayout icnMore, @NonNull View icnStatus, @NonNull View icnSwimup,
      @NonNull LinearLayout llMain, @NonNull LinearLayout ltEventSwimmerItem,
      @NonNull RelativeLayout ltSwimmerInfo, @NonNull View sepAge, @NonNull View sepGender,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtAge,
      @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtHanded, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.btnMessage = btnMessage;
    this.btnStatus = btnStatus;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnDocument = icnDocument;
    this.icnExhibition = icnExhibition;
    this.icnMessage = icnMessage;
    this.icnMore = icnMore;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.llMain = llMain;
    this.ltEventSwimmerItem = ltEventSwimmerItem;
    this.ltSwimmerInfo = ltSwimmerInfo;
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
    // Returns the exact RelativeLayout that bind received. A list adapter can keep this binding
    // alongside that root and reuse it.
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerShortSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent with no attach, so the root's layout_ attributes are not resolved. A list
    // adapter would normally call the three-argument overload with its parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerShortSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build suitable LayoutParams. Attaching is done by
    // the explicit addView below, and only when asked.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_short_sub_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a row that already exists, such as a recycled item view. A missing ID fails the whole
   * bind; no partial binding is ever returned.
   */
  @NonNull
  public static MeetEntriesEventDetailSwimmerShortSubItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so on a break it identifies the view that was missing. For
    // example, if txtAge is absent, the 19 lookups before it succeed and the message carries
    // txtAge's resource name.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBonus;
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

      // This lookup uses the snake_case ID, while the field and local variable are camelCase.
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ltEventSwimmerItem;
      LinearLayout ltEventSwimmerItem = ViewBindings.findChildViewById(rootView, id);
      if (ltEventSwimmerItem == null) {
        break missingId;
      }

      id = R.id.ltSwimmerInfo;
      RelativeLayout ltSwimmerInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerInfo == null) {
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

      // Runs only after all 24 lookups succeed. The argument order must follow the constructor
      // exactly, because many parameters are plain View or RelativeLayout, and a swap would
      // compile without error.
      return new MeetEntriesEventDetailSwimmerShortSubItemBinding((RelativeLayout) rootView,
          bottomLine, btnBonus, btnExhibition, btnMessage, btnStatus, chkSelect, icnBonus,
          icnDocument, icnExhibition, icnMessage, icnMore, icnStatus, icnSwimup, llMain,
          ltEventSwimmerItem, ltSwimmerInfo, sepAge, sepGender, swimmerAvatar, txtAge,
          txtEntryTime, txtGender, txtHanded, txtName);
    }
    // Reached only by a break. It turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout element surfaces here as an unchecked NullPointerException at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
