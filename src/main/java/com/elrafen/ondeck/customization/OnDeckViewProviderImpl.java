/*
 * Maps requests for generic views, fragments, providers and menus onto swim-specific
 * implementations, and hands every unmatched request to SportViewProviderImpl. Lookups are keyed
 * either by Class identity (getClass, getClassInstance) or by a case-insensitive simple-name
 * string (get, getView), so renaming a referenced class changes which branch fires. Each factory
 * method builds a fresh object on each call, and the class keeps no state between calls.
 */
package com.elrafen.ondeck.customization;

import android.content.Context;
import android.view.View;

import com.elrafen.attendance.history.AttendanceHistoryView;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.OnDeckViewNavigationImpl;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.adapters.OndeckActionMenuAdapter;
import com.elrafen.ondeck.ui.attendance.takeattendance.OnDeckPracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.ui.attendance.takeattendance.OnDeckSwimmingPracticeSectionItemView;
import com.elrafen.ondeck.ui.calendar.OnDeckCalendarFragment;
import com.elrafen.ondeck.ui.calendar.practice.detail.OnDeckPracticeAdditionDetailViewProvider;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.customization.SportViewProviderImpl;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.TimeStandardFragment;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.MemberAttendanceView;
import com.elrafen.swimcore.ui.fragments.BestTimeSwimmersFragment;
import com.elrafen.swimcore.ui.fragments.SwimmingMemberProfileEditView;
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment;

public class OnDeckViewProviderImpl extends SportViewProviderImpl {
    @Override
    public <T> ITUViewProvider get(final Class<T> tivClass) {
        // Matching on getSimpleName ignores the package, so any class named
        // PracticeAttendanceDetailView, in any letter case and from any package, gets the swim
        // provider.
        if("PracticeAttendanceDetailView".equalsIgnoreCase(tivClass.getSimpleName())) {
            return new OnDeckPracticeAttendanceDetailViewProvider();
        } else if("PracticeAdditionalDetailsView".equalsIgnoreCase(tivClass.getSimpleName())) {
            return new OnDeckPracticeAdditionDetailViewProvider<>();
        } else {
            // The superclass result is cast to ITUViewProvider; a result of another type fails
            // here with ClassCastException.
            return (ITUViewProvider) super.get(tivClass);
        }
    }
    @Override
    public Class getClass(Class clazz) {
        // These two types are returned unchanged before the superclass is asked, so no superclass
        // mapping for them can take effect.
        if(clazz == CalendarGlobalFilter.class)
            return CalendarGlobalFilter.class;
        if(clazz == SwimmerAttendanceHistoryProvider.class)
            return SwimmerAttendanceHistoryProvider.class;

        // PracticeFragment resolves to OnDeckCalendarFragment, the same substitution
        // getClassInstance makes when it builds an instance.
        if(clazz == PracticeFragment.class)
            return OnDeckCalendarFragment.class;

        return super.getClass(clazz);
    }

    @Override
    public <T> T getClassInstance(Class<T> clazz) {
        // Stays null when clazz is neither special-cased type or when reflective construction
        // fails; in both cases the superclass supplies the instance.
        Object instance = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor. Its checked failures
            // are only printed, so a construction error quietly yields the superclass's choice
            // instead of an exception.
            if(clazz == PracticeFragment.class)
                instance = OnDeckCalendarFragment.class.newInstance();
            else if(clazz == PracticeDetailFragment.class)
                instance = OnDeckPracticeDetailFragment.class.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if(instance == null)
            return super.getClassInstance(clazz);
        // Unchecked cast: for PracticeFragment the caller receives an OnDeckCalendarFragment typed
        // as T.
        return (T) instance;
    }

    @Override
    public <T> View getView(String clazzName, Context context) {
        // Checks run top to bottom and the first case-insensitive match wins. clazzName must not
        // be null, because equalsIgnoreCase is called on it. For example, "memberprofileeditview"
        // yields a SwimmingMemberProfileEditView.
        if(clazzName.equalsIgnoreCase("AttendanceHistoryView"))
            return new AttendanceHistoryView(context);
        if(clazzName.equalsIgnoreCase("AccountContactInfoView"))
            return new AccountContactInfoView(context);
        if(clazzName.equalsIgnoreCase("MemberAttendanceView"))
            return new MemberAttendanceView(context);
        if(clazzName.equalsIgnoreCase("TeamFeedItemView"))
            return new TeamFeedItemView(context);
        if(clazzName.equalsIgnoreCase("MemberProfileEditView"))
            return new SwimmingMemberProfileEditView(context);
        // The shared name CommonPracticeSectionItemView is served by the swim practice section
        // item view.
        if(clazzName.equalsIgnoreCase("CommonPracticeSectionItemView"))
            return new OnDeckSwimmingPracticeSectionItemView(context);
        return super.getView(clazzName, context);
    }

    @Override
    public IViewNavigation getViewNavigation() {
        return new OnDeckViewNavigationImpl();
    }

    @Override
    public BaseActionMenuAdapter getMenuActions() {
        // The adapter is bound to whatever activity CoreAppService reports as current at call
        // time, and a new adapter is built on each call.
        return new OndeckActionMenuAdapter(CoreAppService.getInstance().getCurrentActivity());
    }

    @Override
    public <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(final T fragment) {
        // The superclass verdict is checked first and short-circuits. The two fragment types only
        // widen the set of allowed fragments and never remove one the superclass allows.
        boolean allowShowReview =
                super.isFragmentAllowShowReviewPrompt(fragment)
                        || fragment instanceof BestTimeSwimmersFragment
                        || fragment instanceof TimeStandardFragment;
        return allowShowReview;
    }

    @Override
    public boolean isKioskModeEnabled() {
        // Kiosk mode is reported off unconditionally for this provider.
        return false;
    }
}
