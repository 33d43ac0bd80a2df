/*
 * Binds the record_voice_note_fm layout to three fields: an ODIconButton btnMenu, a LinearLayout
 * ltHeader and a RecordVoiceNoteView recordView, under a RelativeLayout root. The inflate
 * overloads create the tree and defer to bind. bind checks the ids in that order and throws for
 * the first one absent, so any binding it returns has all three views non-null.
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
import com.elrafen.ondeck.ui.views.RecordVoiceNoteView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class RecordVoiceNoteFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final RecordVoiceNoteView recordView;

  private RecordVoiceNoteFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull RecordVoiceNoteView recordView) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordVoiceNoteFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordVoiceNoteFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, or with the one-argument overload, the root is returned detached
    // and the caller must add it to a container.
    View root = inflater.inflate(R.layout.record_voice_note_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordVoiceNoteFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which error is reported: if btnMenu and ltHeader are both missing,
      // only btnMenu is named.
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.recordView;
      RecordVoiceNoteView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      return new RecordVoiceNoteFmBinding((RelativeLayout) rootView, btnMenu, ltHeader, recordView);
    }
    // getResourceName turns the integer id back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
