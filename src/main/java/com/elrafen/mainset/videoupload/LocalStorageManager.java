/*
 * Keeps local video records in one SQLite table, each row tagged with a key built from the
 * remembered email and the current team id, so listings return only that account's videos.
 * fromVideo maps a BaseVideo to column values and toVideo maps a row back. toVideo also fills in
 * size, thumbnail and metadata from the file on disk, and turns a stale Uploading state into
 * Pending. Adding or updating a row posts an EventBus message. Schema upgrades run asset scripts
 * one version step at a time.
 */
package com.elrafen.mainset.videoupload;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.utilities.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LocalStorageManager extends SQLiteOpenHelper {
    private static final String TAG = LocalStorageManager.class.getName();
    public static final String DB_NAME = "localStorage";
    /**
     * Each increase needs a matching asset script for every version step, because onUpgrade walks
     * from the old version to the new one script by script.
     */
    static final int DB_VERSION = 7;
    public static final String ID = "_ID";
    public static final String SWIMMER_IDS = "SWIMMER_IDS";
    public static final String SWIM_MEET_ID = "SWIM_MEET_ID";
    public static final String SWIM_MEET_TITLE = "SWIM_MEET_TITLE";
    public static final String PRACTICE_TITLE = "PRACTICE_TITLE";
    public static final String PRACTICE_ID = "PRACTICE_ID";
    public static final String EVENT_NUMBER = "EVENT_NUMBER";
    public static final String EVENT_TITLE = "EVENT_TITLE";
    public static final String HEAT = "HEAT";
    public static final String LANE = "LANE";
    public static final String TITLE = "TITLE";
    public static final String PATH = "PATH";
    public static final String GLOBAL_ID = "GLOBAL_ID";
    public static final String TOTAL_BYTES = "TOTAL_BYTES";
    public static final String BYTES_SEND = "BYTES_SEND";
    public static final String VIDEO_TYPE = "VIDEO_TYPE";
    public static final String VIDEO_OWNER_ID = "VIDEO_OWNER_ID";
    public static final String VIDEO_OWNER_TYPE = "VIDEO_OWNER_TYPE";
    public static final String VIDEO_VISIBILITY = "VIDEO_VISIBILITY";
    public static final String VIDEO_STROKE = "VIDEO_STROKE";
    public static final String STATUS = "STATUS";
    public static final String CREATED = "CREATED";
    /**
     * Column holding the account key built by getEmailAndTeamKey; the listing query filters on it,
     * while lookups and deletes by local id do not.
     */
    public static final String KEY = "EMAIL_TEAMID";
    /**
     * Appended to a column name to build a bound selection such as "_ID=?", with the value passed
     * separately in the selection arguments.
     */
    public static final String PARAMETER = "=?";
    public static final String NUMBER_OF_EVENTS = "VIDEO_NUMBER_OF_EVENTS";
    public static final String NOTE = "NOTE";

    public static final String CLASS_ID = "CLASS_ID";
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String CLASS_MEMBER_VISIBILITY_ID = "CLASS_MEMBER_VISIBILITY_ID";

    private static final String VIDEO_TABLE = "VIDEO";
    /**
     * Kept so onUpgrade can open migration scripts from the app assets.
     */
    private Context context;
    public LocalStorageManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Returns the helper held by MediaManager rather than constructing one.
     */
    public static LocalStorageManager getStorageManager() {
        return MediaManager.getInstance().getStorageManager();
    }

    /**
     * Inserts a row tagged with the current account key and the creation time in milliseconds,
     * then stores the returned row id on the video as its local id. Because _ID is INTEGER PRIMARY
     * KEY, insert returns that id; on failure it returns -1, which is cast, stored and posted the
     * same way.
     */
    public int addVideo(BaseVideo video) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = fromVideo(video);
        values.put(KEY, getEmailAndTeamKey());
        values.put(CREATED, new Date().getTime());
        int localId = (int) db.insert(VIDEO_TABLE, null, values);
        video.setLocalId(localId);

        // Posted after the local id is set, so listeners receive the video with its id.
        MessageEvent event = new MessageEvent("local_video_added");
        event.setExtraData(video);
        EventBus.getDefault().post(event);
        return localId;
    }

    /**
     * Builds the account key as email, "@", team id, so an email E and team 42 give "E@42". It
     * reads the remembered email and the logged-in team at call time, so rows written under
     * another login are left out of getAllLocalVideos.
     */
    private String getEmailAndTeamKey() {
        Team currentTeam = CacheDataManager.getCurrentLoggedTeam();
        return String.format("%s@%d", ApplicationDataManager.getRememberEmailFromReference(), currentTeam.getId());
    }

    /**
     * Maps a video to column values without the account key or creation time, so updateVideoInfo
     * leaves those two columns as stored. Swimmer ids are joined with commas, so [3, 7] becomes
     * "3,7", and an empty or null array becomes "".
     */
    protected ContentValues fromVideo(BaseVideo video) {
        ContentValues values = new ContentValues();
        VideoType videoType = video.getVideoType();
        Integer[] swimmerIds = video.getSwimmerIds();
        if (swimmerIds != null && swimmerIds.length > 0) {
            values.put(SWIMMER_IDS, StringUtils.join(swimmerIds, ","));
        } else
            values.put(SWIMMER_IDS, "");
        // Both meet and practice columns are reset first. Only the one matching the video type
        // with a non-null id gets real values; the other stays 0 and "".
        values.put(SWIM_MEET_ID, 0);
        values.put(SWIM_MEET_TITLE, "");
        values.put(PRACTICE_ID, 0);
        values.put(PRACTICE_TITLE, "");
        if (videoType == VideoType.Swimmeets && video.getSwimmeetId() != null) {
            values.put(SWIM_MEET_ID, video.getSwimmeetId());
            values.put(SWIM_MEET_TITLE, video.getSwimmeetTitle());
        } else if (videoType == VideoType.Practices && video.getPracticeId() != null) {
            values.put(PRACTICE_ID, video.getPracticeId());
            values.put(PRACTICE_TITLE, video.getPracticeName());
        }
        values.put(TITLE, video.getTitle());
        values.put(NOTE, video.getNote());
        values.put(PATH, video.getLocalVideoFilePath());
        values.put(BYTES_SEND,video.getBytesSend());
        values.put(TOTAL_BYTES, video.getSize());
        values.put(GLOBAL_ID, video.getId());

        // Null ids are stored as 0 and a null type or status as "", which toVideo reads back as
        // General and Pending.
        values.put(VIDEO_STROKE, video.getStrokeId() == null ? 0 : video.getStrokeId());
        values.put(VIDEO_VISIBILITY, video.getVisibilityId() == null ? 0 : video.getVisibilityId());
        values.put(VIDEO_OWNER_ID, video.getOwnerId() == null ? 0 : video.getOwnerId());
        values.put(VIDEO_OWNER_TYPE, video.getOwnerType() == null ? 0 : video.getOwnerType());
        values.put(VIDEO_TYPE, video.getVideoType() == null ? "" : video.getVideoType().name());

        values.put(STATUS, video.getUploadStatus() != null ? video.getUploadStatus().name() : "");

        values.put(EVENT_NUMBER, video.getEventNumber());
        values.put(EVENT_TITLE,video.getEventTitle());
        // A null count is stored as -1.
        values.put(NUMBER_OF_EVENTS, video.getNumberOfEvents() == null ? -1 : video.getNumberOfEvents());
        // Heat and lane are left out when null. An insert then leaves the column NULL, and an
        // update keeps the stored value.
        if (video.getHeat() != null)
            values.put(HEAT, video.getHeat());
        if (video.getLane() != null)
            values.put(LANE, video.getLane());

        values.put(CLASS_ID, video.getClassId());
        values.put(CLASS_NAME, video.getClassName());
        values.put(CLASS_MEMBER_VISIBILITY_ID, video.getClassMemberVisibilityId());
        return values;
    }

    /**
     * Counts every row in the table across all account keys and returns that count. It returns 0
     * when the table is empty or reading the count throws.
     */
    public int nextVideoId() {
        //query how many items in database
        SQLiteDatabase db = this.getReadableDatabase();
        int count = 0;
        Cursor cs = db.rawQuery("select count(*) as TOTAL from " + VIDEO_TABLE, null);
        if (cs.moveToFirst()) {
            try {
                count = cs.getInt(0);
                LogUtil.d("Total local video items = " + count);
            } catch (Throwable ex) {
                count = 0;
            }
        }
        return count;
    }

    /**
     * Deletes by local id only, whatever the account key; no event is posted.
     */
    public void deleteVideo(int localId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(VIDEO_TABLE, ID + PARAMETER, new String[]{String.valueOf(localId)});
    }

    /**
     * Looks up one row by local id and converts it with toVideo, returning null when no row
     * matches. The cursor is closed in finally, after toVideo has finished reading it.
     */
    public BaseVideo getVideo(int localId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cs = db.query(VIDEO_TABLE, null, ID + PARAMETER, new String[]{String.valueOf(localId)}, null, null, null);
        try {
            if (cs.getCount() > 0) {
                cs.moveToFirst();
                return toVideo(cs);
            }
        } finally {
            cs.close();
        }
        return null;
    }

    /**
     * Builds a video from the cursor's current row; the caller positions and closes the cursor. It
     * then adds values taken from the file when the file exists, and corrects an upload state the
     * provider no longer backs.
     */
    private BaseVideo toVideo(Cursor cs) {
        BaseVideo video = new BaseVideo();
        video.setLocalId(cs.getInt(cs.getColumnIndex(ID)));
        video.setTitle(cs.getString(cs.getColumnIndex(TITLE)));
        video.setNote(cs.getString(cs.getColumnIndex(NOTE)));
        video.setSize(cs.getInt(cs.getColumnIndex(TOTAL_BYTES)));
        video.setBytesSend(cs.getInt(cs.getColumnIndex(BYTES_SEND)));
        video.setId(cs.getInt(cs.getColumnIndex(GLOBAL_ID)));
        video.setLocalVideoFilePath(cs.getString(cs.getColumnIndex(PATH)));
        video.setCreatedDate(new Date(cs.getLong(cs.getColumnIndex(CREATED))));
        // Each of these fields is read in its own try. An exception from one column, such as a
        // column index of -1 when the name is absent, leaves only that field unset and the rest of
        // the row still loads.
        try {
            video.setNumberOfEvents(cs.getInt(cs.getColumnIndex(NUMBER_OF_EVENTS)));
        }
        catch (Exception e) { e.printStackTrace();}
        try {
            video.setLane(cs.getInt(cs.getColumnIndex(LANE)));
        }
        catch (Exception e) { e.printStackTrace();}
        try {
            video.setHeat(cs.getInt(cs.getColumnIndex(HEAT)));
        }
        catch (Exception e) { e.printStackTrace();}
        try {
            video.setOwnerType(cs.getInt(cs.getColumnIndex(VIDEO_OWNER_TYPE)));
        }
        catch (Exception e) { e.printStackTrace();}
        try {
            video.setOwnerId(cs.getInt(cs.getColumnIndex(VIDEO_OWNER_ID)));
        }
        catch (Exception e) { e.printStackTrace();}
        try {
            video.setStrokeId(cs.getInt(cs.getColumnIndex(VIDEO_STROKE)));
        }
        catch (Exception e) { e.printStackTrace();}
        try {
            video.setVisibilityId(cs.getInt(cs.getColumnIndex(VIDEO_VISIBILITY)));
        }
        catch (Exception e) { e.printStackTrace();}
        try {
            video.setEventNumber(cs.getString(cs.getColumnIndex(EVENT_NUMBER)));
        }
        catch (Exception e) { e.printStackTrace();}
        try {
            video.setEventTitle(cs.getString(cs.getColumnIndex(EVENT_TITLE)));
        }
        catch (Exception e) { e.printStackTrace();}
        String uploadStatus = cs.getString(cs.getColumnIndex(STATUS));
        // An empty or unrecognised type name falls back to General instead of failing the row.
        VideoType videoType = VideoType.General;
        String videoTypeText = cs.getString(cs.getColumnIndex(VIDEO_TYPE));
        if (!TextUtils.isEmpty(videoTypeText)) {
            try {
                videoType = VideoType.valueOf(videoTypeText);
            } catch (Exception e) {
            }
        }
        video.setVideoType(videoType);

        // Same fallback for status: an empty or unknown name gives Pending.
        BaseVideo.UploadStatus status = BaseVideo.UploadStatus.Pending; //default value
        if (!TextUtils.isEmpty(uploadStatus)) {
            try {
                status = BaseVideo.UploadStatus.valueOf(uploadStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        video.setUploadStatus(status);
        video.setPracticeId(cs.getInt(cs.getColumnIndex(PRACTICE_ID)));
        video.setSwimmeetId(cs.getInt(cs.getColumnIndex(SWIM_MEET_ID)));
        video.setSwimmeetTitle(cs.getString(cs.getColumnIndex(SWIM_MEET_TITLE)));
        video.setPracticeName(cs.getString(cs.getColumnIndex(PRACTICE_TITLE)));
        // The text is split back on commas. An entry that fails to parse leaves a null slot and
        // keeps the array length, so "3,x,7" becomes [3, null, 7].
        String swimmerIdsText = cs.getString(cs.getColumnIndex(SWIMMER_IDS));
        if (!TextUtils.isEmpty(swimmerIdsText)) {
            String[] ids = swimmerIdsText.split(",");
            if (ids != null && ids.length > 0) {
                Integer[] swimmerIds = new Integer[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    try {
                        swimmerIds[i] = Integer.parseInt(ids[i], 10);
                    } catch (Throwable e) {
                    }
                }
                video.setSwimmerIds(swimmerIds);
            }
        }

        video.setClassId(cs.getInt(cs.getColumnIndex(CLASS_ID)));
        video.setClassName(cs.getString(cs.getColumnIndex(CLASS_NAME)));
        video.setClassMemberVisibilityId(cs.getInt(cs.getColumnIndex(CLASS_MEMBER_VISIBILITY_ID)));

        String localFilePath = video.getLocalVideoFilePath();
        File videoFile = Utils.getFileFromPath(localFilePath);
        if (videoFile != null && videoFile.exists()) {
            // A stored size of null or 0 is replaced by the file length on disk.
            if (video.getSize() == null || video.getSize() == 0) {
                video.setSize(videoFile.length()); //refresh video size
            }
            // The thumbnail is rebuilt from the file each time a row is read, which happens for
            // every row in getAllLocalVideos and after every updateVideoInfo.
            Bitmap videoThumnail = ThumbnailUtils.createVideoThumbnail(localFilePath,
                    MediaStore.Video.Thumbnails.MINI_KIND);
            video.setThumbnail(videoThumnail);
            // Metadata is read only when duration is missing or zero, or when either dimension is
            // missing.
            boolean getMetadata = video.getDuration() == null || video.getDuration() == 0
                    || video.getWidth() == null || video.getHeight() == null;
            if(getMetadata){
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(localFilePath);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try{
                    // Duration arrives in milliseconds and is truncated to whole seconds, so
                    // 125400 becomes 125. A missing or non-numeric value leaves duration unset.
                    long durationInMiliseconds = Integer.parseInt(duration);
                    video.setDuration((int)(durationInMiliseconds/1000));
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                try{
                    video.setHeight(Integer.parseInt(videoHeight));
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }

                String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                try{
                    video.setWidth(Integer.parseInt(videoWidth));
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // A rotation of 90 or 270 swaps width and height, so a 1920 by 1080 frame is
                // reported as 1080 wide and 1920 high.
                if ("90".equals(rotation) || "270".equals(rotation)) {
                    // Swap dimensions
                    int vtemp = video.getHeight();
                    video.setHeight(video.getWidth());
                    video.setWidth(vtemp);
                }
                try {
                    // Frees the retriever once all four values have been read.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //reset a stored "Uploading" state when the provider is no longer uploading this file
        if (video.getUploadStatus() == BaseVideo.UploadStatus.Uploading
                && !MediaManager.getInstance().getCurrentMediaProvider().isUploadingFile(video.getLocalVideoFilePath())) {
            // Only the returned object changes, with progress reset to zero. The stored row keeps
            // Uploading until something writes this video back.
            video.setUploadStatus(BaseVideo.UploadStatus.Pending);
            video.setBytesSend(0l);
        }

        return video;
    }

    /**
     * Returns the current account's rows in the order SQLite yields them, since there is no ORDER
     * BY. A row whose conversion throws is skipped rather than failing the whole list.
     */
    public List<BaseVideo> getAllLocalVideos() {
        String sql = "SELECT * FROM " + VIDEO_TABLE + " WHERE " + KEY + PARAMETER;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{getEmailAndTeamKey()});
        List<BaseVideo> videos = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                try {
                    videos.add(toVideo(cursor));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return videos;
    }

    /**
     * Rewrites the row for localId from the video's fields, then re-reads it through getVideo. The
     * "local_video_changed" event therefore carries the stored state, including file-derived
     * values and any status reset done by toVideo. If no row matches, getVideo returns null and
     * that null is posted.
     */
    public void updateVideoInfo(int localId, BaseVideo video) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = this.fromVideo(video);
        db.update(VIDEO_TABLE, values, ID + PARAMETER, new String[]{String.valueOf(localId)});
        MessageEvent event = new MessageEvent("local_video_changed");
        event.setExtraData(this.getVideo(localId));
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCreate(SQLiteDatabase LocalStorage) {
        LogUtil.d("Create database = " + LocalStorage);
        LocalStorage.execSQL(
                "CREATE TABLE VIDEO(" +
                        ID + " INTEGER PRIMARY KEY," +
                        SWIMMER_IDS + " TEXT," +
                        SWIM_MEET_ID + " INTEGER," +
                        SWIM_MEET_TITLE + " TEXT," +
                        PRACTICE_ID + " INTEGER," +
                        PRACTICE_TITLE + " TEXT," +
                        TITLE + " TEXT," +
                        PATH + " TEXT," +
                        GLOBAL_ID + " INTEGER," +
                        KEY + " TEXT," +
                        HEAT + " INTEGER," +
                        LANE + " INTEGER," +
                        VIDEO_STROKE + " INTEGER," +
                        VIDEO_VISIBILITY + " INTEGER," +
                        EVENT_NUMBER + " TEXT," +
                        EVENT_TITLE + " TEXT," +
                        VIDEO_TYPE + " TEXT," +
                        TOTAL_BYTES + " INTEGER," +
                        BYTES_SEND + " INTEGER," +
                        VIDEO_OWNER_ID + " INTEGER," +
                        VIDEO_OWNER_TYPE + " INTEGER," +
                        CREATED + " DATETIME," +
                        STATUS + " TEXT," +
                        NUMBER_OF_EVENTS + " INTEGER," +
                        NOTE + " TEXT," +
                        CLASS_ID + " INTEGER," +
                        CLASS_NAME + " TEXT," +
                        CLASS_MEMBER_VISIBILITY_ID + " INTEGER" +
                        ")");
    }

    /**
     * Applies one asset script per version step, so going from 5 to 7 runs sql/from_5_to_6.sql,
     * then sql/from_6_to_7.sql. A missing or unreadable script is logged and skipped, and the loop
     * still moves on to the next step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int from, int to) {
        LogUtil.d("Upgrade database = " + from + " to " + to);
        int fromVersion = from;
        int toVersion = to;
        while (fromVersion < toVersion) {
            String nextFileName = String.format("from_%d_to_%d.sql", fromVersion, fromVersion + 1);
            LogUtil.d("Looking for migration file: " + nextFileName);
            readAndExecuteSQLScript(sqLiteDatabase, context, nextFileName);
            fromVersion += 1;
        }
    }

    /**
     * Opens the named script under the assets "sql/" folder and runs it. An IOException is printed
     * and swallowed, and the reader is closed in finally when it was opened. Names built by
     * onUpgrade are never empty.
     */
    private void readAndExecuteSQLScript(SQLiteDatabase db, Context ctx, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.d( "SQL script file name is empty");
            return;
        }

        LogUtil.d( "Script found. Executing...");
        AssetManager assetManager = ctx.getAssets();
        BufferedReader reader=null;
        try {
            InputStream is = assetManager.open("sql/" + fileName);
            InputStreamReader isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            executeSQLScript(db, reader);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Collects lines until one ends with ";" and runs that block as a single execSQL call, since
     * execSQL takes one statement at a time. A failing statement is printed and skipped and later
     * ones still run. Text after the last ";" line is never executed, and a ";" followed by
     * trailing spaces does not end a statement.
     */
    private void executeSQLScript(SQLiteDatabase db, BufferedReader reader) throws IOException {
        String line;
        StringBuilder statement = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            statement.append(line);
            statement.append("\n");
            if (line.endsWith(";")) {
                try {
                    String sql=statement.toString();
                    db.execSQL(sql);
                    LogUtil.d( "Sql ["+sql+"] executed.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                statement = new StringBuilder();
            }
        }
    }

    /**
     * The empty body replaces SQLiteOpenHelper's default, which throws on a downgrade. Opening
     * with a lower version therefore keeps the newer schema untouched.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
