/*
 * Keeps the team's option lists (locations, roster groups, billing groups and sub billing groups)
 * in step with a remote option service. Each public method wraps one service call in an Invoker
 * Task: operate builds the request and calls the service, onPrepare and updateUI forward to the
 * optional listener, and handleErrorInUI passes a thrown exception's message to listener.onError.
 * The add, update and delete methods change the shared caches only after the response reports
 * success. They patch the select options held by CacheDataManager and, for locations and rosters,
 * LocalDataManager as well. The getAll loaders sort results by lower-cased name before caching
 * them, and two static flags record whether the location and roster group loads have finished.
 */
package com.elrafen.ondeck.businesses;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.OptionParam;
import com.elrafen.ondeck.dataservices.responses.MemberGroupsResponse;
import com.elrafen.ondeck.dataservices.responses.OptionsResponse;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.services.IOptionService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the two load flags and the caches these methods touch are shared by
 * all callers in the process.
 */
public class OptionsDataManager {

    /**
     * Cleared at the start of getAllLocations and set once its service call returns without
     * throwing, a null result included; if the call throws, the flag stays false until the next
     * load.
     */
    private static boolean isFinishLoadedLocation = false;
    /**
     * Has the same life cycle as the location flag, driven by getAllRosterGroups instead.
     */
    private static boolean isFinishLoadedRosterGroup = false;

    /**
     * Fetches billing and sub billing groups in one request and stores both lists in the select
     * options cache. The listener receives the fixed text "Success" rather than the data, so
     * callers read the lists back from CacheDataManager. The listener may be null; every callback
     * checks it before use.
     */
    public static void getMemberGroups(final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Logger.trace("getMemberGroups");
        Invoker.invoke(new Task<Void, MemberGroupsResponse>() {

            @Override
            public MemberGroupsResponse operate(Void... params) throws Exception {
                // The return value is typed as the Task's result, the same type that updateUI
                // takes.
                return ServiceFactory.get(IOptionService.class).getAllGroups();
            }

            @Override
            public void onPrepare() {
                // super.onPrepare runs before the listener's hook; every add, update and delete
                // task below keeps this order.
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(MemberGroupsResponse response) {
                // A null response counts as a failure with a fixed message, and neither cached
                // list is touched in that case.
                if (response != null) {
                    // Both lists come from the same response, so billing and sub billing groups
                    // are always refreshed together here.
                    CacheDataManager.getSelectOptions().setBillingGroup(response.getBillingGroups());
                    CacheDataManager.getSelectOptions().setSubBillingGroup(response.getSubBillingGroups());
                    if (listener != null){
                        listener.onResponse("Success");
                    }
                } else {
                    if (listener != null){
                        listener.onError("Can not get groups");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    // ex.getMessage() can be null for exceptions built without a message, so
                    // listeners may receive a null error text.
                    listener.onError(ex.getMessage());
                }
                // Every handleErrorInUI in this class returns true after notifying the listener.
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Creates a location by name on the server, then mirrors it into both caches using the id the
     * server assigned. Only "name" is sent; the new id comes back in the response through
     * getNewId.
     */
    public static void addNewLocation(final String locationName, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionParam param = new OptionParam();
                param.put("name", locationName);
                OptionsResponse response = service.addLocation(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                // Success is read from the response's own flag; on failure both caches stay as
                // they were and the listener gets the response status as its error text.
                if (response.isSuccess()) {
                    // The new entry is appended to the end of the cached list and is not
                    // re-sorted; a later getAllLocations puts the list back in name order.
                    Location location = new Location(response.getNewId(), locationName);
                    CacheDataManager.getSelectOptions().getLocations().add(location);
                    // The local store uses a different Location class, so a second object is built
                    // with the same id and name to keep the team's location list matching the
                    // option cache.
                    com.elrafen.mainset.model.Location localLocation = new com.elrafen.mainset.model.Location();
                    localLocation.setId(location.getId());
                    localLocation.setName(locationName);
                    LocalDataManager.getInstance().getLocationsForTeam().add(localLocation);
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Renames an existing location: the server is sent the new name under the location's id, and
     * on success each cache's entry with that id takes the new name.
     */
    public static void updateLocation(final Location location, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionParam param = new OptionParam();
                param.put("name", location.getName());
                OptionsResponse response = service.editLocation(location.getId(), param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // The cached entry is found by id, so the change lands even when location is a
                    // different instance from the one held in the list; an id with no cached entry
                    // is skipped.
                    Location l = CacheDataManager.getSelectOptions().getLocationById(location.getId());
                    if (l != null){
                        l.setName(location.getName());
                    }
                    // The local lookup takes a long, hence the widening cast of the id.
                    com.elrafen.mainset.model.Location localLocation = LocalDataManager.getInstance().getLocationById((long) location.getId());
                    if (localLocation != null){
                        localLocation.setName(location.getName());
                    }
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Deletes a location by id and, on success, removes it from the option cache and the team's
     * local location list.
     */
    public static void deleteLocation(final Location location, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionsResponse response = service.deleteLocation(location.getId());
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // List.remove matches by equals, so this removes a cached entry only when the
                    // passed Location equals it; if none matches, the cached list is left as it
                    // was.
                    CacheDataManager.getSelectOptions().getLocations().remove(location);
                    // A fresh object carrying only the id is handed to removeLocationForTeam, so
                    // the id is the only field it can match on.
                    com.elrafen.mainset.model.Location l = new com.elrafen.mainset.model.Location();
                    l.setId(location.getId());
                    LocalDataManager.getInstance().removeLocationForTeam(l);
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Creates a roster group from a name and an option bit value. The bit is sent as decimal text
     * under "option_bits", e.g. 5 becomes "5", and on success is stored on the cached group as its
     * roster group type.
     */
    public static void addNewRosterGroup(final String name, final int bit, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionParam param = new OptionParam();
                param.put("name", name);
                // String.valueOf turns the int into text because the option params here are put as
                // strings.
                param.put("option_bits", String.valueOf(bit));
                OptionsResponse response = service.addRosterGroup(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // The cached group takes the server's new id together with the name and type
                    // the caller passed, not values echoed back by the server.
                    RosterGroup roster = new RosterGroup();
                    roster.setId(response.getNewId());
                    roster.setName(name);
                    roster.setRosterGroupType(bit);
                    CacheDataManager.getSelectOptions().getRosters().add(roster);
                    // The local Roster uses the new group id for both its own id and its roster
                    // group id, which is what lets updateRoster find it later by the group id.
                    Roster localRoster = new Roster();
                    localRoster.setId(roster.getId());
                    localRoster.setRosterGroupId(roster.getId());
                    localRoster.setName(name);
                    // The team id is read from the first team of the current team at the moment
                    // the response arrives.
                    localRoster.setTeamId(CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId());
                    LocalDataManager.getInstance().addRoster(localRoster);
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends a roster group's current name and type to the server under its id; on success copies
     * both onto the cached group and the name onto the local roster.
     */
    public static void updateRoster(final RosterGroup roster, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionParam param = new OptionParam();
                param.put("name", roster.getName());
                // The type is sent under the same "option_bits" key and in the same decimal text
                // form as in addNewRosterGroup.
                param.put("option_bits", String.valueOf(roster.getRosterGroupType()));
                OptionsResponse response = service.editRosterGroup(roster.getId(), param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // Both fields are copied onto the cached group found by id, rather than
                    // swapping in the passed object, so other holders of the cached instance see
                    // the new values.
                    RosterGroup r = CacheDataManager.getSelectOptions().getRosterGroupById(roster.getId());
                    if (r != null){
                        r.setName(roster.getName());
                        r.setRosterGroupType(roster.getRosterGroupType());
                    }
                    // The local roster is looked up by the group id; only its name is updated,
                    // since the group type lives in the option cache alone.
                    Roster l = LocalDataManager.getInstance().getRosterById(roster.getId());
                    if (l != null){
                        l.setName(roster.getName());
                    }
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Deletes a roster group by id, then drops it from the option cache and the local roster
     * store.
     */
    public static void deleteRoster(final RosterGroup roster, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionsResponse response = service.deleteRosterGroup(roster.getId());
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // The same equals-based List.remove as in deleteLocation applies to the cached
                    // roster groups.
                    CacheDataManager.getSelectOptions().getRosters().remove(roster);
                    // The object passed to removeRoster carries only the roster group id; its own
                    // id is left unset, unlike the roster that addNewRosterGroup stores.
                    Roster localRoster = new Roster();
                    localRoster.setRosterGroupId(roster.getId());
                    LocalDataManager.getInstance().removeRoster(localRoster);
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Creates a billing group from a name and a free flag. Only the option cache is updated on
     * success; LocalDataManager is not involved for billing groups.
     */
    public static void addNewBillingGroup(final String name, final boolean isFree, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionParam param = new OptionParam();
                param.put("name", name);
                // The boolean is sent as an integer: true becomes 1 and false becomes 0 under
                // "is_free".
                param.put("is_free", isFree?1:0);
                OptionsResponse response = service.addBillingGroup(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // The cached group takes the server's new id along with the name and flag the
                    // caller passed.
                    BillingGroup billingGroup = new BillingGroup();
                    billingGroup.setId(response.getNewId());
                    billingGroup.setName(name);
                    billingGroup.setFree(isFree);
                    CacheDataManager.getSelectOptions().getBillingGroup().add(billingGroup);
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends a billing group's current name and free flag to the server under its id; on success
     * both are copied onto the cached entry with that id.
     */
    public static void updateBillingGroup(final BillingGroup billing, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionParam param = new OptionParam();
                param.put("name", billing.getName());
                // Uses the same 1 or 0 encoding of the free flag as addNewBillingGroup.
                param.put("is_free", billing.isFree() ? 1 : 0);
                OptionsResponse response = service.editBillingGroup(billing.getId(), param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // An id with no cached entry is skipped; the listener is still told of
                    // success.
                    BillingGroup b = CacheDataManager.getSelectOptions().getBillingGroupById(billing.getId());
                    if(b != null){
                        b.setName(billing.getName());
                        b.setFree(billing.isFree());
                    }
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Deletes a billing group by id and, on success, removes it from the option cache.
     */
    public static void deleteBillingGroup(final BillingGroup billing, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionsResponse response = service.deleteBillingGroup(billing.getId());
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // As with locations, List.remove relies on equals between the passed
                    // BillingGroup and the cached one.
                    CacheDataManager.getSelectOptions().getBillingGroup().remove(billing);
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Creates a sub billing group from a name and a month list, sending a JSON body rather than
     * option params. Each month string m becomes the key "month_"+m with the value "on"; for a
     * list holding "A" and "B" the body is the name plus month_A and month_B, both "on". A
     * repeated month writes the same key again, so it appears once; an empty list sends only the
     * name.
     */
    public static void addNewSubBillingGroup(final String name, final List<String> monthList, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                JSONObject data = new JSONObject();
                try {
                    data.put("name", name);
                    for (String month: monthList){
                        data.put("month_"+month, "on");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSON object is wrapped in a JSONStringParam, so this request body differs in
                // form from the OptionParam used by the other add and edit calls.
                JSONStringParam param = new JSONStringParam(data);
                OptionsResponse response = service.addSubBillingGroup(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    SubBillingGroup subBillingGroup = new SubBillingGroup();
                    subBillingGroup.setId(response.getNewId());
                    subBillingGroup.setName(name);
                    // The month list stored on the cached group is the same list the request was
                    // built from, so the cache reflects exactly the months that were sent.
                    subBillingGroup.setMonthList(monthList);
                    CacheDataManager.getSelectOptions().getSubBillingGroup().add(subBillingGroup);
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends a sub billing group's name and full month list to the server under its id; on success
     * both are copied onto the cached entry with that id.
     */
    public static void updateSubBillingGroup(final SubBillingGroup subBilling, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                JSONObject data = new JSONObject();
                try {
                    data.put("name", subBilling.getName());
                    // The body is rebuilt from the whole month list, so a month missing from the
                    // list is simply not sent as a key.
                    for (String month: subBilling.getMonthList()){
                        data.put("month_"+month, "on");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONStringParam param = new JSONStringParam(data);
                OptionsResponse response = service.editSubBillingGroup(subBilling.getId(), param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // An id with no cached entry is skipped; the listener is still told of
                    // success.
                    SubBillingGroup s = CacheDataManager.getSelectOptions().getSubBillingGroupById(subBilling.getId());
                    if (s != null){
                        s.setName(subBilling.getName());
                        s.setMonthList(subBilling.getMonthList());
                    }
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Deletes a sub billing group by id and, on success, removes it from the option cache.
     */
    public static void deleteSubBillingGroup(final SubBillingGroup subBilling, final BaseDataManager.DataManagerListener<OptionsResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {

            @Override
            public OptionsResponse operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                OptionsResponse response = service.deleteSubBillingGroup(subBilling.getId());
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(OptionsResponse response) {
                if (response.isSuccess()) {
                    // Removal depends on equals between the passed SubBillingGroup and the cached
                    // one, as in the other deletes.
                    CacheDataManager.getSelectOptions().getSubBillingGroup().remove(subBilling);
                    if (listener != null){
                        listener.onResponse(response);
                    }
                } else {
                    if (listener != null){
                        listener.onError(response.getStatus());
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Reports whether the latest getAllLocations has finished its service call; it also reads
     * false after a call that threw.
     */
    public static boolean isFinishLoadedLocation() {
        return isFinishLoadedLocation;
    }

    /**
     * Loads all locations through the common service, sorts them by name ignoring case, stores
     * them in the option cache and hands the sorted list to the listener. No progress watcher is
     * attached; the task supplies a description string instead.
     */
    public static void getAllLocations(final BaseDataManager.DataManagerListener<List<Location>> listener) {
        // Cleared before the task is handed to the Invoker, so isFinishLoadedLocation reads false
        // from the moment a load is requested.
        isFinishLoadedLocation = false;
        Invoker.invoke(new Task<Void, List<Location>>() {

            @Override
            public List<Location> operate(Void... params) throws Exception {
                ICommonService service = ServiceFactory.get(ICommonService.class);
                List<Location> locations = service.getAllLocations();
                // A null result skips sorting and caching, leaving the previous cached list in
                // place; the listener still receives null.
                if (locations != null) {
                    Collections.sort(locations, new Comparator<Location>() {
                        @Override
                        public int compare(Location c1, Location c2) {
                            // Compares lower-cased names, so "beta" and "Alpha" end up as Alpha,
                            // then beta; an entry with a null name would throw here.
                            return c1.getName().toLowerCase().compareTo(c2.getName().toLowerCase());
                        }
                    });
                    // The list is cached after sorting, so the cache and the listener see the same
                    // order.
                    CacheDataManager.getSelectOptions().setLocations(locations);
                }
                // Set only after the call and sort complete; any exception thrown earlier in
                // operate leaves the flag false.
                isFinishLoadedLocation = true;
                return locations;
            }

            @Override
            public void updateUI(List<Location> results) {
                if (listener != null){
                    listener.onResponse(results);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                // Only the listener's hook runs here; unlike the add, update and delete tasks,
                // super.onPrepare is not called.
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                // The description comes from the shared loading string resource, the same text all
                // four loaders use.
                return UIHelper.getResourceString(R.string.loading);
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Reports whether the latest getAllRosterGroups has finished its service call; it stays false
     * after a call that threw.
     */
    public static boolean isFinishLoadedRosterGroup() {
        return isFinishLoadedRosterGroup;
    }

    /**
     * Loads all roster groups through the common service, sorts them by name ignoring case, caches
     * them and registers a colour for each, then passes the list to the listener.
     */
    public static void getAllRosterGroups(final BaseDataManager.DataManagerListener<List<RosterGroup>> listener) {
        // Cleared before the task is invoked, for the same reason as in getAllLocations.
        isFinishLoadedRosterGroup = false;
        Invoker.invoke(new Task<Void, List<RosterGroup>>() {

            @Override
            public List<RosterGroup> operate(Void... params) throws Exception {

                ICommonService service = ServiceFactory.get(ICommonService.class);
                List<RosterGroup> rosterGroups = service.getAllRosterGroups();
                // A null result skips sorting, caching and colour registration; the flag is still
                // set and the listener receives null.
                if (rosterGroups != null) {
                    Collections.sort(rosterGroups, new Comparator<RosterGroup>() {
                        @Override
                        public int compare(RosterGroup c1, RosterGroup c2) {
                            return c1.getName().toLowerCase().compareTo(c2.getName().toLowerCase());
                        }
                    });
                    CacheDataManager.getSelectOptions().setRosters(rosterGroups);
                    // Each group is converted to a Roster and its colour registered with
                    // CacheDataManager, so every group in a loaded list has colour data
                    // registered.
                    for (RosterGroup group: rosterGroups){
                        Roster r = group.toRoster();
                        CacheDataManager.registerColorData(r, r.getColor());
                    }
                }
                // As with locations, this is reached only when the service call and sort did not
                // throw.
                isFinishLoadedRosterGroup = true;
                return rosterGroups;
            }

            @Override
            public void updateUI(List<RosterGroup> results) {
                if (listener != null){
                    listener.onResponse(results);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Loads all billing groups through the common service; unlike the location and roster loaders,
     * no finish flag tracks this load.
     */
    public static void getAllBillingGroups(final BaseDataManager.DataManagerListener<List<BillingGroup>> listener) {
        Invoker.invoke(new Task<Void, List<BillingGroup>>() {

            @Override
            public List<BillingGroup> operate(Void... params) throws Exception {

                ICommonService service = ServiceFactory.get(ICommonService.class);
                List<BillingGroup> billing = service.getAllBillingGroups();
                // Sorting and caching need at least two entries: a list of zero or one entry is
                // passed to the listener but does not replace the cached billing groups. For
                // example, a server reply with a single group leaves the previous cache unchanged.
                if (billing != null && billing.size() > 1) {
                    Collections.sort(billing, new Comparator<BillingGroup>() {
                        @Override
                        public int compare(BillingGroup c1, BillingGroup c2) {
                            return c1.getName().toLowerCase().compareTo(c2.getName().toLowerCase());
                        }
                    });
                    CacheDataManager.getSelectOptions().setBillingGroup(billing);
                }
                return billing;
            }

            @Override
            public void updateUI(List<BillingGroup> results) {
                if (listener != null){
                    listener.onResponse(results);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Loads all sub billing groups through the common service and, like getAllBillingGroups, keeps
     * no finish flag.
     */
    public static void getAllSubBillingGroups(final BaseDataManager.DataManagerListener<List<SubBillingGroup>> listener) {
        Invoker.invoke(new Task<Void, List<SubBillingGroup>>() {

            @Override
            public List<SubBillingGroup> operate(Void... params) throws Exception {

                ICommonService service = ServiceFactory.get(ICommonService.class);
                List<SubBillingGroup> subBilling = service.getAllSubBillingGroups();
                // The same two-entry threshold applies: null, empty or single-entry results reach
                // the listener but leave the cached sub billing groups as they were.
                if (subBilling != null && subBilling.size() > 1) {
                    Collections.sort(subBilling, new Comparator<SubBillingGroup>() {
                        @Override
                        public int compare(SubBillingGroup c1, SubBillingGroup c2) {
                            // Names are compared lower-cased, giving the same case-insensitive
                            // order as the other loaders.
                            return c1.getName().toLowerCase().compareTo(c2.getName().toLowerCase());
                        }
                    });
                    CacheDataManager.getSelectOptions().setSubBillingGroup(subBilling);
                }
                return subBilling;
            }

            @Override
            public void updateUI(List<SubBillingGroup> results) {
                if (listener != null){
                    listener.onResponse(results);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (listener != null){
                    listener.onError(ex.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }
        }, (IProgressWatcher) null);
    }
}
