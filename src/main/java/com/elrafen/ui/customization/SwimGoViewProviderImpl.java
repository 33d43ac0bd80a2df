/*
 * Supplies swimming-specific implementations to the shared UI by overriding the lookups of
 * SESViewProviderImpl: view providers chosen by class simple name, replacement classes, views
 * chosen by type string, and new instances chosen by base type. Each lookup checks its own cases
 * first and passes anything else to the superclass. getViewNavigation and getMenuActions build a
 * new object on every call.
 */
package com.elrafen.ui.customization;

import android.content.Context;
import android.view.View;

import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.fragment.SwimmingMemberDetailFragment;
import com.elrafen.fragment.SwimmingVideoProducerFragment;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.customization.IViewProvider;
import com.elrafen.ondeck.ui.fragments.MemberDetailFragment;
import com.elrafen.sestudio.ui.customization.SESViewProviderImpl;
import com.elrafen.swimcore.ui.fragments.SwimmingMemberProfileEditView;
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment;
import com.elrafen.swimmotion.managers.SwimmingGomoCalendarGlobalFilter;
import com.elrafen.swimmotion.ui.attendance.takeattendance.GMSwimmingPracticeSectionItemView;
import com.elrafen.swimmotion.ui.attendance.takeattendance.SwimmingPracticeAttendanceDetailViewProvider;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoCalendarFragment;
import com.elrafen.swimmotion.ui.calendar.practice.detail.SwimPracticeAdditionalDetailViewProvider;
import com.elrafen.ui.adapter.SwimGoActionMenuAdapter;
import com.elrafen.ui.views.SwimmingAccountSettingsEditView;
import com.elrafen.ui.views.SwimmingAccountSettingsView;

public class SwimGoViewProviderImpl extends SESViewProviderImpl {

    @Override
    public <T> IViewProvider get(Class<T> clazz) {
        // Matching is by simple name ignoring case, so any class with this simple name matches
        // whatever its package.
        if("PracticeAttendanceDetailView".equalsIgnoreCase(clazz.getSimpleName())){
            return new SwimmingPracticeAttendanceDetailViewProvider();
        }
        if("PracticeAdditionalDetailsView".equalsIgnoreCase(clazz.getSimpleName())){
            return new SwimPracticeAdditionalDetailViewProvider();
        }
        return super.get(clazz);
    }

    /**
     * Each call returns a new SwimGoViewNavigationImpl, so the navigation object holds no state
     * across calls.
     */
    @Override
    public IViewNavigation getViewNavigation() {
        return new SwimGoViewNavigationImpl();
    }

    @Override
    public BaseActionMenuAdapter getMenuActions() {
        // The adapter is bound to whichever activity is current when this is called.
        return new SwimGoActionMenuAdapter(CoreAppService.getInstance().getCurrentActivity());
    }

    @Override
    public Class getClass(Class clazz) {
        // The comparison is by class identity, so subclasses of CalendarGlobalFilter or
        // PracticeFragment are not redirected.
        if (clazz == CalendarGlobalFilter.class){
            return SwimmingGomoCalendarGlobalFilter.class;
        }else if (clazz == PracticeFragment.class){
            return SwimmingGomoCalendarFragment.class;
        }
        return super.getClass(clazz);
    }

    @Override
    public View getView(String type, Context context) {
        // The match ignores case, and a null type would throw here.
        if (type.equalsIgnoreCase("AccountSettingsView")){
            return new SwimmingAccountSettingsView(context);
        }else if(type.equalsIgnoreCase("AccountSettingsEditView")){
            return new SwimmingAccountSettingsEditView(context);
        }else  if(type.equalsIgnoreCase("MemberProfileEditView")){
            return new SwimmingMemberProfileEditView(context);
        }else  if(type.equalsIgnoreCase("CommonPracticeSectionItemView")){
            return new GMSwimmingPracticeSectionItemView(context);
        }
        return super.getView(type, context);
    }

    @Override
    public <T> T getClassInstance(Class<T> type) {
        T instance = null;
        // Each swimming class is created through Class.newInstance, which needs an accessible
        // no-argument constructor; IllegalAccessException and InstantiationException are printed
        // and leave instance null.
        try {
            if (type == CalendarGlobalFilter.class){
                instance = (T) SwimmingGomoCalendarGlobalFilter.class.newInstance();
            }else if(type == VideoProducerFragment.class){
                instance = (T) SwimmingVideoProducerFragment.class.newInstance();
            }else if (type == PracticeFragment.class){
                instance = (T) SwimmingGomoCalendarFragment.class.newInstance();
            }else if(type == PracticeDetailFragment.class){
                instance = (T) OnDeckPracticeDetailFragment.class.newInstance();
            }else if (type == MemberDetailFragment.class){
                instance = (T) SwimmingMemberDetailFragment.class.newInstance();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // A null instance, from an unlisted type or a failed creation, falls back to the
        // superclass.
        return instance == null ? super.getClassInstance(type): instance;
    }
}
