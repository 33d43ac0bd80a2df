/*
 * Holds typed references to the views of the meet_entries_swimmer_scheduler_view layout, whose
 * root is a RelativeLayout. Callers either inflate the layout through one of the inflate overloads
 * or pass an already inflated root to bind. Both paths end in bind, which looks up thirty child
 * views by id in a fixed order. Only when every lookup succeeds does bind call the private
 * constructor, so each public field of a returned binding refers to a found view. A missing view
 * aborts with a NullPointerException naming the first absent id, and no partly filled binding is
 * ever returned.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.SwimmerEntryVerticalBars;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetEntriesSwimmerSchedulerViewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. getRoot hands it back, and after inflate it
   * is the object the inflater created for the layout's top element.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is filled once by bind from the child with the matching id and never
   * reassigned. Its declared type is the type bind expects that id to resolve to.
   */
  @NonNull
  public final ODCompoundCenterButton btnAllEntries;

  @NonNull
  public final ODActionButtonView btnApprove;

  @NonNull
  public final ODCompoundCenterButton btnDiscardChanges;

  @NonNull
  public final ODCompoundButton btnDisplaySettings;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnMultiEdit;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrevious;

  @NonNull
  public final ODCompoundCenterButton btnSaveChanges;

  @NonNull
  public final ODCompoundButton btnSwimUp;

  @NonNull
  public final ODActionButtonView btnTimeAdjust;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODActionButtonView btnUnapprove;

  @NonNull
  public final ODCompoundCenterButton btnViewRequested;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout entryBarZoomView;

  /**
   * entryBars and zoomedEntryBars share the SwimmerEntryVerticalBars type but come from separate
   * ids, so they are two distinct views.
   */
  @NonNull
  public final SwimmerEntryVerticalBars entryBars;

  @NonNull
  public final ODTextView lblNoRecordFound;

  @NonNull
  public final ExpandableStickyListHeadersListView lstSchedule;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltAllEntries;

  @NonNull
  public final LinearLayout ltMemberInfoHeader;

  @NonNull
  public final LinearLayout ltSaveChanges;

  @NonNull
  public final FrameLayout ltZoomedEntries;

  /**
   * Typed as plain View, so any widget class under this id satisfies the lookup. Callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View spaceCommitted;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtNotes;

  @NonNull
  public final SwimmerEntryVerticalBars zoomedEntryBars;

  /**
   * Private, so bind is the only way to build a binding. It stores the arguments without checking
   * them and relies on bind having already rejected every null lookup.
   */
  private MeetEntriesSwimmerSchedulerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnAllEntries, @NonNull ODActionButtonView btnApprove,
      @NonNull ODCompoundCenterButton btnDiscardChanges, @NonNull ODCompoundButton btnDisplaySettings,
      @NonNull ODActionButtonView btnMessage, @NonNull ODActionButtonView btnMultiEdit,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPrevious,
      @NonNull ODCompoundCenterButton btnSaveChanges, @NonNull ODCompoundButton btnSwimUp,
      @NonNull ODActionButtonView btnTimeAdjust, @NonNull ODIconButton btnToggle,
      @NonNull ODActionButtonView btnUnapprove, @NonNull ODCompoundCenterButton btnViewRequested,
      @NonNull CheckBox chkAll, @NonNull LinearLayout container,
      @NonNull RelativeLayout entryBarZoomView, @NonNull SwimmerEntryVerticalBars entryBars,
      @NonNull ODTextView lblNoRecordFound, @NonNull ExpandableStickyListHeadersListView lstSchedule,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltAllEntries,
      @NonNull LinearLayout ltMemberInfoHeader, @NonNull LinearLayout ltSaveChanges,
      @NonNull FrameLayout ltZoomedEntries, @NonNull View spaceCommitted,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtMemberName,
      @NonNull ODTextView txtNotes, @NonNull SwimmerEntryVerticalBars zoomedEntryBars) {
    this.rootView = rootView;
    this.btnAllEntries = btnAllEntries;
    this.btnApprove = btnApprove;
    this.btnDiscardChanges = btnDiscardChanges;
    this.btnDisplaySettings = btnDisplaySettings;
    this.btnMessage = btnMessage;
    this.btnMultiEdit = btnMultiEdit;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSaveChanges = btnSaveChanges;
    this.btnSwimUp = btnSwimUp;
    this.btnTimeAdjust = btnTimeAdjust;
    this.btnToggle = btnToggle;
    this.btnUnapprove = btnUnapprove;
    this.btnViewRequested = btnViewRequested;
    this.chkAll = chkAll;
    this.container = container;
    this.entryBarZoomView = entryBarZoomView;
    this.entryBars = entryBars;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lstSchedule = lstSchedule;
    this.ltAction = ltAction;
    this.ltAllEntries = ltAllEntries;
    this.ltMemberInfoHeader = ltMemberInfoHeader;
    this.ltSaveChanges = ltSaveChanges;
    this.ltZoomedEntries = ltZoomedEntries;
    this.spaceCommitted = spaceCommitted;
    this.swimmerAvatar = swimmerAvatar;
    this.txtMemberName = txtMemberName;
    this.txtNotes = txtNotes;
    this.zoomedEntryBars = zoomedEntryBars;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so this call returns the layout's own root and not the
    // parent. The parent, if any, only serves the inflater here, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when an id is missing the new root is already inside the
    // parent at the moment bind throws.
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    // Lookups run in field order, so when several ids are absent the earliest in this sequence is
    // reported. For example, if btnAllEntries and btnApprove exist but btnDiscardChanges does not,
    // the block exits with id equal to R.id.btnDiscardChanges, and nothing after it is searched.
    missingId: {
      id = R.id.btnAllEntries;
      // findChildViewById returns null instead of throwing when no view under rootView has this
      // id, and each null check below depends on that.
      ODCompoundCenterButton btnAllEntries = ViewBindings.findChildViewById(rootView, id);
      if (btnAllEntries == null) {
        break missingId;
      }

      id = R.id.btnApprove;
      ODActionButtonView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnDiscardChanges;
      ODCompoundCenterButton btnDiscardChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscardChanges == null) {
        break missingId;
      }

      id = R.id.btnDisplaySettings;
      ODCompoundButton btnDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnMultiEdit;
      ODActionButtonView btnMultiEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiEdit == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      ODCompoundCenterButton btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.btnSwimUp;
      ODCompoundButton btnSwimUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimUp == null) {
        break missingId;
      }

      id = R.id.btnTimeAdjust;
      ODActionButtonView btnTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeAdjust == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUnapprove;
      ODActionButtonView btnUnapprove = ViewBindings.findChildViewById(rootView, id);
      if (btnUnapprove == null) {
        break missingId;
      }

      id = R.id.btnViewRequested;
      ODCompoundCenterButton btnViewRequested = ViewBindings.findChildViewById(rootView, id);
      if (btnViewRequested == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.entryBarZoomView;
      RelativeLayout entryBarZoomView = ViewBindings.findChildViewById(rootView, id);
      if (entryBarZoomView == null) {
        break missingId;
      }

      id = R.id.entryBars;
      SwimmerEntryVerticalBars entryBars = ViewBindings.findChildViewById(rootView, id);
      if (entryBars == null) {
        break missingId;
      }

      id = R.id.lblNoRecordFound;
      ODTextView lblNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoRecordFound == null) {
        break missingId;
      }

      id = R.id.lstSchedule;
      // The list is looked up like any other child. Its adapter and headers are not touched here,
      // so the caller must set them after binding.
      ExpandableStickyListHeadersListView lstSchedule = ViewBindings.findChildViewById(rootView, id);
      if (lstSchedule == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltAllEntries;
      LinearLayout ltAllEntries = ViewBindings.findChildViewById(rootView, id);
      if (ltAllEntries == null) {
        break missingId;
      }

      id = R.id.ltMemberInfoHeader;
      LinearLayout ltMemberInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltMemberInfoHeader == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.ltZoomedEntries;
      FrameLayout ltZoomedEntries = ViewBindings.findChildViewById(rootView, id);
      if (ltZoomedEntries == null) {
        break missingId;
      }

      id = R.id.spaceCommitted;
      // The generic View type means this check fails only when the id is absent, never because of
      // the widget's class.
      View spaceCommitted = ViewBindings.findChildViewById(rootView, id);
      if (spaceCommitted == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      ODTextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.zoomedEntryBars;
      SwimmerEntryVerticalBars zoomedEntryBars = ViewBindings.findChildViewById(rootView, id);
      if (zoomedEntryBars == null) {
        break missingId;
      }

      // Reached only when all thirty lookups found a view. The cast to RelativeLayout comes last,
      // so a root of another type fails with ClassCastException only after every id has been
      // found.
      return new MeetEntriesSwimmerSchedulerViewBinding((RelativeLayout) rootView, btnAllEntries,
          btnApprove, btnDiscardChanges, btnDisplaySettings, btnMessage, btnMultiEdit, btnNext,
          btnPrevious, btnSaveChanges, btnSwimUp, btnTimeAdjust, btnToggle, btnUnapprove,
          btnViewRequested, chkAll, container, entryBarZoomView, entryBars, lblNoRecordFound,
          lstSchedule, ltAction, ltAllEntries, ltMemberInfoHeader, ltSaveChanges, ltZoomedEntries,
          spaceCommitted, swimmerAvatar, txtMemberName, txtNotes, zoomedEntryBars);
    }
    // id still holds the value assigned just before the failing lookup. getResourceName turns it
    // into the readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException. Nothing here catches or retries it, so it
    // propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
