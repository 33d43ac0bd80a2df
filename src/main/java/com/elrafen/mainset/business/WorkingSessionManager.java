/*
 * Static helpers that turn login results into session data: one wraps a token and the
 * authentication's first team in a new WorkingSession, the other picks a team that can act on its
 * own. Both return null when given null input.
 */
package com.elrafen.mainset.business;

import com.elrafen.mainset.model.WorkingSession;
import com.elrafen.ondeck.entities.Authentication;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;

import org.apache.commons.lang.StringUtils;

public class WorkingSessionManager {
	public static WorkingSession makeWorkingSession(String token, Authentication authentication) {
		if (authentication == null) return null;

		WorkingSession workingSession = new WorkingSession(token);

		workingSession.setTeam(authentication.getFirstTeam());

		return workingSession;
	}

	public static Team getFirstAuthenticatedTeam(TeamsLoginResult auth) {
		if (auth == null) return null;
		if (auth.getTeams() == null) return null;

		// Teams are checked in list order, so the first with a non-blank token wins; if none has
		// one, null is returned.
		for (Team team : auth.getTeams()) {
			if (StringUtils.isNotBlank(team.getToken())) {
				return team;
			}
		}

		return null;
	}
}
