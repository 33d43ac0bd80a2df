/*
 * Callback for switching to a chosen team or joining one with a password.
 */
package com.elrafen.core.interfaces

import com.elrafen.ondeck.entities.TeamsLoginResult

interface PickTeamListener {
    fun onNewTeamSelected(loginResult: TeamsLoginResult?)
    fun joinTeam(loginResult: TeamsLoginResult?, password: String?)
}
