/*
 * Binds the attendance notes view layout, rooted in a LinearLayout, to fourteen typed child
 * fields. The fields cover voice-note playback views, time tickers and text areas. inflate creates
 * the layout and hands the root to bind. bind searches the root for each id in order of field name
 * and builds the binding only when all fourteen are found. Otherwise it throws, naming the first
 * absent view. Later code reads or changes the views through the public fields and never looks
 * them up again.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * The constructor is private, so a binding exists only after bind has found every child. That is
 * why each field can be marked NonNull.
 */
public final class AttendanceNotesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnPlay is typed as a plain View, so callers get only View methods from it unless they cast.
   */
  @NonNull
  public final View btnPlay;

  @NonNull
  public final ODTextView lblSwimmerNoteTitle;

  @NonNull
  public final ODTextView lblVoiceNote;

  @NonNull
  public final ODTextView lblVoiceNoteDuration;

  @NonNull
  public final RelativeLayout ltPlayingBar;

  @NonNull
  public final LinearLayout ltSwimmerNotes;

  @NonNull
  public final LinearLayout ltTextNotes;

  @NonNull
  public final RelativeLayout ltVoiceNotes;

  /**
   * playBar is the SeekBar child. Its progress and listeners are left to callers, since the
   * binding only holds the reference.
   */
  @NonNull
  public final SeekBar playBar;

  /**
   * separator is also a plain View with no narrower type.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TimeTickerView ttvEndTime;

  @NonNull
  public final TimeTickerView ttvStartTime;

  @NonNull
  public final ODTextView txtSwimmerNotes;

  @NonNull
  public final ODTextView txtTextNotes;

  private AttendanceNotesViewBinding(@NonNull LinearLayout rootView, @NonNull View btnPlay,
      @NonNull ODTextView lblSwimmerNoteTitle, @NonNull ODTextView lblVoiceNote,
      @NonNull ODTextView lblVoiceNoteDuration, @NonNull RelativeLayout ltPlayingBar,
      @NonNull LinearLayout ltSwimmerNotes, @NonNull LinearLayout ltTextNotes,
      @NonNull RelativeLayout ltVoiceNotes, @NonNull SeekBar playBar, @NonNull View separator,
      @NonNull TimeTickerView ttvEndTime, @NonNull TimeTickerView ttvStartTime,
      @NonNull ODTextView txtSwimmerNotes, @NonNull ODTextView txtTextNotes) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.lblSwimmerNoteTitle = lblSwimmerNoteTitle;
    this.lblVoiceNote = lblVoiceNote;
    this.lblVoiceNoteDuration = lblVoiceNoteDuration;
    this.ltPlayingBar = ltPlayingBar;
    this.ltSwimmerNotes = ltSwimmerNotes;
    this.ltTextNotes = ltTextNotes;
    this.ltVoiceNotes = ltVoiceNotes;
    this.playBar = playBar;
    this.separator = separator;
    this.ttvEndTime = ttvEndTime;
    this.ttvStartTime = ttvStartTime;
    this.txtSwimmerNotes = txtSwimmerNotes;
    this.txtTextNotes = txtTextNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceNotesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root therefore gets no layout parameters from
    // a container until a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceNotesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, and attaching is done separately below. When
    // attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.attendance_notes_view, parent, false);
    if (attachToParent) {
      // Attaching here, after inflating with false, gives the same result as inflating attached.
      // It also keeps root as the inflated view, rather than the parent that an attached inflate
      // would return.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceNotesViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    // Lookups run from btnPlay to txtTextNotes, and the first null stops the search. If both
    // playBar and ttvEndTime are missing, the exception names playBar, because it is checked
    // earlier.
    missingId: {
      id = R.id.btnPlay;
      View btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.lblSwimmerNoteTitle;
      ODTextView lblSwimmerNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimmerNoteTitle == null) {
        break missingId;
      }

      id = R.id.lblVoiceNote;
      ODTextView lblVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (lblVoiceNote == null) {
        break missingId;
      }

      id = R.id.lblVoiceNoteDuration;
      ODTextView lblVoiceNoteDuration = ViewBindings.findChildViewById(rootView, id);
      if (lblVoiceNoteDuration == null) {
        break missingId;
      }

      id = R.id.ltPlayingBar;
      RelativeLayout ltPlayingBar = ViewBindings.findChildViewById(rootView, id);
      if (ltPlayingBar == null) {
        break missingId;
      }

      id = R.id.ltSwimmerNotes;
      LinearLayout ltSwimmerNotes = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerNotes == null) {
        break missingId;
      }

      id = R.id.ltTextNotes;
      LinearLayout ltTextNotes = ViewBindings.findChildViewById(rootView, id);
      if (ltTextNotes == null) {
        break missingId;
      }

      id = R.id.ltVoiceNotes;
      RelativeLayout ltVoiceNotes = ViewBindings.findChildViewById(rootView, id);
      if (ltVoiceNotes == null) {
        break missingId;
      }

      id = R.id.playBar;
      SeekBar playBar = ViewBindings.findChildViewById(rootView, id);
      if (playBar == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ttvEndTime;
      TimeTickerView ttvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvEndTime == null) {
        break missingId;
      }

      id = R.id.ttvStartTime;
      TimeTickerView ttvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvStartTime == null) {
        break missingId;
      }

      id = R.id.txtSwimmerNotes;
      ODTextView txtSwimmerNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerNotes == null) {
        break missingId;
      }

      id = R.id.txtTextNotes;
      ODTextView txtTextNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtTextNotes == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type throws
      // ClassCastException, even though every child was found.
      return new AttendanceNotesViewBinding((LinearLayout) rootView, btnPlay, lblSwimmerNoteTitle,
          lblVoiceNote, lblVoiceNoteDuration, ltPlayingBar, ltSwimmerNotes, ltTextNotes,
          ltVoiceNotes, playBar, separator, ttvEndTime, ttvStartTime, txtSwimmerNotes, txtTextNotes);
    }
    // After a break, id holds the last id tried, which is the view that was missing.
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
