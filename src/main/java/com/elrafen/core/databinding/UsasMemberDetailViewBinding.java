/*
 * Holds references to the 34 named views of one member detail layout, whose root must be a
 * RelativeLayout. Callers get an instance from either inflate overload, which inflates the layout
 * and hands the root to bind, or by calling bind on a root they already have. bind finds each view
 * by id beneath the root in a fixed order. It stops at the first one absent and throws with its
 * resource name, and only when all are present does it call the private constructor. The fields
 * are final and public, so callers read views directly and the set never changes after
 * construction.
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
import com.elrafen.ondeck.ui.dialogs.UpdateUSASMemberAvatarDialog;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Every field is assigned once in the constructor and none can be replaced, so each newly inflated
 * tree needs a fresh binding.
 */
public final class UsasMemberDetailViewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as RelativeLayout so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These three ODActionButtonView fields head the lookup order in bind; if one of them is absent,
   * no later id is even checked.
   */
  @NonNull
  public final ODActionButtonView btnInfoViewEdit;

  @NonNull
  public final ODActionButtonView btnInfoViewMessage;

  @NonNull
  public final ODActionButtonView btnInfoViewRemove;

  /**
   * Typed as plain View, as are btnPreviousMember, the three logos and both separators, so only
   * the View API is available without a cast.
   */
  @NonNull
  public final View btnNextMember;

  /**
   * btnNextTabs and btnPreviousTabs share the ODTabBarButton type with the ten tab fields, making
   * twelve views of that type in all.
   */
  @NonNull
  public final ODTabBarButton btnNextTabs;

  @NonNull
  public final View btnPreviousMember;

  @NonNull
  public final ODTabBarButton btnPreviousTabs;

  /**
   * It is found by findChildViewById, whose result type is bounded by View, so it is a View inside
   * this layout tree rather than one created separately.
   */
  @NonNull
  public final UpdateUSASMemberAvatarDialog dlgUpdateAvatar;

  @NonNull
  public final View logoMainset;

  @NonNull
  public final View logoOndeck;

  @NonNull
  public final View logoUSAS;

  /**
   * ltAvatar and ltContent are RelativeLayout children found by their own ids; they are distinct
   * from rootView, which is never looked up by id.
   */
  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltInfoViewAction;

  @NonNull
  public final LinearLayout ltRightPanel;

  @NonNull
  public final ODTabScrollView scrollTab;

  @NonNull
  public final View sepLogoMainset;

  @NonNull
  public final View sepLogoOndeck;

  /**
   * The ten tab buttons, tabApparel through tabUSAS, are declared in alphabetical order, which is
   * also the order in which bind checks them.
   */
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
  public final ODTabBarButton tabProfile;

  @NonNull
  public final ODTabBarButton tabUSAS;

  /**
   * The six ODTextView fields close the lookup order, so they are checked only after every tab and
   * container above has been found.
   */
  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtJoinedDate;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtMemberStatus;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ODTextView txtYearsOld;

  /**
   * The only caller is bind, which guarantees every argument is non-null first. The constructor
   * itself stores the references without checks.
   */
  private UsasMemberDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnInfoViewEdit,
      @NonNull ODActionButtonView btnInfoViewMessage,
      @NonNull ODActionButtonView btnInfoViewRemove, @NonNull View btnNextMember,
      @NonNull ODTabBarButton btnNextTabs, @NonNull View btnPreviousMember,
      @NonNull ODTabBarButton btnPreviousTabs,
      @NonNull UpdateUSASMemberAvatarDialog dlgUpdateAvatar, @NonNull View logoMainset,
      @NonNull View logoOndeck, @NonNull View logoUSAS, @NonNull RelativeLayout ltAvatar,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltInfoViewAction,
      @NonNull LinearLayout ltRightPanel, @NonNull ODTabScrollView scrollTab,
      @NonNull View sepLogoMainset, @NonNull View sepLogoOndeck,
      @NonNull ODTabBarButton tabApparel, @NonNull ODTabBarButton tabAttendance,
      @NonNull ODTabBarButton tabBestTimes, @NonNull ODTabBarButton tabBioNotes,
      @NonNull ODTabBarButton tabFutureMeets, @NonNull ODTabBarButton tabMeetResults,
      @NonNull ODTabBarButton tabMemberMedical, @NonNull ODTabBarButton tabMoveUp,
      @NonNull ODTabBarButton tabProfile, @NonNull ODTabBarButton tabUSAS,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtJoinedDate,
      @NonNull ODTextView txtMemberName, @NonNull ODTextView txtMemberStatus,
      @NonNull ODTextView txtRosterGroup, @NonNull ODTextView txtYearsOld) {
    this.rootView = rootView;
    this.btnInfoViewEdit = btnInfoViewEdit;
    this.btnInfoViewMessage = btnInfoViewMessage;
    this.btnInfoViewRemove = btnInfoViewRemove;
    this.btnNextMember = btnNextMember;
    this.btnNextTabs = btnNextTabs;
    this.btnPreviousMember = btnPreviousMember;
    this.btnPreviousTabs = btnPreviousTabs;
    this.dlgUpdateAvatar = dlgUpdateAvatar;
    this.logoMainset = logoMainset;
    this.logoOndeck = logoOndeck;
    this.logoUSAS = logoUSAS;
    this.ltAvatar = ltAvatar;
    this.ltContent = ltContent;
    this.ltInfoViewAction = ltInfoViewAction;
    this.ltRightPanel = ltRightPanel;
    this.scrollTab = scrollTab;
    this.sepLogoMainset = sepLogoMainset;
    this.sepLogoOndeck = sepLogoOndeck;
    this.tabApparel = tabApparel;
    this.tabAttendance = tabAttendance;
    this.tabBestTimes = tabBestTimes;
    this.tabBioNotes = tabBioNotes;
    this.tabFutureMeets = tabFutureMeets;
    this.tabMeetResults = tabMeetResults;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabProfile = tabProfile;
    this.tabUSAS = tabUSAS;
    this.txtGender = txtGender;
    this.txtJoinedDate = txtJoinedDate;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtRosterGroup = txtRosterGroup;
    this.txtYearsOld = txtYearsOld;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, so changes made through it show in
   * the live tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasMemberDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasMemberDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the parent only shapes the root's layout params. An
    // attaching inflate would return the parent instead of the new root, so attaching is done
    // separately and bind still receives the inflated root.
    View root = inflater.inflate(R.layout.usas_member_detail_view, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasMemberDetailViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is reassigned before each lookup, so at any break it names the view that was just not
    // found. Java's definite-assignment rule is met because every break follows an assignment.
    missingId: {
      id = R.id.btnInfoViewEdit;
      // findChildViewById is generic, so the returned view is cast to the local variable's type on
      // assignment. An id found on a view of another class therefore throws ClassCastException
      // here instead of being reported as missing.
      ODActionButtonView btnInfoViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoViewEdit == null) {
        break missingId;
      }

      id = R.id.btnInfoViewMessage;
      ODActionButtonView btnInfoViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoViewMessage == null) {
        break missingId;
      }

      id = R.id.btnInfoViewRemove;
      ODActionButtonView btnInfoViewRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoViewRemove == null) {
        break missingId;
      }

      id = R.id.btnNextMember;
      View btnNextMember = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMember == null) {
        break missingId;
      }

      id = R.id.btnNextTabs;
      ODTabBarButton btnNextTabs = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTabs == null) {
        break missingId;
      }

      id = R.id.btnPreviousMember;
      View btnPreviousMember = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousMember == null) {
        break missingId;
      }

      id = R.id.btnPreviousTabs;
      ODTabBarButton btnPreviousTabs = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousTabs == null) {
        break missingId;
      }

      id = R.id.dlgUpdateAvatar;
      UpdateUSASMemberAvatarDialog dlgUpdateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dlgUpdateAvatar == null) {
        break missingId;
      }

      id = R.id.logoMainset;
      View logoMainset = ViewBindings.findChildViewById(rootView, id);
      if (logoMainset == null) {
        break missingId;
      }

      id = R.id.logoOndeck;
      View logoOndeck = ViewBindings.findChildViewById(rootView, id);
      if (logoOndeck == null) {
        break missingId;
      }

      id = R.id.logoUSAS;
      View logoUSAS = ViewBindings.findChildViewById(rootView, id);
      if (logoUSAS == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltInfoViewAction;
      LinearLayout ltInfoViewAction = ViewBindings.findChildViewById(rootView, id);
      if (ltInfoViewAction == null) {
        break missingId;
      }

      id = R.id.ltRightPanel;
      LinearLayout ltRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (ltRightPanel == null) {
        break missingId;
      }

      id = R.id.scrollTab;
      ODTabScrollView scrollTab = ViewBindings.findChildViewById(rootView, id);
      if (scrollTab == null) {
        break missingId;
      }

      id = R.id.sepLogoMainset;
      View sepLogoMainset = ViewBindings.findChildViewById(rootView, id);
      if (sepLogoMainset == null) {
        break missingId;
      }

      id = R.id.sepLogoOndeck;
      View sepLogoOndeck = ViewBindings.findChildViewById(rootView, id);
      if (sepLogoOndeck == null) {
        break missingId;
      }

      // A missing tab stops the bind just like any other view; no tab is optional.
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

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtJoinedDate;
      ODTextView txtJoinedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinedDate == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      ODTextView txtMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      ODTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // The root is cast only here, after all 34 lookups, so a root that is not a RelativeLayout
      // fails with ClassCastException only once every child id has been found.
      return new UsasMemberDetailViewBinding((RelativeLayout) rootView, btnInfoViewEdit,
          btnInfoViewMessage, btnInfoViewRemove, btnNextMember, btnNextTabs, btnPreviousMember,
          btnPreviousTabs, dlgUpdateAvatar, logoMainset, logoOndeck, logoUSAS, ltAvatar, ltContent,
          ltInfoViewAction, ltRightPanel, scrollTab, sepLogoMainset, sepLogoOndeck, tabApparel,
          tabAttendance, tabBestTimes, tabBioNotes, tabFutureMeets, tabMeetResults,
          tabMemberMedical, tabMoveUp, tabProfile, tabUSAS, txtGender, txtJoinedDate, txtMemberName,
          txtMemberStatus, txtRosterGroup, txtYearsOld);
    }
    // Example: if only tabMoveUp and txtGender are absent, the block breaks at tabMoveUp and id
    // still holds R.id.tabMoveUp. The message ends with that resource name, and txtGender is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a handler must catch that type to recover
    // from a layout that lacks an id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
