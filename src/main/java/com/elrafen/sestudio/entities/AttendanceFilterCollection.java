/*
 * Holds the option lists that attendance filters choose from, one list per filter kind. Every
 * getter passes its field through checkNullableList, so callers get an empty list rather than
 * null. The by-id lookups scan those lists, and getAllCoachsAndInstructor merges coaches into
 * instructors while tagging each element's type.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.ODObject;

import java.util.ArrayList;
import java.util.List;

public class AttendanceFilterCollection extends ODObject {
    List<AttendanceElement> practiceAuthors;
    List<AttendanceElement> coaches;
    List<AttendanceElement> rosterGroups;
    List<AttendanceElement> locations;
    List<AttendanceElement> programs;
    List<AttendanceElement> subPrograms;
    List<AttendanceElement> instructors;
    List<AttendanceElement> lessonCoas;
    List<AttendanceElement> curriculums;
    List<AttendanceElement> sessions;
    List<Class> classes;
    List<AttendanceElement> lessonLocs;
    List<AttendanceElement> lessonMaps;
    List<AttendanceElement> lessonZones;

    /**
     * A null field yields a new empty list that is not stored back, so items added to it are lost.
     * A non-null field is returned as is, so changes to it show in the collection. Raw types let
     * one helper serve both the element lists and the Class list.
     */
    private List checkNullableList(List list) {
        if (list == null) {
            return new ArrayList();
        }
        return list;
    }

    public List<AttendanceElement> getCoaches() {
        return checkNullableList(coaches);
    }

    public List<AttendanceElement> getPracticeAuthors() {
        return checkNullableList(practiceAuthors);
    }

    public List<AttendanceElement> getRosterGroups() {
        return checkNullableList(rosterGroups);
    }

    public List<AttendanceElement> getLocations() {
        return checkNullableList(locations);
    }

    /**
     * Linear scan that returns the first location whose id matches, or null when none does,
     * including on an empty list; getProgramById and getClassById work the same way.
     */
    public AttendanceElement getLocationById(int locationId) {
        List<AttendanceElement> cachedLocations = getLocations();
        for (AttendanceElement loc : cachedLocations) {
            if (loc.getId() == locationId) {
                return loc;
            }
        }
        return null;
    }

    public List<AttendanceElement> getPrograms() {
        return checkNullableList(programs);
    }

    public AttendanceElement getProgramById(int programId) {
        List<AttendanceElement> cachedPrograms = getPrograms();
        for (AttendanceElement program : cachedPrograms) {
            if (program.getId() == programId) {
                return program;
            }
        }
        return null;
    }

    public List<AttendanceElement> getSubPrograms() {
        return checkNullableList(subPrograms);
    }

    public List<AttendanceElement> getInstructors() {
        return checkNullableList(instructors);
    }

    public List<AttendanceElement> getLessonLocs() {
        return checkNullableList(lessonLocs);
    }

    public List<Class> getClasses() {
        return checkNullableList(classes);
    }

    public Class getClassById(int classId) {
        List<Class> clazzes = getClasses();
        for (Class clazz : clazzes) {
            if (clazz.getId() == classId) {
                return clazz;
            }
        }
        return null;
    }

    public List<AttendanceElement> getLessonMaps() {
        return checkNullableList(lessonMaps);
    }

    public List<AttendanceElement> getLessonZones() {
        return checkNullableList(lessonZones);
    }

    public List<AttendanceElement> getCurriculums() {
        return checkNullableList(curriculums);
    }

    public List<AttendanceElement> getSessions() {
        return checkNullableList(sessions);
    }

    public List<AttendanceElement> getLessonCoas() {
        return checkNullableList(lessonCoas);
    }

    /**
     * Starts from a copy of the instructors, so the stored list is not changed. For each coach it
     * removes the first equal instructor entry, then appends the coach object, typed
     * INSTRRUCTOR_AND_COACH if an entry was removed and COACH otherwise. Example: instructors [A,
     * B] and coaches [B, C] give [A, B, C], with B typed as both and C as coach.
     */
    public List<AttendanceElement> getAllCoachsAndInstructor() {
        List<AttendanceElement> data = new ArrayList<>(getInstructors());
        List<AttendanceElement> cachedCoaches = getCoaches();
        for(AttendanceElement it : cachedCoaches) {
            boolean found = data.remove(it);
            if (found) {
                it.setElementType(AttendanceElement.ElementType.INSTRRUCTOR_AND_COACH);
            }
            else
                it.setElementType(AttendanceElement.ElementType.COACH);
            data.add(it);
        }

        // Remaining instructors still typed UNDEFINE become INSTRUCTOR, while those with any other
        // type keep it. Types are set on the shared element objects, so they persist in this
        // collection's lists.
        for(AttendanceElement it : data) {
            if (it.getElementType() == AttendanceElement.ElementType.UNDEFINE) {
                it.setElementType(AttendanceElement.ElementType.INSTRUCTOR);
            }
        }
        return data;
    }


}
