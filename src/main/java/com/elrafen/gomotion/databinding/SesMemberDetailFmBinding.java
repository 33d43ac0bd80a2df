/*
 * Gives typed, final references to the RelativeLayout root of the ses_member_detail_fm layout and
 * twenty-two of its child views, twelve of them tab bar buttons. Both inflate overloads turn the
 * layout resource into a view tree and pass its root to bind. bind looks up every child by ID and
 * hands them all to the private constructor. A caller can also call bind directly on a tree that
 * was inflated elsewhere. Once built, the binding never changes, since every field is final and
 * set once.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SesMemberDetailFmBinding implements ViewBinding {
  /**
   * The top view of the layout, which is the same object bind received, narrowed to
   * RelativeLayout. getRoot returns it so callers can place it in a window or fragment.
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
  public final ODTabBarButton tabBioNotes;

  @NonNull
  public final ODTabBarButton tabBookings;

  @NonNull
  public final ODTabBarButton tabClasses;

  @NonNull
  public final ODTabBarButton tabMemberMedical;

  @NonNull
  public final ODTabBarButton tabMoveUp;

  @NonNull
  public final ODTabBarButton tabNotes;

  @NonNull
  public final ODTabBarButton tabProfile;

  @NonNull
  public final ODTabBarButton tabSizes;

  @NonNull
  public final ODTabBarButton tabUSAS;

  @NonNull
  public final ODTabBarButton tabVideos;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding it;
   * as a result none of the fields is ever null.
   */
  private SesMemberDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull ODTabBarButton btnNextTabs, @NonNull ODTabBarButton btnPreviousTabs,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltRightPanel,
      @NonNull LinearLayout popupOverlay, @NonNull ODTabScrollView scrollTab,
      @NonNull ODTabBarButton tabApparel, @NonNull ODTabBarButton tabAttendance,
      @NonNull ODTabBarButton tabBioNotes, @NonNull ODTabBarButton tabBookings,
      @NonNull ODTabBarButton tabClasses, @NonNull ODTabBarButton tabMemberMedical,
      @NonNull ODTabBarButton tabMoveUp, @NonNull ODTabBarButton tabNotes,
      @NonNull ODTabBarButton tabProfile, @NonNull ODTabBarButton tabSizes,
      @NonNull ODTabBarButton tabUSAS, @NonNull ODTabBarButton tabVideos,
      @NonNull ODTextView txtTitle) {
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
    this.tabBookings = tabBookings;
    this.tabClasses = tabClasses;
    this.tabMemberMedical = tabMemberMedical;
    this.tabMoveUp = tabMoveUp;
    this.tabNotes = tabNotes;
    this.tabProfile = tabProfile;
    this.tabSizes = tabSizes;
    this.tabUSAS = tabUSAS;
    this.tabVideos = tabVideos;
    this.txtTitle = txtTitle;
  }

  /**
   * Meets the ViewBinding contract with the narrower RelativeLayout return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * is not added anywhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static SesMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies layout params during inflation. attachToParent true needs a
   * non-null parent, because parent.addView is then called and a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static SesMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that the returned view is the layout's own root and not
    // parent. Attaching happens separately below, so bind receives the layout's root in both
    // cases.
    View root = inflater.inflate(R.layout.ses_member_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required view is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout at the top of this layout, or the cast at the end throws
   * ClassCastException. Each child is found with ViewBindings.findChildViewById, which searches
   * below rootView and not rootView itself.
   */
  @NonNull
  public static SesMemberDetailFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so when a lookup yields null and breaks out of
    // the labelled block, id still holds the ID of the view that was not found. Lookups run in
    // field order and stop at the first miss. For example, if btnMenu and btnNextTabs are found
    // but btnPreviousTabs is not, id is R.id.btnPreviousTabs and the remaining nineteen views are
    // never searched.
    missingId: {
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

      id = R.id.tabBookings;
      ODTabBarButton tabBookings = ViewBindings.findChildViewById(rootView, id);
      if (tabBookings == null) {
        break missingId;
      }

      id = R.id.tabClasses;
      ODTabBarButton tabClasses = ViewBindings.findChildViewById(rootView, id);
      if (tabClasses == null) {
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

      id = R.id.tabSizes;
      ODTabBarButton tabSizes = ViewBindings.findChildViewById(rootView, id);
      if (tabSizes == null) {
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

      // Reached only when all twenty-two lookups succeeded.
      return new SesMemberDetailFmBinding((RelativeLayout) rootView, btnMenu, btnNextTabs,
          btnPreviousTabs, ltContent, ltHeader, ltNavigation, ltRightPanel, popupOverlay,
          scrollTab, tabApparel, tabAttendance, tabBioNotes, tabBookings, tabClasses,
          tabMemberMedical, tabMoveUp, tabNotes, tabProfile, tabSizes, tabUSAS, tabVideos,
          txtTitle);
    }
    // getResourceName turns the int ID into its resource name in package:type/entry form, so the
    // message names the missing view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers of inflate and
    // bind are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
