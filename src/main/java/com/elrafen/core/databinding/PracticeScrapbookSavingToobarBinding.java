/*
 * Binds a small toolbar layout with a LinearLayout root and two buttons, saveAndShareButton and
 * saveButton. inflate builds R.layout.practice_scrapbook_saving_toobar and passes it to bind,
 * which finds both buttons by id and returns them with the root, or throws naming the first id it
 * cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PracticeScrapbookSavingToobarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button saveAndShareButton;

  @NonNull
  public final Button saveButton;

  private PracticeScrapbookSavingToobarBinding(@NonNull LinearLayout rootView,
      @NonNull Button saveAndShareButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.saveAndShareButton = saveAndShareButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeScrapbookSavingToobarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeScrapbookSavingToobarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the inflater returns the layout's LinearLayout root itself. The
    // parent, if given, only supplies layout params until the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.practice_scrapbook_saving_toobar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeScrapbookSavingToobarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // saveAndShareButton is checked before saveButton, so when both are absent the message names
    // saveAndShareButton.
    missingId: {
      id = R.id.saveAndShareButton;
      Button saveAndShareButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAndShareButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new PracticeScrapbookSavingToobarBinding((LinearLayout) rootView, saveAndShareButton,
          saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
