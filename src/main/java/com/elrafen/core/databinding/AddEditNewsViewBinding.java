/*
 * Gives typed access to the 34 child views of the add_edit_news_view layout under a RelativeLayout
 * root. These are ODTextViews, an ODEditText, LinearLayout and RelativeLayout containers, plain
 * Views, a GridView, two Switches and an ODClickableWebView. inflate always ends in bind, which
 * looks up every child by id in alphabetical field order. bind aborts on the first child not found
 * and otherwise hands all 35 references to the private constructor. The fields are final, so a
 * binding stays tied to the one view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODClickableWebView;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Implements ViewBinding only through getRoot, so code that accepts any ViewBinding sees just the
 * root; the child views are reached through the public fields of this concrete type.
 */
public final class AddEditNewsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ODTextView despite its prefix. The field type is what bind casts the found view
   * to, so a layout that puts a different class under this id fails with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final ODTextView btnChangeRecipients;

  /**
   * The LinearLayout fields from here through btnRichTextEdit are containers, so callers get
   * layout methods on them and no text API.
   */
  @NonNull
  public final LinearLayout btnDateTime;

  @NonNull
  public final LinearLayout btnDeleteAudio;

  @NonNull
  public final LinearLayout btnExpiration;

  @NonNull
  public final LinearLayout btnPlayAudio;

  @NonNull
  public final LinearLayout btnRecordAudio;

  @NonNull
  public final LinearLayout btnRichTextEdit;

  /**
   * A GridView shows no items until the caller sets an adapter; the binding only holds the
   * reference.
   */
  @NonNull
  public final GridView gridPhoto;

  /**
   * The three icn fields are typed as plain View, so bind accepts any view class under these ids,
   * and callers must cast before using anything beyond View methods.
   */
  @NonNull
  public final View icnDeleteAudio;

  @NonNull
  public final View icnPlayAudio;

  @NonNull
  public final View icnRecordAudio;

  @NonNull
  public final ODTextView lblContent;

  @NonNull
  public final ODTextView lblDate;

  @NonNull
  public final ODTextView lblEmailToTeam;

  @NonNull
  public final ODTextView lblEmailedNewsDone;

  @NonNull
  public final ODTextView lblExpiration;

  @NonNull
  public final ODTextView lblNewsTitle;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ODTextView lblPhoto;

  @NonNull
  public final ODTextView lblSendMailSummary;

  @NonNull
  public final ODTextView lblShowHomePage;

  @NonNull
  public final ODTextView lblVoiceNote;

  /**
   * ltEmailNewsCommand is a LinearLayout, while ltEmailNewsGroup and ltMainPhoto below are
   * RelativeLayouts. Changing a container's class in the layout also requires changing its field
   * type here.
   */
  @NonNull
  public final LinearLayout ltEmailNewsCommand;

  @NonNull
  public final RelativeLayout ltEmailNewsGroup;

  @NonNull
  public final RelativeLayout ltMainPhoto;

  /**
   * Both switches are framework android.widget.Switch views, not OD widgets, so their state is
   * read with the standard isChecked.
   */
  @NonNull
  public final Switch switchEmailNews;

  @NonNull
  public final Switch switchHomePage;

  @NonNull
  public final ODTextView txtDateTime;

  @NonNull
  public final ODTextView txtDeleteAudio;

  @NonNull
  public final ODTextView txtExpiration;

  /**
   * txtNewsTitle is the only editable field; every other txt field is an ODTextView.
   */
  @NonNull
  public final ODEditText txtNewsTitle;

  @NonNull
  public final ODTextView txtPlayAudio;

  @NonNull
  public final ODTextView txtRecordAudio;

  @NonNull
  public final ODClickableWebView webContainer;

  /**
   * Arguments are positional and many share a type, such as the eleven consecutive ODTextView lbl
   * parameters. Swapping two still compiles but binds the wrong views, so the order must match the
   * call at the end of bind.
   */
  private AddEditNewsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODTextView btnChangeRecipients, @NonNull LinearLayout btnDateTime,
      @NonNull LinearLayout btnDeleteAudio, @NonNull LinearLayout btnExpiration,
      @NonNull LinearLayout btnPlayAudio, @NonNull LinearLayout btnRecordAudio,
      @NonNull LinearLayout btnRichTextEdit, @NonNull GridView gridPhoto,
      @NonNull View icnDeleteAudio, @NonNull View icnPlayAudio, @NonNull View icnRecordAudio,
      @NonNull ODTextView lblContent, @NonNull ODTextView lblDate,
      @NonNull ODTextView lblEmailToTeam, @NonNull ODTextView lblEmailedNewsDone,
      @NonNull ODTextView lblExpiration, @NonNull ODTextView lblNewsTitle,
      @NonNull ODTextView lblNotes, @NonNull ODTextView lblPhoto,
      @NonNull ODTextView lblSendMailSummary, @NonNull ODTextView lblShowHomePage,
      @NonNull ODTextView lblVoiceNote, @NonNull LinearLayout ltEmailNewsCommand,
      @NonNull RelativeLayout ltEmailNewsGroup, @NonNull RelativeLayout ltMainPhoto,
      @NonNull Switch switchEmailNews, @NonNull Switch switchHomePage,
      @NonNull ODTextView txtDateTime, @NonNull ODTextView txtDeleteAudio,
      @NonNull ODTextView txtExpiration, @NonNull ODEditText txtNewsTitle,
      @NonNull ODTextView txtPlayAudio, @NonNull ODTextView txtRecordAudio,
      @NonNull ODClickableWebView webContainer) {
    this.rootView = rootView;
    this.btnChangeRecipients = btnChangeRecipients;
    this.btnDateTime = btnDateTime;
    this.btnDeleteAudio = btnDeleteAudio;
    this.btnExpiration = btnExpiration;
    this.btnPlayAudio = btnPlayAudio;
    this.btnRecordAudio = btnRecordAudio;
    this.btnRichTextEdit = btnRichTextEdit;
    this.gridPhoto = gridPhoto;
    this.icnDeleteAudio = icnDeleteAudio;
    this.icnPlayAudio = icnPlayAudio;
    this.icnRecordAudio = icnRecordAudio;
    this.lblContent = lblContent;
    this.lblDate = lblDate;
    this.lblEmailToTeam = lblEmailToTeam;
    this.lblEmailedNewsDone = lblEmailedNewsDone;
    this.lblExpiration = lblExpiration;
    this.lblNewsTitle = lblNewsTitle;
    this.lblNotes = lblNotes;
    this.lblPhoto = lblPhoto;
    this.lblSendMailSummary = lblSendMailSummary;
    this.lblShowHomePage = lblShowHomePage;
    this.lblVoiceNote = lblVoiceNote;
    this.ltEmailNewsCommand = ltEmailNewsCommand;
    this.ltEmailNewsGroup = ltEmailNewsGroup;
    this.ltMainPhoto = ltMainPhoto;
    this.switchEmailNews = switchEmailNews;
    this.switchHomePage = switchHomePage;
    this.txtDateTime = txtDateTime;
    this.txtDeleteAudio = txtDeleteAudio;
    this.txtExpiration = txtExpiration;
    this.txtNewsTitle = txtNewsTitle;
    this.txtPlayAudio = txtPlayAudio;
    this.txtRecordAudio = txtRecordAudio;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditNewsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditNewsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent only turns the XML
    // attributes into layout params, and attaching happens separately. This way bind always
    // receives the layout root, not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.add_edit_news_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null, so callers
      // that attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditNewsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // If rootView is not a ViewGroup, findChildViewById returns null for every id, so the first
    // check fails and btnChangeRecipients is the id reported.
    missingId: {
      // Each lookup searches the subtrees of rootView's children, so views nested at any depth are
      // found, but rootView itself is never matched.
      id = R.id.btnChangeRecipients;
      ODTextView btnChangeRecipients = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRecipients == null) {
        break missingId;
      }

      id = R.id.btnDateTime;
      LinearLayout btnDateTime = ViewBindings.findChildViewById(rootView, id);
      if (btnDateTime == null) {
        break missingId;
      }

      id = R.id.btnDeleteAudio;
      LinearLayout btnDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAudio == null) {
        break missingId;
      }

      id = R.id.btnExpiration;
      LinearLayout btnExpiration = ViewBindings.findChildViewById(rootView, id);
      if (btnExpiration == null) {
        break missingId;
      }

      id = R.id.btnPlayAudio;
      LinearLayout btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.btnRecordAudio;
      LinearLayout btnRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAudio == null) {
        break missingId;
      }

      id = R.id.btnRichTextEdit;
      LinearLayout btnRichTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnRichTextEdit == null) {
        break missingId;
      }

      id = R.id.gridPhoto;
      GridView gridPhoto = ViewBindings.findChildViewById(rootView, id);
      if (gridPhoto == null) {
        break missingId;
      }

      // A View-typed lookup can fail only because the id is absent, never because of a class
      // mismatch.
      id = R.id.icnDeleteAudio;
      View icnDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnDeleteAudio == null) {
        break missingId;
      }

      id = R.id.icnPlayAudio;
      View icnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnPlayAudio == null) {
        break missingId;
      }

      id = R.id.icnRecordAudio;
      View icnRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (icnRecordAudio == null) {
        break missingId;
      }

      id = R.id.lblContent;
      ODTextView lblContent = ViewBindings.findChildViewById(rootView, id);
      if (lblContent == null) {
        break missingId;
      }

      id = R.id.lblDate;
      ODTextView lblDate = ViewBindings.findChildViewById(rootView, id);
      if (lblDate == null) {
        break missingId;
      }

      id = R.id.lblEmailToTeam;
      ODTextView lblEmailToTeam = ViewBindings.findChildViewById(rootView, id);
      if (lblEmailToTeam == null) {
        break missingId;
      }

      id = R.id.lblEmailedNewsDone;
      ODTextView lblEmailedNewsDone = ViewBindings.findChildViewById(rootView, id);
      if (lblEmailedNewsDone == null) {
        break missingId;
      }

      id = R.id.lblExpiration;
      ODTextView lblExpiration = ViewBindings.findChildViewById(rootView, id);
      if (lblExpiration == null) {
        break missingId;
      }

      id = R.id.lblNewsTitle;
      ODTextView lblNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblNewsTitle == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblPhoto;
      ODTextView lblPhoto = ViewBindings.findChildViewById(rootView, id);
      if (lblPhoto == null) {
        break missingId;
      }

      id = R.id.lblSendMailSummary;
      ODTextView lblSendMailSummary = ViewBindings.findChildViewById(rootView, id);
      if (lblSendMailSummary == null) {
        break missingId;
      }

      id = R.id.lblShowHomePage;
      ODTextView lblShowHomePage = ViewBindings.findChildViewById(rootView, id);
      if (lblShowHomePage == null) {
        break missingId;
      }

      id = R.id.lblVoiceNote;
      ODTextView lblVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (lblVoiceNote == null) {
        break missingId;
      }

      id = R.id.ltEmailNewsCommand;
      LinearLayout ltEmailNewsCommand = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailNewsCommand == null) {
        break missingId;
      }

      id = R.id.ltEmailNewsGroup;
      RelativeLayout ltEmailNewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailNewsGroup == null) {
        break missingId;
      }

      id = R.id.ltMainPhoto;
      RelativeLayout ltMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ltMainPhoto == null) {
        break missingId;
      }

      // A widget other than Switch under this id fails with ClassCastException here, before later
      // ids are checked.
      id = R.id.switchEmailNews;
      Switch switchEmailNews = ViewBindings.findChildViewById(rootView, id);
      if (switchEmailNews == null) {
        break missingId;
      }

      id = R.id.switchHomePage;
      Switch switchHomePage = ViewBindings.findChildViewById(rootView, id);
      if (switchHomePage == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      ODTextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDeleteAudio;
      ODTextView txtDeleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteAudio == null) {
        break missingId;
      }

      id = R.id.txtExpiration;
      ODTextView txtExpiration = ViewBindings.findChildViewById(rootView, id);
      if (txtExpiration == null) {
        break missingId;
      }

      id = R.id.txtNewsTitle;
      ODEditText txtNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNewsTitle == null) {
        break missingId;
      }

      id = R.id.txtPlayAudio;
      ODTextView txtPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayAudio == null) {
        break missingId;
      }

      id = R.id.txtRecordAudio;
      ODTextView txtRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordAudio == null) {
        break missingId;
      }

      // webContainer is the last field alphabetically, so reaching this check means the 33 earlier
      // views were all found.
      id = R.id.webContainer;
      ODClickableWebView webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all 34 lookups succeed, so a layout whose root
      // changed class throws ClassCastException rather than a missing-view message.
      return new AddEditNewsViewBinding((RelativeLayout) rootView, btnChangeRecipients, btnDateTime,
          btnDeleteAudio, btnExpiration, btnPlayAudio, btnRecordAudio, btnRichTextEdit, gridPhoto,
          icnDeleteAudio, icnPlayAudio, icnRecordAudio, lblContent, lblDate, lblEmailToTeam,
          lblEmailedNewsDone, lblExpiration, lblNewsTitle, lblNotes, lblPhoto, lblSendMailSummary,
          lblShowHomePage, lblVoiceNote, ltEmailNewsCommand, ltEmailNewsGroup, ltMainPhoto,
          switchEmailNews, switchHomePage, txtDateTime, txtDeleteAudio, txtExpiration, txtNewsTitle,
          txtPlayAudio, txtRecordAudio, webContainer);
    }
    // Example: with lblNotes and txtNewsTitle both missing, the checks stop at lblNotes. The
    // message names only that id, in the resource form package:id/lblNotes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
