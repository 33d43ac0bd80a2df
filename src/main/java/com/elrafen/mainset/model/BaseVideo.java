/*
 * Video record that Gson fills from JSON and that also carries local-only upload and display
 * state. Serialized fields use @SerializedName keys, and the keys with alternates accept both
 * snake_case and camelCase payloads. Transient fields such as thumbnail, upload status, local id
 * and file path stay out of serialization and are set only through setters. getDisplayEventTitle
 * turns the raw event title into a compact label through getEventTitleFormated and caches it,
 * while equals switches to local ids when both objects have one.
 */
package com.elrafen.mainset.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.entities.Stroke;
import com.vn.daltenor.iinterface.IRelatedModelProvider;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BaseVideo extends BaseModelObject implements IRelatedModelProvider<BaseVideo> {

	/**
	 * Transient, so Gson neither writes nor reads it; setOwnerType(VideoType) is what turns a
	 * VideoType into the serialized numeric ownerType.
	 */
	private transient VideoType videoType;

	public enum UploadStatus implements Serializable {
		Pending, Uploading, Failed, Done
	}

    private transient Bitmap thumbnail;
    /**
     * Upload progress in bytes, kept only in memory.
     */
    private transient long bytesSend;
	/**
	 * Gson reads either created_date or createdDate and writes created_date; the other fields with
	 * alternates behave the same way.
	 */
	@SerializedName(alternate = { "createdDate" }, value = "created_date")
    Date createdDate;
    @SerializedName(alternate = { "createdBy" }, value = "created_by")
	Integer createdBy;
    Integer duration;
	Long size;
	@SerializedName(alternate = { "ownerType" }, value = "owner_type")
	Integer ownerType;
	@SerializedName("owner_id")
	Integer ownerId;
	String title;
    String note;
    Boolean editable;
	@SerializedName("event_title")
    String eventTitle;
	@SerializedName(alternate = { "thumbnailUrl" }, value = "thumbnail_url")
	String thumbnailUrl;
	@SerializedName("stroke_id")
	Integer strokeId;
	@SerializedName("swimmeet_title")
    String swimmeetTitle;
	@SerializedName("modified_date")
	Date modifiedDate;
	@SerializedName(alternate = { "wistiaId" }, value = "wistia_id")
	String wistiaId;
    @SerializedName("event_number")
    String eventNumber;
    @SerializedName("recorded_date")
    Date recordedDate;
    @SerializedName("workout_id")
    Integer workoutId;
    @SerializedName("swimmeet_id")
    Integer swimmeetId;
    Integer views;
    Integer plays;
    @SerializedName(alternate = { "visibilityId" }, value = "visibility_id")
    Integer visibilityId;
    @SerializedName("swimmer_name")
    String swimmerName;
    /**
     * Primitive, so a missing practice_id reads as 0 and getPracticeId never returns null.
     */
    @SerializedName("practice_id")
    int practiceId;
    @SerializedName("practice_name")
    String practiceName;
    Integer width;
    Integer height;
    Integer lane;
    Integer heat;
    Integer[] swimmerIds;
    Integer[] membersTagged;
    /**
     * Cache for getDisplayEventTitle; null or empty means not yet computed.
     */
    private transient String displayEventTitle;

	private transient MessageEvent event;
	/**
	 * 0 means no local id; equals only compares local ids when both sides are above 0.
	 */
	private transient int localId = 0;
	private transient UploadStatus uploadStatus;
	private transient String localVideoFilePath;
	private transient Practice practice;
	private transient List<BaseVideo> relateVideoModels;
	/**
	 * Unlike the transient fields around it, swimmers and swimmerId are not transient, so Gson
	 * includes them.
	 */
	private Swimmer[] swimmers;
	private int swimmerId;

	public void setEvent(MessageEvent event){
		this.event = event;
	}
	/**
	 * False for a null video or one with no attached event; otherwise whatever the event's isMe
	 * reports for "video_transcoded".
	 */
	public static boolean isProcessingVideo(BaseVideo video){
		return video!=null && video.getEvent()!=null && video.getEvent().isMe("video_transcoded");
	}

	public MessageEvent getEvent(){
		return event;
	}

	public void setVideoType(VideoType videoType){
		this.videoType = videoType;
	}

	public VideoType getVideoType(){
		return this.videoType;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setBytesSend(long bytesSend) {
		this.bytesSend = bytesSend;
	}

	public long getBytesSend() {
		return bytesSend;
	}

	public String getEventTitle() {
		return eventTitle;
	}

    /**
     * Read and written under the camelCase key numberOfEvents.
     */
    @SerializedName("numberOfEvents")
    private Integer numberOfEvents;

    public Integer getNumberOfEvents() {
        return numberOfEvents;
    }

    public void setNumberOfEvents(Integer numberOfEvents) {
        this.numberOfEvents = numberOfEvents;
    }

	public Swimmer[] getSwimmers() {
		return swimmers;
	}

	public void setSwimmers(Swimmer[] swimmers) {
		this.swimmers = swimmers;
	}

	/**
	 * Returns the list passed to setRelateVideoModels, or null if none was set.
	 */
	@Override
	public List<BaseVideo> getRelatedModels() {
		return relateVideoModels;
	}

	public void setRelateVideoModels(List<BaseVideo> relateVideoModels) {
		this.relateVideoModels = relateVideoModels;
	}

	@SerializedName("class_member_visibility_id")
	private int classMemberVisibilityId;

	public void setUploadStatus(UploadStatus uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public UploadStatus getUploadStatus() {
		return uploadStatus;
	}

	public void setLocalId(int localId) {
		this.localId = localId;
	}

	public int getLocalId() {
		return localId;
	}

	public void setLocalVideoFilePath(String localVideoFilePath) {
		this.localVideoFilePath = localVideoFilePath;
	}

	public String getLocalVideoFilePath() {
		return localVideoFilePath;
	}

	public void setPractice(Practice practice) {
		this.practice = practice;
	}

	public Practice getPractice() {
		return practice;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public Integer getDuration() {
		return duration;
	}

	public Integer getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Integer account) {
		this.createdBy = account;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * Boxed and null when the payload lacked editable, so unboxing the result can throw.
	 */
	public Boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	/**
	 * An empty eventTitle gives "" without touching the cache. Otherwise the label is built once
	 * and kept in displayEventTitle, and later changes to eventTitle or eventNumber are not
	 * reflected in what this returns.
	 */
	public String getDisplayEventTitle() {
		if(TextUtils.isEmpty(eventTitle)){
			return "";
		}
		if(TextUtils.isEmpty(displayEventTitle)){
			// Titles already starting with # are only lowercased and abbreviated, not split: "#4
			// Female 100 Medley" becomes "#4 F 100 IM".
			if(eventTitle.startsWith("#")){
				displayEventTitle = eventTitle.toLowerCase()
						.replace("medley","IM")
						.replace("female","F")
						.replace("male","M");
			}else{
				displayEventTitle = BaseVideo.getEventTitleFormated(eventTitle, eventNumber);
			}
		}
		return displayEventTitle;
	}

	/**
	 * Reformats a title of the form gender distance age stroke [extra] into "#number | distance |
	 * gender | age stroke". Returns "" for null and the unchanged defaultVal when parsing throws,
	 * for example with fewer than four tokens or an empty first token.
	 */
	public static String getEventTitleFormated(String defaultVal, String eventNumber){
		if(defaultVal == null) return "";
		// female must be replaced before male, because "female" contains "male" and would
		// otherwise become "feM".
		String normalized = defaultVal.toLowerCase()
				.replace("medley","IM")
				.replace("female","F")
				.replace("male","M");
		try{
			// Joining " & " with underscores keeps such a phrase in one token through the space
			// split; the distance token gets its spaces back.
			String[] comps = normalized.replace(" & ", "_&_").split(" ");
			String distance = comps[1].replace("_&_"," & ");
			// Mixed events become X; otherwise the first letter is used, which after normalization
			// is F or M for female or male titles.
			String gender = comps[0].startsWith("mixed") ? "X" : comps[0].substring(0, 1);
			String age = comps[2];

			String stroke = comps[3];
			stroke = Stroke.getCodeByName(stroke);

			// For example, "Female 200 11-12 Medley" with eventNumber "5" splits into [F, 200,
			// 11-12, IM] and gives "#5 | 200 | F | 11-12 " followed by the code returned for IM. A
			// null eventNumber leaves just "#".
			String result = String.format("#%s | %s | %s | %s %s", eventNumber == null ? "" : eventNumber, distance, gender, age, stroke);

			// A fifth token is appended; tokens after it are dropped.
			if(comps.length > 4){//Relay
				result += " " + comps[4];
			}
			return result;
		}
		catch (Exception e){
			return defaultVal;
		}
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public Integer getHeat() {
		return heat;
	}

	public void setHeat(int heat) {
		this.heat = heat;
	}

	public Integer getLane() {
		return lane;
	}

	public void setLane(int lane) {
		this.lane = lane;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(int ownerType) {
		this.ownerType = ownerType;
	}

	/**
	 * Maps Practices to 1, Swimmeets to 2, Swimmers to 3 and any other type to 0; a null videoType
	 * throws NullPointerException at the switch.
	 */
	public void setOwnerType(VideoType videoType) {
		switch (videoType) {
		case Practices:
			this.ownerType = 1;
			break;
		case Swimmeets:
			this.ownerType = 2;
			break;
		case Swimmers:
			this.ownerType = 3;
			break;
		default:
			this.ownerType = 0;
			break;
		}
	}

	/**
	 * A null plays count reads as 0.
	 */
	public Integer getPlays() {
		return plays == null ? 0 : plays;
	}

	public void setPlays(int plays) {
		this.plays = plays;
	}

	public Integer getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(int practiceId) {
		this.practiceId = practiceId;
	}

	public String getPracticeName() {
		return practiceName;
	}

	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
	}

	public Date getRecordedDate() {
		return recordedDate;
	}

	public void setRecordedDate(Date recordedDate) {
		this.recordedDate = recordedDate;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Two videos with positive local ids are equal exactly when those ids match, whatever their
	 * other fields hold: local ids 7 and 7 are equal, 7 and 8 are not. If either local id is 0 or
	 * below, BaseModelObject's equals decides.
	 */
	@Override
	public boolean equals(Object o) {
		if(getLocalId() > 0 && o instanceof BaseVideo){
			BaseVideo that = (BaseVideo)o;
			if(that.getLocalId() > 0){
				return this.getLocalId()==that.getLocalId();
			}
		}
		return super.equals(o);
	}

	public Integer getStrokeId() {
		return strokeId;
	}

	public void setStrokeId(int strokeId) {
		this.strokeId = strokeId;
	}

	public Integer getSwimmeetId() {
		return swimmeetId;
	}

	@Override
	public String toString(){
		return getTitle()
				+"\nSwimmeet: " + getSwimmeetId() + "," + getSwimmeetTitle()
				+"\nEvent " + getEventNumber() + ", " + getEventTitle()
				+"\nPratice " + getPracticeId() + ", " + getPracticeName()
				+"\nSwimmers: " + getSwimmerIds();
	}

	public void setSwimmeetId(int swimmeetId) {
		this.swimmeetId = swimmeetId;
	}

	public String getSwimmeetTitle() {
		return swimmeetTitle;
	}

	public void setSwimmeetTitle(String swimmeetTitle) {
		this.swimmeetTitle = swimmeetTitle;
	}

	public String getSwimmerName() {
		return swimmerName;
	}

	public void setSwimmerName(String swimmerName) {
		this.swimmerName = swimmerName;
	}

	public Integer[] getSwimmerIds() {
		return swimmerIds;
	}

	public void setSwimmerIds(Integer[] swimmerIds) {
		this.swimmerIds = swimmerIds;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Falls back to the inherited name when title is null.
	 */
	public String getTitle() {
		if (title == null && super.getName() != null) {
			return super.getName();
		}
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public Integer getVisibilityId() {
		return visibilityId;
	}

	public void setVisibilityId(int visibilityId) {
		this.visibilityId = visibilityId;
	}

	public String getWistiaId() {
		return wistiaId;
	}

	public void setWistiaId(String wistiaId) {
		this.wistiaId = wistiaId;
	}

	public Integer getWorkoutId() {
		return workoutId;
	}

	public void setWorkoutId(int workoutId) {
		this.workoutId = workoutId;
	}

	public AccountInfo getOwnerInfo() {
		return ownerInfo;
	}

	public void setOwnerInfo(AccountInfo ownerInfo) {
		this.ownerInfo = ownerInfo;
	}

	public Integer getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	AccountInfo ownerInfo;

	/**
	 * Keeps the newest creation date across videos of the same swimmeet. It is skipped when rv has
	 * no date, when this swimmeetId is 0, or when the ids differ. An empty date here takes rv's
	 * date; otherwise rv's date replaces it only if later. Both swimmeetIds must be non-null,
	 * since intValue() unboxes them.
	 */
	public void setSwimmeetLatestCreatedDate(BaseVideo rv) {
		if(rv.getCreatedDate() == null) return;
		if(getSwimmeetId().intValue() == 0 || getSwimmeetId().intValue() != rv.getSwimmeetId().intValue()) return;
		if(getCreatedDate() == null) {
			setCreatedDate(rv.createdDate);
		} else if(rv.getCreatedDate().after(getCreatedDate()))
			setCreatedDate(rv.getCreatedDate());
	}

	public int getClassMemberVisibilityId() {
		return classMemberVisibilityId;
	}

	public void setClassMemberVisibilityId(int classMemberVisibilityId) {
		this.classMemberVisibilityId = classMemberVisibilityId;
	}

	/**
	 * Serialized as lesson_title and lesson_id but exposed as class name and id.
	 */
	@SerializedName("lesson_title")
	private String className;

	@SerializedName("lesson_id")
	private int classId;

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Integer[] getMembersTagged() {
		return membersTagged;
	}
}
