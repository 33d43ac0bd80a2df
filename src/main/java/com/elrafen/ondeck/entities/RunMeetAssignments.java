/*
 * Holds a list of RMEventAssignment items and converts the whole object to and from a string
 * through Utils. Failures never escape. Serializing yields an empty string on failure, and
 * deserializing empty, unreadable or wrong-typed input yields an empty holder.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class RunMeetAssignments extends ODObject{

    List<RMEventAssignment> assignmentList;

    public List<RMEventAssignment> getAssignmentList() {
        return assignmentList;
    }

    public void setAssignmentList(List<RMEventAssignment> assignmentList) {

        this.assignmentList = assignmentList;
    }

    public RunMeetAssignments(){
        setAssignmentList(new ArrayList<>());
    }

    /**
     * Copies the source list, so later additions or removals on either list do not affect the
     * other; the elements themselves are shared.
     */
    public RunMeetAssignments(List<RMEventAssignment> src){
        setAssignmentList(new ArrayList<>(src));
    }

    public static String serializeAssignments(RunMeetAssignments meet){
        String serializedBundle = "";
        try {
            serializedBundle = Utils.serializeObject(meet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serializedBundle;
    }

    /**
     * An empty string skips the read entirely. A failed read or cast prints the stack trace before
     * falling back to an empty holder.
     */
    public static RunMeetAssignments deserializeAssignments(String serializedBundle){
        if (!TextUtils.isEmpty(serializedBundle)) {
            try {
                return (RunMeetAssignments) Utils.deserializeObject(serializedBundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new RunMeetAssignments();
    }
}
