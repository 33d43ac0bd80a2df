/*
 * Event or meet record filled from JSON: title, address, document and image URLs, deadlines, and
 * start and end dates. It wraps an ondeck Event entity that is kept through getModel and setModel.
 * Its id falls back to eventId. isPastMeet compares the end date with Utils.getBeginOfDay applied
 * to the current time.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class Event extends RelatedVideoModel<com.elrafen.ondeck.entities.Event> {
	private String eventAddress;
	private String eventTitlePictureURL;
	@SerializedName("eventid")
	private int eventId;
	private int numberOfEvents;
	private boolean isTouchPadEvent;
	/**
	 * Read from the JSON key "isYesNoResponse"; this class has a getter for it but no setter.
	 */
	@SerializedName("isYesNoResponse")
	private boolean isYesNoEvent;
	private String meetName;
	private String courseOrder;
	/**
	 * Backs getStartDateTime and setStartDateTime; endISODateTime likewise backs the end
	 * accessors.
	 */
	private Date startISODateTime;
	private Date jobSignupDeadline;
	private Date endISODateTime;
	private Date registrationDeadline;
	private String[] eventDocumentURLs;
	private String eventTitle;
	private String eventDescription;
	private String[] eventDocumentNames;
    private String[] eventImageURLs;
	private Date startDateTime;
	private Date endDateTime;

	com.elrafen.ondeck.entities.Event event;
	
	/**
	 * Uses eventId rather than getId: eventId 42 with title "Spring Meet" gives "[42]-->Spring
	 * Meet".
	 */
	@Override
	public String toString() {
		return "[" + getEventId() + "]-->"
				+ getEventTitle();
	}
	
	/**
	 * Prefers the inherited id. Only when that is 0 and eventId is nonzero does eventId win:
	 * inherited 0 with eventId 17 gives 17, while inherited 5 gives 5.
	 */
	@Override
	public int getId() {
		if(super.getId() == 0 && this.eventId != 0)
			return this.eventId;
		return super.getId();
	}

    /**
     * True when the end date is strictly before the Date that Utils.getBeginOfDay returns for the
     * current time from Calendar.getInstance(); a null end date throws NullPointerException.
     */
    public boolean isPastMeet(){
        Date today = Utils.getBeginOfDay(Calendar.getInstance().getTime());
        return endISODateTime.compareTo(today) < 0;
    }

	public String getCourseOrder() {
		return courseOrder;
	}
	public void setCourseOrder(String courseOrder) {
		this.courseOrder = courseOrder;
	}
	public String getEventAddress() {
		return eventAddress;
	}
	public void setEventAddress(String eventAddress) {
		this.eventAddress = eventAddress;
	}
	public String getEventDescription() {
		return eventDescription;
	}
	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}
	public String getEventTitle() {
		return eventTitle;
	}
	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}
	public String getEventTitlePictureURL() {
		return eventTitlePictureURL;
	}
	public void setEventTitlePictureURL(String eventTitlePictureURL) {
		this.eventTitlePictureURL = eventTitlePictureURL;
	}
	public String getMeetName() {
		return meetName;
	}
	public void setMeetName(String meetName) {
		this.meetName = meetName;
	}
	public String[] getEventDocumentNames() {
		return eventDocumentNames;
	}
	public void setEventDocumentNames(String[] eventDocumentNames) {
		this.eventDocumentNames = eventDocumentNames;
	}
	public String[] getEventDocumentURLs() {
		return eventDocumentURLs;
	}
	public void setEventDocumentURLs(String[] eventDocumentURLs) {
		this.eventDocumentURLs = eventDocumentURLs;
	}

    public String[] getEventImageURLs() {
        return eventImageURLs;
    }

    public void setEventImageURLs(String[] imageURLs) {
        this.eventImageURLs = imageURLs;
    }

	public int getEventId() {
		return eventId;
	}
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public boolean isTouchPadEvent() {
		return isTouchPadEvent;
	}

	public void setTouchPadEvent(boolean isTouchPadEvent) {
		this.isTouchPadEvent = isTouchPadEvent;
	}
	public int getNumberOfEvents() {
		return numberOfEvents;
	}
	public void setNumberOfEvents(int numberOfEvents) {
		this.numberOfEvents = numberOfEvents;
	}
	/**
	 * Returns endISODateTime, the same field that isPastMeet reads.
	 */
	public Date getEndDateTime() {
		return endISODateTime;
	}
	public void setEndDateTime(Date endDateTime) {
		this.endISODateTime = endDateTime;
	}
	public Date getJobSignupDeadline() {
		return jobSignupDeadline;
	}
	public void setJobSignupDeadline(Date jobSignupDeadline) {
		this.jobSignupDeadline = jobSignupDeadline;
	}
	public Date getRegistrationDeadline() {
		return registrationDeadline;
	}
	public void setRegistrationDeadline(Date registrationDeadline) {
		this.registrationDeadline = registrationDeadline;
	}
	public Date getStartDateTime() {
		return startISODateTime;
	}

	public boolean isYesNoEvent() {
		return isYesNoEvent;
	}

	public void setStartDateTime(Date startDateTime) {
		this.startISODateTime = startDateTime;
	}

	/**
	 * Returns the entity stored by setModel, or null if none was set.
	 */
	@Override
	public com.elrafen.ondeck.entities.Event getModel() {
		return event;
	}

	@Override
	public void setModel(com.elrafen.ondeck.entities.Event model) {
		this.event = model;
	}
	
}
