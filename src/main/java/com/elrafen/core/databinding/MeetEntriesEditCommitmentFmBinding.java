/*
 * Binds the views of the meet_entries_edit_commitment_fm layout to typed final fields. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up four required
 * children by id and builds the object only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id. The root is cast to RelativeLayout, so the
 * layout's top element must be one.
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
import com.elrafen.core.ui.meets.declares.commitment.MeetEntriesEditCommitmentView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesEditCommitmentFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final MeetEntriesEditCommitmentView editCommitmentView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView tvEditHeaderMember;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private MeetEntriesEditCommitmentFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull MeetEntriesEditCommitmentView editCommitmentView,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView tvEditHeaderMember) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.editCommitmentView = editCommitmentView;
    this.ltHeader = ltHeader;
    this.tvEditHeaderMember = tvEditHeaderMember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEditCommitmentFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_fm, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEditCommitmentFmBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // id always holds the most recently tried id, so after a break it names the view that was not
    // found. For example, if btnMenu is found but editCommitmentView is not, id stays
    // R.id.editCommitmentView.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.editCommitmentView;
      MeetEntriesEditCommitmentView editCommitmentView = ViewBindings.findChildViewById(rootView, id);
      if (editCommitmentView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.tvEditHeaderMember;
      ODTextView tvEditHeaderMember = ViewBindings.findChildViewById(rootView, id);
      if (tvEditHeaderMember == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new MeetEntriesEditCommitmentFmBinding((RelativeLayout) rootView, btnMenu,
          editCommitmentView, ltHeader, tvEditHeaderMember);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
