/*
 * Binds a layout whose LinearLayout root contains nine required views, among them a
 * SwipeRefreshLayout and buttons of the ODButton, ODIconButton and ODCompoundCenterButton types.
 * Every binding comes from bind, either directly or through inflate. bind searches for each id in
 * a fixed sequence and stores the found views in final fields. If any id is missing, bind throws
 * instead of returning a binding, so holders can use every field without a null check.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;

public final class MeetEntriesRelayEventDetailTeamListViewBinding implements ViewBinding {
  /**
   * getRoot returns this field; bind fills it by casting the given view to LinearLayout, which
   * fails if the layout's root is a different type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddTeam;

  @NonNull
  public final ODButton btnAutoBuild;

  @NonNull
  public final ODCompoundCenterButton btnDiscardChanges;

  @NonNull
  public final ODCompoundCenterButton btnSaveChanges;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltSaveChanges;

  @NonNull
  public final LinearLayout ltTeams;

  /**
   * Declared as plain View, so the lookup accepts any view with the space id, and nothing more
   * specific can be used without a cast.
   */
  @NonNull
  public final View space;

  /**
   * The androidx SwipeRefreshLayout class, so the view with this id must be that class or a
   * subclass, or the typed assignment in bind fails.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MeetEntriesRelayEventDetailTeamListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAddTeam, @NonNull ODButton btnAutoBuild,
      @NonNull ODCompoundCenterButton btnDiscardChanges,
      @NonNull ODCompoundCenterButton btnSaveChanges, @NonNull ODIconButton btnToggle,
      @NonNull LinearLayout ltSaveChanges, @NonNull LinearLayout ltTeams, @NonNull View space,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnAddTeam = btnAddTeam;
    this.btnAutoBuild = btnAutoBuild;
    this.btnDiscardChanges = btnDiscardChanges;
    this.btnSaveChanges = btnSaveChanges;
    this.btnToggle = btnToggle;
    this.ltSaveChanges = ltSaveChanges;
    this.ltTeams = ltTeams;
    this.space = space;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller gets a free-standing root with no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and does not attach the root, so the view is
    // never added twice. parent must not be null when attachToParent is true, because addView runs
    // on it.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_detail_team_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventDetailTeamListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups run in sequence, each recording its id before searching. The first one that
    // yields null breaks out with id still pointing at that view, and the later lookups are
    // skipped.
    missingId: {
      id = R.id.btnAddTeam;
      ImageView btnAddTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTeam == null) {
        break missingId;
      }

      id = R.id.btnAutoBuild;
      ODButton btnAutoBuild = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoBuild == null) {
        break missingId;
      }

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

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.ltTeams;
      LinearLayout ltTeams = ViewBindings.findChildViewById(rootView, id);
      if (ltTeams == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new MeetEntriesRelayEventDetailTeamListViewBinding((LinearLayout) rootView, btnAddTeam,
          btnAutoBuild, btnDiscardChanges, btnSaveChanges, btnToggle, ltSaveChanges, ltTeams, space,
          swipeRefreshLayout);
    }
    // Builds the message from the resource name of the first id that could not be found. For
    // example, if btnAddTeam and btnAutoBuild are present but btnDiscardChanges is not, the
    // message names btnDiscardChanges.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
