/*
 * Decides which action buttons a meet row shows. getMeetButtons branches on the team's declare
 * setting, on upcoming versus past lists, on the user's role read from CacheDataManager and on the
 * meet's flags, adding actions in a fixed order so callers get them in display order. The private
 * predicates combine meet flags with role checks, and canSignUp feeds both the declare and
 * commitment choices. filterDeclareCase can then strip the declare and commitment actions from a
 * finished list.
 */
package com.elrafen.ondeck.utilities

import com.elrafen.core.SportsTypeUtils
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.managers.OnDeckConfiguration

class MeetUIHelper {
    companion object{
        fun getMeetButtons(meet: MEMeet, isUpcomingList: Boolean): List<Constants.MEET_FUNCTIONS>{
            val isYesNoResponseMeet = meet.isYesNoResponse
            val listButtons = ArrayList<Constants.MEET_FUNCTIONS>()
            // NAA users default to JOB_SIGNUP and others to MANAGE_JOBS; this default applies
            // wherever deadlines do not pick the job action.
            val jobButtonMode = when (CacheDataManager.isNAAUser()) {
                true -> Constants.MEET_FUNCTIONS.JOB_SIGNUP
                else -> Constants.MEET_FUNCTIONS.MANAGE_JOBS

            }
            if (OnDeckConfiguration.teamHasDeclareEnabled()) {
                if (isUpcomingList) {
                    if (!CacheDataManager.isNAAUser()) {
                        // Yes/no response meets never get MANAGE_ENTRIES here, unlike the branch
                        // with declare turned off.
                        if (!isYesNoResponseMeet && canAddEntriesButton(meet))
                            listButtons.add(Constants.MEET_FUNCTIONS.MANAGE_ENTRIES)
                    }
                    // A declared meet gets a commitment action instead of DECLARE or RSVP:
                    // VIEW_COMMITMENT once registration has closed, else EDIT_COMMITMENT.
                    if (meet.isDeclared) {
                        if (canSignUp(meet)) {
                            listButtons.add(if (meet.isRegistrationDeadlineOver) Constants.MEET_FUNCTIONS.VIEW_COMMITMENT else Constants.MEET_FUNCTIONS.EDIT_COMMITMENT)
                        }
                        if (canAddJobButton(meet)) {
                            // After registration closes, the deadlines decide for every role:
                            // MANAGE_JOBS once job signup has closed, else JOB_SIGNUP. Example: a
                            // non-NAA user with registration closed and job signup open gets
                            // JOB_SIGNUP, although its default is MANAGE_JOBS.
                            if (meet.isRegistrationDeadlineOver) {
                                if (meet.isJobSignupDeadlineOver) {
                                  listButtons.add(Constants.MEET_FUNCTIONS.MANAGE_JOBS)
                                } else {
                                    listButtons.add(Constants.MEET_FUNCTIONS.JOB_SIGNUP)
                                }
                            } else {
                                listButtons.add(jobButtonMode)
                            }
                        }
                    } else {
                        // A yes/no meet whose signups are blocked gets neither RSVP nor DECLARE,
                        // since the else-if requires a meet that is not yes/no.
                        if (isYesNoResponseMeet && canSignUp(meet)) {
                            listButtons.add(Constants.MEET_FUNCTIONS.RSVP)
                        } else if (!isYesNoResponseMeet && canAddDeclareButton(meet))
                            listButtons.add(Constants.MEET_FUNCTIONS.DECLARE)

                        if (canAddJobButton(meet))
                            listButtons.add(jobButtonMode)

                    }
                    if(!isYesNoResponseMeet && canAddRunMeet(meet)){
                        listButtons.add(Constants.MEET_FUNCTIONS.RUNMEET)
                    }
                } else { //Past meets
                    // Past meets show jobs read-only, and only to super or webmaster users.
                    if ((CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser())
                        && canAddJobButton(meet)
                    )
                        listButtons.add(Constants.MEET_FUNCTIONS.VIEW_JOBS)

                    if (canAddMeetResultButton(meet))
                    {
                        listButtons.add(Constants.MEET_FUNCTIONS.MEET_RESULTS)
                    }
                }
            } else { //declare flag is turned off
                if (isUpcomingList) {
                    // With declare off, non-NAA users get MANAGE_JOBS whenever a job button is
                    // allowed, and entries no longer depend on the yes/no response flag.
                    if (!CacheDataManager.isNAAUser()) {
                        if (canAddEntriesButton(meet)){
                            listButtons.add(Constants.MEET_FUNCTIONS.MANAGE_ENTRIES)
                        }
                        if (canAddJobButton(meet))
                            listButtons.add(Constants.MEET_FUNCTIONS.MANAGE_JOBS)
                    }else{
                        if (canAddJobButton(meet)) {
                            // NAA users get MANAGE_JOBS only when the meet is declared and both
                            // deadlines are over; any other mix gives JOB_SIGNUP.
                            if(meet.isDeclared && meet.isRegistrationDeadlineOver && meet.isJobSignupDeadlineOver){
                                listButtons.add(Constants.MEET_FUNCTIONS.MANAGE_JOBS)
                            }else{
                                listButtons.add(Constants.MEET_FUNCTIONS.JOB_SIGNUP)
                            }

                        }
                    }
                    if(canAddRunMeet(meet)){
                        listButtons.add(Constants.MEET_FUNCTIONS.RUNMEET)
                    }

                } else { //Past meets
                    if((CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser())
                        && canAddJobButton(meet)
                    )
                    listButtons.add(Constants.MEET_FUNCTIONS.VIEW_JOBS)

                    if (canAddMeetResultButton(meet))
                    {
                       listButtons.add(Constants.MEET_FUNCTIONS.MEET_RESULTS)
                    }
                }
            }

            return listButtons
        }

        /**
         * Signups must be allowed; non-NAA users also need a current account detail with at least
         * one active member, while NAA users pass on signups alone.
         */
        private fun canAddDeclareButton(meet: MEMeet) : Boolean{
            val isSignUp = canSignUp(meet)
            if(!isSignUp)
                return false
            if(!CacheDataManager.isNAAUser()){
                //No declare without an account detail that has active members
                if(CacheDataManager.getCurrentUserAccountDetail() == null)
                    return false
                val currentUserAccountDetail = CacheDataManager.getCurrentUserAccountDetail()
                if(currentUserAccountDetail?.activeMemberList.isNullOrEmpty())
                    return false
            }
            return true
        }

        /**
         * Signup is off for meets with signup disabled and for e-registration events.
         */
        private fun canSignUp(meet: MEMeet):Boolean{
            return !meet.isSignUpDisabled && !meet.isERegEvent
        }

        /**
         * A results button needs a declared meet with entries and a nonzero meetResultMeetId.
         */
        private fun canAddMeetResultButton(meet: MEMeet) : Boolean{
            if (meet.isDeclared && meet.isHasMeetEntries
                && meet.meetResultMeetId != 0
            )
                return true
            return false
        }

        /**
         * A job deadline must be set; then non-NAA users always qualify, and NAA users only when
         * job signup is enabled on the meet.
         */
        private fun canAddJobButton(meet: MEMeet):Boolean{
             return meet.jobSignupDeadline != null
                 && (
                     (!CacheDataManager.isNAAUser())
                 || meet.isEnabledJobSignup
                 )
        }

        private fun canAddEntriesButton(meet: MEMeet):Boolean{
            return meet.isHasMeetEntries
                    && !meet.isSignUpDisabled
        }

        /**
         * Run meet needs the meet-level flag, and for Gomo teams the sport must also be swimming.
         */
        private fun canAddRunMeet(meet: MEMeet):Boolean{
            return MeetDataManager.isRunmeetEnabled(meet)
                    && (!SportsTypeUtils.isGomoTeam()
                    || SportsTypeUtils.isSportSwimming());
        }

        /**
         * Returns a new list in the same order without DECLARE, VIEW_COMMITMENT and
         * EDIT_COMMITMENT; the input is not changed, and an empty input gives an empty list.
         */
        fun filterDeclareCase(functions: List<Constants.MEET_FUNCTIONS>): List<Constants.MEET_FUNCTIONS> {
            val resultList = arrayListOf<Constants.MEET_FUNCTIONS>()
            functions.forEach { function ->
                if(function !=Constants.MEET_FUNCTIONS.DECLARE &&
                        function != Constants.MEET_FUNCTIONS.VIEW_COMMITMENT &&
                    function != Constants.MEET_FUNCTIONS.EDIT_COMMITMENT)
                    resultList.add(function)
            }
            return resultList
        }
    }
}
