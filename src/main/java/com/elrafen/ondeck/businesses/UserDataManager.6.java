package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.entities.CannedMessageDelete;
import com.elrafen.ondeck.entities.Disability;
import com.elrafen.ondeck.entities.Ethnicity;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.NotificationSetting;
import com.elrafen.ondeck.services.IOptionService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager {

    /**
     * Process-wide cache of canned messages. It is null until the first successful fetch, and it
     * is changed by the add, edit, and remove helpers below after server calls succeed.
     */
    private static List<CannedMessage> cannedMessageList;

    /**
     * Builds the request body for an account from its detail info, the current team, and fixed
     * defaults. The validity flags, verify codes, and date fields are always sent as false, 0, or
     * empty, whatever the account holds.
     */
    private static JSONObject convertAccountToJSONObject(Account account){
        JSONObject object = new JSONObject();

        // Any exception, including a missing detail info, guardian, or current team, is printed
        // and the object is returned with only the keys put before the failure.
        try {
            object.put("first_name", account.getDetailInfo().getFirstName());
            object.put("last_name", account.getDetailInfo().getLastName());
            object.put("email", account.getDetailInfo().getEmail());
            object.put("email_valid", false);
            object.put("team_id", CacheDataManager.getCurrentTeam().getFirstTeam().getAlias());
            object.put("phone_h", account.getDetailInfo().getPhoneHome());
            object.put("phone_w", account.getDetailInfo().getPhoneWork());
            object.put("state", account.getDetailInfo().getState());
            object.put("city", account.getDetailInfo().getCity());
            object.put("address", account.getDetailInfo().getAddress());
            // address2 is sent only when both conditions hold. Otherwise the key is left out
            // entirely, not sent empty.
            if (EnvironmentConfig.INSTANCE.getCurrentEnvironment().isProductServer()
                        && OrgContextManager.Companion.isUKOrgRegion()) {
                object.put("address2", account.getDetailInfo().getAddress2());
            }
            object.put("zip", account.getDetailInfo().getZip());
            object.put("member_search", account.getDetailInfo().getMemberSearch());
            object.put("team_name", CacheDataManager.getCurrentTeam().getFirstTeam().getName());
            object.put("account_status_id", account.getDetailInfo().getAccountStatusId());
            object.put("touchpad_admin", account.getDetailInfo().getTouchpadAdmin());
            object.put("admin_type", account.getDetailInfo().getAdminType());
            object.put("lesson_admin", account.getDetailInfo().getLessonAdmin());
            object.put("tum_admin", account.getDetailInfo().getTumAdmin());
            object.put("financial_admin", account.getDetailInfo().getFinancialAdmin());
            object.put("coach_type", account.getDetailInfo().getCoachType());
            object.put("lesson_account_status", account.getDetailInfo().getLessonAccountStatus());
            object.put("sms1", account.getDetailInfo().getSms1());
            object.put("sms1_verify_code", 0);
            object.put("sms1_valid", false);
            object.put("sms1_carrier", account.getDetailInfo().getSms1Carrier());
            object.put("sms2", account.getDetailInfo().getSms2());
            object.put("sms2_verify_code", 0);
            object.put("sms2_valid", false);
            object.put("sms2_carrier", account.getDetailInfo().getSms2Carrier());
            object.put("email_opt1", account.getDetailInfo().getAlternateEmail1());
            object.put("email_opt1_valid", false);
            object.put("email_opt2", account.getDetailInfo().getAlternateEmail2());
            object.put("email_opt2_valid", false);
            object.put("email_opt3", account.getDetailInfo().getAlternateEmail3());
            object.put("email_opt3_valid", false);
            object.put("guard1_firstname", account.getDetailInfo().getGuardian1().getFirstName());
            object.put("guard1_lastname", account.getDetailInfo().getGuardian1().getLastName());
            object.put("guard1_phone_h", account.getDetailInfo().getGuardian1().getHomePhone());
            object.put("guard1_phone_m", account.getDetailInfo().getGuardian1().getCellPhone());
            object.put("guard1_phone_w", account.getDetailInfo().getGuardian1().getWorkPhone());
            object.put("guard2_firstname", account.getDetailInfo().getGuardian2().getFirstName());
            object.put("guard2_lastname", account.getDetailInfo().getGuardian2().getLastName());
            object.put("guard2_phone_h", account.getDetailInfo().getGuardian2().getHomePhone());
            object.put("guard2_phone_m", account.getDetailInfo().getGuardian2().getCellPhone());
            object.put("guard2_phone_w", account.getDetailInfo().getGuardian2().getWorkPhone());
            object.put("med_carrier", account.getDetailInfo().getMedicalCarrier());
            object.put("med_carrier_phone", account.getDetailInfo().getMedicalPhone());
            object.put("emergency_contact", account.getDetailInfo().getEmergencyContact());
            object.put("emergency_phone", account.getDetailInfo().getEmergencyPhone());
            object.put("notes", account.getDetailInfo().getNotes());
            object.put("lesson_only", 0);
            object.put("lsc_club_id", 0);
            object.put("by_account_id", "");
            object.put("gear_admin", 0);
            object.put("dt_pswd_sent", "");
            object.put("dt_dropped", "");
            object.put("dt_joined", "");
            object.put("bounced_id", 0);
            object.put("cust_fld", account.getDetailInfo().getCustomField());
            object.put("pay_method_last_updated", "");
            object.put("title", "");
            object.put("mi", "");
            object.put("dt_lastsignedon", "");
            object.put("dt_lregfee", "");
            object.put("dt_modified", "");
            object.put("password_reset_expiration", "");
            object.put("deleted", 0);
            object.put("pay_method", "-1");

            object.put("picture_file", account.getDetailInfo().getPictureFile());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Builds the request body for a member. Several keys, such as dt_dropped, email_valid,
     * is_coach, and reg_status, are fixed constants rather than taken from the member.
     */
    private static JSONObject convertMemberToJSONObject(Member member){
        JSONObject object = new JSONObject();

        // As in the account version, an exception leaves a partly filled object that is still
        // returned.
        try {
            object.put("account_id", member.getMemberDetailInfo().getAccountId());
            object.put("bdonation", member.getMemberDetailInfo().isDonation());
            object.put("bfina_other", member.getMemberDetailInfo().isFinaOther());
            object.put("bfina_represented", member.getMemberDetailInfo().isFinaRepresented());
            object.put("bio", member.getMemberDetailInfo().getBio());
            object.put("bnewsletter", member.getMemberDetailInfo().isNewsletter());
            object.put("by_account_id", member.getMemberDetailInfo().getByAccountId());
            object.put("billing_group_status", member.getMemberDetailInfo().getBillingGroupStatus());
            object.put("citizen", member.getMemberDetailInfo().getCitizen());
            object.put("cust_fld", member.getMemberDetailInfo().getCustomFieldValue());
            object.put("deleted", member.getMemberDetailInfo().isDeleted());

            // With an empty list the raw List is put as is. Otherwise each entry becomes an object
            // with id, name, and checked.
            if (member.getMemberDetailInfo().getDisabilityList().size() == 0){
                object.put("disabilities", member.getMemberDetailInfo().getDisabilityList());

            } else {
                JSONArray jsonArray = new JSONArray();

                for (Disability disability : member.getMemberDetailInfo().getDisabilityList()) {
                    JSONObject disability_JSONObject = new JSONObject();
                    disability_JSONObject.put("id", disability.getId());
                    disability_JSONObject.put("name", disability.getName());
                    disability_JSONObject.put("checked", disability.isChecked());

                    jsonArray.put(disability_JSONObject);
                }

                object.put("disabilities", jsonArray);
            }

            // The disability count is the size of the whole list, checked or not. Example: three
            // entries with one checked gives 3.
            object.put("disability", member.getMemberDetailInfo().getDisabilityList().size());
            object.put("dt_attach", member.getMemberDetailInfo().getAttachDate());
            object.put("dt_diving_cert", member.getMemberDetailInfo().getRscDate());
            object.put("dt_dob", member.getMemberDetailInfo().getDob());
            object.put("dt_dropped", "");
            object.put("dt_inactive", member.getMemberDetailInfo().getInactiveDate());
            object.put("dt_joined", member.getMemberDetailInfo().getJoinedDate());
            object.put("dt_last_registered", member.getMemberDetailInfo().getLastRegisteredDate());
            object.put("dt_last_reg_gen", member.getMemberDetailInfo().getLastRegGeneratedDate());
            object.put("dt_lregfee", member.getMemberDetailInfo().getRegFeeDate());
            object.put("dt_modified", member.getMemberDetailInfo().getModifiedDate());
            object.put("email", member.getMemberDetailInfo().getEmail());
            object.put("email_del", "");
            object.put("email_valid", false);
            object.put("errors", new ArrayList<>());
            // ethnic is likewise the total number of ethnicity entries, not the number checked.
            object.put("ethnic", member.getMemberDetailInfo().getEthnicityList().size());

            if (member.getMemberDetailInfo().getEthnicityList().size() == 0) {
                object.put("ethnicity", member.getMemberDetailInfo().getEthnicityList());

            } else {
                JSONArray jsonArrayEthnicity = new JSONArray();

                for (Ethnicity ethnicity : member.getMemberDetailInfo().getEthnicityList()) {
                    JSONObject ethnicity_JSONObject = new JSONObject();

                    ethnicity_JSONObject.put("id", ethnicity.getId());
                    ethnicity_JSONObject.put("name", ethnicity.getName());
                    ethnicity_JSONObject.put("checked", ethnicity.isChecked());

                    jsonArrayEthnicity.put(ethnicity_JSONObject);
                }

                object.put("ethnicity", jsonArrayEthnicity);
            }

            object.put("first_name", member.getMemberDetailInfo().getFirstName());
            object.put("hide_from_search", member.getMemberDetailInfo().isHideFromSearch());
            object.put("hs_graduation", member.getMemberDetailInfo().getYearOfGraduation());
            object.put("is_certified", member.getMemberDetailInfo().isCertified());
            object.put("is_coach", 0);
            object.put("is_unsanctioned_athlete", false);
            object.put("is_volunteer", 0);
            object.put("last_name", member.getMemberDetailInfo().getLastName());
            object.put("lesson_only", member.getMemberDetailInfo().isLessonOnly());
            object.put("location_id", member.getMemberDetailInfo().getLocationId());
            object.put("medication", member.getMemberDetailInfo().getMedication());
            object.put("med_dr_name", member.getMemberDetailInfo().getMedicalDoctorName());
            object.put("med_dr_phone", member.getMemberDetailInfo().getMedicalDoctorPhone());
            // med_note and med_notes both carry the same medical notes value.
            object.put("med_note", member.getMemberDetailInfo().getMedicalNotes());
            object.put("med_notes", member.getMemberDetailInfo().getMedicalNotes());
            object.put("member_status_id", member.getMemberDetailInfo().getMemberStatusId());
            object.put("metadata", "");
            object.put("mi", member.getMemberDetailInfo().getMiddleName());
            object.put("obsolete_usms_no", member.getMemberDetailInfo().getObsoleteUSMSNumber());
            object.put("options", 0);
            object.put("phone", member.getMemberDetailInfo().getPhone());
            object.put("picture_file", member.getMemberDetailInfo().getPictureFile());
            object.put("prefer", member.getMemberDetailInfo().getPreferredName());
            object.put("reg_status", 10);
            object.put("roster_group_id", member.getMemberDetailInfo().getRosterGroupId());
            object.put("season", member.getMemberDetailInfo().getSeason());
            object.put("sex", member.getMemberDetailInfo().getGenderId());
            object.put("shirt_size", member.getMemberDetailInfo().getShirtSizeId());
            object.put("sms", member.getMemberDetailInfo().getSms());
            object.put("sms_carrier", member.getMemberDetailInfo().getSmsCarrierId());
            object.put("sms_valid", member.hasValidSMS());
            object.put("sms_verify_code", member.getMemberDetailInfo().getSmsVerifyCode());
            object.put("swimmer_identity", member.getMemberDetailInfo().getSwimmerId());
            object.put("swimmer_identity_was_generated", false);
            object.put("swimsuit_size", member.getMemberDetailInfo().getSwimsuitSizeId());
            object.put("team_group_id", member.getMemberDetailInfo().getBillingGroupId());
            object.put("team_id", member.getMemberDetailInfo().getTeamId());
            object.put("team_sub_group_id", member.getMemberDetailInfo().getSubBillingGroupId());
            object.put("warmup_jacket_size", member.getMemberDetailInfo().getJacketSize());
            object.put("warmup_pant_size", member.getMemberDetailInfo().getPantSize());
            object.put("year_graduation", member.getMemberDetailInfo().getYearOfGraduation());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Returns true only when the yyyy-MM-dd date falls after a cutoff of 31 August, time-of-day
     * matching now. Null or empty input returns false without parsing.
     */
    public static boolean isUSASActiveMember(String last_reg_gen_date) {
        if (TextUtils.isEmpty(last_reg_gen_date)){
            return false;
        }
        Calendar compareCal = Calendar.getInstance();
        // Calendar months are zero-based, so 7 is August; the cutoff is therefore 31 August of
        // some year.
        compareCal.set(Calendar.MONTH, 7);
        compareCal.set(Calendar.DAY_OF_MONTH,31);
        // Through the end of August the cutoff moves back to last year's 31 August. Example: on 15
        // March 2024 the cutoff is 31 August 2023; from 1 September 2024 it becomes 31 August
        // 2024.
        if(Calendar.getInstance().get(Calendar.MONTH) <= Calendar.AUGUST){
            compareCal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 1);
        }
        // Any string that is non-empty but not a yyyy-MM-dd date gets no check of its own here
        // before setTime is called on the parse result.
        Date lastRegGen = Utils.stringToDate(last_reg_gen_date, new String[]{"yyyy-MM-dd"});

        Calendar lastRegGenCal = Calendar.getInstance();
        lastRegGenCal.setTime(lastRegGen);
        // after() is strict, so a registration dated on the cutoff day itself counts as active
        // only if the current time of day falls before the cutoff's time of day, because the two
        // calendars differ only in their date fields.
        return lastRegGenCal.after(compareCal);
    }

    /**
     * Serves from the cache when it holds at least one message. Otherwise it fetches from the
     * server. An empty cache therefore triggers a fetch on every call, and onPrepare is called
     * only on that fetch path.
     */
    public static void getListCannedMessage(final BaseDataManager.DataManagerListener<List<CannedMessage>> dataManagerListener,
                                            IProgressWatcher progressWatcher) {

        if( cannedMessageList == null || cannedMessageList.size() == 0) {
            Invoker.invoke(new Task<Void, List<CannedMessage>>() {

                @Override
                public List<CannedMessage> operate(Void... voids) throws Exception {
                    IUserService userService = ServiceFactory.get(IUserService.class);
                    return userService.getListCannedMessage();
                }

                @Override
                public void updateUI(List<CannedMessage> cannedMessages) {
                    // The cache gets its own copy, so later cache edits don't change the list
                    // handed to the listener, and vice versa.
                    cannedMessageList = new ArrayList<>(cannedMessages);
                    if (dataManagerListener != null)
                        dataManagerListener.onResponse(cannedMessages);
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    if (dataManagerListener != null)
                        dataManagerListener.onError(throwable.getMessage());
                    return true;
                }

                @Override
                public void onPrepare() {
                    super.onPrepare();
                    if (dataManagerListener != null)
                        dataManagerListener.onPrepare();
                }
            }, progressWatcher);

        } else {
            // The listener receives the cache list itself, so any change it makes to that list
            // alters the cache.
            if (dataManagerListener != null)
            dataManagerListener.onResponse(cannedMessageList);
        }
    }

    /**
     * A null result from the server is reported through onError, and the cache is left unchanged.
     */
    public static void createCannedMessage(final String cannedMessage,
                                           final BaseDataManager.DataManagerListener<CannedMessage> dataManagerListener,
                                           IProgressWatcher progressWatcher) {


        Invoker.invoke(new Task<Void, CannedMessage>() {

            @Override
            public CannedMessage operate(Void... voids) throws Exception {
                CannedMessage cannedMessageItem = new CannedMessage();
                cannedMessageItem.setMessage(cannedMessage);
                IUserService userService = ServiceFactory.get(IUserService.class);
                return userService.createCannedMessage(cannedMessageItem);
            }

            @Override
            public void updateUI(CannedMessage cannedMessages) {
                if(cannedMessages != null ) {
                    // This adds to the cache only once it has been loaded. Before the first fetch
                    // it does nothing, and the next fetch brings the message back.
                    addCannedMessage(cannedMessages);
                    if (dataManagerListener != null)
                        dataManagerListener.onResponse(cannedMessages);
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (dataManagerListener != null)
                    dataManagerListener.onError(throwable.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (dataManagerListener != null)
                    dataManagerListener.onPrepare();
            }
        }, progressWatcher);

    }

    /**
     * The id is sent both as the path argument and inside the body.
     */
    public static void updateCannedMessage(final int idCannedMessage, final String cannedMessage,
                                           final BaseDataManager.DataManagerListener<CannedMessage> dataManagerListener,
                                           IProgressWatcher progressWatcher) {


        Invoker.invoke(new Task<Void, CannedMessage>() {

            @Override
            public CannedMessage operate(Void... voids) throws Exception {
                CannedMessage cannedMessageItem = new CannedMessage();
                cannedMessageItem.setId(idCannedMessage);
                cannedMessageItem.setMessage(cannedMessage);
                IUserService userService = ServiceFactory.get(IUserService.class);
                return userService.updateCannedMessage(idCannedMessage, cannedMessageItem);
            }

            @Override
            public void updateUI(CannedMessage cannedMessages) {
                if(cannedMessages != null ) {
                    // Only the text of the matching cached entry is replaced. A message not in the
                    // cache is not added.
                    editCannedMessage(cannedMessages);
                    if (dataManagerListener != null)
                        dataManagerListener.onResponse(cannedMessages);
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (dataManagerListener != null)
                    dataManagerListener.onError(throwable.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (dataManagerListener != null)
                    dataManagerListener.onPrepare();
            }
        }, progressWatcher);

    }

    /**
     * The ids are passed as varargs; calling with none sends an empty list.
     */
    public static void deleteCannedMessage(final BaseDataManager.DataManagerListener<CannedMessageDelete> dataManagerListener,
                                           IProgressWatcher progressWatcher,
                                           final int ... cannedMessageId) {

        Invoker.invoke(new Task<Void, CannedMessageDelete>() {

            @Override
            public CannedMessageDelete operate(Void... voids) throws Exception {
                ArrayList<Integer> listCannedMessageDelete = new ArrayList<>();
                for (int cannedMessage :cannedMessageId) {
                    listCannedMessageDelete.add(cannedMessage);
                }
                IUserService userService = ServiceFactory.get(IUserService.class);
                return userService.deleteCannedMessage(listCannedMessageDelete);
            }

            @Override
            public void updateUI(CannedMessageDelete cannedMessageDelete) {
                if(cannedMessageDelete != null ) {
                    // A response with no deleted ids counts as an error, even if the call itself
                    // succeeded.
                    if(cannedMessageDelete.getListDelete() != null && cannedMessageDelete.getListDelete().size() > 0) {
                        // Only the ids that the server reports as deleted leave the cache, which
                        // may be fewer than were requested.
                        removeCannedMessage(cannedMessageDelete.getListDelete());
                        if (dataManagerListener != null)
                            dataManagerListener.onResponse(cannedMessageDelete);
                    }else{
                        handleErrorInUI(new Throwable("CannedMessage delete error"));
                    }
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (dataManagerListener != null)
                    dataManagerListener.onError(throwable.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (dataManagerListener != null)
                    dataManagerListener.onPrepare();
            }
        }, progressWatcher);

    }

    /**
     * With no cache loaded yet the message is dropped, so a later fetch stays the only source.
     */
    public static void addCannedMessage(CannedMessage cannedMessage) {
        if (cannedMessageList != null)
            cannedMessageList.add(cannedMessage);
    }

    /**
     * Matches by id and stops at the first hit. Duplicate ids beyond the first keep their old
     * text.
     */
    public static void editCannedMessage(CannedMessage cannedMessage) {
        if (cannedMessageList != null) {
            for (CannedMessage cannedMessageItem : cannedMessageList) {
                if (cannedMessage.getId() == cannedMessageItem.getId()) {
                    cannedMessageItem.setMessage(cannedMessage.getMessage());
                    break;
                }
            }
        }
    }

    /**
     * Each id removes at most one cached entry. The break right after remove is required, because
     * going on iterating the list after removing from it would throw
     * ConcurrentModificationException.
     */
    public static void removeCannedMessage(ArrayList<Integer> id) {
        if (cannedMessageList == null)
            return;
        for (int item : id){
            for (CannedMessage itemCanned: cannedMessageList) {
                if(itemCanned.getId() == item){
                    cannedMessageList.remove(itemCanned);
                    break;
                }
            }
        }
    }

    /**
     * This empties the list but keeps it non-null, so the next getListCannedMessage sees size 0
     * and fetches again.
     */
    public static void clearListCannedMessage() {
        if (cannedMessageList != null)
            cannedMessageList.clear();
    }

    // region NOTIFICATION

    public static void getNotificationSettings(final BaseDataManager.DataManagerListener<NotificationSetting> dataManagerListener, IProgressWatcher progressWatcher){
        // Unlike the canned-message calls, the listener here is used without a null check, so a
        // listener must be provided.
        Invoker.invoke(new Task<Void, NotificationSetting>() {

            @Override
            public NotificationSetting operate(Void... voids) throws Exception {
                IOptionService optionService = ServiceFactory.get(IOptionService.class);
                return optionService.getNotificationSettings();
            }

            @Override
            public void updateUI(NotificationSetting notificationSetting) {
                if(notificationSetting != null) {
                    dataManagerListener.onResponse(notificationSetting);
                    return;
                }
                // A null setting is routed through the same error path as a thrown failure.
                handleErrorInUI(new Throwable("Response Error."));
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                dataManagerListener.onError(throwable.getMessage());
                // Unlike the other tasks, this defers to the base handler's return value rather
                // than always returning true.
                return super.handleErrorInUI(throwable);
            }

            @Override
            protected void onTaskCanceled() {
                // A canceled request is reported to the listener as an error with a fixed message.
                dataManagerListener.onError("Request Canceled");
            }

        }, progressWatcher);
    }

    // endregion
}
