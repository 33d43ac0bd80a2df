/*
 * Holds the students, roster groups and classes offered for a slot instance, with a lookup of a
 * class by id.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.ODObject;

import java.util.List;

public class SlotInstanceAvailableStudents extends ODObject {
    List<Student> students;
    List<AttendanceElement> rosterGroups;
    List<Class> classes;

    public List<Student> getStudents() {
        return students;
    }

    public List<AttendanceElement> getRosterGroups() {
        return rosterGroups;
    }

    public List<Class> getClasses() {
        return classes;
    }

    /**
     * Linear search that returns null when no class has this id. The classes list must be set.
     */
    public Class getClassById(int classId) {
        for(Class item : classes) {
            if(item.getId() == classId) {
                return item;
            }
        }
        return null;
    }
}
