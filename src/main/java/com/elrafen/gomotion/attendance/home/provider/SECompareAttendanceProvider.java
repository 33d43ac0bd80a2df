/*
 * Compares a class slot's attendance on the server with the locally taken attendance, and saves
 * the resolved result. getDataOnline asks the class attendance service for the slot instance
 * through Invoker. It then flags makeup members and copies the event times from the input before
 * passing the result to the caller's listener. sendDataCompare saves the chosen attendees and,
 * only after that save succeeds, assigns skills for them; an error from either step goes to the
 * caller's listener. One shared instance is served through a holder class.
 */
package com.elrafen.gomotion.attendance.home.provider;

import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.sestudio.entities.ClassAttendance;
import com.elrafen.sestudio.entities.ComClassAttendee;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.services.IClassAttendanceService;
import com.elrafen.sestudio.services.models.AttendanceParam;
import com.elrafen.sestudio.ui.views.providers.SECompareViewProvider;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

public class SECompareAttendanceProvider extends BaseCompareAttendanceProvider<SlotInstanceAttendance, Attendee, SECompareViewProvider> {

    /**
     * The holder class is initialized on the first call, so the instance is created lazily, and
     * the JVM's class initialization makes this thread-safe.
     */
    public static SECompareAttendanceProvider getInstance() {
        return SingletonHelper.INSTANCE;
    }

    @Override
    public SECompareViewProvider getViewProvider() {
        // Each call returns a fresh view provider, not a shared one.
        return new SECompareViewProvider();
    }

    @Override
    public void getDataOnline(final IAttendanceUIViewModel input, final BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener, IProgressWatcher progressWatcher) {
        // The input must be a ClassAttendance; any other IAttendanceUIViewModel fails this cast.
        final ClassAttendance classInput = (ClassAttendance) input;
        // operate's return value is handed to updateUI, and a thrown exception is handed to
        // handleErrorInUI; the progress watcher is passed along to Invoker.
        Invoker.invoke(new Task<Void, SlotInstanceAttendance>() {
            @Override
            public SlotInstanceAttendance operate(Void... voids) throws Exception {
                IClassAttendanceService service = ServiceFactory.get(IClassAttendanceService.class);
                AttendanceParam param = new AttendanceParam();
                // The start date is sent as an ISO string. Together with class id, slot and week
                // day it identifies the slot instance.
                param.put("takenDate", DateFormatUtils.Companion.dateToStringISO(classInput.getModelStartDate()));
                param.put("classId", classInput.getClassId());
                param.put("slot", classInput.getSlot());
                param.put("weekDay", classInput.getWeekDay());
                return service.getSlotInstanceAttendances(param);
            }

            @Override
            public void updateUI(SlotInstanceAttendance value) {
                // Slot instance ids are updated for makeup members before each of them is flagged
                // as under makeup, so the comparison list can tell them apart.
                value.updateSlotInstanceIdForMakeupMembers();
                for (Attendee attendee : value.getMakeupMembers()
                ) {
                    attendee.setUnderMakeUp(true);
                }
                // The result carries the event start and end times of the requested class.
                value.setEventStart(((ClassAttendance)input).getEventStart());
                value.setEventEnd(((ClassAttendance)input).getEventEnd());
                listener.onResponse(value);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Only a message equal to "400:Bad Request", ignoring case, is replaced by the
                // offer to delete offline data; any other message is passed through unchanged.
                // Returning true marks the error as handled.
                listener.onError("400:Bad Request".equalsIgnoreCase(error.getMessage()) ? SECompareAttendanceProvider.this.getErrorMsgForOnlineData() : error.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    @Override
    public BaseCompareAttendeeModel getBaseCompareAttendeeModel(SlotInstanceAttendance input) {
        // The comparison model is seeded with the skills of the server-side slot instance.
        return new ComClassAttendee(input.getSkills());
    }

    @Override
    public void sendDataCompare(final SlotInstanceAttendance object, final List<Attendee> attendees, final BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener, final IProgressWatcher progressWatcher) {
        // The chosen attendees replace those on the object before saving, so the saved payload
        // holds the resolved list.
        object.setAttendees(attendees);
        ClassDataManager.saveSlotInstanceAttendances(object, new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(SlotInstanceAttendance response) {
                // Skill assignment is chained after the save, so it never runs when the save
                // reports an error.
                assignSkillsForMultiMembers(object, attendees, listener, progressWatcher);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        }, progressWatcher);

    }

    private void assignSkillsForMultiMembers(final SlotInstanceAttendance object, List<Attendee> attendees, final BaseDataManager.DataManagerListener<SlotInstanceAttendance> listener, IProgressWatcher progressWatcher) {
        ClassDataManager.assignSkillsForMultiMembers(attendees, object, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean response) {
                // The caller gets the saved slot instance, not the Boolean from skill assignment.
                listener.onResponse(object);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        }, progressWatcher);
    }

    @Override
    public String getErrorMsgForOnlineData() {
        return "Failed to get class attendance details.Do you want to delete offline data?";
    }

    private static class SingletonHelper {
        private static final SECompareAttendanceProvider INSTANCE = new SECompareAttendanceProvider();
    }
}
