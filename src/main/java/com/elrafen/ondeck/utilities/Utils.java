package com.elrafen.ondeck.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Patterns;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by the whole app: date formatting and parsing, prices, ages, pool-course
 * time conversions, files and object serialization.
 */
public class Utils
{
	private static final Random random = new Random();
	/**
	 * SimpleDateFormat.parse(String) needs only the start of the text to match. The longer formats
	 * come first so a shorter one does not drop the time or the zone.
	 */
	private static final String[] DEFAULT_DATE_FORMATS = new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", "yyyy-MM-dd'T'HH:mm:ss.SSS",
			"yyyy-MM-dd'T'HH:mm:ssZZZZZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy"};
	/**
	 * The ISO date-time format comes before the plain date for the same reason: a prefix match
	 * would drop the time.
	 */
	private static final String[] BIRTHDAY_FORMATS = new String[]{"MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

	/**
	 * Image sizes the storage server can render; the suffix is put before the file extension.
	 */
	public enum SizeSpec
	{
		/**
		 * ORIGINAL's empty suffix makes getStorageUrlForSpec return the url unchanged.
		 */
		THUMB("_thumb"), SMALL("_small"), MEDIUM("_medium"), ORIGINAL("");

		private final String suffix;

		SizeSpec(String suffix)
		{
			this.suffix = suffix;
		}

		public String getSuffix()
		{
			return suffix;
		}
	}

	/**
	 * A time to convert from one pool course to another with a list of conversions.
	 */
	public static class ConversionSourceData
	{
		private final int time;
		private final int distance;
		private final String stroke;
		private final String sourceCourse;
		private final String destinationCourse;
		private final List<ConversionData.Conversion> conversions;

		public ConversionSourceData(int time, int distance, String stroke, String sourceCourse, String destinationCourse,
									List<ConversionData.Conversion> conversions)
		{
			this.time = time;
			this.distance = distance;
			this.stroke = stroke;
			this.sourceCourse = sourceCourse;
			this.destinationCourse = destinationCourse;
			this.conversions = conversions;
		}

		public int getTime()
		{
			return time;
		}

		public int getDistance()
		{
			return distance;
		}

		public String getStroke()
		{
			return stroke;
		}

		public String getSourceCourse()
		{
			return sourceCourse;
		}

		public String getDestinationCourse()
		{
			return destinationCourse;
		}

		public List<ConversionData.Conversion> getConversions()
		{
			return conversions;
		}
	}

	// ---------------------------------------------------------------- numbers

	/**
	 * A positive random int, used for ids of items that exist only on the device.
	 */
	public static int getRandomInt()
	{
		// nextInt(MAX_VALUE - 1) gives 0 to MAX_VALUE - 2, so after + 1 an id is never 0 or
		// negative.
		return random.nextInt(Integer.MAX_VALUE - 1) + 1;
	}

	/**
	 * Rounds half up to the given decimals; NaN and infinity are returned as they are.
	 */
	public static float round(float value, int decimals)
	{
		if (Float.isNaN(value) || Float.isInfinite(value))
		{
			return value;
		}
		// Going through Float.toString rounds the shortest decimal text of the float.
		// round(2.675f, 2) gives 2.68, not the 2.67 the binary value would round to.
		return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
	}

	public static boolean isNumber(String value)
	{
		if (TextUtils.isEmpty(value))
		{
			return false;
		}
		try
		{
			// Accepts anything Double.parseDouble does, such as "1e3", "NaN" or surrounding
			// spaces.
			Double.parseDouble(value);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * Parses an amount typed by the user ("1,234.50", "$12"); unparsable text gives 0.
	 */
	public static float parseFloat(String value)
	{
		if (TextUtils.isEmpty(value))
		{
			return 0;
		}
		try
		{
			// Everything but digits, dots and minus is dropped: "$1,234.50" becomes "1234.50".
			// "1.2.3" or "12-" still fail and give 0.
			return Float.parseFloat(value.replaceAll("[^0-9.\\-]", ""));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public static int getBitAt(int position, int value)
	{
		// Position 0 is the lowest bit. Java masks an int shift to 0..31, so position 32 acts like
		// 0.
		return (value >> position) & 1;
	}

	public static int setBitAt(int position, int value)
	{
		return value | (1 << position);
	}

	public static int clearBitAt(int position, int value)
	{
		return value & ~(1 << position);
	}

	public static <T> boolean isArrayEmpty(T[] array)
	{
		return array == null || array.length == 0;
	}

	public static String formatPOSPrice(double price)
	{
		return formatPOSPrice(price, true);
	}

	public static String formatPOSPrice(float price)
	{
		return formatPOSPrice((double) price);
	}

	public static String formatPOSPrice(Double price)
	{
		return formatPOSPrice(price == null ? 0 : price.doubleValue());
	}

	/**
	 * "$1,234.50"; a negative price shows as "-$1,234.50"; half a cent rounds up, as
	 * UIHelper.formatAmount does. Without showZeroCents whole amounts drop the cents ("$12").
	 */
	public static String formatPOSPrice(double price, boolean showZeroCents)
	{
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
		format.setRoundingMode(RoundingMode.HALF_UP);
		// Cents are dropped only for whole amounts: 12.5 still shows "$12.50".
		if (!showZeroCents && price == Math.rint(price))
		{
			format.setMinimumFractionDigits(0);
			format.setMaximumFractionDigits(0);
		}
		// Formatting the absolute value and adding "-" keeps the sign a leading minus, whatever
		// the locale uses for negatives.
		String text = format.format(Math.abs(price));
		return price < 0 ? "-" + text : text;
	}

	public static String formatPhoneNumber(String phone)
	{
		if (TextUtils.isEmpty(phone))
		{
			return phone;
		}
		String digits = phone.replaceAll("[^0-9]", "");
		// "555-123-4567" gives "(555) 123-4567", and "1 555 123 4567" gives "+1 (555) 123-4567".
		// Other digit counts come back as given.
		if (digits.length() == 10)
		{
			return String.format("(%s) %s-%s", digits.substring(0, 3), digits.substring(3, 6), digits.substring(6));
		}
		if (digits.length() == 11 && digits.startsWith("1"))
		{
			return String.format("+1 (%s) %s-%s", digits.substring(1, 4), digits.substring(4, 7), digits.substring(7));
		}
		return phone;
	}

	public static boolean checkEmail(String email)
	{
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	public static boolean checkPhoneNumber(String phone)
	{
		if (TextUtils.isEmpty(phone))
		{
			return false;
		}
		String digits = phone.replaceAll("[^0-9]", "");
		// Needs 10 to 15 digits and also that the original text matches the phone pattern.
		return digits.length() >= 10 && digits.length() <= 15 && Patterns.PHONE.matcher(phone).matches();
	}

	/**
	 * True when zipCode is NOT a valid US (5 or 5+4 digits) or, with allowCanada, Canadian
	 * (A1A 1A1) or, with allowUK, UK postcode. Empty is invalid.
	 */
	public static boolean isInvalidZipCode(String zipCode, boolean allowCanada, boolean allowUK)
	{
		if (TextUtils.isEmpty(zipCode))
		{
			return true;
		}
		// Upper-cased so lowercase Canadian and UK codes match. The US form is accepted whatever
		// the flags.
		String value = zipCode.trim().toUpperCase(Locale.US);
		if (value.matches("^\\d{5}(-\\d{4})?$"))
		{
			return false;
		}
		// The space is optional: both "K1A0B1" and "K1A 0B1" pass.
		if (allowCanada && value.matches("^[A-Z]\\d[A-Z] ?\\d[A-Z]\\d$"))
		{
			return false;
		}
		if (allowUK && value.matches("^[A-Z]{1,2}\\d[A-Z\\d]? ?\\d[A-Z]{2}$"))
		{
			return false;
		}
		return true;
	}

	public static float convertYardToMeter(float yards)
	{
		// One yard is exactly 0.9144 m.
		return yards * 0.9144f;
	}

	public static float convertMeterToYard(float meters)
	{
		return meters / 0.9144f;
	}

	/**
	 * A time in seconds (as float) to hundredths, rounded.
	 */
	public static int raceTimeToPercentages(float seconds)
	{
		// 65.43 s gives 6543.
		return Math.round(seconds * 100);
	}

	/**
	 * "m:ss.hh", "ss.hh" or "h:mm:ss.hh" to hundredths; empty, "NT" or bad text gives 0.
	 */
	public static int parseTimeStringToIntegerValue(String time)
	{
		// Math.round absorbs float error, so 63.45 s gives 6345 and not 6344.
		return Math.round(timeStringToFloatValue(time) * 100);
	}

	/**
	 * "m:ss.hh" style text to seconds.
	 */
	public static float timeStringToFloatValue(String time)
	{
		if (TextUtils.isEmpty(time))
		{
			return 0;
		}
		String[] parts = time.trim().split(":");
		float total = 0;
		try
		{
			for (String part : parts)
			{
				// Each colon part multiplies the running total by 60: "1:02:03.45" gives (1 * 60 +
				// 2) * 60 + 3.45 = 3723.45 s. Text such as "NT" fails to parse and gives 0.
				total = total * 60 + Float.parseFloat(part.trim());
			}
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
		return total;
	}

	// ---------------------------------------------------------------- pool conversions

	/**
	 * Converts data's time with the conversion going from its source course to its destination
	 * course; 0 when there is no such conversion.
	 */
	public static int convertTime(ConversionSourceData data)
	{
		if (data.getConversions() == null)
		{
			return 0;
		}
		for (ConversionData.Conversion conversion : data.getConversions())
		{
			// The first conversion that matches wins, so list order matters.
			if (conversion.getFromPoolSize().contains(data.getSourceCourse())
					&& conversion.getToPoolSize().contains(data.getDestinationCourse()))
			{
				return conversion.getCalculation().calculate(data.getTime());
			}
		}
		return 0;
	}

	/**
	 * UK conversion by the PoolMeasure tables (distance, stroke and course codes).
	 */
	public static int convertByASATables(int time, int distance, String stroke, String sourceCourse, String destinationCourse)
	{
		// The table result is rounded to the nearest whole value.
		return (int) Math.round(PoolMeasure.convert(distance, stroke, time, sourceCourse, destinationCourse));
	}

	/**
	 * Finds the conversion from source to destination and applies it. Result: [the conversion
	 * (null when none matched), the converted hundredths (0 when none matched)].
	 */
	public static List<Object> convertByFactors(int time, String source, String destination, List<ConversionData.Conversion> conversions)
	{
		// A mixed list: index 0 is the Conversion or null, and index 1 is an Integer. Callers must
		// cast.
		List<Object> result = new ArrayList<>();
		ConversionData.Conversion found = null;
		if (conversions != null)
		{
			for (ConversionData.Conversion conversion : conversions)
			{
				if (conversion.getFromPoolSize().contains(source) && conversion.getToPoolSize().contains(destination))
				{
					found = conversion;
					break;
				}
			}
		}
		result.add(found);
		result.add(found == null ? 0 : found.getCalculation().calculate(time));
		return result;
	}

	// ---------------------------------------------------------------- dates to text

	public static String dateToString(Date date, String format)
	{
		if (date == null)
		{
			return "";
		}
		// Locale.US keeps month and weekday names in English and digits ASCII; the zone is the
		// device's. SimpleDateFormat is not thread-safe, so each call builds its own.
		return new SimpleDateFormat(format, Locale.US).format(date);
	}

	public static String dateToStringISO(Date date, String format)
	{
		if (date == null)
		{
			return "";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
		// In UTC the same Date gives the same text on every device.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(date);
	}

	/**
	 * "Jan 05, 2024".
	 */
	public static String dateToShortDateString(Date date)
	{
		return dateToString(date, "MMM dd, yyyy");
	}

	/**
	 * "Jan 05".
	 */
	public static String dateToShortDateStringWithoutYear(Date date)
	{
		return dateToString(date, "MMM dd");
	}

	/**
	 * "01/05/2024".
	 */
	public static String dateToShortDateSlashString(Date date)
	{
		return dateToShortDateSlashString(date, true);
	}

	/**
	 * "01/05/2024", or "01/05" without the year.
	 */
	public static String dateToShortDateSlashString(Date date, boolean withYear)
	{
		return dateToString(date, withYear ? "MM/dd/yyyy" : "MM/dd");
	}

	/**
	 * "Friday, 01/05/2024".
	 */
	public static String dateToLongDateSlashString(Date date)
	{
		return dateToString(date, "EEEE, MM/dd/yyyy");
	}

	/**
	 * "01/05/24".
	 */
	public static String dateToStringShortYear(Date date)
	{
		return dateToString(date, "MM/dd/yy");
	}

	/**
	 * "2024-01-05", also used as a key of one day.
	 */
	public static String dateToDateString(Date date)
	{
		return dateToString(date, "yyyy-MM-dd");
	}

	/**
	 * "9:05 AM".
	 */
	public static String dateToTimeString(Date date)
	{
		return dateToString(date, "h:mm a");
	}

	/**
	 * "01/05/2024 9:05 AM".
	 */
	public static String dateToDateTimeString(Date date)
	{
		return dateToString(date, "MM/dd/yyyy h:mm a");
	}

	/**
	 * "Today", "Tomorrow", "Yesterday", else the weekday and date ("Fri, 01/05").
	 */
	public static String getTextRelatedTime(Date date)
	{
		if (date == null)
		{
			return "";
		}
		// Counts calendar days, not 24-hour spans: at 11 PM, a date at 1 AM the next day is
		// "Tomorrow".
		int days = getDayDifferentWithoutTime(new Date(), date);
		if (days == 0)
		{
			return "Today";
		}
		if (days == 1)
		{
			return "Tomorrow";
		}
		if (days == -1)
		{
			return "Yesterday";
		}
		return dateToString(date, "EEE, MM/dd");
	}

	/**
	 * "5 minutes ago" style text.
	 */
	public static String getRelativeTimeString(Date date)
	{
		if (date == null)
		{
			return "";
		}
		// Minute resolution: spans under a minute are not shown in seconds.
		return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
	}

	// ---------------------------------------------------------------- text to dates

	public static Date stringToDate(String value)
	{
		return stringToDate(value, DEFAULT_DATE_FORMATS);
	}

	public static Date stringToDate(String value, String format)
	{
		return stringToDate(value, new String[]{format});
	}

	/**
	 * Tries the formats in order; null when none parses.
	 */
	public static Date stringToDate(String value, String[] formats)
	{
		return stringToDate(value, false, formats);
	}

	/**
	 * Like stringToDate(String, String[]); with lenient the formats parse leniently.
	 */
	public static Date stringToDate(String value, boolean lenient, String[] formats)
	{
		if (TextUtils.isEmpty(value) || formats == null)
		{
			return null;
		}
		for (String format : formats)
		{
			try
			{
				// A bad pattern throws IllegalArgumentException, which just moves on to the next
				// format.
				SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
				formatter.setLenient(lenient);
				return formatter.parse(value);
			}
			catch (ParseException | IllegalArgumentException e)
			{
				// next format
			}
		}
		return null;
	}

	/**
	 * Parses value with format in the given time zone, then moves the result by offsetMinutes.
	 */
	public static Date stringToDate(String value, String format, int offsetMinutes, String timeZone)
	{
		if (TextUtils.isEmpty(value))
		{
			return null;
		}
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
			if (!TextUtils.isEmpty(timeZone))
			{
				// An empty timeZone keeps the device zone. TimeZone.getTimeZone gives GMT for an
				// unknown id.
				formatter.setTimeZone(TimeZone.getTimeZone(timeZone));
			}
			Date date = formatter.parse(value);
			// For example, offsetMinutes 90 moves the result 1 h 30 min later.
			return date == null ? null : new Date(date.getTime() + TimeUnit.MINUTES.toMillis(offsetMinutes));
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	/**
	 * Parses an ISO date string (UTC when it has no zone) with format, or the default formats
	 * when format is null.
	 */
	public static Date stringISOToDate(String value, String format)
	{
		if (TextUtils.isEmpty(value))
		{
			return null;
		}
		String[] formats = format == null ? DEFAULT_DATE_FORMATS : new String[]{format};
		for (String f : formats)
		{
			try
			{
				SimpleDateFormat formatter = new SimpleDateFormat(f, Locale.US);
				// UTC applies only to text without a zone; a zone in the text wins.
				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				return formatter.parse(value);
			}
			catch (ParseException | IllegalArgumentException e)
			{
				// next format
			}
		}
		return null;
	}

	public static String stringISOToShortDateString(String value, String format)
	{
		Date date = stringISOToDate(value, format);
		return date == null ? "" : dateToShortDateSlashString(date);
	}

	public static Date stringBirthdayToDate(String value)
	{
		return stringBirthdayToDate(value, false);
	}

	/**
	 * A birthday written as "MM/dd/yyyy" or ISO, as that calendar day in the device's zone (also
	 * with asCurrentDate: reading it in UTC would move it to the day before west of Greenwich).
	 */
	public static Date stringBirthdayToDate(String value, boolean asCurrentDate)
	{
		if (TextUtils.isEmpty(value))
		{
			return null;
		}
		for (String format : BIRTHDAY_FORMATS)
		{
			try
			{
				SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
				// Strict parsing rejects "13/40/2010" instead of rolling it over into a later
				// date.
				formatter.setLenient(false);
				return formatter.parse(value);
			}
			catch (ParseException e)
			{
				// next format
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- days

	public static Date getBeginOfDay(Date date)
	{
		// Midnight in the device's zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static Date getStartOfDate(Date date)
	{
		return getBeginOfDay(date);
	}

	public static Date getEndOfDay(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The last millisecond of the day, 23:59:59.999.
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar.getTime();
	}

	/**
	 * Compares the days of two dates (time ignored): negative, 0 or positive.
	 */
	public static int compareDates(Date date1, Date date2)
	{
		return getBeginOfDay(date1).compareTo(getBeginOfDay(date2));
	}

	/**
	 * Days from today to the next birthday of someone born on dateOfBirth (0 on the birthday).
	 */
	public static int getDayDifferent(Date dateOfBirth)
	{
		Calendar today = Calendar.getInstance();
		Date begin = getBeginOfDay(today.getTime());
		Calendar birthday = Calendar.getInstance();
		birthday.setTime(dateOfBirth);
		// A Feb 29 birthday set into a non-leap year becomes Mar 1 under the lenient calendar.
		birthday.set(Calendar.YEAR, today.get(Calendar.YEAR));
		Date next = getBeginOfDay(birthday.getTime());
		// Once this year's birthday has passed, next year's is used; on the day itself the result
		// is 0.
		if (next.before(begin))
		{
			birthday.add(Calendar.YEAR, 1);
			next = getBeginOfDay(birthday.getTime());
		}
		return getDayDifferentWithoutTime(begin, next);
	}

	/**
	 * Whole days from date1 to date2, by time (positive when date2 is later).
	 */
	public static int getDayDifferent(Date date1, Date date2)
	{
		// toDays truncates toward zero: 47 hours give 1 and -47 hours give -1.
		return (int) TimeUnit.MILLISECONDS.toDays(date2.getTime() - date1.getTime());
	}

	public static int getDayDifferentWithTime(Date date1, Date date2)
	{
		return getDayDifferent(date1, date2);
	}

	/**
	 * Calendar days from date1 to date2 (positive when date2 is later).
	 */
	public static int getDayDifferentWithoutTime(Date date1, Date date2)
	{
		long diff = getBeginOfDay(date2).getTime() - getBeginOfDay(date1).getTime();
		// Rounded because a day across a daylight-saving change is 23 or 25 hours long; 23/24
		// rounds to 1.
		return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
	}

	/**
	 * True when at least months months have passed from start to end.
	 */
	public static boolean isNumMonthsBetweenDates(Date start, Date end, int months)
	{
		if (start == null || end == null)
		{
			// A missing date counts as the months having passed.
			return true;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(start);
		// Calendar clamps the day: Jan 31 plus one month is the last day of February.
		calendar.add(Calendar.MONTH, months);
		// An end exactly months after start counts as passed.
		return !calendar.getTime().after(end);
	}

	/**
	 * Age in whole years today.
	 */
	public static int getYearsOldCountToDay(Date dateOfBirth)
	{
		return getAgeFromBirthDay(dateOfBirth);
	}

	public static int getAgeFromBirthDay(Date dateOfBirth)
	{
		if (dateOfBirth == null)
		{
			return 0;
		}
		Calendar today = Calendar.getInstance();
		Calendar dob = Calendar.getInstance();
		dob.setTime(dateOfBirth);
		int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
		// One year is taken off until this year's month and day are reached. A Feb 29 birthday is
		// counted from Mar 1 in non-leap years.
		if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
				|| (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)))
		{
			age--;
		}
		return age;
	}

	/**
	 * The age reached at the next birthday (today's age on the birthday itself).
	 */
	public static int getYearsOld(Date dateOfBirth)
	{
		if (dateOfBirth == null)
		{
			return 0;
		}
		// For example, a 9-year-old gives 10, except on the birthday itself, which gives the new
		// age.
		return todayIsBirthDay(dateOfBirth) ? getAgeFromBirthDay(dateOfBirth) : getAgeFromBirthDay(dateOfBirth) + 1;
	}

	/**
	 * True when date has today's day and month.
	 */
	public static boolean todayIsBirthDay(Date date)
	{
		if (date == null)
		{
			return false;
		}
		Calendar today = Calendar.getInstance();
		Calendar other = Calendar.getInstance();
		other.setTime(date);
		// The year is ignored.
		return today.get(Calendar.MONTH) == other.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH);
	}

	public static boolean isBirthdayInMonth(Date dateOfBirth)
	{
		if (dateOfBirth == null)
		{
			return false;
		}
		Calendar today = Calendar.getInstance();
		Calendar dob = Calendar.getInstance();
		dob.setTime(dateOfBirth);
		return today.get(Calendar.MONTH) == dob.get(Calendar.MONTH);
	}

	// ---------------------------------------------------------------- serialization

	/**
	 * Java-serializes the object to a Base64 string (for preferences).
	 */
	public static String serializeObject(Serializable object) throws IOException
	{
		// Base64.DEFAULT wraps lines every 76 characters; decoding with DEFAULT accepts them.
		return Base64.encodeToString(serializeToBytes(object), Base64.DEFAULT);
	}

	/**
	 * The serialized bytes of a race results info, for a deep copy with deserializeObject(byte[]).
	 */
	public static byte[] serializeObject(UITimeRaceResultsInfo object) throws IOException
	{
		return serializeToBytes(object);
	}

	private static byte[] serializeToBytes(Serializable object) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		// Closing flushes the stream's buffered block data; taking the bytes before that could
		// miss the end.
		out.close();
		return bytes.toByteArray();
	}

	public static Object deserializeObject(String data) throws IOException, ClassNotFoundException
	{
		if (TextUtils.isEmpty(data))
		{
			return null;
		}
		// Bad Base64 text throws IllegalArgumentException, not IOException.
		return deserializeObject(Base64.decode(data, Base64.DEFAULT));
	}

	public static Object deserializeObject(byte[] data) throws IOException, ClassNotFoundException
	{
		if (data == null)
		{
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		Object object = in.readObject();
		in.close();
		return object;
	}

	public static Field getField(Class<?> clazz, String name)
	{
		Class<?> current = clazz;
		while (current != null)
		{
			try
			{
				// getDeclaredField sees only the class's own fields, so superclasses are walked
				// upward; the first match wins, and null comes back when none has it.
				// setAccessible lets private fields be read.
				Field field = current.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			}
			catch (NoSuchFieldException e)
			{
				current = current.getSuperclass();
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- files

	public static File getFileFromPath(String path)
	{
		if (TextUtils.isEmpty(path))
		{
			return null;
		}
		if (path.startsWith("file://"))
		{
			path = Uri.parse(path).getPath();
		}
		return new File(path);
	}

	public static FileInputStream getFileInputStreamFromPath(String path)
	{
		try
		{
			return new FileInputStream(getFileFromPath(path));
		}
		catch (FileNotFoundException | NullPointerException e)
		{
			return null;
		}
	}

	/**
	 * Makes sure the folder exists; false when it cannot be created.
	 */
	public static boolean validateFilePath(String folder)
	{
		if (TextUtils.isEmpty(folder))
		{
			return false;
		}
		File dir = new File(folder);
		// mkdirs also creates missing parent folders.
		return dir.exists() || dir.mkdirs();
	}

	public static boolean deleteFile(String path)
	{
		File file = getFileFromPath(path);
		// false also when no file was there.
		return file != null && file.exists() && file.delete();
	}

	public static File getAbsolutePath(Context context)
	{
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir is null when external storage is unavailable; internal storage is
		// used then.
		return dir != null ? dir : context.getFilesDir();
	}

	private static File getCacheDir(Context context)
	{
		File dir = context.getExternalCacheDir();
		return dir != null ? dir : context.getCacheDir();
	}

	private static File folder(File parent, String name)
	{
		File dir = new File(parent, name);
		// Created on demand, parents included.
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getExternalCachePhotoFileDir(Context context)
	{
		return folder(getCacheDir(context), "photos");
	}

	public static File getExternalCachePhotoFilePath(Context context)
	{
		// Names carry the millisecond time, so two calls in the same millisecond give the same
		// name.
		return new File(getExternalCachePhotoFileDir(context), "photo_" + System.currentTimeMillis() + ".jpg");
	}

	public static File getExternalCacheAudioFilePath(Context context)
	{
		return new File(folder(getCacheDir(context), "audio"), "audio_" + System.currentTimeMillis() + ".m4a");
	}

	public static File getExternalTemporaryImageFilePath(Context context)
	{
		return new File(folder(getCacheDir(context), "temp"), "image_" + System.currentTimeMillis() + ".jpg");
	}

	public static File getExternalTemporaryVideoFilePath(Context context)
	{
		return new File(folder(getCacheDir(context), "temp"), "video_" + System.currentTimeMillis() + ".mp4");
	}

	/**
	 * A new empty JPEG file in the pictures folder (the cache folder when that is unavailable).
	 */
	public static File createTemporaryPhotoTakenFile() throws IOException
	{
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (dir == null || !(dir.exists() || dir.mkdirs()))
		{
			dir = new File(System.getProperty("java.io.tmpdir"));
		}
		// createTempFile adds a random part to the prefix and creates the empty file.
		return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
	}

	public static String getNewsImageFilePath(Context context, int newsId)
	{
		// "news/" + newsId gives each news item its own subfolder.
		return new File(folder(getAbsolutePath(context), "news/" + newsId), "image.jpg").getAbsolutePath();
	}

	public static String getNewsVoiceNoteFilePath(Context context, int newsId)
	{
		return new File(folder(getAbsolutePath(context), "news/" + newsId), "voicenote.wav").getAbsolutePath();
	}

	public static String getPracticeVoiceNoteFilePath(Context context, int practiceId)
	{
		return new File(folder(getAbsolutePath(context), "practices/" + practiceId), "voicenote.wav").getAbsolutePath();
	}

	/**
	 * Local file for a downloaded USAS file: the last part of its url in the "usas" folder.
	 */
	public static String getUSASFilePath(Context context, String url)
	{
		return new File(folder(getAbsolutePath(context), "usas"), lastPathPart(url)).getAbsolutePath();
	}

	public static String getUSASRegistrationPackageFilePath(Context context, String url)
	{
		return new File(folder(getAbsolutePath(context), "usas_registration_packages"), lastPathPart(url)).getAbsolutePath();
	}

	public static File getUSASRegistrationPackageCostTableFilePath(Context context)
	{
		return new File(folder(getAbsolutePath(context), "usas_registration_packages"), "cost_table.pdf");
	}

	public static String getArchivedRegistrationPackagesFilePath(Context context, String url)
	{
		return new File(folder(getAbsolutePath(context), "archived_registration_packages"), lastPathPart(url)).getAbsolutePath();
	}

	private static String lastPathPart(String url)
	{
		if (url == null)
		{
			return "";
		}
		int index = url.lastIndexOf('/');
		return index >= 0 ? url.substring(index + 1) : url;
	}

	/**
	 * The path of a url without its scheme and host ("https://a.com/x/y.png" → "/x/y.png").
	 */
	public static String getRelativeUrlPath(String url)
	{
		if (TextUtils.isEmpty(url))
		{
			return url;
		}
		Uri uri = Uri.parse(url);
		// Text without a host comes back as given. The encoded path keeps escapes such as %20 and
		// drops the query and fragment.
		return uri.getHost() == null ? url : uri.getEncodedPath();
	}

	/**
	 * The storage url of the image in the given size: the size suffix goes before the extension.
	 */
	public static String getStorageUrlForSpec(String url, SizeSpec spec)
	{
		if (TextUtils.isEmpty(url) || spec == null || TextUtils.isEmpty(spec.getSuffix()))
		{
			return url;
		}
		int slash = url.lastIndexOf('/');
		int dot = url.lastIndexOf('.');
		if (dot <= slash)
		{
			return url + spec.getSuffix();
		}
		return url.substring(0, dot) + spec.getSuffix() + url.substring(dot);
	}

	/**
	 * Local file path of a content or file uri (null when the provider gives none).
	 */
	public static String getFilePath(Context context, Uri uri)
	{
		if (uri == null)
		{
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme()))
		{
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority()))
		{
			// Media document ids are a type, a colon and a row id, such as "image:123"; the type
			// picks the MediaStore table.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			// Any type other than video or audio is looked up as an image.
			Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					: "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			return queryDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
		}
		// Other uris are queried for the DATA column directly. A provider without it ends in the
		// catch below and gives null.
		return queryDataColumn(context, uri);
	}

	private static String queryDataColumn(Context context, Uri uri)
	{
		String[] projection = {MediaStore.MediaColumns.DATA};
		try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null))
		{
			if (cursor != null && cursor.moveToFirst())
			{
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		}
		catch (Exception e)
		{
			LogUtils.e("Utils.getFilePath: " + e.getMessage());
		}
		return null;
	}

	public static void saveBitmapToFile(Bitmap bitmap, String path)
	{
		saveBitmapToFile(bitmap, path, bitmap.getWidth(), bitmap.getHeight(), 100);
	}

	/**
	 * Writes bitmap, scaled to width x height, as JPEG with the given quality.
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String path, int width, int height, int quality)
	{
		// Scaled only when the size differs; the passed bitmap is left as is.
		Bitmap output = bitmap.getWidth() == width && bitmap.getHeight() == height ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
		File file = new File(path);
		if (file.getParentFile() != null)
		{
			// Creates missing parent folders before writing.
			validateFilePath(file.getParent());
		}
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// JPEG has no alpha, so transparent pixels are flattened.
			output.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		catch (IOException e)
		{
			LogUtils.e("Utils.saveBitmapToFile: " + e.getMessage());
		}
	}

	public static Bitmap decodeBitmapFromUri(Context context, Uri uri)
	{
		return decodeBitmapFromUri(context, uri, false);
	}

	/**
	 * Decodes the image at uri; with downSample, large images are read at a reduced size that
	 * still covers the screen.
	 */
	public static Bitmap decodeBitmapFromUri(Context context, Uri uri, boolean downSample)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (downSample)
			{
				options.inJustDecodeBounds = true;
				try (InputStream in = context.getContentResolver().openInputStream(uri))
				{
					BitmapFactory.decodeStream(in, null, options);
				}
				int maxSize = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
				int sample = 1;
				// Halves the sample while half the larger side still covers the screen's larger
				// side. With a 4000 px image and a 1920 px screen: 4000 / 2 = 2000 >= 1920 gives
				// 2, and 4000 / 4 = 1000 stops, so the image decodes at 2000 px.
				while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize)
				{
					sample *= 2;
				}
				// New options turn inJustDecodeBounds off for the real decode. The stream is
				// opened again because the first pass consumed it.
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
			}
			try (InputStream in = context.getContentResolver().openInputStream(uri))
			{
				// decodeStream gives null for data it cannot decode.
				return BitmapFactory.decodeStream(in, null, options);
			}
		}
		catch (IOException e)
		{
			LogUtils.e("Utils.decodeBitmapFromUri: " + e.getMessage());
			return null;
		}
	}

	// ---------------------------------------------------------------- device and app

	public static boolean isTablet(Context context)
	{
		// Both large and xlarge screens count as tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isPackageInstalled(String packageName, PackageManager packageManager)
	{
		try
		{
			packageManager.getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public static void gotoPlayStore(String packageName, Activity activity)
	{
		try
		{
			// The market scheme opens the store app; when nothing handles it, the web page is
			// opened instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		}
		catch (ActivityNotFoundException e)
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	public static void resetMainsetCachedData()
	{
		LocalDataManager.getInstance().clear();
	}

	/**
	 * Drops the signed-in session's cached data.
	 */
	public static void logout()
	{
		resetMainsetCachedData();
		CacheDataManager.clearCacheData(true);
	}
}
