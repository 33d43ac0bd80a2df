/*
 * Binds the views of R.layout.member_detail_fm to typed fields, so callers reach the header, the
 * navigation, the tab buttons, the content area and the title without searching the tree
 * themselves. Both inflate overloads expand the layout and pass its root to bind. bind resolves
 * every required child by id and only then calls the private constructor, so a missing child ends
 * in an exception rather than a half-filled object. The root must be a RelativeLayout, and getRoot
 * hands back that same view.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * The constructor is private, so instances come only from bind, and every public field points at a
 * view that was actually found in the tree.
 */
public final class MemberDetailFmBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is typed RelativeLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODTabBarButton btnNextTabs;

  @NonNull
  public final ODTabBarButton btnPreviousTabs;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltRightPanel;

  @NonNull
  public final LinearLayout popupOverlay;

  @NonNull
  public final ODTabScrollView scrollTab;

  /**
   * Each tab button from here through tabVideos has its own lookup in bind. Adding a tab means
   * adding a field, a constructor parameter, a lookup and an argument in bind's return statement.
   */
  @NonNull
  public final ODTabBarButton tabApparel;

  @NonNull
  public final ODTabBarButton tabAttendance;

  @NonNull
  public final ODTabBarButton tabBioNotes;

  @NonNull
  public final ODTabBarButton tabMemberMedical;

  @NonNull
  public final ODTabBarButton tabMoveUp;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabProfile;

  @NonNull
  public final ODTabBarButton tabUSAS;

  @NonNull
  public final ODTabBarButton tabVideos;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Stores the arguments without checking them; the non-null guarantee comes from bind, which
   * rejects a tree before it gets here.
   */
  private MemberDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull ODTabBarButton btnNextTabs, @NonNull ODTabBarButton btnPreviousTabs,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltRightPanel,
      @NonNull LinearLayout popupOverlay, @NonNull ODTabScrollView scrollTab,
      @NonNull ODTabBarButton tabApparel, @NonNull ODTabBarButton tabAttendance,
      @NonNull ODTabBarButton tabBioNotes, @NonNull ODTabBarButton tabMemberMedical,
      @NonNull ODTabBarButton tabMoveUp, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabProfile, @NonNull ODTabBarButton tabUSAS,
      @NonNull ODTabBarButton tabVideos, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnNextTabs = btnNextTabs;
    this.btnPreviousTabs = btnPreviousTabs;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.ltRightPanel = ltRightPanel;
    this.popupOverlay = popupOverlay;
    this.scrollTab = scrollTab;
    this.tabApparel = tabApparel;
    this.tabAttendance = tabAttendance;
    this.tabBioNotes = tabBioNotes;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabUSAS = tabUSAS;
    this.tabVideos = tabVideos;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build layout parameters
    // from, and the returned view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, even when attachToParent is true. The parent only
    // supplies layout parameters, and the addView call below does the attaching after inflation
    // completes.
    View root = inflater.inflate(R.layout.member_detail_fm, parent, false);
    // attachToParent set to true needs a non-null parent; otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout that lacks a required child still throws, even
    // though the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MemberDetailFmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the error below.
    int id;
    // Lookups run in this fixed order, and only the first absent view is reported. For example, if
    // btnNextTabs and txtTitle are both missing, the error names btnNextTabs. Java accepts reading
    // id after the block because every break follows an assignment to it.
    missingId: {
      id = R.id.btnMenu;
      // A null result means no child carries this id; that null is the only thing that triggers
      // the break.
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNextTabs;
      ODTabBarButton btnNextTabs = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTabs == null) {
        break missingId;
      }

      id = R.id.btnPreviousTabs;
      ODTabBarButton btnPreviousTabs = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousTabs == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.popupOverlay;
      LinearLayout popupOverlay = ViewBindings.findChildViewById(rootView, id);
      if (popupOverlay == null) {
        break missingId;
      }

      id = R.id.scrollTab;
      ODTabScrollView scrollTab = ViewBindings.findChildViewById(rootView, id);
      if (scrollTab == null) {
        break missingId;
      }

      id = R.id.tabApparel;
      ODTabBarButton tabApparel = ViewBindings.findChildViewById(rootView, id);
      if (tabApparel == null) {
        break missingId;
      }

      id = R.id.tabAttendance;
      ODTabBarButton tabAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tabAttendance == null) {
        break missingId;
      }

      id = R.id.tabBioNotes;
      ODTabBarButton tabBioNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabBioNotes == null) {
        break missingId;
      }

      id = R.id.tabMemberMedical;
      ODTabBarButton tabMemberMedical = ViewBindings.findChildViewById(rootView, id);
      if (tabMemberMedical == null) {
        break missingId;
      }

      id = R.id.tabMoveUp;
      ODTabBarButton tabMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (tabMoveUp == null) {
        break missingId;
      }

      id = R.id.tabNotes;
      ODTabBarButton tabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabNotes == null) {
        break missingId;
      }

      id = R.id.tabProfile;
      ODTabBarButton tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tabUSAS;
      ODTabBarButton tabUSAS = ViewBindings.findChildViewById(rootView, id);
      if (tabUSAS == null) {
        break missingId;
      }

      id = R.id.tabVideos;
      ODTabBarButton tabVideos = ViewBindings.findChildViewById(rootView, id);
      if (tabVideos == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new MemberDetailFmBinding((RelativeLayout) rootView, btnMenu, btnNextTabs,
          btnPreviousTabs, ltContent, ltHeader, ltNavigation, ltRightPanel, popupOverlay, scrollTab,
          tabApparel, tabAttendance, tabBioNotes, tabMemberMedical, tabMoveUp, tabNotes, tabProfile,
          tabUSAS, tabVideos, txtTitle);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // If btnNextTabs was the missing view, the message is the fixed prefix followed by a name
    // ending in "id/btnNextTabs".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
