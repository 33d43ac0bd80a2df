/*
 * Binds the views of the meet_entries_edit_commitment_view layout to typed final fields. Either
 * inflate overload inflates the layout and passes its root to bind. bind checks twenty-six
 * children by id in a fixed order, and it builds the object only when all of them are found. If
 * any is missing, bind throws a NullPointerException naming the first missing id. The container
 * field is not looked up: it is the root itself, cast to LinearLayout, so the layout's top element
 * must be a LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetEntriesEditCommitmentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnDiscardChanges;

  @NonNull
  public final ODCompoundCenterButton btnSaveChanges;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Same object as rootView, not a separate child: bind assigns it from the root without a lookup
   * or a null check.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View icnCollapseView;

  @NonNull
  public final View icnNotesTitle;

  @NonNull
  public final ODTextView lblImportantNotes;

  /**
   * lblMsgLength and lblMsgLength2 share a type and sit next to each other in the constructor, so
   * the argument order in bind decides which view each field gets.
   */
  @NonNull
  public final ODTextView lblMsgLength;

  @NonNull
  public final ODTextView lblMsgLength2;

  @NonNull
  public final ODTextView lblNo;

  @NonNull
  public final ODTextView lblNoRecordFound;

  @NonNull
  public final ODTextView lblNotesTitle;

  @NonNull
  public final ODTextView lblNotesTitleMore;

  @NonNull
  public final ODTextView lblYes;

  /**
   * A list view from the stickylistheaders library; bind requires it under its id just like the
   * platform views.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  @NonNull
  public final RelativeLayout ltList;

  @NonNull
  public final LinearLayout ltListHeader;

  @NonNull
  public final LinearLayout ltMessageLength;

  @NonNull
  public final LinearLayout ltMinimizable;

  @NonNull
  public final LinearLayout ltNotes;

  @NonNull
  public final LinearLayout ltNotes2;

  @NonNull
  public final LinearLayout ltSaveChanges;

  /**
   * The field name is the camel-case form of the layout id navigation_container, which bind uses
   * for the lookup.
   */
  @NonNull
  public final LinearLayout navigationContainer;

  /**
   * rdoNo and rdoYes are both ODToggleButton, so swapping them in the constructor call would
   * compile but invert the bindings.
   */
  @NonNull
  public final ODToggleButton rdoNo;

  @NonNull
  public final ODToggleButton rdoYes;

  @NonNull
  public final ODEditText txtMessage;

  @NonNull
  public final ODTextView txtSignUpInfo;

  /**
   * Private so that instances come only from bind. Every parameter is passed positionally, and
   * many share a type, so the order in bind's final call must match this list exactly.
   */
  private MeetEntriesEditCommitmentViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundCenterButton btnDiscardChanges,
      @NonNull ODCompoundCenterButton btnSaveChanges, @NonNull ODIconButton btnToggle,
      @NonNull LinearLayout container, @NonNull View icnCollapseView, @NonNull View icnNotesTitle,
      @NonNull ODTextView lblImportantNotes, @NonNull ODTextView lblMsgLength,
      @NonNull ODTextView lblMsgLength2, @NonNull ODTextView lblNo,
      @NonNull ODTextView lblNoRecordFound, @NonNull ODTextView lblNotesTitle,
      @NonNull ODTextView lblNotesTitleMore, @NonNull ODTextView lblYes,
      @NonNull ExpandableStickyListHeadersListView lstEvents, @NonNull RelativeLayout ltList,
      @NonNull LinearLayout ltListHeader, @NonNull LinearLayout ltMessageLength,
      @NonNull LinearLayout ltMinimizable, @NonNull LinearLayout ltNotes,
      @NonNull LinearLayout ltNotes2, @NonNull LinearLayout ltSaveChanges,
      @NonNull LinearLayout navigationContainer, @NonNull ODToggleButton rdoNo,
      @NonNull ODToggleButton rdoYes, @NonNull ODEditText txtMessage,
      @NonNull ODTextView txtSignUpInfo) {
    this.rootView = rootView;
    this.btnDiscardChanges = btnDiscardChanges;
    this.btnSaveChanges = btnSaveChanges;
    this.btnToggle = btnToggle;
    this.container = container;
    this.icnCollapseView = icnCollapseView;
    this.icnNotesTitle = icnNotesTitle;
    this.lblImportantNotes = lblImportantNotes;
    this.lblMsgLength = lblMsgLength;
    this.lblMsgLength2 = lblMsgLength2;
    this.lblNo = lblNo;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lblNotesTitle = lblNotesTitle;
    this.lblNotesTitleMore = lblNotesTitleMore;
    this.lblYes = lblYes;
    this.lstEvents = lstEvents;
    this.ltList = ltList;
    this.ltListHeader = ltListHeader;
    this.ltMessageLength = ltMessageLength;
    this.ltMinimizable = ltMinimizable;
    this.ltNotes = ltNotes;
    this.ltNotes2 = ltNotes2;
    this.ltSaveChanges = ltSaveChanges;
    this.navigationContainer = navigationContainer;
    this.rdoNo = rdoNo;
    this.rdoYes = rdoYes;
    this.txtMessage = txtMessage;
    this.txtSignUpInfo = txtSignUpInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEditCommitmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to build layout params; attaching is
    // a separate step below.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_view, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEditCommitmentViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that failed. For
    // example, if the three buttons and icnCollapseView are found but icnNotesTitle is not, the
    // exception names icnNotesTitle and no later lookups run.
    missingId: {
      id = R.id.btnDiscardChanges;
      ODCompoundCenterButton btnDiscardChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscardChanges == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      ODCompoundCenterButton btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      // The cast happens after only three lookups, so a root that is not a LinearLayout fails here
      // with ClassCastException before the remaining children are checked. id is not changed, so
      // this step has no effect on the missing-view message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.icnCollapseView;
      View icnCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapseView == null) {
        break missingId;
      }

      id = R.id.icnNotesTitle;
      View icnNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (icnNotesTitle == null) {
        break missingId;
      }

      id = R.id.lblImportantNotes;
      ODTextView lblImportantNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblImportantNotes == null) {
        break missingId;
      }

      id = R.id.lblMsgLength;
      ODTextView lblMsgLength = ViewBindings.findChildViewById(rootView, id);
      if (lblMsgLength == null) {
        break missingId;
      }

      id = R.id.lblMsgLength2;
      ODTextView lblMsgLength2 = ViewBindings.findChildViewById(rootView, id);
      if (lblMsgLength2 == null) {
        break missingId;
      }

      id = R.id.lblNo;
      ODTextView lblNo = ViewBindings.findChildViewById(rootView, id);
      if (lblNo == null) {
        break missingId;
      }

      id = R.id.lblNoRecordFound;
      ODTextView lblNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoRecordFound == null) {
        break missingId;
      }

      id = R.id.lblNotesTitle;
      ODTextView lblNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblNotesTitle == null) {
        break missingId;
      }

      id = R.id.lblNotesTitleMore;
      ODTextView lblNotesTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (lblNotesTitleMore == null) {
        break missingId;
      }

      id = R.id.lblYes;
      ODTextView lblYes = ViewBindings.findChildViewById(rootView, id);
      if (lblYes == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltList;
      RelativeLayout ltList = ViewBindings.findChildViewById(rootView, id);
      if (ltList == null) {
        break missingId;
      }

      id = R.id.ltListHeader;
      LinearLayout ltListHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltListHeader == null) {
        break missingId;
      }

      id = R.id.ltMessageLength;
      LinearLayout ltMessageLength = ViewBindings.findChildViewById(rootView, id);
      if (ltMessageLength == null) {
        break missingId;
      }

      id = R.id.ltMinimizable;
      LinearLayout ltMinimizable = ViewBindings.findChildViewById(rootView, id);
      if (ltMinimizable == null) {
        break missingId;
      }

      id = R.id.ltNotes;
      LinearLayout ltNotes = ViewBindings.findChildViewById(rootView, id);
      if (ltNotes == null) {
        break missingId;
      }

      id = R.id.ltNotes2;
      LinearLayout ltNotes2 = ViewBindings.findChildViewById(rootView, id);
      if (ltNotes2 == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      // The resource id uses underscores, unlike every other lookup in this method; renaming it in
      // the layout requires changing this reference.
      id = R.id.navigation_container;
      LinearLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.rdoNo;
      ODToggleButton rdoNo = ViewBindings.findChildViewById(rootView, id);
      if (rdoNo == null) {
        break missingId;
      }

      id = R.id.rdoYes;
      ODToggleButton rdoYes = ViewBindings.findChildViewById(rootView, id);
      if (rdoYes == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      ODEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSignUpInfo;
      ODTextView txtSignUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtSignUpInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout again for the rootView field; container was already taken
      // from the same cast, so both fields hold one object.
      return new MeetEntriesEditCommitmentViewBinding((LinearLayout) rootView, btnDiscardChanges,
          btnSaveChanges, btnToggle, container, icnCollapseView, icnNotesTitle, lblImportantNotes,
          lblMsgLength, lblMsgLength2, lblNo, lblNoRecordFound, lblNotesTitle, lblNotesTitleMore,
          lblYes, lstEvents, ltList, ltListHeader, ltMessageLength, ltMinimizable, ltNotes,
          ltNotes2, ltSaveChanges, navigationContainer, rdoNo, rdoYes, txtMessage, txtSignUpInfo);
    }
    // Reached only through a break from the block above; getResourceName produces a readable name
    // of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of inflate or bind
    // never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
