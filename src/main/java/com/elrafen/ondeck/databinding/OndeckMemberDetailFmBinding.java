/*
 * Holds typed references into the inflated member-detail layout. Its root is a RelativeLayout, and
 * it holds a menu button, previous and next tab buttons, a tab scroll view, twelve tab buttons,
 * several layout containers, a popup overlay container and a title. Both inflate overloads inflate
 * R.layout.ondeck_member_detail_fm and pass the result to bind, which is also the entry point for
 * a view inflated elsewhere. bind resolves all twenty-two children by ID one after another and
 * constructs the binding only when none is missing, so every public field is non-null once an
 * instance exists. A missing child stops the lookups and produces an exception naming that ID.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class OndeckMemberDetailFmBinding implements ViewBinding {
  /**
   * The root is held privately and reached through getRoot. The public fields below are the
   * children that bind found, each final, so a binding keeps pointing at the same views for its
   * whole life.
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

  @NonNull
  public final ODTabBarButton tabApparel;

  @NonNull
  public final ODTabBarButton tabAttendance;

  @NonNull
  public final ODTabBarButton tabBestTimes;

  @NonNull
  public final ODTabBarButton tabBioNotes;

  @NonNull
  public final ODTabBarButton tabFutureMeets;

  @NonNull
  public final ODTabBarButton tabMeetResults;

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
   * Because this constructor is private, only bind creates instances inside this class. It stores
   * each argument in the field of the same name without checking it, relying on bind having
   * already rejected nulls.
   */
  private OndeckMemberDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull ODTabBarButton btnNextTabs,
      @NonNull ODTabBarButton btnPreviousTabs, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout ltRightPanel, @NonNull LinearLayout popupOverlay,
      @NonNull ODTabScrollView scrollTab, @NonNull ODTabBarButton tabApparel,
      @NonNull ODTabBarButton tabAttendance, @NonNull ODTabBarButton tabBestTimes,
      @NonNull ODTabBarButton tabBioNotes, @NonNull ODTabBarButton tabFutureMeets,
      @NonNull ODTabBarButton tabMeetResults, @NonNull ODTabBarButton tabMemberMedical,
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
    this.tabBestTimes = tabBestTimes;
    this.tabBioNotes = tabBioNotes;
    this.tabFutureMeets = tabFutureMeets;
    this.tabMeetResults = tabMeetResults;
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
    // Returns the exact root view that bind received, already typed as RelativeLayout so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static OndeckMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the layout's root layout parameters
    // are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OndeckMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent, and bind always gets that root. Attaching happens afterwards through addView. When
    // attachToParent is true, parent must not be null or addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ondeck_member_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OndeckMemberDetailFmBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null the break leaves id
    // holding that ID for the error path after the block. A fully successful run leaves the block
    // only through the return.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so if both btnMenu and txtTitle
      // were absent, only btnMenu would be reported.
      id = R.id.btnMenu;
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

      // The twelve tab buttons follow in alphabetical order of their IDs. Each is a separate
      // field, distinct from btnNextTabs and btnPreviousTabs found above, even though they share
      // the ODTabBarButton type.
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

      id = R.id.tabBestTimes;
      ODTabBarButton tabBestTimes = ViewBindings.findChildViewById(rootView, id);
      if (tabBestTimes == null) {
        break missingId;
      }

      id = R.id.tabBioNotes;
      ODTabBarButton tabBioNotes = ViewBindings.findChildViewById(rootView, id);
      if (tabBioNotes == null) {
        break missingId;
      }

      id = R.id.tabFutureMeets;
      ODTabBarButton tabFutureMeets = ViewBindings.findChildViewById(rootView, id);
      if (tabFutureMeets == null) {
        break missingId;
      }

      id = R.id.tabMeetResults;
      ODTabBarButton tabMeetResults = ViewBindings.findChildViewById(rootView, id);
      if (tabMeetResults == null) {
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

      // Reached only when all twenty-two lookups succeeded. The root itself is never looked up by
      // ID; it is cast to RelativeLayout, which throws ClassCastException for any other root type.
      return new OndeckMemberDetailFmBinding((RelativeLayout) rootView, btnMenu, btnNextTabs,
          btnPreviousTabs, ltContent, ltHeader, ltNavigation, ltRightPanel, popupOverlay, scrollTab,
          tabApparel, tabAttendance, tabBestTimes, tabBioNotes, tabFutureMeets, tabMeetResults,
          tabMemberMedical, tabMoveUp, tabNotes, tabProfile, tabUSAS, tabVideos, txtTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, in package:type/entry
    // form, so the exception identifies the view. For example, a missing tabUSAS yields a message
    // ending in the name of that id resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
