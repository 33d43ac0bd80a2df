/*
 * A news entity holding a title, HTML-escaped content, start and expiry dates, up to
 * MAX_IMAGE_COUNT image slots and a voice note, each media item kept in several forms: server
 * URIs, server URLs and local file paths. The two dates arrive as ISO strings through the
 * Gson-mapped fields and are parsed lazily by the date getters, which then cache a Date and clear
 * the string. Image slots are positional across the parallel lists: markRemoteImageDeleted nulls a
 * local slot and blanks its remote entries, getRemoteImageNeedsDeleted collects the nulled
 * indexes, and the reindex methods move remote entries back to the slot named in their path. Email
 * options are built from sendMailOption inside setEmailToWholeTeam, so the option must be set
 * before that call.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.mainset.service.request.NewsRecipentParam;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class News extends VoiceNoteObject {
    /**
     * Server-relative image paths; getProperImageRestURI joins the first one to the server URL.
     */
    private List<String> imageRestURIs;
    private List<String> imageThumbNailsRestURIs;
    private String title;
    private String content;
    @SerializedName("expirationISODate")
    private String expirationDateString;
    @SerializedName("newsISODate")
    private String newsDateString;
    /**
     * Parsed cache of newsDateString; once it is non-null, the string is no longer read, so
     * setNewsStartDate overrides whatever was deserialized.
     */
    private Date newsStartDate;
    private Date newsExpiredDate;
    private String voiceNoteRestURI;
    private boolean isArchived;
    @SerializedName("is_not_shown_on_homepage")
    private boolean isNotShownOnHomepage;



    private String voiceNoteRestURL;
    private List<String> imageRestURLs;
    private List<String> imageThumbNailsRestURLs;
    /**
     * One entry per image slot: a path means a local image, "" means no local image, and null
     * marks a slot whose remote image is to be deleted.
     */
    private List<String> imageLocalFilePaths;
    private CustomizedFilter sendMailOption;

    public News() {
        setImageRestURIs(new ArrayList<>());
        setImageThumbNailsRestURIs(new ArrayList<>());

        setImageRestURLs(new ArrayList<>());
        setImageThumbNailsRestURLs(new ArrayList<>());

        setImageLocalFilePaths(new ArrayList<>());
        // Pre-filling the five slots lets set(position, ...) and get(0) work on a new object
        // without index errors; setImageLocalFilePaths can still replace the list with one of
        // another length.
        for(int i=0;i<MAX_IMAGE_COUNT;i++) {
            imageLocalFilePaths.add("");
        }
    }

    public String getContent() {

        return content;
    }

    /**
     * Null and "" are returned unchanged; otherwise HTML entities are unescaped, so "a &amp; b"
     * becomes "a & b".
     */
    public String getDecodeContent() {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return StringEscapeUtils.unescapeHtml4(content);
    }

    public void setContent(String content) {
        // Values stored through this setter are never null and carry no surrounding whitespace.
        this.content = content == null ? "" : content.trim();
    }

    /**
     * On first use, parses expirationDateString as yyyy-MM-dd, or falls back to the current time
     * when it is empty, then clears the string. The result is moved to the end of its day, so a
     * news item stays valid for the whole of its expiry day.
     */
    @FilterHelper(filterClass = DateRange.class)
    public Date getExpirationDateValue() {
        if (newsExpiredDate == null) {
            if (TextUtils.isEmpty(expirationDateString)) {
                newsExpiredDate = Calendar.getInstance().getTime();
            } else {
                newsExpiredDate = Utils.stringISOToDate(expirationDateString, "yyyy-MM-dd");
                // After this, a later setNewsExpiredDate(null) makes the next call default to the
                // current time instead of parsing again.
                expirationDateString = null;
            }
        }
        return newsExpiredDate != null ? Utils.getEndOfDay(newsExpiredDate) : null;
    }

    public String getNewsExpiredDate() {
        return DateFormatUtils.Companion.dateToStringISO(getExpirationDateValue());
    }

    public void setNewsExpiredDate(Date newsExpiredDate) {
        this.newsExpiredDate = newsExpiredDate;
    }

    public void setSendMailOption(CustomizedFilter sendMailOption) {
        this.sendMailOption = sendMailOption;
    }

    /**
     * Same lazy parse as the expiry getter, but the value is not snapped to a day boundary.
     */
    public Date getNewsDateValue() {
        if (newsStartDate == null) {
            if (TextUtils.isEmpty(newsDateString)) {
                //new news
                newsStartDate = Calendar.getInstance().getTime();
            } else {
                //existing news
                newsStartDate = Utils.stringISOToDate(newsDateString, "yyyy-MM-dd");
                newsDateString = null;
            }
        }
        // Hands out a copy, so callers cannot change the cached start date through the returned
        // object.
        return new Date(newsStartDate.getTime());
    }

    public String getNewsStartDate() {
        return DateFormatUtils.Companion.dateToStringISO(getNewsDateValue());
    }

    public void setNewsStartDate(Date newsStartDate) {
        this.newsStartDate = newsStartDate;
    }

    /**
     * getAbsPath drops the doubled slash, so server "srv" and URI "/img/1" give "srv/img/1". An
     * empty list gives "", while a first entry blanked by markRemoteImageDeleted gives just the
     * server URL and "/".
     */
    public String getProperImageRestURI() {
        if (imageRestURIs.size() > 0)
            return getAbsPath(URLConfiguration.Companion.getServerUrl() + "/", imageRestURIs.get(0));
        else
            return "";
    }

    public List<String> getImageRestURIs() {
        return imageRestURIs;
    }

    public void setImageRestURIs(List<String> imageRestURIs) {
        this.imageRestURIs = imageRestURIs;
    }

    /**
     * Always returns "", whatever imageThumbNailsRestURIs holds.
     */
    public String getProperImageThumbNailRestURI() {
        return "";
    }

    public List<String> getImageThumbNailsRestURIs() {
        return imageThumbNailsRestURIs;
    }

    public void setImageThumbNailsRestURIs(List<String> imageThumbNailsRestURIs) {
        this.imageThumbNailsRestURIs = imageThumbNailsRestURIs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title.trim();
    }

    public String getVoiceNoteRestURI() {
        return voiceNoteRestURI;
    }

    public void setVoiceNoteRestURI(String voiceNoteRestURI) {
        this.voiceNoteRestURI = voiceNoteRestURI;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    public boolean isNotShownOnHomepage() {
        return isNotShownOnHomepage;
    }

    public void setNotShownOnHomepage(boolean notShownOnHomepage) {
        isNotShownOnHomepage = notShownOnHomepage;
    }

    public String getVoiceNoteRestURL() {
        return voiceNoteRestURL;
    }

    public void setVoiceNoteRestURL(String voiceNoteRestURL) {
        this.voiceNoteRestURL = voiceNoteRestURL;
    }

    public List<String> getImageRestURLs() {
        return imageRestURLs;
    }

    public void setImageRestURLs(List<String> imageRestURLs) {
        this.imageRestURLs = imageRestURLs;
    }

    public List<String> getImageThumbNailsRestURLs() {
        return imageThumbNailsRestURLs;
    }

    public void setImageThumbNailsRestURLs(List<String> imageThumbNailsRestURLs) {
        this.imageThumbNailsRestURLs = imageThumbNailsRestURLs;
    }

    public List<String> getImageLocalFilePaths() {
        return imageLocalFilePaths;
    }

    public void setImageLocalFilePaths(List<String> imageLocalFilePaths) {
        this.imageLocalFilePaths = imageLocalFilePaths;
    }

    /**
     * Slot 0 is the main image; this throws if the list has been replaced with an empty one.
     */
    public String getMainImageLocalFilePath(){
        return imageLocalFilePaths.get(0);
    }
    /**
     * subList is a view backed by imageLocalFilePaths, so writes to it change the slots from index
     * 1 onward.
     */
    public List<String> getSubImageLocalFilePaths(){
        return imageLocalFilePaths.subList(1, imageLocalFilePaths.size());
    }

    /**
     * Compares the end of the expiry day with the start of today, so an item expiring yesterday is
     * expired but one expiring today is not.
     */
    public boolean isExpired(){
        Date today = Calendar.getInstance().getTime();
        if(Utils.getEndOfDay(getExpirationDateValue()).compareTo(Utils.getBeginOfDay(today)) < 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns true only when the local voice note path contains this item's server path, for
     * example "/rest/news/12/voicenote" for id 12; an empty path gives false.
     */
    public boolean isRemoteVoiceNoteNeedsDeleted(){
        if(TextUtils.isEmpty(this.getVoiceNoteLocalFilePath())){
            return  false;
        }
        String path = String.format("/rest/news/%d/voicenote", getId());
        if(this.getVoiceNoteLocalFilePath().indexOf(path)>=0){
            return true;
        }

        return false;
    }

    /**
     * Only null counts as marked; "" does not. A position outside the list throws.
     */
    public boolean isRemoteImageNeedsDeleted(int position){
        return getImageLocalFilePaths().get(position) == null;
    }

    /**
     * For local paths ["a", null, "", null, "b"] this returns [1, 3].
     */
    public List<Integer> getRemoteImageNeedsDeleted(){
        List<Integer> lst = new ArrayList<>();
        for (int i=0; i<getImageLocalFilePaths().size(); i++) {
            if(getImageLocalFilePaths().get(i) == null){
                lst.add(i);
            }
        }

        return lst;
    }

    /**
     * Each list is checked for size before it is written, so a short list is left as it is.
     * Blanking the URL and URI to "" makes getDisplayedImageURLAt return "" for that slot.
     */
    public void markRemoteImageDeleted(int position, String imgURL){
        if(getImageLocalFilePaths().size() > position) {
            getImageLocalFilePaths().set(position, null);
        }
        if(getImageRestURLs().size() > position){
            getImageRestURLs().set(position, "");
        }
        if(getImageRestURIs().size() > position){
            getImageRestURIs().set(position, "");
        }
    }

    /**
     * Stores the given value as the local path and clears both remote values, so
     * getDisplayedVoiceNoteURL falls back to the local path.
     */
    public void markRemoteVoiceNoteDeleted(int position, String voiceNote){
        setVoiceNoteLocalFilePath(voiceNote);
        setVoiceNoteRestURL("");
        setVoiceNoteRestURI("");
    }

    /**
     * Builds MAX_IMAGE_COUNT empty slots and places each non-empty URL at its numbered slot, so
     * ".../3" lands at index 2. A later URL with the same number overwrites an earlier one. A
     * non-numeric last segment throws NumberFormatException, and a number outside 1 to
     * MAX_IMAGE_COUNT throws IndexOutOfBoundsException.
     */
    public void reindexImageURLs(){
        List<String> imgURLs = new ArrayList<>();
        for (int i=0; i<MAX_IMAGE_COUNT; i++) {
            imgURLs.add("");
        }
        for (int i=0; i<getImageRestURLs().size(); i++) {
            String imgURL = getImageRestURLs().get(i);
            if(TextUtils.isEmpty(imgURL)){continue;}
            // the last path segment is the 1-based image slot
            int idx = Integer.parseInt(imgURL.substring(imgURL.lastIndexOf("/")+1)) - 1;
            imgURLs.set(idx, imgURL);
        }

        setImageRestURLs(imgURLs);
    }

    /**
     * Same slot rebuild as reindexImageURLs, applied to the URI list; running both keeps the two
     * lists aligned by slot.
     */
    public void reindexImageURIs(){
        List<String> imgURIs = new ArrayList<>();
        for (int i=0; i<MAX_IMAGE_COUNT; i++) {
            imgURIs.add("");
        }
        for (int i=0; i<getImageRestURIs().size(); i++) {
            String imgURL = getImageRestURIs().get(i);
            if(TextUtils.isEmpty(imgURL)){continue;}
            // the last path segment is the 1-based image slot
            int idx = Integer.parseInt(imgURL.substring(imgURL.lastIndexOf("/")+1)) - 1;
            imgURIs.set(idx, imgURL);
        }

        setImageRestURIs(imgURIs);
    }

    /**
     * For each slot, a local file wins over the URL, and the URL over the URI. Positions beyond
     * every list, or slots empty in all three, give "".
     */
    public String getDisplayedImageURLAt(int position){
        if(getImageLocalFilePaths().size() > position
                && !TextUtils.isEmpty(getImageLocalFilePaths().get(position))){
            return getImageLocalFilePaths().get(position);
        }
        if(getImageRestURLs().size() > position
                && !TextUtils.isEmpty(getImageRestURLs().get(position))){
            return getImageRestURLs().get(position);
        }
        if(getImageRestURIs().size() > position
                && !TextUtils.isEmpty(getImageRestURIs().get(position))){
            return getImageRestURIs().get(position);
        }

        return "";
    }

    /**
     * Unlike images, the remote URL and URI are tried before the local voice note path.
     */
    public String getDisplayedVoiceNoteURL(){
        if(!TextUtils.isEmpty(getVoiceNoteRestURL())){
            return getVoiceNoteRestURL();
        }
        if(!TextUtils.isEmpty(getVoiceNoteRestURI())){
            return getVoiceNoteRestURI();
        }
        if (!TextUtils.isEmpty(getVoiceNoteLocalFilePath())) {
            return getVoiceNoteLocalFilePath();
        }

        return "";
    }

    /**
     * Title, two line breaks, then the unescaped content; a null title is appended by
     * StringBuilder as the text "null".
     */
    public String getEmailContent() {
        StringBuilder content = new StringBuilder();
        content.append(title).append("<br /><br />")
                .append(getDecodeContent());
        return content.toString();
    }

    /**
     * Returns the live field, not a copy, and prefers URIs whenever that list is non-empty;
     * entries may be "" for deleted slots.
     */
    public List<String> getAvailableRemoteImages(){
        if(getImageRestURIs().size() > 0){
            return getImageRestURIs();
        }
        if(getImageRestURLs().size() > 0){
            return getImageRestURLs();
        }

        return new ArrayList<String>();
    }

    /**
     * Prefers the URI over the URL, the opposite of getDisplayedVoiceNoteURL.
     */
    public String getAvailableRemoteVoiceNote(){
        if(!TextUtils.isEmpty(getVoiceNoteRestURI())){
            return getVoiceNoteRestURI();
        }
        if(!TextUtils.isEmpty(getVoiceNoteRestURL())){
            return getVoiceNoteRestURL();
        }

        return "";
    }

    /**
     * Both null and "" count as no local image, so slots marked for deletion do not make this
     * true.
     */
    public boolean hasLocalImagePath(){
        for(String img : imageLocalFilePaths){
            if(!TextUtils.isEmpty(img)){
                return true;
            }
        }

        return false;
    }

    private Date emailedISODate;

    public Date getEmailedNewsDate() {
        return emailedISODate;
    }

    private boolean emailThisNews;

    public boolean isEmailThisNews() {
        return emailThisNews;
    }

    private NewsRecipentParam emailNewsOptions;
    /**
     * Options are built only when emailing is switched on and sendMailOption is set; switching off
     * keeps any options built earlier, and getEmailNewsOptions still returns them.
     */
    public void setEmailToWholeTeam(boolean isEmailToWholeTeam) {
        this.emailThisNews = isEmailToWholeTeam;
        if (emailThisNews && sendMailOption != null) {
            this.emailNewsOptions = NewsRecipentParam.getParamFromSavedFilter(sendMailOption);
        }
    }
    /**
     * Null until setEmailToWholeTeam has built options.
     */
    public JSONObject getEmailNewsOptions() {
        return emailNewsOptions == null ? null : emailNewsOptions.toJson();
    }

    private String sharedUrl;
    public String getSharedUrl() {
        return sharedUrl;
    }
    private static final long serialVersionUID = 8398893176682991282L;
    public static final int MAX_IMAGE_COUNT = 5;
}
