/*
 * Describes a class record that Gson fills from JSON, extending AttendanceElement with read-only
 * program, sub-program, curriculum, location and count fields. The @SerializedName annotations map
 * short or alternate JSON keys onto the longer field names. The class implements IPickedItem by
 * using the inherited id and full name, so it can appear in a picker list.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.IPickedItem;

public class Class extends AttendanceElement implements IPickedItem {
    protected boolean activeClass;
    protected boolean incommingClass;
    private int duration;
    private int sessionId;
    private int mapId;
    private int pzoneId;
    @SerializedName("subProgId")
    protected int subProgramId;
    /**
     * Accepts either "subProgName" or "subprog_name" from JSON and stores both in this one field.
     */
    @SerializedName(alternate = "subprog_name", value = "subProgName")
    private String subProgramName;
    @SerializedName("currId")
    protected int curriculumId;
    @SerializedName("currName")
    private String curriculumName;
    @SerializedName("lessonLocId")
    protected int lessonLocationId;
    @SerializedName("lessonLocName")
    private String lessonLocationName;
    private int total_registers;
    private String prog_title_bkgcolor;
    /**
     * Either "progName" or "prog_name" fills this field.
     */
    @SerializedName(alternate = "prog_name", value = "progName")
    private String programName;
    private int memberCount;

    /**
     * The no-argument constructor leaves every field at its default, such as 0, false or null.
     */
    public Class() {

    }

    /**
     * Sets only the id and leaves all other fields at their defaults.
     */
    public Class(int id) {
        setId(id);
    }

    public boolean isActiveClass() {
        return activeClass;
    }

    public boolean isIncommingClass() {
        return incommingClass;
    }

    public int getDuration() {
        return duration;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getMapId() {
        return mapId;
    }

    public int getPzoneId() {
        return pzoneId;
    }

    public String getProgramName() {
        return programName;
    }

    public int getSubProgramId() {
        return subProgramId;
    }

    public String getSubProgramName() {
        return subProgramName;
    }

    public int getCurriculumId() {
        return curriculumId;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public int getLessonLocationId() {
        return lessonLocationId;
    }

    public String getLessonLocationName() {
        return lessonLocationName;
    }

    /**
     * Returns total_registers under the name student count.
     */
    public int getStudentCount() {
        return total_registers;
    }

    public String getProg_title_bkgcolor(){
        return prog_title_bkgcolor;
    }

    @Override
    public Integer getItemId() {
        return getId();
    }

    @Override
    public String getItemName() {
        // Both the picker name and the title come from the inherited full name.
        return getFullName();
    }

    @Override
    public String getNameTitle() {
        return getFullName();
    }

    public int getMemberCount() {
        return memberCount;
    }
}
