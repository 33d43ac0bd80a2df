/*
 * Decides which provider, class or view the app uses for a requested type. It checks a few local
 * matches first and passes anything else to the inherited implementation. Provider and view
 * lookups match on the simple class name, ignoring case, while class lookups compare class
 * identity. It also sets app-wide choices: the navigation object, the action menu, kiosk mode
 * turned off, and which fragments may show a review prompt.
 */
package com.elrafen.ondeck.customization;

import android.content.Context;
import android.view.View;

import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.mainset.ui.widget.PracticeAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.PracticeSectionItemDecoration;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.OnDeckViewNavigationImpl;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.ActionMenuAdapter;
import com.elrafen.ondeck.ui.attendance.takeattendance.OnDeckPracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.BestTimeSwimmersFragment;
import com.elrafen.ondeck.ui.fragments.TimeStandardFragment;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.AttendanceHistoryView;
import com.elrafen.ondeck.ui.views.MemberAttendanceView;
import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView;
import com.elrafen.ondeck.viewProviders.AttendanceSettingDialogProvider;

public class TUViewProviderImpl extends com.elrafen.ondeck.ui.customization.TUViewProviderImpl {
	/**
	 * Each match returns a new provider instance. Only the simple name is compared, so a class
	 * with the same simple name in another package also matches. Anything unmatched goes to the
	 * base lookup, and its result is cast to ITUViewProvider.
	 */
	@Override
	public <T> ITUViewProvider get(Class<T> viewClass) {
		if (PracticeAttendanceDetailView.class.getSimpleName().equalsIgnoreCase(viewClass
																				.getSimpleName())) {
			return new OnDeckPracticeAttendanceDetailViewProvider();
		}
		if (PracticeAdditionalDetailsView.class.getSimpleName().equalsIgnoreCase(viewClass
																				.getSimpleName())) {
			return new PracticeAdditionDetailViewProvider();
		}

		if (AttendanceSettingsDialog.class.getSimpleName().equalsIgnoreCase(viewClass
				.getSimpleName())) {
			return new AttendanceSettingDialogProvider();
		}

		return (ITUViewProvider) super.get(viewClass);
	}

	/**
	 * For these three classes the requested class is returned unchanged, so no base-class
	 * substitution applies to them; every other class gets the base result.
	 */
	@Override
	public Class getClass(Class viewClass) {
		if (viewClass == CalendarGlobalFilter.class) {
			return CalendarGlobalFilter.class;
		} else if (viewClass == SwimmerAttendanceHistoryProvider.class) {
			return SwimmerAttendanceHistoryProvider.class;
		} else if (viewClass == PracticeSectionItemDecoration.class) {
			return PracticeSectionItemDecoration.class;
		}

		return super.getClass(viewClass);
	}

	/**
	 * viewName is compared with each view's simple class name, ignoring case, and a null viewName
	 * throws here. Each match builds a new view with the given context.
	 */
	@Override
	public <T> View getView(String viewName, Context context) {
		if (viewName.equalsIgnoreCase(AttendanceHistoryView.class.getSimpleName())) {
			return new AttendanceHistoryView(context);
		} else if (viewName.equalsIgnoreCase(AccountContactInfoView.class.getSimpleName())) {
			return new AccountContactInfoView(context);
		} else if (viewName.equalsIgnoreCase(MemberAttendanceView.class.getSimpleName())) {
			return new MemberAttendanceView(context);
		} else if (viewName.equalsIgnoreCase(TeamFeedItemView.class.getSimpleName())) {
			return new TeamFeedItemView(context);
		}

		return super.getView(viewName, context);
	}

	/**
	 * Returns a new navigation object on each call.
	 */
	@Override
	public IViewNavigation getViewNavigation() {
		return new OnDeckViewNavigationImpl();
	}

	@Override
	public boolean isKioskModeEnabled() {
		return false;
	}

	/**
	 * The main activity held by the core service must be a BaseActivity, or the cast throws; each
	 * call makes a new adapter.
	 */
	@Override
	public BaseActionMenuAdapter getMenuActions() {
		return new ActionMenuAdapter(((BaseActivity)CoreAppService.getInstance().getMainActivity()));
	}

	/**
	 * Widens the base rule: a fragment qualifies if the base allows it, or if it is a best-time or
	 * time-standard fragment.
	 */
	@Override
	public <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(T fragment) {
		return super.isFragmentAllowShowReviewPrompt(fragment)
				|| fragment instanceof BestTimeSwimmersFragment
				|| fragment instanceof TimeStandardFragment;
	}
}
