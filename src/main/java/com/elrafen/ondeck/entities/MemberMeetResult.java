/*
 * Holds one swimmer's result for a meet event and turns its final time into equal times in other
 * pool courses. convertBestTimes fills two parallel lists, course codes and millisecond times,
 * with this result's own course at index 0. getConvertedTimeAndCourse,
 * getNextConvertedTimeAndCourse and getAvailableCourses read those lists and return text in the
 * form "code-millis" or a joined code list. If convertBestTimes has not run, prepareConvertData
 * gives them empty lists, and they fall back to this result's own course. The random meet id set
 * at creation is one of the fields equals compares.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MemberMeetResult extends ODObject {

	private static final long serialVersionUID = -4628980490101465989L;

	private String eventStartDate;

	private String eventTitle;

	private String eventNumber;

	private String meetName;

	private int bestTime;

	private int distance;

	private int finalRank;

	private String finalTime;

	/**
	 * Returned by getTimeInMilliseconds, so convertBestTimes treats it as milliseconds; 0 means no
	 * conversion lists are built.
	 */
	private int finalTimeValue;

	private int finalPoints;

	private double points;

	private int prelimRank;

	private String strokeName;

	private String stroke;

	private List<SplitTime> splits;

	private String meetEndDate;

	private int meetId;

	private String meetStartDate;

	/**
	 * Stored under the JSON key "course" and resolved through MeetUtils.courseByName, whose Course
	 * code is what the conversion lists hold.
	 */
	@SerializedName("course")
	private String courseName;

	/**
	 * Parallel lists: entry i of convertCourses pairs with entry i of convertMilliseconds. Both
	 * stay null until prepareConvertData or convertBestTimes creates them.
	 */
	private List<String> convertCourses;
	private List<Integer> convertMilliseconds;

	{
		// each result gets its own random meet id
		setMeetId(Utils.getRandomInt());
	}

	/**
	 * The instance initializer has already set meetId by the time this body runs; the start date
	 * is stamped with the current time, including a zone offset.
	 */
	public MemberMeetResult() {
		super();

		setSplits(new ArrayList<>());

		String startDate = DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ssZ");
		setStartDate(startDate);
	}

	public int getMeetId() {
		return meetId;
	}

	public void setMeetId(int meetId) {
		this.meetId = meetId;
	}

	public String getMeetName() {
		return meetName;
	}

	public void setMeetName(String meetName) {
		this.meetName = meetName;
	}

	public int getBestTime() {
		return bestTime;
	}

	public void setBestTime(int bestTime) {
		this.bestTime = bestTime;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public List<SplitTime> getSplits() {
		return splits;
	}

	public void setSplits(List<SplitTime> splits) {
		this.splits = splits;
	}

	/**
	 * Falls back to the current time when meetStartDate is null or empty, so callers never get a
	 * missing date from this branch.
	 */
	public Date getStartDateValue() {
		if (!TextUtils.isEmpty(meetStartDate)) {
			return Utils.stringToDate(meetStartDate, new String[]{"yyyy-MM-dd"});
		}
		return Calendar.getInstance().getTime();
	}

	public String getStartDate() {
		return meetStartDate;
	}

	public void setStartDate(String startDate) {
		this.meetStartDate = startDate;
	}

	public int getFinalRank() {
		// Values above 1000 are cut down by integer division, e.g. 3000 gives 3 and 2500 gives 2;
		// exactly 1000 is returned unchanged.
		return finalRank <= 1000 ? finalRank : finalRank / 1000 ;
	}

	public void setFinalRank(int finalRank) {
		this.finalRank = finalRank;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
	}

	public int getPrelimRank() {
		return prelimRank;
	}

	public void setPrelimRank(int prelimRank) {
		this.prelimRank = prelimRank;
	}

	public int getRank() {
		// Reads the raw field, not getFinalRank, so 3000 stays 3000 here; prelimRank is used when
		// finalRank is 0 or negative.
		return finalRank > 0 ? finalRank : prelimRank;
	}

	public int getTimeInMilliseconds() {
		return finalTimeValue;
	}

	/**
	 * Runs once per object; once the lists hold entries, later calls return at once. Lists left
	 * empty by a getter or by a call that ended early are built again.
	 */
	public void convertBestTimes() {
		if(convertCourses != null && convertMilliseconds != null && convertCourses.size() > 0) return;

		convertCourses = new ArrayList<>();
		convertMilliseconds = new ArrayList<>();

		int milliseconds = getTimeInMilliseconds();
		// A zero time leaves both lists empty, so the readers take their own-course fallback.
		if(milliseconds == 0) return;

		// Integer.parseInt throws NumberFormatException when stroke is null or not numeric.
		Stroke strokeObj = CacheDataManager.getMeetResultsStrokeById(Integer.parseInt(stroke));
		Course courseObj = MeetUtils.Companion.courseByName(courseName);

		// A failed stroke or course lookup also leaves both lists empty.
		if(strokeObj == null || courseObj == null) return;
		List<ConversionData.Conversion> conversions = ApplicationDataManager.getConversionData()
				.getConversions(this.getDistance(), strokeObj.getName(), courseObj.getCode());
		List<String> availableCourses = ApplicationDataManager.getConversionData()
				.getAvailablePools(this.getDistance(), strokeObj.getName());

		// The original course and time always go in first, so a later default of index 0 points at
		// them.
		convertCourses.add(courseObj.getCode());
		convertMilliseconds.add(milliseconds);

		// If the conversion data lists no pool for this course, only the original entry is kept.
		if(availableCourses == null || !availableCourses.contains(courseObj.getCode())) return;

		for (ConversionData.Conversion conversionObj: conversions) {
			if(!conversionObj.getFromPoolSize().contains(courseObj.getCode())) continue;
			if(TextUtils.isEmpty(conversionObj.getToPoolSize())) continue;

			int conversionMilis = Utils.convertTime(
					new Utils.ConversionSourceData(
							milliseconds,
							this.distance,
							strokeObj.getName(),
							courseObj.getCode(),
							conversionObj.getToPoolSize(),
							conversions
					)
			);
			// Both lists are appended only here, in pairs, which keeps their indexes aligned;
			// non-positive results are dropped from both.
			if(conversionMilis > 0) {
				convertMilliseconds.add(conversionMilis);

				// For a pair such as "A-B" the target "B" is recorded; a single value like "A" is
				// recorded as it is.
				String[] toPoolSizes = conversionObj.getToPoolSize().split("-");
				if(toPoolSizes.length == 1) {
					convertCourses.add(toPoolSizes[0]);
				}
				else {
					convertCourses.add(toPoolSizes[1]);
				}
			}
		}
	}
	
	/**
	 * Only guarantees non-null lists and never computes conversions; it rebuilds both lists if
	 * either one is null.
	 */
	private void prepareConvertData() {
		if (convertCourses != null && convertMilliseconds != null) {
			return;
		}
		convertCourses = new ArrayList<>();
		convertMilliseconds = new ArrayList<>();
	}

	/**
	 * Uses the requested code if it is in the list, otherwise the entry for this result's own
	 * course. E.g. courses [X, Y] with times [65000, 63000] and request "Y" give "Y-63000"; with
	 * empty lists it gives the own course code with 0.
	 */
	public String getConvertedTimeAndCourse(String courseCodeName) {
		prepareConvertData();
		if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) {
			Course courseObj = MeetUtils.Companion.courseByName(courseName);
			return String.format("%s-%d", courseObj.getCode(), 0);
		}
		if (!TextUtils.isEmpty(courseCodeName) && convertCourses.indexOf(courseCodeName) >= 0) {
			int courseIndex = convertCourses.indexOf(courseCodeName);
			int milisValue = convertMilliseconds.get(courseIndex) > 0 ? convertMilliseconds.get(courseIndex) : 0;
			return String.format("%s-%d", convertCourses.get(courseIndex), milisValue);
		}
		int courseIndex = getDefaultConvertedTimeIndex();
		int milisValue = convertMilliseconds.get(courseIndex) > 0 ? convertMilliseconds.get(courseIndex) : 0;
		return String.format("%s-%d", convertCourses.get(courseIndex), milisValue);
	}

	/**
	 * Matches this result's course code without regard to case. It returns 0 when courseName is
	 * empty or has no match, and after convertBestTimes index 0 is the original course.
	 */
	private int getDefaultConvertedTimeIndex() {
		if(!TextUtils.isEmpty(courseName)) {
			Course courseObj = MeetUtils.Companion.courseByName(courseName);
			String courseCodeName = courseObj.getCode();
			for (int index = 0; index < convertCourses.size(); index++) {
				String courseCodeItem = convertCourses.get(index);
				if(courseCodeItem.equalsIgnoreCase(courseCodeName)) {
					return index;
				}
			}
		}
		return 0;
	}

	/**
	 * Steps through the entries in a cycle. For [X, Y, Z], "Z" wraps to index 0 and gives X's
	 * entry; an empty code gives the first entry, and an unknown code gives an empty string.
	 */
	public String getNextConvertedTimeAndCourse(String courseCodeName) {
		prepareConvertData();
		if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) {
			Course courseObj = MeetUtils.Companion.courseByName(this.courseName);
			return String.format("%s-%d", courseObj.getCode(), 0);
		}
		if (TextUtils.isEmpty(courseCodeName)) {
			int milisValue = convertMilliseconds.get(0) > 0 ? convertMilliseconds.get(0) : 0;
			return String.format("%s-%d", convertCourses.get(0), milisValue);
		}
		String nextCourseWithMilis = "";
		int courseIndex = convertCourses.indexOf(courseCodeName);
		if (courseIndex >= 0) {
			int nextIndex = courseIndex + 1;
			if (nextIndex >= convertCourses.size()) {
				nextIndex = 0;
			}
			int milisValue = convertMilliseconds.get(nextIndex) > 0 ? convertMilliseconds.get(nextIndex) : 0;
			nextCourseWithMilis = String.format("%s-%d", convertCourses.get(nextIndex), milisValue);
		}
		return nextCourseWithMilis;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof MemberMeetResult) {
			// Compares id, event, course, stroke, distance and time; a null string field matches
			// only null.
			return this.meetId == ((MemberMeetResult) obj).getMeetId()
					&& StringUtils.equalsIgnoreCase(this.eventNumber, ((MemberMeetResult) obj).getEventNumber())
					&& StringUtils.equalsIgnoreCase(this.courseName, ((MemberMeetResult) obj).getCourseName())
					&& StringUtils.equalsIgnoreCase(this.stroke, ((MemberMeetResult) obj).getStroke())
					&& this.distance == ((MemberMeetResult) obj).getDistance()
					&& this.finalTimeValue == ((MemberMeetResult) obj).getFinalTimeValue();
		}

		// Objects of any other type are left to ODObject's equality.
		return super.equals(obj);
	}

	public int getFinalPoints() {
		return finalPoints;
	}

	public void setFinalPoints(int finalPoints) {
		this.finalPoints = finalPoints;
	}

	public int getFinalTimeValue() {
		return finalTimeValue;
	}

	public void setFinalTimeValue(int finalTimeValue) {
		this.finalTimeValue = finalTimeValue;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	public Date getEventStartDateValue() {
		if (!TextUtils.isEmpty(eventStartDate)) {
			return Utils.stringToDate(eventStartDate, new String[]{"yyyy-MM-dd"});
		}
		return Calendar.getInstance().getTime();
	}

	public String getEventStartDate() {
		return eventStartDate;
	}

	public void setEventStartDate(String eventStartDate) {
		this.eventStartDate = eventStartDate;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getFinalTime() {
		return finalTime;
	}

	public void setFinalTime(String finalTime) {
		this.finalTime = finalTime;
	}

	public String getMeetEndDate() {
		return meetEndDate;
	}

	public void setMeetEndDate(String meetEndDate) {
		this.meetEndDate = meetEndDate;
	}

	public String getMeetStartDate() {
		return meetStartDate;
	}

	public void setMeetStartDate(String meetStartDate) {
		this.meetStartDate = meetStartDate;
	}

	public String getStroke() {
		return stroke;
	}

	public void setStroke(String stroke) {
		this.stroke = stroke;
	}

	public String getStrokeName() {
		// Stores "" in place of null, so this getter never returns null and later reads see the
		// stored value.
		if (TextUtils.isEmpty(strokeName)) {
			strokeName = "";
		}
		return strokeName;
	}

	public void setStrokeName(String strokeName) {
		this.strokeName = strokeName;
	}

	/**
	 * Returns the comma-joined codes and skips any code containing "-". With empty lists it
	 * returns the own course's name instead of its code.
	 */
	public String getAvailableCourses() {
		prepareConvertData();
		if(convertCourses.size() == 0) {
			Course courseObj = MeetUtils.Companion.courseByName(courseName);
			return courseObj.getName();
		}
	    List<String> courses = new ArrayList<>();
		for (String courseCode: convertCourses) {
		    if(courseCode.contains("-")) continue;
			courses.add(courseCode);
        }
		return StringUtils.join(courses, ",");
	}
}
