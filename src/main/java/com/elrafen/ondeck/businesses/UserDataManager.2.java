package com.elrafen.ondeck.businesses;

import android.text.TextUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.ondeck.dataservices.responses.AccountEditResponse;
import com.elrafen.ondeck.dataservices.responses.MemberEditResponse;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.dataservices.responses.SwimmerRebuildResponse;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.NameValue;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.time.FastDateFormat;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager {

	private static List<DataViewMemberInfo> cachedMemberInfoList;
	private static List<USASMember> cachedUSASMembers;

	public static void addNewAccount(final Account account, final BaseDataManager.DataManagerListener<Account> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, AccountEditResponse>() {
			@Override
			public AccountEditResponse operate(Void... voids) throws Exception {
				
				JSONObject jsonObj = convertAccountToJSONObject(account);

				return ServiceFactory.get(IUserService.class).createAccount(
						new JSONStringParam(jsonObj));
			}

			@Override
			public void updateUI(AccountEditResponse response) {
				LogUtils.i("OnDeck-addNewAccount successful");
				AccountEditResponse resp = response;
				// An id of 0 means the server did not create the account. Only the first error key
				// is reported, and only "duplicateemail" is turned into readable text; any other
				// key is passed on raw.
				if (resp.getId() == 0) {
					if (listener != null){
						// Stays empty when there are no errors or they fail to parse, so onError
						// can receive "".
						String errorType = "";
						if (resp.getErrors() != null) {
							try {
								JSONObject errorJson = new JSONObject(resp.getErrors().toString());
								Iterator<String> errorKey = errorJson.keys();
								while (errorKey.hasNext()) {
										errorType = errorKey.next();
										if (errorType.equalsIgnoreCase("duplicateemail")) {
												errorType = "Duplicate Email address!";
										}
										
										break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						listener.onError(errorType);
					}
				} else {
					CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Accounts", "create");
					account.setId(resp.getId());
					addCachedAccountIfNotExist(account);
					
					// Orders the shared cached account list by full name, case-sensitive, so the
					// new account lands in place. Here the comparator compares full names without
					// lower-casing; the member version in addNewMember lower-cases them.
					Comparator<Account> c = new Comparator<Account>() {

						@Override
						public int compare(Account lhs, Account rhs) {

							return lhs.getFullName().compareTo(
									rhs.getFullName());
						}
					};
					Collections.sort(getCachedAccounts(), c);
					if (listener != null) {
						((BaseDataManager.DataManagerListener) listener).onResponse(resp);
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				// Returning true marks the error as handled here after the listener has been told.
				return true;
			}
		}, progressWatcher);
	}

	public static void saveAccount(final int accountId, final AccountDetail accountDetail,
			final BaseDataManager.DataManagerListener<AccountDetail> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, AccountDetail>() {
			@Override
			public AccountDetail operate(Void... voids) throws Exception {
				IAMAService service = ServiceFactory.get(IAMAService.class);
				return service.saveAccount(accountId, accountDetail);
			}

			@Override
			public void updateUI(AccountDetail response) {
				if (listener == null) {
					return;
				}
				// Only the first NameValue error is shown, and an error list that is present but
				// empty counts as success.
				if (response.getErrors() != null && response.getErrors().getItems() != null && response.getErrors().getItems().size() > 0){
					String errorType = "";
					if (((NameValue) response.getErrors().getItems().get(0)).getName().equalsIgnoreCase("duplicateemail")) {
						errorType = "Duplicate Email address!";
					}
					else {
						errorType = ((NameValue) response.getErrors().getItems().get(0)).getValue();
					}
					listener.onError(errorType);
				} else {
					listener.onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}
	
	public static void editAccount(final Account account, final BaseDataManager.DataManagerListener<Account> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, AccountEditResponse>() {
			@Override
			public AccountEditResponse operate(Void... voids) throws Exception {
				IUserService service = ServiceFactory.get(IUserService.class);

				JSONObject jsonObj = convertAccountToJSONObject(account);
				// The id is put into the body as well as passed as the path argument.
				jsonObj.put("id", account.getId());
				AccountEditResponse result = service.editAccount(account.getId(), new JSONStringParam(jsonObj));
				// Reloads the full account detail after saving so the cached account reflects the
				// server state before updateUI runs. This runs on the worker thread.
				if (result != null) {
					IAMAService masService = ServiceFactory.get(IAMAService.class);
					AccountDetail accDetail = masService.getAccountById(result.getId());
					if (accDetail != null) {
						accDetail.fullLoaded();
						account.setDetailInfo(accDetail);
					}
					
					CacheDataManager.updateAccount(account);
				}
				return result;
			}

			@Override
			public void updateUI(AccountEditResponse response) {
				if (listener == null) {
					return;
				}
				// Reports only the first error: a "duplicateemail" key gives the fixed message,
				// otherwise the first value inside the first key's nested object. If that nested
				// object is empty, or the errors fail to parse, the call is treated as a success.
				if (response.getErrors() != null) {
					try {
						JSONObject jsonObj = new JSONObject(response.getErrors().toString());
						Iterator<String> outKey = jsonObj.keys();
						while(outKey.hasNext()) {
							String outK = outKey.next();
							if (outK.equalsIgnoreCase("duplicateemail")){
								listener.onError("Duplicate Email address!");
								return;
							}
							String jsonInStr = jsonObj.getString(outK);
							JSONObject jsonInObj = new JSONObject(jsonInStr);
							Iterator<String> innerKey = jsonInObj.keys();
							while (innerKey.hasNext()) {
								String inK = innerKey.next();
								listener.onError(jsonInObj.getString(inK));
								return;
							}
							break;
						}
						((BaseDataManager.DataManagerListener) listener).onResponse(response);
					} catch (JSONException e) {
						((BaseDataManager.DataManagerListener) listener).onResponse(response);
						e.printStackTrace();
					}
				} else {
					((BaseDataManager.DataManagerListener) listener).onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	// And member
	public static void addNewMember(final Member member, final BaseDataManager.DataManagerListener<Member> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, MemberEditResponse>() {
			@Override
			public MemberEditResponse operate(Void... voids) throws Exception {
				IAMAService masService = ServiceFactory.get(IAMAService.class);
				// -1 is passed as the member id when creating a new member, through the same
				// update call editMember uses.
				return masService.updateMember(-1L, member.getDataViewAMAInfo());
			}

			@Override
			public void updateUI(MemberEditResponse response) {
				LogUtils.i("OnDeck-addNewMember successful");
				MemberEditResponse resp = response;
				// An id of 0 means the member was not created. Errors are parsed only when they
				// are a non-empty JSON array; any other shape reports an empty message.
				if (resp.getId() == 0) {
					if (listener != null) {
						String errorType = "";
						boolean isDupEmail = false;
						if (resp.getErrors() != null && resp.getErrors().isJsonArray() && ((JsonArray) resp.getErrors()).size() > 0) {
							isDupEmail = true;
						}
						if (isDupEmail) {
															
							try {
								// Parses the array's text as a JSON object, which throws for an
								// array, so the message stays "".
								JSONObject errorJson = new JSONObject(resp.getErrors().toString());
								Iterator<String> errorKey = errorJson.keys();
								while (errorKey.hasNext()) {
										errorType = errorKey.next();
										if (errorType.equalsIgnoreCase("duplicateemail")) {
												errorType = "Duplicate Email address!";
										}
										
										break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						listener.onError(errorType);
					}
				} else {
					CoreAppService.getInstance()
							.sendGoogleAnalyticsActionTracking("Members",
									"create");
					
					member.setId(resp.getId());
					
					updateCachedMemberIfNeed(member);
					
					Comparator<DataViewMemberInfo> c = new Comparator<DataViewMemberInfo>() {
					    @Override
					    public int compare(DataViewMemberInfo m1, DataViewMemberInfo m2) {
					        return m1.getFullNameInList().toLowerCase().compareTo(m2.getFullNameInList().toLowerCase());
					    }
					};
					// Keeps the cached member list ordered case-insensitively by list name.
					Collections.sort(getCachedMembers(), c);
					
					// Also appends the member to its owning cached account and bumps that
					// account's count so account screens match without a reload.
					Account acc = CacheDataManager.getAccountById(member.getMemberDetailInfo().getAccountId());
					if (acc != null) {
						acc.getDetailInfo().getMemberList().add(member);
						int memberCount = acc.getMemberCount() + 1;
						acc.setMemberCount(memberCount);
					}
					if (listener != null) {
						((BaseDataManager.DataManagerListener) listener).onResponse(resp);
					}
					
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	public static void editMember(final Member member, final BaseDataManager.DataManagerListener<Member> listener,
			IProgressWatcher progressWatcher) {
		if (listener != null) {
			listener.onPrepare();
		}
		Invoker.invoke(new Task<Void, MemberEditResponse>() {
			@Override
			public MemberEditResponse operate(Void... voids) throws Exception {
				IAMAService masService = ServiceFactory.get(IAMAService.class);
				MemberDetail dvInfo = member.getDataViewAMAInfo();
				return masService.updateMember(member.getId(), dvInfo);
			}

			@Override
			public void updateUI(MemberEditResponse response) {
				LogUtils.i("OnDeck-editMember successful");
				if (listener == null) {
					return;
				}
				//check response 
				String strError = null;
				// Errors come either as an array or as an object wrapping an "items" array. In
				// both cases only the first entry is used.
				if (response.getErrors() != null && response.getErrors().isJsonArray() && ((JsonArray)response.getErrors()).size() > 0) {
					strError = ((JsonArray)response.getErrors()).get(0).toString();
				}
				else if (response.getErrors() != null && response.getErrors().isJsonObject()) {
					JsonElement elementItems = response.getErrors().getAsJsonObject().get("items");
					if (elementItems != null && elementItems.isJsonArray() && ((JsonArray)elementItems).size() > 0) {
						JsonArray itemsArray = (JsonArray)elementItems;
						strError = itemsArray.get(0).toString();
					}
				}
				if (!TextUtils.isEmpty(strError)) {
					try {
						String errorMsg = "";
						JSONObject errorJson = new JSONObject(strError);
						// A present "value" field wins. If the key is absent, get throws
						// JSONException and the exception message is reported instead.
						if (errorJson.get("value") != null) {
							errorMsg = errorJson.getString("value");
						}
						else {
							Iterator<String> errorKey = errorJson.keys();
							while (errorKey.hasNext()) {
									String errorType = errorKey.next();
									if (errorType.equalsIgnoreCase("duplicateemail")) {
										errorMsg = "Duplicate Email address!";
									}
									else {
										errorMsg = errorJson.getString("");
									}
									break;
							}							
						}
						// Never reports an empty message to the listener.
						if (TextUtils.isEmpty(errorMsg)) {
							errorMsg = "Unknown reason";
						}
						listener.onError(errorMsg);
					} catch (JSONException e) {
						e.printStackTrace();
						listener.onError(e.getMessage());
					}
				}
				else {
					((BaseDataManager.DataManagerListener) listener).onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	public static void deleteAccounts(final List<String> accounts,
			final BaseDataManager.DataManagerListener<String> listener,
			IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Response>() {
			@Override
			public Response operate(Void... voids) throws Exception {
				UserParam params = new UserParam();
				params.put("ids", accounts.toArray(new String[] {}));
				return ServiceFactory.get(IUserService.class).deleteAccounts(params);
			}

			// Unlike add and edit, these tasks call the listener's onPrepare from the task's own
			// onPrepare hook rather than before invoking.
			@Override
			public void onPrepare() {
				super.onPrepare();
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public void updateUI(Response response) {
				LogUtils.i("OnDeck-deleteAccount successful");
				// Analytics is sent with the requested count even when the delete failed.
				CoreAppService.getInstance()
						.sendGoogleAnalyticsActionTracking("Accounts",
								"delete", "", accounts.size());
				if (listener == null) {
					return;
				}
				// Cached entries are dropped only after the server confirms success. Each id must
				// parse as an int or parseInt throws in the UI callback.
				if (response.getSuccessful()) {
					for(String strId : accounts) {
						deleteAccountById(Integer.parseInt(strId));
					}
					
					listener.onResponse("");
				} else {
					listener.onError(response.getErrorMessage());
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}
	
	/**
	 * Removes by a probe object carrying only the id, so removal depends on equals matching ids.
	 * cachedMemberInfoList must be non-null here.
	 */
	private static void deleteMemberById(int id) {
		DataViewMemberInfo memberInfo = new DataViewMemberInfo();
		memberInfo.setId(id);
		cachedMemberInfoList.remove(memberInfo);
		if (cachedUSASMembers != null && cachedUSASMembers.size() > 0) {
			USASMember masMember = new USASMember();
			masMember.setId(id);
			cachedUSASMembers.remove(masMember);
		}
	}

	public static void deleteMembers(final List<String> members,
			final BaseDataManager.DataManagerListener<String> listener,
			IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Response>() {
			@Override
			public Response operate(Void... voids) throws Exception {
				UserParam params = new UserParam();
				params.put("ids", members.toArray(new String[] {}));
				return ServiceFactory.get(IUserService.class).deleteMembers(params);
			}

			@Override
			public void onPrepare() {
				super.onPrepare();
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public void updateUI(Response response) {
				LogUtils.i("OnDeck-deleteMember successful");
				
				CoreAppService.getInstance()
						.sendGoogleAnalyticsActionTracking("Members",
								"delete", "", members.size());
				if (listener == null) {
					return;
				}
				if (response.getSuccessful()) {
					for(String strId : members) {
						deleteMemberById(Integer.parseInt(strId));
					}
					
					listener.onResponse("");
				} else {
					listener.onError(response.getErrorMessage());
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}


	public static void getMemberDetail(final Member member,
			final BaseDataManager.DataManagerListener<MemberDetail> listener,
			IProgressWatcher progressWatcher) {
		getMemberDetail(member, true, listener, progressWatcher);
	}
	
	public static void getMemberDetail(final Member member, final boolean allowCache,
			final BaseDataManager.DataManagerListener<MemberDetail> listener,
			IProgressWatcher progressWatcher) {
		// Id 0 marks an unsaved member: nothing is fetched and the listener is not called at all.
		if (member.getId() == 0) {
			return;
		}
		if (listener != null) {
			listener.onPrepare();
		}
		
		// Non-admin users may only view members attached to their own account, and are refused
		// before any request.
		if (CacheDataManager.isNAAUser()) {
			AccountDetail detail = CacheDataManager.getCurrentUserAccountDetail();
			if (detail == null || !detail.isAttachedMember(member.getId())){
				if (listener != null) {
					listener.onError("Permission denied");
				}
				return;
			}
			
		}

		Invoker.invoke(new Task<Void, MemberDetail>() {
			@Override
			public MemberDetail operate(Void... voids) throws Exception {
				return ServiceFactory.get(IUserService.class).getMemberDetail(
						member.getId());
			}

			@Override
			public void updateUI(MemberDetail response) {
				// When allowCache is false the fetched detail is handed back without touching the
				// cached member.
				if (allowCache) {
					response.updateJoinedIDList();
					Member cachedMember = CacheDataManager.getMemberById(member.getId());
					if (cachedMember != null) {
						cachedMember.setMemberDetailInfo(response);
					}
					
				} 
				if (listener != null) {
					listener.onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	public static void resetPassword(final int accountId,
                                     final String password, final BaseDataManager.DataManagerListener<Response> listener,
                                     IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Response>() {
			@Override
			public Response operate(Void... voids) throws Exception {
				UserParam arguments = new UserParam();
				arguments.put("accountID", accountId);
				arguments.put("newpassword", password);

				return ServiceFactory.get(IUserService.class).resetPassword(
						arguments);
			}

			@Override
			public void onPrepare() {
				super.onPrepare();
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public void updateUI(Response response) {
				if (listener == null) {
					return;
				}

				listener.onResponse(response);
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}
	
	// First len characters of str, padded with ch up to len.
	private static String getSwimmerIDToken(String str, int len, char ch) {
		if (str == null){
			str = "";
		}
		StringBuilder text = new StringBuilder(len);
		// Copies at most len characters, so a longer name is cut. An empty or null string yields
		// len copies of ch.
		for (int i = 0, j = Math.min(len, str.length()); i < j; i++) {
			text.append(str.charAt(i));
		}
		for (int i = text.length(); i < len; i++) {
			text.append(ch);
		}
		return text.toString();
	}
	
	public static String genSwimmerID(Member member) {
		MemberDetail memberDetail = member == null ? null : member.getMemberDetailInfo();
		if(memberDetail == null) {
			return "";
		}
		// Six date digits, then 3 first-name, 1 middle-name and 4 last-name characters, '*'-padded
		// and upper-cased, always 14 characters. Example: born 3 July 2005, "Al", no middle name,
		// "Smith" gives "070305AL**SMIT".
		String text = FastDateFormat.getInstance("MMddyy").format(member.getDateOfBirth());
		text += getSwimmerIDToken(member.getFirstName(), 3, '*');
		text += getSwimmerIDToken(memberDetail.getMiddleName(), 1, '*');
		text += getSwimmerIDToken(member.getLastName(), 4, '*');
		return text.toUpperCase();
	}
	
	public static void buildSwimmerId(final List<String> memberIds,
			final BaseDataManager.DataManagerListener<Map<Integer, String>> listener,
			IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, SwimmerRebuildResponse>() {
			@Override
			public SwimmerRebuildResponse operate(Void... voids) throws Exception {
				UserParam params = new UserParam();
				params.put("ids", memberIds.toArray(new String[] {}));
				return ServiceFactory.get(IUserService.class).rebuildMemberId(params);
			}

			@Override
			public void onPrepare() {
				super.onPrepare();
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public void updateUI(SwimmerRebuildResponse response) {
				if (listener == null) {
					return;
				}
				// A null response reaches response.getErrors() here, and only the first error is
				// reported.
				if (response == null || (response.getErrors() != null && response.getErrors().size() > 0)) {
					listener.onError((String) response.getErrors().get(0));
				}
				else {
					Map<Integer, String> idMap = null;
					Map<String, String> memberMap = response == null ? null : response.getMembers();
					if (memberMap != null) {
						idMap = new HashMap<>(memberMap.size());
						for (Map.Entry<String, String> entry : memberMap.entrySet()) {
							// Keys that are not integers are silently skipped.
							Integer key = null;
							try {
								key = Integer.parseInt(entry.getKey());
							} catch (Exception e) {
							}
							if (key != null) {
								idMap.put(key, entry.getValue());
							}
						}
					}
					// idMap is null when the server returned no member map.
					listener.onResponse(idMap);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}
}
