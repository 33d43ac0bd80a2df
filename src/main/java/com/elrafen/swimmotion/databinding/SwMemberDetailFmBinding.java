/*
 * Wraps one inflated layout, R.layout.sw_member_detail_fm, and holds typed references to its root
 * and 25 of its descendant views. Callers either call an inflate overload, which inflates the
 * layout and passes the result to bind, or call bind directly on a view tree they already have.
 * bind looks up every required view by id in a fixed order and builds the object only once all are
 * found. The first missing id ends the lookup with a NullPointerException naming that id. Every
 * field is final, so a built instance stays tied to that one view tree.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.ui.widgets.ODTabScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimmotion.R;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class SwMemberDetailFmBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and exposed only through getRoot; bind casts it to
     * RelativeLayout, so the layout's root must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is set once by the constructor from a lookup in bind and is never
     * null in a built instance, because bind throws before construction if any lookup fails.
     */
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
     * The fifteen tab fields, like all fields here, are in alphabetical order by name, and the
     * constructor parameters and the lookups in bind follow that same order.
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
    public final ODTabBarButton tabBookings;

    @NonNull
    public final ODTabBarButton tabClasses;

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
    public final ODTabBarButton tabSizes;

    @NonNull
    public final ODTabBarButton tabUSAS;

    @NonNull
    public final ODTabBarButton tabVideos;

    @NonNull
    public final ODTextView txtTitle;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked every
     * argument for null. The argument order must match the call in bind exactly, because many
     * parameters share a type and a swap would compile but bind the wrong view.
     */
    private SwMemberDetailFmBinding(@NonNull RelativeLayout rootView,
            @NonNull ODIconButton btnMenu, @NonNull ODTabBarButton btnNextTabs,
            @NonNull ODTabBarButton btnPreviousTabs, @NonNull RelativeLayout ltContent,
            @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
            @NonNull LinearLayout ltRightPanel, @NonNull LinearLayout popupOverlay,
            @NonNull ODTabScrollView scrollTab, @NonNull ODTabBarButton tabApparel,
            @NonNull ODTabBarButton tabAttendance, @NonNull ODTabBarButton tabBestTimes,
            @NonNull ODTabBarButton tabBioNotes, @NonNull ODTabBarButton tabBookings,
            @NonNull ODTabBarButton tabClasses, @NonNull ODTabBarButton tabFutureMeets,
            @NonNull ODTabBarButton tabMeetResults, @NonNull ODTabBarButton tabMemberMedical,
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
        this.tabBestTimes = tabBestTimes;
        this.tabBioNotes = tabBioNotes;
        this.tabBookings = tabBookings;
        this.tabClasses = tabClasses;
        this.tabFutureMeets = tabFutureMeets;
        this.tabMeetResults = tabMeetResults;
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
     * Returns the same view object that was passed to bind or inflated.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere; the caller must add getRoot to a view hierarchy itself.
     */
    @NonNull
    public static SwMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwMemberDetailFmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so inflate returns the layout's
        // own root rather than the parent; a given parent still supplies layout parameters for the
        // root.
        View root = inflater.inflate(R.layout.sw_member_detail_fm, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so the lookups happen on the same tree that now sits inside
        // the parent.
        return bind(root);
    }

    /**
     * Also usable on a view tree inflated elsewhere, as long as its root is a RelativeLayout and
     * it contains every required id.
     */
    @NonNull
    public static SwMemberDetailFmBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so when a lookup fails, the code after
        // the block knows which one it was.
        int id;
        // Labeled block: any break skips the constructor call and falls through to the throw
        // below; reaching the return means all 25 lookups succeeded.
        missingId: {
            id = R.id.btnMenu;
            // Searches rootView's descendants for the id; the result's type comes from the
            // variable, so a view of another class under this id throws ClassCastException here
            // rather than yielding null.
            ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            // Lookups stop at the first failure, so if both btnNextTabs and tabVideos were absent,
            // only btnNextTabs would be reported.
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

            // Example: if the layout lacked tabBookings, the thirteen earlier lookups succeed, id
            // becomes R.id.tabBookings, the break fires, and the exception message ends with
            // id/tabBookings.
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

            // Last lookup; once it succeeds the block ends in return, so the throw below is
            // reached only through a break.
            id = R.id.txtTitle;
            ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout; a root of another class throws ClassCastException
            // here, after all child lookups have passed.
            return new SwMemberDetailFmBinding((RelativeLayout) rootView, btnMenu, btnNextTabs,
                    btnPreviousTabs, ltContent, ltHeader, ltNavigation, ltRightPanel, popupOverlay,
                    scrollTab, tabApparel, tabAttendance, tabBestTimes, tabBioNotes, tabBookings,
                    tabClasses, tabFutureMeets, tabMeetResults, tabMemberMedical, tabMoveUp, tabNotes,
                    tabProfile, tabSizes, tabUSAS, tabVideos, txtTitle);
        }
        // Turns the numeric id into its resource name, of the form package:id/entry, so the
        // message names the view, for example one ending in id/txtTitle when the title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception rather than returning null means callers never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
