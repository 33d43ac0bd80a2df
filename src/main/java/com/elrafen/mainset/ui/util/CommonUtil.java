/*
 * Static helpers shared by the UI: reading video properties from a file, checking workout-edit
 * permissions from the stored account's access level, resolving roster group colors from local
 * data with a cached fallback, building names and ids for cloned sets, and decorating text with
 * inline images or clickable hashtags. Permission checks and roster lookups read the
 * LocalDataManager singleton at call time, so results follow whatever account and rosters it
 * currently holds. The only state kept between calls is the cloned-name counters, persisted
 * through ApplicationDataManager.
 */
package com.elrafen.mainset.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.camera.Size;
import com.elrafen.mainset.model.AccessLevel;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.TwitterSource;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CommonUtil {

    /**
     * Returns width, height and bitrate as Integers and rotation as the raw String, each keyed by
     * its MediaMetadataRetriever constant. A numeric value that is missing or not a whole number
     * is left out, since parseInt throws NumberFormatException on null as well as on bad text.
     * Rotation is stored even when null. An IOException is printed and whatever was gathered is
     * returned.
     */
    public static SimpleArrayMap<Integer, Object> getVideoInfoFrom(final File videoFile) {
        SimpleArrayMap<Integer, Object> props = new SimpleArrayMap<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            String width = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            try {
                int videoWidth = Integer.parseInt(width);
                props.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, videoWidth);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String height = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            try {
                int videoHeight = Integer.parseInt(height);
                props.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, videoHeight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            try {
                int videoBitrate = Integer.parseInt(bitrate);
                props.put(MediaMetadataRetriever.METADATA_KEY_BITRATE, videoBitrate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            props.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);

            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return props;
    }


    /**
     * True only when the account's access level for W_P_WORKOUTS has an id above VIEW_ALL; a null
     * account or a missing level gives false.
     */
    public static boolean canEditWorkoutZone(AccountInfo accountInfo) {
        AccessLevel accessLevel = accountInfo == null ? null : accountInfo.getAccessLevel("W_P_WORKOUTS");
        return accessLevel != null && accessLevel.getId() > AccessLevel.VIEW_ALL.getId();
    }

    /**
     * Same check against the account currently held by LocalDataManager.
     */
    public static boolean canAccountEditWorkoutZone() {
        return canEditWorkoutZone(LocalDataManager.getInstance().getAccountInfo());
    }

    /**
     * Returns null for a null roster, or for a color that is empty or does not parse.
     */
    public static Integer getColorByRosterGroupId(Roster rosterGroup) {
        if(rosterGroup == null) return null;
        String hexColor = rosterGroup.getColor();

        if(TextUtils.isEmpty(hexColor) && rosterGroup != null) {
            hexColor = rosterGroup.getColor();
        }

        return getColorFromString(hexColor);
    }

    /**
     * Looks the roster up in local data first, then falls back to the cached select options and
     * converts that RosterGroup to a Roster. If neither has it, the result is null.
     */
    public static Integer getColorByRosterGroupId(int rosterGroupId) {
        Roster rosterGroup = LocalDataManager.getInstance().getRosterById(rosterGroupId);
        if(rosterGroup == null) {
            RosterGroup rosterGroupBus = CacheDataManager.getSelectOptions().getRosterGroupById(rosterGroupId);
            rosterGroup =  rosterGroupBus == null? null : rosterGroupBus.toRoster();
        }

        return getColorByRosterGroupId(rosterGroup);
    }

    /**
     * Same two-step lookup as the color overload, returning the roster itself.
     */
    public static Roster getRosterGroupById(int rosterGroupId) {
        Roster rosterGroupUI = LocalDataManager.getInstance().getRosterById(rosterGroupId);
        if(rosterGroupUI == null) {
            RosterGroup rosterGroupBus = CacheDataManager.getSelectOptions().getRosterGroupById(rosterGroupId);
            rosterGroupUI =  rosterGroupBus == null? null : rosterGroupBus.toRoster();
        }

        return rosterGroupUI;
    }

    /**
     * Adds a leading '#' when absent, so 'FF0000' becomes '#FF0000' and parses to 0xFFFF0000.
     * Anything parseColor rejects, and any other throwable, yields null rather than an exception.
     */
    public static Integer getColorFromString(String value) {
        if(!TextUtils.isEmpty(value)){
            try {
                return Color.parseColor(!value.startsWith("#")? "#"+value : value);

            }catch (Throwable ex){
                return null;
            }
        }
        return null;
    }

    /**
     * uiPractice must be non-null. When the roster group has no usable color, opaque mid-grey
     * 0xFF888888 is returned, so the result is never null.
     */
    public static Integer getColorOfPractice(Practice uiPractice) {
        Integer color = getColorByRosterGroupId(uiPractice.getRosterGroupId());
        return color == null? 0xFF888888 : color;
    }

    /**
     * Edit permission for one set. EDIT_ALL allows any set, VIEW_ALL_EDIT_SELF and EDIT_SELF allow
     * only sets whose creator id equals the account id, and every other level denies.
     */
    public static <T extends BaseSet> boolean canEditBaseSet(T baseSet) {
        if(baseSet == null) return false;
        AccountInfo accountInfo = LocalDataManager.getInstance().getAccountInfo();
        // A missing account maps to NONE, which falls through to deny. The null check below keeps
        // the switch from throwing on a missing level.
        AccessLevel accessLevel = accountInfo == null ? AccessLevel.NONE : accountInfo.getAccessLevel("W_P_WORKOUTS");
        if (accessLevel == null) return false;
        boolean allowed = false;
        switch (accessLevel) {
            case VIEW_ALL_EDIT_SELF:
            case EDIT_SELF:
                if(baseSet.getCreatedBy() == accountInfo.getId()) {
                    allowed = true;
                }
                break;
            case EDIT_ALL:
                allowed = true;
                break;
        }

        return  allowed;
    }

    /**
     * Uses find, so a match anywhere in the string counts: pattern \d against 'ab1' gives true.
     * Empty or null input on either side gives false. An invalid pattern throws
     * PatternSyntaxException from compile.
     */
    public static boolean matchStringWithRegex(String pattern, String checkedString) {
        boolean matches = true;
        if(TextUtils.isEmpty(pattern) || TextUtils.isEmpty(checkedString)){
            matches = false;
        }else{
            Pattern patt = Pattern.compile(pattern);
            Matcher matcher = patt.matcher(checkedString);
            if (!matcher.find()) {
                matches = false;
            }
        }
        return matches;
    }

    /**
     * Builds an id by joining the digits of the current hour, minute, second and millisecond.
     *
     * @param isClonedSet if true the id is negated
     */
    public static long serializationId(boolean isClonedSet) {
        Calendar cal = Calendar.getInstance();

        // Fields are joined without padding, so 3:05:07.042 gives '35742'. Calendar.HOUR is the
        // 12-hour field (0 to 11), so the largest possible value is 115959999, which fits in an
        // int.
        String inputDateStr = String.format("%d%d%d%d",
                cal.get(Calendar.HOUR), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), cal.get(Calendar.MILLISECOND));

        int id = Integer.parseInt(inputDateStr);

        return isClonedSet ? (long) (0 - id) : id;
    }

    /**
     * Strips a "(n)" clone suffix from the name, then appends the next clone
     * number stored for that name, e.g. customName --> customName (1), then customName (2).
     */
    public static String serializationName(String baseSetName) {
        if (StringUtils.isEmpty(baseSetName)) return null;

        String customName = baseSetName;
        // Matches a single digit in parentheses, so 'Set (2)' is stripped to 'Set' but 'Set (12)'
        // is left whole.
        String pattern = "(\\(\\d\\))";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(customName);

        // The pattern has one group, so groupCount() - 1 is 0, the whole match. replace then
        // removes every occurrence of that text before trimming.
        if (m.find()) customName = customName.replace(m.group(m.groupCount() - 1), "").trim();
        Map<String, Integer> standardMap = ApplicationDataManager.restoreClonedWorkoutNameMap();
        if (standardMap == null) standardMap = new HashMap<>();
        // Counters persist per stripped name. With {'Set': 2} stored, either 'Set (2)' or 'Set'
        // returns 'Set (3)' and stores 3. Every call bumps and saves the counter, even if the
        // result is never used.
        int nameNumber = standardMap.containsKey(customName) ? standardMap.get(customName) + 1 : 1;
        standardMap.put(customName, nameNumber);
        ApplicationDataManager.persistClonedWorkoutNameMap(standardMap);
        return String.format("%s (%d)", customName, nameNumber);
    }

    /**
     * Uses baseline alignment.
     */
    public static Spannable getImageSpannableText(String text, int... drawableResIds) {
        return getImageSpannableText(text, false, drawableResIds);
    }

    /**
     * Single-drawable form, taking the id before the text.
     */
    public static Spannable getImageSpannableText(int drawableResId, String text, boolean alignImageToBottom) {
        return getImageSpannableText(text, alignImageToBottom, drawableResId);
    }

    /**
     * Overlays the n-th '*' in text with the n-th drawable id. In 'Tap * then *' with two ids, the
     * first goes at index 4 and the second at index 11. Stops when either asterisks or ids run
     * out, leaving the extras unchanged. The asterisk characters stay in the text under the spans.
     */
    public static Spannable getImageSpannableText(String text, boolean alignImageToBottom, int... drawableResIds) {

        int pos = text.indexOf("*");
        Spannable finalText = new SpannableStringBuilder(text);
        ImageSpan imageSpan = null;
        int currentDrawIDIdx = 0;

        // Images are decoded through the current activity, so one must be available when this
        // runs.
        Context ctx = CoreAppService.getInstance().getCurrentActivity();

        while (pos >= 0 && currentDrawIDIdx < drawableResIds.length) {
            int drawableResId = drawableResIds[currentDrawIDIdx];

            // An id of zero or less skips its asterisk but still consumes it.
            if (drawableResId > 0){
                Drawable drawable = UIHelper.getDrawable(drawableResId);
                if (drawable instanceof LayerDrawable){
                    // Layer drawables are passed by resource id and keep their own size.
                    imageSpan = new ImageSpan(ctx, drawableResId, alignImageToBottom ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE);

                }else if(drawable instanceof BitmapDrawable) {

                    Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(), drawableResId);
                    if(bm != null) {
                        // Bitmaps are scaled to a 16dp square before being wrapped in the span.
                        int imgSize = (int) UIHelper.dpToPixel(16);

                        Size imgTargetSize = new Size(imgSize, imgSize);
                        Bitmap mutableBitmap = DrawableHelper.resizeBitmap(bm, imgTargetSize );

                        imageSpan = new ImageSpan(ctx, mutableBitmap, alignImageToBottom ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE);
                    }
                }

                if(imageSpan != null){
                    ((SpannableStringBuilder) finalText).setSpan(imageSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Searching from pos + 1 moves to the next asterisk. indexOf returns -1 when none
            // remain, which ends the loop.
            pos = text.indexOf("*", pos + 1);
            currentDrawIDIdx++;
        }

        return finalText;
    }

    /**
     * Makes each hashtag in the view's text clickable, drawn blue without underline, when a
     * Twitter source is registered. A tag counts only at the start of the text or after
     * whitespace, so 'a#b' is ignored. Text with no tags is left untouched.
     */
    public static void includeHashTagToTextView(TextView textView, final String socialSourceName) {
        if (textView == null) return;
        SpannableString comment = null;
        // An existing SpannableString is reused with its spans kept; any other text is copied into
        // a new one.
        if (textView.getText() instanceof SpannableString) {
            comment = (SpannableString) textView.getText();
        } else {
            String str = textView.getText().toString();
            comment = new SpannableString(str);
        }
        if (comment == null) return;
        Pattern pattern = Pattern.compile("(^#\\w+|(?<=\\s)#\\w+)");

        Matcher matcher = pattern.matcher(comment.toString());
        final List<String> hashTags = new ArrayList<>();
        while (matcher.find()) {
            // The pattern has one group, so this loop runs once per match and adds group(0), the
            // whole tag such as '#swim'.
            for (int i = 0; i < matcher.groupCount(); i++) {
                hashTags.add(matcher.group(i));
            }
        }
        if (hashTags.size() < 1) return;

        final ISocialSource source = SocialSourceManager.get(TwitterSource.TWITTER_SOURCE_NAME);
        if (source instanceof TwitterSource) {
            for (final String tag : hashTags) {
                if (TextUtils.isEmpty(tag)) continue;
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(UIHelper.getResourceColor(R.color.primary_blue));
                    }

                    @Override
                    public void onClick(View widget) {
                        // A click opens a link only when the caller passed 'TwitterSource';
                        // '#swim' opens 'hashtag/swim'.
                        if (socialSourceName.equals("TwitterSource")) {
                            String hashTagString = "hashtag/" + tag.substring(1);
                            ((TwitterSource) source).startIntent(hashTagString);
                        }
                    }
                };

                // The span goes on the first occurrence of the tag, so a repeated tag gets all its
                // spans at that same place.
                int startIndex = comment.toString().indexOf(tag);
                comment.setSpan(span, startIndex, startIndex + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(comment);
        // LinkMovementMethod is what delivers taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the element with the largest key from the function, comparing keys as Longs. An
     * empty list throws NoSuchElementException from Collections.max, and a null key throws when
     * compared.
     */
    public static <T> T getMaxObjOnList(List<? extends T> dataList, final Function<T, Long> getValueObjFunction) {
        return Collections.max(dataList, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                return getValueObjFunction.apply(o1).compareTo(getValueObjFunction.apply(o2));
            }
        });
    }
}
