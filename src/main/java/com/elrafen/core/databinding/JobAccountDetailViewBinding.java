/*
 * Turns the job_account_detail_view layout into an object holding typed references to fourteen of
 * its views plus its root. The inflate overloads build the view tree and hand it to bind. Bind
 * looks up each required id in a fixed order. It either passes every found view to the private
 * constructor or throws on the first id it cannot find. Bind can also be called directly on a view
 * tree inflated elsewhere, and all fields are final, so a binding stays tied to the tree it was
 * built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ToolTipsView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class JobAccountDetailViewBinding implements ViewBinding {
  /**
   * The layout's outermost view, exposed through getRoot; bind casts it to RelativeLayout, so a
   * root of another type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnAssign;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODTextView lblTitleEvent;

  @NonNull
  public final ODTextView lblTitlePeople;

  @NonNull
  public final ListView lstEvents;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final ToolTipsView tooltipsView;

  @NonNull
  public final ODTextView txtJobsCommittedCount;

  @NonNull
  public final ODTextView txtJobsCompletedCount;

  @NonNull
  public final ODTextView txtJobsCompletedCountText;

  @NonNull
  public final ODTextView txtTeamEventCount;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null; the
   * constructor itself only stores references and checks nothing.
   */
  private JobAccountDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnAssign, @NonNull ODActionButtonView btnMessage,
      @NonNull ODIconButton btnToggle, @NonNull ODTextView lblTitleEvent,
      @NonNull ODTextView lblTitlePeople, @NonNull ListView lstEvents,
      @NonNull LinearLayout ltAction, @NonNull RelativeLayout ltHeader,
      @NonNull LinearLayout ltInfo, @NonNull ToolTipsView tooltipsView,
      @NonNull ODTextView txtJobsCommittedCount, @NonNull ODTextView txtJobsCompletedCount,
      @NonNull ODTextView txtJobsCompletedCountText, @NonNull ODTextView txtTeamEventCount) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnMessage = btnMessage;
    this.btnToggle = btnToggle;
    this.lblTitleEvent = lblTitleEvent;
    this.lblTitlePeople = lblTitlePeople;
    this.lstEvents = lstEvents;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltInfo = ltInfo;
    this.tooltipsView = tooltipsView;
    this.txtJobsCommittedCount = txtJobsCommittedCount;
    this.txtJobsCompletedCount = txtJobsCompletedCount;
    this.txtJobsCompletedCountText = txtJobsCompletedCountText;
    this.txtTeamEventCount = txtTeamEventCount;
  }

  /**
   * Returns the same root view every time; use it as the content view, or add it to a parent when
   * inflate was called without attaching.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent
   * until the caller adds it to a hierarchy.
   */
  @NonNull
  public static JobAccountDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobAccountDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent; a non-null parent still supplies layout params matching its type.
    View root = inflater.inflate(R.layout.job_account_detail_view, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException rather than returning null, so callers get either a fully
   * populated binding or an exception.
   */
  @NonNull
  public static JobAccountDetailViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below; the return at
    // its end is reached only when all fourteen lookups succeed.
    missingId: {
      // Lookups run in this fixed order and each assigns id first: if btnAssign and btnMessage are
      // found but btnToggle is not, id still holds R.id.btnToggle at the break, and the message
      // names that view and no later one.
      id = R.id.btnAssign;
      ODActionButtonView btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.lblTitleEvent;
      ODTextView lblTitleEvent = ViewBindings.findChildViewById(rootView, id);
      if (lblTitleEvent == null) {
        break missingId;
      }

      id = R.id.lblTitlePeople;
      ODTextView lblTitlePeople = ViewBindings.findChildViewById(rootView, id);
      if (lblTitlePeople == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      ListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.tooltipsView;
      ToolTipsView tooltipsView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipsView == null) {
        break missingId;
      }

      id = R.id.txtJobsCommittedCount;
      ODTextView txtJobsCommittedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtJobsCommittedCount == null) {
        break missingId;
      }

      id = R.id.txtJobsCompletedCount;
      ODTextView txtJobsCompletedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtJobsCompletedCount == null) {
        break missingId;
      }

      id = R.id.txtJobsCompletedCountText;
      ODTextView txtJobsCompletedCountText = ViewBindings.findChildViewById(rootView, id);
      if (txtJobsCompletedCountText == null) {
        break missingId;
      }

      id = R.id.txtTeamEventCount;
      ODTextView txtTeamEventCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTeamEventCount == null) {
        break missingId;
      }

      // The cast comes last, so when a child is missing the id error is reported even if the root
      // type is also wrong.
      return new JobAccountDetailViewBinding((RelativeLayout) rootView, btnAssign, btnMessage,
          btnToggle, lblTitleEvent, lblTitlePeople, lstEvents, ltAction, ltHeader, ltInfo,
          tooltipsView, txtJobsCommittedCount, txtJobsCompletedCount, txtJobsCompletedCountText,
          txtTeamEventCount);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
