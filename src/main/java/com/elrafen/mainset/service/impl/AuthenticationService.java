/*
 * Runs the login, team-login and agreement calls as Invoker tasks, and handles logout locally.
 * Each task's operate makes the remote call through ServiceFactory, and updateUI turns the
 * response status into an IServiceListener success or error. Both login paths run validateTeams on
 * the returned teams before they are stored or reported. loginToTeam reads the email from
 * LocalDataManager's current working session, so a session from an earlier login must exist.
 * approveAgreement and logout both act on the teams that LocalDataManager holds.
 */
package com.elrafen.mainset.service.impl;

import android.content.Context;

import com.elrafen.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.business.WorkingSessionManager;
import com.elrafen.mainset.integrate.OnDeckManager;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.IAuthenticationService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.AgreementAcceptanceParam;
import com.elrafen.mainset.service.response.ResponseStatus;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.Authorization;
import com.elrafen.ondeck.entities.Team;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationService{

	/**
	 * With status OK, the first authenticated team goes to onSuccess. With AMBIGIOUS_TEAM, the
	 * result is still stored, but onSuccess gets an empty team list. Any other status reports
	 * LOGIN_WRONG_ACCOUNT.
	 */
	public static void login(final String username, final String pass,
			final IServiceListener listener,
			final Context context,
			final IProgressWatcher progressWatcher){
		Invoker.invoke(new Task<Void, TeamsLoginResult>() {
			@Override
			public TeamsLoginResult operate(Void... params) throws Exception {
				return ServiceFactory.get(IAuthenticationService.class).login(username, pass);
			}

			@Override
			public String getDescription() {
				// A null context gives an empty progress description instead of reading a
				// resource.
				return context == null ? ""
						: context.getResources().getString(R.string.progress_message_login);
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				// Only a BaseException is mapped to SERVICE_ERROR and marked as handled; every
				// other error goes to the default Task handling.
				if(error instanceof BaseException){
					listener.onError(ServiceError.SERVICE_ERROR, null);
					return true;
				}
				return super.handleErrorInUI(error);
			}

			@Override
			public void updateUI(TeamsLoginResult result) {
				LogUtil.d("login = " + result);
				ResponseStatus responseStatus = ResponseStatus.get(result.getStatusCode());
				if(responseStatus == ResponseStatus.OK
						|| responseStatus == ResponseStatus.AMBIGIOUS_TEAM){
					// Team ids are taken from each team's authorization before OnDeckManager
					// stores the result.
					AuthenticationService.validateTeams(result.getTeams());
					OnDeckManager.onAuthenticationGot(username, pass, result);
					if(responseStatus == ResponseStatus.OK){
						Team team = WorkingSessionManager.getFirstAuthenticatedTeam(result);
						if(team != null){
							result.setFirstTeam(team);
							listener.onSuccess(team);
						}else{
							listener.onError(ServiceError.SERVICE_ERROR, null);
						}
					}else{
						// An empty list, rather than a Team, tells the caller that the account has
						// more than one team to choose from.
						listener.onSuccess(new ArrayList<Team>(0));
					}
				}else{
					listener.onError(ServiceError.LOGIN_WRONG_ACCOUNT, null);
				}
			}
		}, progressWatcher);
	}
	
	public static void loginToTeam(final String pass, 
			final String teamAlias, 
			final IServiceListener listener,
			final Context context,
			final IProgressWatcher progressWatcher){
		Invoker.invoke(new Task<Void, TeamsLoginResult>() {
			@Override
			public String getDescription() {
				return context == null ? ""
						: context.getResources().getString(R.string.progress_message_login);
			}
			@Override
			public TeamsLoginResult operate(Void... params) throws Exception {
				// Uses the email of the current session; only the password and team alias come
				// from the caller.
				String userName = LocalDataManager.getInstance().getCurrentWorkingSession().getEmail();
				return ServiceFactory.get(IAuthenticationService.class).login(userName, pass, teamAlias);
			}

			@Override
			public void updateUI(TeamsLoginResult result) {
				LogUtil.d("login with team '" + teamAlias + "' = " + result);
				if(ResponseStatus.get(result.getStatusCode()) == ResponseStatus.OK){
					List<Team> teams = result.getTeams();
					AuthenticationService.validateTeams(teams);
					Team team = null;
					if(teams != null && teams.size() >= 1){
						team = teams.get(0);
					}
					// Even with status OK, the reply counts as a failure unless its first team has
					// exactly the requested alias.
					if(team != null && teamAlias.equals(team.getAlias())){
						int index = -1;
						List<Team> localTeams = LocalDataManager.getInstance().getTeams();
						// A team matches by equals or by alias. For local teams [A, B] and a
						// returned team with B's alias, index 1 is replaced; with no match the
						// team is appended.
						for(int i = 0, n = localTeams.size(); i < n; i++){
							Team lTeam = localTeams.get(i);
							if(team.equals(lTeam) || team.getAlias().equals(lTeam.getAlias())){
								index = i;
								break;
							}
						}
						if(index < 0){
							localTeams.add(team);
						}else{
							localTeams.set(index, team);
						}
						OnDeckManager.setCurrentTeam(result);
						listener.onSuccess(team);
					}else{
						listener.onError(ServiceError.SERVICE_ERROR, null);
					}
				}else{
					listener.onError(ServiceError.LOGIN_WRONG_ACCOUNT, null);
				}
			}
		}, progressWatcher);
	}
	
	/**
	 * Copies a non-zero authorization team id into both id and teamId. Teams with no
	 * authorization, or with team id 0, keep their current ids.
	 */
	private static void validateTeams(List<Team> teams){
		if(teams == null || teams.isEmpty()){
			return;
		}
		for(Team team : teams){
			Authorization authorization = team.getAuthorization();
			final int teamId = authorization == null ? 0 : authorization.getTeamId();
			if(teamId != 0){
				team.setId(teamId);
				team.setTeamId(teamId);
			}
		}
	}
	
	public static void approveAgreement(final int teamId, final IServiceListener listener, 
			final Context context, final IProgressWatcher progressWatcher){
		// The request is built on the calling thread from the current local teams, so operate
		// ignores its params.
		final AgreementAcceptanceParam requestData = new AgreementAcceptanceParam(
				LocalDataManager.getInstance().getTeams(), teamId);
		Invoker.invoke(new Task<AgreementAcceptanceParam, Void>() {
			@Override
			public Void operate(AgreementAcceptanceParam... params)
					throws Exception {
				ServiceFactory.get(IAuthenticationService.class).approveAgreement(requestData);
				return null;
			}
			
			@Override
			public boolean handleErrorInUI(Throwable error) {
				// Any failure, of any type, is reported as SERVICE_ERROR and marked as handled.
				listener.onError(ServiceError.SERVICE_ERROR, null);
				return true;
			}
			
			@Override
			public void updateUI(Void result) {
				// The approval flag is set only on the locally held team. If that team is no
				// longer present, the call reports an error even though the server accepted it.
				Team team = LocalDataManager.getInstance().getTeam(teamId);
				if(team != null){
					team.setApprovedAgreement(true);
					listener.onSuccess(team);
				}else{
					listener.onError(ServiceError.SERVICE_ERROR, null);
				}
			}
		}, progressWatcher);
	}
	
	public static void logout(final IServiceListener listener, 
			final Context context, final IProgressWatcher progressWatcher){
		// The listener is told of success before the local data is cleared and the uploader is
		// invalidated.
		listener.onSuccess(null);//This is a local call, no need to utilize the services.
		LocalDataManager.getInstance().clear();
		MediaManager.getInstance().invalidateUploader();
	}
}
