/*
 * Draws a range seek bar whose background is a strip of thumbnails taken from a video. The
 * constructor opens the file with MediaMetadataRetriever, sets the maximum value to the duration
 * in milliseconds, and loads the thumb bitmaps and colors. Whenever the view gets a nonzero size,
 * loadVideoFrames runs a background task that works out how many frames fit across the width. It
 * extracts those frames, reusing a cache keyed by millisecond time, and hands each scaled frame to
 * videoFrames for redrawing. The draw overrides paint the frames, gray out the unselected ends,
 * draw accent bars along the selected range and an optional playback-position line. After
 * onDestroy, loading does not restart.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.io.IOException;

public class VideoFrameSeekBar extends MsSeekBar {
    public static final int ONE_SECOND = 1000; //in milliseconds
    /**
     * Half the indicator width in pixels, so the position line is 16 px wide.
     */
    public static final int INDICATOR_WIDTH= 8;
    /**
     * Vertical inset in pixels. Frames and gray overlays fill the band between PADDING and height
     * − PADDING, and the accent bars fill the two strips outside it.
     */
    private static final int PADDING = 20;
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Frames currently drawn, keyed by time in milliseconds; each reload clears it.
     */
    private SimpleArrayMap<Long, Bitmap> videoFrames = new SimpleArrayMap<>();
    /**
     * Every extracted frame is kept across reloads, so a resize reuses frames whose timestamps
     * repeat.
     */
    private SimpleArrayMap<Long, Bitmap> cachedVideoFrames = new SimpleArrayMap<>();
    private Bitmap maxNormalThumb = null;
    private Bitmap maxPressedThumb = null;
    /**
     * While this is true and no frames exist yet, the loading text is drawn instead.
     */
    private boolean isLoadingVideoFrames = true;
    private String loadingText = "Loading video frames...";
    private int textSize = 16;
    private boolean destroyed = false;
    boolean visibleIndicator = false;
    /**
     * Playback position for the indicator in milliseconds; null is drawn as 0.
     */
    Long current = null;
    private int accentColor;
    private int grayColor;
    /**
     * Handle of the running load. It is cleared when the load ends or fails, and cancelled by
     * onDestroy.
     */
    ICancelableTask cancelableTask;

    public VideoFrameSeekBar(Context context, String videoPath) throws IllegalArgumentException {
        super(0L, 0L, context);
        File  videoFile = Utils.getFileFromPath(videoPath);
        // A path that resolves to no file leaves the duration, thumbs and colors unset.
        if (videoFile != null) {
            if(!videoFile.exists()) {
                LogUtil.d("File not found: " + videoPath);
            } else {
                retriever.setDataSource(videoPath);
            }
            try {
                // Duration metadata is a millisecond string. Any failure to read or parse it is
                // caught, and the maximum keeps its initial value of 0.
                long duration = Long.parseLong(this.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 10);
                setAbsoluteMaxValue(duration);
            }catch (Exception ex) {
                ex.printStackTrace();
            }

            useDrawThumbs(R.drawable.min_thumb_normal, R.drawable.min_thumb_pressed);
            maxNormalThumb = BitmapFactory.decodeResource(getResources(), R.drawable.max_thumb_normal);
            maxPressedThumb = BitmapFactory.decodeResource(getResources(), R.drawable.max_thumb_pressed);
            accentColor = getResources().getColor(R.color.video_frame_selected);
            grayColor = getResources().getColor(R.color.white_transparent);
            this.textSize = this.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_text_size_small_material);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Frames are extracted only for a real size, and again after each resize, since the frame
        // count depends on width.
        if(w > 0 && h > 0) {
            loadVideoFrames();
        }
    }

    public void loadVideoFrames() {
        if(getWidth() == 0 || getHeight() == 0 || destroyed) return;
        isLoadingVideoFrames = true;
        // Dropping the old frames and redrawing shows the loading text while the new set is
        // extracted.
        videoFrames.clear();
        invalidate();

        cancelableTask = Invoker.invoke(new Task<Void, Void>() {

            @Override
            public Void operate(Void... values) throws Exception {
                if(destroyed) return null;
                int duration = getAbsoluteMaxValue().intValue();
                Bitmap firstFrame = retriever.getFrameAtTime(0);
                int originalWidth = (firstFrame == null ? 0 : firstFrame.getWidth());
                int originalHeight = (firstFrame == null ? 0 : firstFrame.getHeight());
                // The aspect ratio is 0 when the first frame cannot be read.
                double aspectRatio = originalHeight > 0 ?(double)originalWidth / originalHeight : 0;
                int reducedHeight = getHeight();
                int reducedWidth = (int) (reducedHeight * aspectRatio);
                // A frame width of 0, from a missing first frame, would make this division
                // infinite, so no frames are loaded then.
                if(reducedWidth <= 0) return null;
                // The count is ceil(usable width / frame width), using the base class padding on
                // both sides. For example, a 1000×100 view, padding 20 and a 1920×1080 video give
                // reducedWidth 177 and ceil(960 / 177) = 6 frames. With a 60000 ms duration, the
                // step is 10000 ms.
                int totalFrames = (int) Math.ceil((getWidth() - padding * 2.0F) / reducedWidth);
                long stepTime = (duration / totalFrames);

                for(int i = 0; i< totalFrames; i++) {
                    if(destroyed) return null;
                    // Time is in milliseconds; the retriever takes microseconds, hence × 1000
                    // below. OPTION_CLOSEST_SYNC returns the nearest sync frame.
                    int time = (int)(i * stepTime);
                    Bitmap bitmap = null;
                    // The maps are null-checked because onDestroy can null them while this task is
                    // still running.
                    if(cachedVideoFrames!= null && cachedVideoFrames.containsKey((long) time)) {
                        bitmap = cachedVideoFrames.get((long) time);
                    } else {
                        bitmap = retriever.getFrameAtTime(time * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if(bitmap != null) {
                            if(cachedVideoFrames != null) {
                                cachedVideoFrames.put((long) time, bitmap);
                            }
                        }
                    }

                    if(bitmap == null) {
                        continue;
                    }
                    if(videoFrames != null) {
                        // Scaling happens on the worker. The last frame can extend past the
                        // region; drawBackgroundLine cuts it off at region.right.
                        final Bitmap bmp = Bitmap.createScaledBitmap(bitmap, reducedWidth, reducedHeight, false);
                        final long frameTime = time;
                        // Each frame is handed over through publishProgress. The runnable checks
                        // videoFrames again, because onDestroy may have nulled it before the
                        // runnable runs.
                        publishProgress(new Runnable() {
                            @Override
                            public void run() {
                                if(videoFrames != null) {
                                    videoFrames.put(frameTime, bmp);
                                }
                                invalidate();
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void updateUI(Void aVoid) {
                cancelableTask = null;
                // Once the load ends, the loading text stops, even if no frame could be extracted.
                isLoadingVideoFrames = false;
                invalidate();
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                cancelableTask = null;
                return super.handleErrorInUI(ex);
            }
        }, (IProgressWatcher) null);

    }

    /**
     * Repeated calls do nothing because of the destroyed flag. The destroyed and null checks in
     * the worker depend on the state this sets.
     */
    public void onDestroy() {
        if(destroyed) return;
        cachedVideoFrames.clear();
        cachedVideoFrames = null;
        videoFrames.clear();
        videoFrames = null;
        try {
            // The retriever field is nulled only when release succeeds.
            retriever.release();
            retriever = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(cancelableTask != null) {
            cancelableTask.cancel();
        }
        cancelableTask = null;
        destroyed = true;
    }
    @Override
    protected void drawBackgroundLine(Canvas canvas, Paint paint, RectF region, RectF selectedRegion) {
        // Each frame's left edge is its timestamp mapped through valueToNormalized and
        // normalizedToScreen. Its right edge stops at region.right, and the source rect is cut to
        // the same width, so frames are not squeezed horizontally but are stretched vertically
        // into the padded band.
        if(videoFrames.size() > 0) {
            for(int index = 0; index < videoFrames.size(); index ++) {
                long time = videoFrames.keyAt(index);
                Bitmap bitmap  = videoFrames.valueAt(index);
                Rect destRect = new Rect();
                destRect.left = (int)normalizedToScreen(valueToNormalized(time));
                destRect.top = PADDING;
                destRect.bottom = canvas.getHeight() - PADDING;
                destRect.right = (int)Math.min(destRect.left + bitmap.getWidth(), region.right);
                Rect srcRect = new Rect(0, 0, Math.min(bitmap.getWidth(), destRect.width()), bitmap.getHeight());
                canvas.drawBitmap(bitmap, srcRect, destRect, paint);
            }
        } else if(isLoadingVideoFrames) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            // The text is centered: x is the canvas center minus half the text width, and
            // subtracting (descent + ascent) / 2 moves the baseline so the glyphs sit vertically
            // centered.
            canvas.drawText(loadingText, canvas.getWidth()/2 - paint.measureText(loadingText) / 2,
                    canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2 , paint);
        }

        paint.setColor(grayColor);
        paint.setStyle(Paint.Style.FILL);

        // Gray overlays cover the parts of the region left and right of the selection.
        Rect leftRect = new Rect((int)region.left, PADDING, (int)selectedRegion.left, canvas.getHeight() - PADDING);
        canvas.drawRect(leftRect, paint);
        Rect rightRect = new Rect((int)selectedRegion.right, PADDING, (int)region.right, canvas.getHeight() - PADDING);
        canvas.drawRect(rightRect, paint);

    }

    @Override
    protected void drawActiveRange(Canvas canvas, Paint paint, RectF region) {
        paint.setColor(accentColor);
        paint.setStyle(Paint.Style.FILL);
        // Accent bars of height PADDING run along the top and bottom of the selected range; the
        // same Rect is reused for the bottom bar.
        Rect topRect = new Rect((int)region.left, 0, (int)region.right, PADDING);
        canvas.drawRect(topRect, paint);
        topRect.top = canvas.getHeight() - PADDING;
        topRect.bottom = canvas.getHeight();
        canvas.drawRect(topRect, paint);
        if(visibleIndicator) {
            long start = current == null ? 0 : current;
            // The indicator x is (width − 40) × current / max, then clamped into the selected
            // region. For example, width 1000, current 30000 and max 60000 give 960 × 0.5 = 480.
            int left = (int) ((canvas.getWidth() - 40) * start / getAbsoluteMaxValue());
            left = (int)Math.max(left, region.left);
            left = (int)Math.min(left, region.right);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            Rect rect = new Rect(left - INDICATOR_WIDTH, 0, left + INDICATOR_WIDTH, canvas.getHeight());
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    protected void drawThumb(float screenCoord, boolean pressed, Canvas canvas, boolean isMinThumb, Paint paint) {
        Bitmap buttonToDraw;
        if (pressed) {
            // The min thumb uses the base class images set by useDrawThumbs, while the max thumb
            // uses this class's own bitmaps. Both are centered on the coordinate and vertically.
            buttonToDraw = isMinThumb ?thumbPressedImage : maxPressedThumb;
        } else {
            buttonToDraw = isMinThumb? this.thumbImage: maxNormalThumb;
        }
        canvas.drawBitmap(buttonToDraw, screenCoord - thumbHalfWidth, getHeight() * 0.5f - thumbHalfHeight, paint);
    }

    @Override
    protected void customDraw(Canvas canvas, Paint paint, RectF region, RectF selectedRegion) {
        super.customDraw(canvas, paint, region, selectedRegion);
    }

    /**
     * Updates the indicator state and redraws so the line moves or hides immediately.
     */
    public void setCurrentPositionIndicator (boolean visible, Long time) {
        visibleIndicator = visible;
        current  = time;
        invalidate();
    }
}
