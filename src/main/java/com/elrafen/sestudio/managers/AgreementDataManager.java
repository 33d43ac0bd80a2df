/*
 * Fetches and updates signed agreements through IWaiverService and counts an account's required
 * unsigned agreements. Each call is wrapped in an Invoker Task: operate makes the service call,
 * and updateUI or handleErrorInUI reports to an optional listener. The count call also records, in
 * a static flag read by hasRequiredAgreement, whether the logged-in account still has required
 * agreements to sign. The by-current-user variant only supplies that account's id.
 */
package com.elrafen.sestudio.managers;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Agreement;
import com.elrafen.ondeck.entities.SignedData;
import com.elrafen.ondeck.services.IWaiverService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

public class AgreementDataManager {

	public static void getMemberSignedAgreementDetail(final String agreementKey,
													  final int memberId,
													  final BaseDataManager.DataManagerListener<Agreement> listerner,
													  IProgressWatcher progressWatcher){
		Invoker.invoke(new Task<Void, Agreement>() {
			@Override
			public Agreement operate(Void... voids) throws Exception {
				return ServiceFactory.get(IWaiverService.class).getMemberSignedAgreementDetail(agreementKey, memberId);
			}

			@Override
			public void updateUI(Agreement response) {
				if(listerner!= null)
					listerner.onResponse(response);
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				// Passes the throwable's localized message to the listener first, then returns
				// whatever Task's own error handling returns.
				if(listerner!= null) listerner.onError(t.getLocalizedMessage());
				return super.handleErrorInUI(t);
			}
		}, progressWatcher);
	}

	public static void updateSignedWaiver(final SignedData signedData,
										  final BaseDataManager.DataManagerListener<Agreement> listerner,
										  IProgressWatcher progressWatcher){
		Invoker.invoke(new Task<Void, Agreement>() {
			@Override
			public Agreement operate(Void... voids) throws Exception {
				return ServiceFactory.get(IWaiverService.class).updateSignedWaiver(signedData);
			}

			@Override
			public void updateUI(Agreement response) {
				if(listerner!= null)
					listerner.onResponse(null);
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if(listerner!= null) listerner.onError(t.getLocalizedMessage());
				return super.handleErrorInUI(t);
			}
		}, progressWatcher);
	}

	public static void countRequiredUnsignedAgreements(final int accountId,
													   final BaseDataManager.DataManagerListener<Integer> listerner,
													   IProgressWatcher progressWatcher){
		Invoker.invoke(new Task<Void, Integer>() {
			@Override
			public Integer operate(Void... voids) throws Exception {
				return ServiceFactory.get(IWaiverService.class).countRequiredUnsignedAgreements(accountId);
			}

			@Override
			public void updateUI(Integer response) {
				// The account is checked again when the response arrives, so a count for another
				// account, or one that lands after the logged-in account changed, leaves the flag
				// alone; for example, a count of 2 for the current account sets it true and 0 sets
				// it false.
				if(CacheDataManager.getCurrentLoggedInAccountId() == accountId)
					hasRequiredAgreement = response > 0;
				if(listerner!= null)
					listerner.onResponse(response);
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if(listerner!= null) listerner.onError(t.getLocalizedMessage());
				return super.handleErrorInUI(t);
			}
		}, progressWatcher);
	}

	public static void countRequiredUnsignedAgreementsByCurrentUser(final BaseDataManager.DataManagerListener<Integer> listerner,
																	IProgressWatcher progressWatcher){
		countRequiredUnsignedAgreements(CacheDataManager.getCurrentLoggedInAccountId(), listerner, progressWatcher);
	}

	/**
	 * False until a count for the logged-in account has been received; it is static, so every
	 * caller shares it.
	 */
	private static boolean hasRequiredAgreement;
	public static boolean hasRequiredAgreement(){
		return hasRequiredAgreement;
	}

}
