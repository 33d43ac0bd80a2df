/*
 * Holds typed references to the views of the record voice note layout, so callers reach each
 * button, layout, seek bar, ticker and text view without repeated lookups. Both inflate overloads
 * end in bind. bind looks up every required child by ID under the root and passes them all to the
 * private constructor in one call. If any lookup comes back empty, bind throws instead of
 * returning a partly filled binding, so every public field is set once an instance exists. The
 * root passed to bind must be a LinearLayout for the final cast to succeed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RecordVoiceNoteViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnRecord;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout ltAudioControls;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final RelativeLayout ltPlayingBar;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final SeekBar playBar;

  @NonNull
  public final TimeTickerView ttvEndTime;

  @NonNull
  public final TimeTickerView ttvRecordTime;

  @NonNull
  public final TimeTickerView ttvStartTime;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtRecording;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * present; the constructor itself does no checks.
   */
  private RecordVoiceNoteViewBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnPlay, @NonNull ImageButton btnRecord,
      @NonNull ODButton btnSave, @NonNull LinearLayout ltAudioControls,
      @NonNull LinearLayout ltButtons, @NonNull RelativeLayout ltPlayingBar,
      @NonNull LinearLayout ltTime, @NonNull SeekBar playBar, @NonNull TimeTickerView ttvEndTime,
      @NonNull TimeTickerView ttvRecordTime, @NonNull TimeTickerView ttvStartTime,
      @NonNull ODTextView txtDescription, @NonNull ODTextView txtRecording) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnPlay = btnPlay;
    this.btnRecord = btnRecord;
    this.btnSave = btnSave;
    this.ltAudioControls = ltAudioControls;
    this.ltButtons = ltButtons;
    this.ltPlayingBar = ltPlayingBar;
    this.ltTime = ltTime;
    this.playBar = playBar;
    this.ttvEndTime = ttvEndTime;
    this.ttvRecordTime = ttvRecordTime;
    this.ttvStartTime = ttvStartTime;
    this.txtDescription = txtDescription;
    this.txtRecording = txtRecording;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordVoiceNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Common case with no parent: the inflated root gets no parent-specific layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordVoiceNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater even when attachToParent is false, so that layout params
    // from the layout's root element can be built for that parent type. Passing false makes
    // inflate return the layout root rather than the parent, and attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.record_voice_note_view, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordVoiceNoteViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before its lookup, so a break out of this block leaves id
    // naming the view that was not found. Lookups run in a fixed order, so only the first missing
    // view is reported even if several are absent. A found view of a different class than the
    // declared local fails with ClassCastException at the assignment.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      ImageButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ltAudioControls;
      LinearLayout ltAudioControls = ViewBindings.findChildViewById(rootView, id);
      if (ltAudioControls == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltPlayingBar;
      RelativeLayout ltPlayingBar = ViewBindings.findChildViewById(rootView, id);
      if (ltPlayingBar == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.playBar;
      SeekBar playBar = ViewBindings.findChildViewById(rootView, id);
      if (playBar == null) {
        break missingId;
      }

      id = R.id.ttvEndTime;
      TimeTickerView ttvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvEndTime == null) {
        break missingId;
      }

      id = R.id.ttvRecordTime;
      TimeTickerView ttvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvRecordTime == null) {
        break missingId;
      }

      id = R.id.ttvStartTime;
      TimeTickerView ttvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvStartTime == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtRecording;
      ODTextView txtRecording = ViewBindings.findChildViewById(rootView, id);
      if (txtRecording == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast comes last, so a missing child
      // is reported before a root of the wrong type raises ClassCastException here.
      return new RecordVoiceNoteViewBinding((LinearLayout) rootView, btnCancel, btnDelete, btnPlay,
          btnRecord, btnSave, ltAudioControls, ltButtons, ltPlayingBar, ltTime, playBar, ttvEndTime,
          ttvRecordTime, ttvStartTime, txtDescription, txtRecording);
    }
    // Example: if btnCancel and btnDelete are found but btnPlay is not, the block breaks with id
    // equal to R.id.btnPlay. getResourceName turns it into its package-qualified name ending in
    // id/btnPlay, which completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
