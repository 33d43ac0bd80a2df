/*
 * Supplies the practice side of the attendance comparison screen as a lazily created singleton.
 * getDataOnline fetches the full practice through an Invoker task and rebuilds a
 * PracticeAttendance from it, or reports an error to the listener when the id is negative.
 * sendDataCompare takes the attendee list the user submitted, derives which attendees were
 * dropped, and hands both to CalendarDataManger for the update. getViewProvider gives the view
 * factory that builds the screen's header, title and list.
 */
package com.elrafen.ondeck.ui.viewProviders;

import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.entities.ComPracticeAttendee;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class CompareAttendanceProvider  extends BaseCompareAttendanceProvider<PracticeAttendance, PracticeAttendee, CompareViewProvider > {

    /**
     * INSTANCE lives in a nested holder class, so it is created only when getInstance first loads
     * SingletonHelper.
     */
    public static CompareAttendanceProvider getInstance() {
        return CompareAttendanceProvider.SingletonHelper.INSTANCE;
    }
    @Override
    public CompareViewProvider getViewProvider() {
        // Each call returns a new CompareViewProvider; none is cached here.
        return new CompareViewProvider();
    }

    @Override
    public void getDataOnline(final IAttendanceUIViewModel inputModel, final BaseDataManager.DataManagerListener<PracticeAttendance> listener, IProgressWatcher progressWatcher) {
        // The input is cast without a check, so callers must pass a PracticeAttendance or this
        // throws ClassCastException.
        final PracticeAttendance practiceAttendance = (PracticeAttendance) inputModel;
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... params) throws Exception {
                // operate fetches the full practice by the input's schedule id; its result is
                // passed to updateUI.
                return ServiceFactory.get(IPracticeService.class).getFullPracticeById(practiceAttendance.getScheduleId());
            }

            @Override
            public void updateUI(Practice result) {
                // A negative id is the not-found signal, and it goes through the same
                // handleErrorInUI path as a thrown error, so the listener gets onError and never
                // onResponse.
                if (result.getId() < 0) {
                    handleErrorInUI(new Throwable(getErrorMsgForOnlineData()));
                } else {
                    boolean practiceUnderEditing = result.isPracticeUnderEditing();
                    PracticeAttendance pa = result.convert();
                    List<PracticeAttendee> list = new ArrayList<>();
                    // Each attendee gets the practice's last-modified fields. While the practice
                    // is under editing every attendee is kept, otherwise only active ones are: for
                    // three attendees with one inactive, the list holds two.
                    for (PracticeAttendee a : result.getAttendanceList()) {
                        a.setLastModifiedBy(result.getLastModifiedBy());
                        a.setLastModifiedByAccountId(result.getLastModifiedByAccountId());
                        a.setLastModifiedOn(result.getLastModifiedOn());
                        if (practiceUnderEditing) {
                            list.add(a);
                        } else if (a.isActiveAttendee()) {
                            list.add(a);
                        }
                    }
                    // Visitors take the same stamping and filter, and are flagged as visitors
                    // before they join the same list as the regular attendees.
                    for (PracticeAttendee vstr : result.getVisitorList()) {
                        vstr.setLastModifiedBy(result.getLastModifiedBy());
                        vstr.setLastModifiedByAccountId(result.getLastModifiedByAccountId());
                        vstr.setLastModifiedOn(result.getLastModifiedOn());
                        vstr.setVisitor(true);
                        if (practiceUnderEditing) {
                            list.add(vstr);
                        } else if (vstr.isActiveAttendee()) {
                            list.add(vstr);
                        }
                    }
                    pa.setAttendanceList(list);
                    // The start date, date and end date come from the caller's model, not from the
                    // fetched practice, so the dates the caller asked for survive the conversion.
                    pa.setStartDate(((PracticeAttendance)inputModel).getStartDate());
                    pa.setDate(((PracticeAttendance) inputModel).getDate());
                    pa.setEndDate(((PracticeAttendance) inputModel).getEndDate());
                    pa.setPractice(result);
                    listener.onResponse(pa);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Only the message string goes to the listener; returning true reports that the
                // error has been handled here.
                listener.onError(error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    @Override
    public BaseCompareAttendeeModel getBaseCompareAttendeeModel(PracticeAttendance baseCompareData) {
        // The argument is ignored and a new ComPracticeAttendee is returned on every call.
        return new ComPracticeAttendee();
    }

    @Override
    public void sendDataCompare(PracticeAttendance baseCompareData, List<PracticeAttendee> listSubmit, final BaseDataManager.DataManagerListener<PracticeAttendance> listener, IProgressWatcher progressWatcher) {
        // The removed list is built from the old attendance list before setAttendanceList
        // overwrites it. With old attendees [A, B, C] and submitted [A, C], removed is [B].
        // Matching uses PracticeAttendee's equals through contains.
        List<PracticeAttendee> listRemoved = new ArrayList<>();
        for (PracticeAttendee a : baseCompareData.getAttendanceList()) {
            if (!listSubmit.contains(a)) {
                listRemoved.add(a);
            }
        }
        baseCompareData.setAttendanceList(listSubmit);
        baseCompareData.setRemovedSwimmers(listRemoved);
        CalendarDataManger.updatePracticeAttendance(baseCompareData, listener, progressWatcher);
    }

    @Override
    public String getErrorMsgForOnlineData() {
        return "Failed to get practice attendance details." +
                "Maybe the practice has been moved or deleted." +
                "Do you want to delete offline data?";
    }

    private static class SingletonHelper {
        private static final CompareAttendanceProvider INSTANCE = new CompareAttendanceProvider();
    }

}
