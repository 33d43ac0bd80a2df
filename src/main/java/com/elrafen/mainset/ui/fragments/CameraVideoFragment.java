/*
 * Runs a video recording screen: it builds a camera object suited to the platform level, shows the
 * camera preview in a texture view, and lets the user pick normal or slow-motion mode and an
 * optional countdown before recording. Each finished clip appears as a thumbnail in a horizontal
 * strip. Camera callbacks come back through onCameraStateChange, onCameraOpened and
 * onVideoCaptured, which update the controls, the elapsed-time toolbar title and the clip list on
 * the UI thread. The fields countDownTimer, continuousTimer and startTime carry timing state
 * between taps, countdown ticks and state changes. When the host calls saveVideos, the clips get
 * metadata from a Bundle and go to the static saveVideos, which numbers, titles and stores them in
 * the background and then opens either the upload or the editing screen.
 */
package com.elrafen.mainset.ui.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.camera.CameraInfo;
import com.elrafen.mainset.camera.CameraRecordOptions;
import com.elrafen.mainset.camera.CameraState;
import com.elrafen.mainset.camera.DefaultCamera;
import com.elrafen.mainset.camera.ICamera;
import com.elrafen.mainset.camera.LollipopCamera;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.activity.CameraActivity;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.util.ReflectionUtils;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.Spinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Fragment behind the recording screen; its host activity must be a CameraActivity, because
 * updateDuration casts getActivity() to that type to reach the camera toolbar.
 */
@SuppressWarnings("ConstantConditions")
public class CameraVideoFragment extends BaseFragment {
    private static final String TAG = "CameraVideoFragment";
    /**
     * Bundle keys read by saveVideos(Bundle); heat and lane are applied only when positive, while
     * event number, event title, event count and the swimmer list are copied onto every captured
     * clip.
     */
    public static final String HEAT_KEY = "Heat";
    public static final String LANE_KEY = "Lane";
    public static final String EVENTS_COUNT_KEY = "MeetEventsCount";
    public static final String EVENT_NUMBER_KEY = "EventNumber";
    public static final String EVENT_TITLE_KEY = "EventTitle";
    public static final String SWIMMERS_KEY = "Swimmers";

    /**
     * Takes no arguments; all per-session data reaches the fragment later, through
     * saveVideos(Bundle).
     */
    public static CameraVideoFragment newInstance() {
        CameraVideoFragment f = new CameraVideoFragment();
        return f;
    }

    /**
     * Lock passed to the camera to guard opening and closing it.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);


    /**
     * Non-null only while a countdown is pending; it is cleared by the delayed start in onFinish
     * or by cancelTimerIfExist, and the record button uses it to tell "cancel countdown" apart
     * from "start or stop".
     */
    private CountDownTimer countDownTimer;
    /**
     * Non-null for about two seconds after an accepted record-button tap; while it is set, further
     * taps are ignored.
     */
    private Timer continuousTimer;

    private Spinner timerSpinner;
    private ImageView timerIconImageView;
    private TextView timerValueTextView;
    private View timerSpinnerContainer;

    private View recordModeContainer;
    private LinearLayout frameContainer;
    private TextView normalModeTextView;
    private TextView slowMotionModeTextView;
    private ModernListView<BaseVideo> capturedVideosView;
    private View recordActionWrapper;
    private View recordActionsContainer;
    private TextView frameTextView;
    /**
     * Read by createOptions each time a preview is started, so a change only takes effect when
     * recordWithMode restarts the preview.
     */
    private CameraRecordOptions.RecordMode recordMode = CameraRecordOptions.RecordMode.Normal;

    private ImageButton recordButton;
    /**
     * Created in onViewCreated; onResume, onPause, isRecording and the state callbacks all
     * dereference it and so rely on the view having been created.
     */
    private ICamera camera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_record_view, container, false);
    }

    /**
     * Returns false before the view exists, when the strip has no item list, or when no clip has
     * been captured yet.
     */
    public boolean hasCapturedVideos() {
        return capturedVideosView != null && capturedVideosView.getItems() != null && capturedVideosView.getItems().size() > 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Used by onConfigurationChanged to leave the camera alone while a clip is being recorded.
     */
    public boolean isRecording() {
        return camera.getState() == CameraState.Recording;
    }

    /**
     * Uses capturedVideosView, which is set only in onViewCreated, so callers must not use it
     * before the view is created.
     */
    public List<BaseVideo> getCapturedVideos() {
        return capturedVideosView.getItems();
    }

    /**
     * Looks up the controls, then wires the record button and mode labels, builds the camera,
     * configures the timer spinner and finally builds the thumbnail strip.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recordActionWrapper = view.findViewById(R.id.recordActionsWrapper);
        recordActionsContainer = view.findViewById(R.id.recordActionsContainer);
        recordModeContainer = view.findViewById(R.id.recordModeContainer);
        normalModeTextView = (TextView) view.findViewById(R.id.normalModeTextView);
        slowMotionModeTextView = (TextView) view.findViewById(R.id.slowMotionMode);

        timerSpinnerContainer = view.findViewById(R.id.timerSpinnerContainer);
        timerSpinner = (Spinner) view.findViewById(R.id.timerSpinner);
        timerIconImageView = (ImageView) view.findViewById(R.id.timerIconImageView);
        timerValueTextView = (TextView) view.findViewById(R.id.timerValue);

        frameTextView = (TextView) view.findViewById(R.id.frameTextView);
        frameContainer = (LinearLayout) view.findViewById(R.id.frameContainer);
        TextureView textureView = (TextureView) view.findViewById(R.id.textureView);
        recordButton = (ImageButton) view.findViewById(R.id.recordButton);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than two seconds after the last accepted tap are dropped. After that,
                // a tap while a countdown is pending only cancels the countdown and does nothing
                // else.
                if (checkContinuousTappingTimer()) return;
                if (cancelTimerIfExist())
                    return;

                // A tap during recording stops it and tells other listeners on the event bus; the
                // camera later reports the new state and any captured file through its callbacks.
                if (camera.getState() == CameraState.Recording) {
                    camera.stopRecord();
                    EBMessage message = new EBMessage();
                    message.setMessage("StopVideoRecording");
                    EventBus.getDefault().post(message);
                } else {
                    // A null selection is the "OFF" entry, which starts recording at once in the
                    // else branch below.
                    Integer timerInSeconds = (Integer) timerSpinner.getSelectedItem();
                    if (timerInSeconds != null) {
                        // Switching to CountDown first hides the mode, frame and timer controls,
                        // shows the stop icon and locks orientation while the numbers run.
                        onCameraStateChange(CameraState.CountDown);
                        timerValueTextView.setVisibility(View.VISIBLE);
                        // One extra second is added so the label can show the chosen value before
                        // it reaches zero; for 3 seconds the timer runs 4,000 ms with a tick every
                        // 1,000 ms.
                        countDownTimer = new CountDownTimer((timerInSeconds + 1) * 1000, 1000) {

                            public void onTick(long millisUntilFinished) {
                                // The quotient is truncated whole seconds: 2,998 ms left gives 2,
                                // and anything under 1,000 ms gives 0, which hides the label
                                // instead of showing "0".
                                int value = Math.round(millisUntilFinished / 1000);
                                if (value == 0) {
                                    timerValueTextView.setVisibility(View.GONE);
                                    return;
                                }
                                timerValueTextView.setText(String.valueOf(value));
                            }

                            public void onFinish() {
                                // start recording shortly after the countdown ends
                                Handler lazyHandler = new Handler();
                                // Recording starts 100 ms after the countdown finishes, on a
                                // Handler bound to the thread that runs the timer callbacks.
                                lazyHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        timerValueTextView.setVisibility(View.GONE);
                                        camera.startRecord();
                                        EBMessage message = new EBMessage();
                                        message.setMessage("StartVideoRecording");
                                        EventBus.getDefault().post(message);
                                        // Cleared only after recording starts, so until then a tap
                                        // still takes the cancel branch rather than starting a
                                        // second recording.
                                        countDownTimer = null;
                                    }
                                }, 100);
                            }
                        }.start();
                    } else {
                        // Without a timer, recording and the start event happen at once, with no
                        // CountDown state in between.
                        camera.startRecord();
                        EBMessage message = new EBMessage();
                        message.setMessage("StartVideoRecording");
                        EventBus.getDefault().post(message);
                    }

                }
            }
        });

        normalModeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Normal mode can only be chosen when slow motion is supported; otherwise the mode
                // stays as it is.
                if (!camera.supportSlowMotion()) return;
                recordWithMode(CameraRecordOptions.RecordMode.Normal);
            }
        });
        slowMotionModeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slow-motion label is hidden in onCameraOpened when the camera lacks support,
                // which is what normally keeps this path from running.
                recordWithMode(CameraRecordOptions.RecordMode.SlowMotion);
            }
        });

        // Platform level 21 and above gets LollipopCamera, which also receives the open/close
        // semaphore; older devices get DefaultCamera without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both anonymous subclasses only forward the camera's state, open and capture
            // callbacks to the fragment's own handlers, so those handlers behave the same on
            // either camera.
            camera = new LollipopCamera(this, textureView, mCameraOpenCloseLock) {
                @Override
                protected void onStateChanged(CameraState state) {
                    CameraVideoFragment.this.onCameraStateChange(state);
                }

                @Override
                public void onCameraOpened() {
                    CameraVideoFragment.this.onCameraOpened();
                }

                @Override
                public void onVideoCaptured(String file) {
                    CameraVideoFragment.this.onVideoCaptured(file);
                }
            };
        } else {
            camera = new DefaultCamera(this, textureView) {
                @Override
                protected void onStateChanged(CameraState state) {
                    CameraVideoFragment.this.onCameraStateChange(state);
                }

                @Override
                public void onCameraOpened() {
                    CameraVideoFragment.this.onCameraOpened();
                }

                @Override
                public void onVideoCaptured(String file) {
                    CameraVideoFragment.this.onVideoCaptured(file);
                }
            };
        }

        timerSpinner.setValueProvider(new Spinner.IValueProvider() {
            @Override
            public String provide(int position, Object item) {
                // Inside the drop-down list a null item reads "OFF" and a value such as 5 reads
                // "5".
                return item == null ? "OFF" : String.valueOf((Integer) item);
            }

            @Override
            public String provideSelected(int position, Object item) {
                // The selected value is shown with a seconds suffix, so 10 reads "10s"; null still
                // reads "OFF".
                return item == null ? "OFF" : String.format("%ss", item);
            }
        });
        timerSpinner.setItemDecoration(new ItemDecoration() {
            @Override
            public void decorate(View container, int position, Object item, boolean selected) {
                // Only a selected, non-null timer value gets the highlight colour; a selected
                // "OFF" entry stays white like the rest.
                if (selected && item != null) {
                    selected = true;
                } else
                    selected = false;
                TextView nameTextView = (TextView) container.findViewById(android.R.id.text1);
                if (nameTextView != null) {
                    nameTextView.setTextColor(
                            ResourcesCompat.getColor(getResources(), selected ? R.color.colorCameraSelection : R.color.primary_white,
                                    getActivity().getTheme()));
                }
            }
        });
        timerSpinner.setSupportExtraItem(true);
        // The offered countdown lengths, in seconds.
        timerSpinner.setItemList(Arrays.asList(3, 5, 10, 15));
        timerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each new selection recolours the timer icon, so the icon is tinted only while a
                // countdown is set.
                validateTimerIconColor();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        LinearLayout captureVideoContainer = (LinearLayout) view.findViewById(R.id.captureVideoContainer);
        // A horizontal, non-vertically-scrolling list with one thumbnail per captured clip; each
        // item is wrapped in a VideoThumbnailViewHolder.
        capturedVideosView = new ModernListView<BaseVideo>(getActivity()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.simple_grid_video_item, null);
                return new VideoThumbnailViewHolder(itemView);
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder holder, int item, BaseVideo baseVideo) {
                ((VideoThumbnailViewHolder) holder).init(baseVideo);
            }

            @Override
            protected RecyclerView.LayoutParams getListItemLayoutParams() {
                // Items take their own width and the full height of the strip.
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            @Override
            protected LinearLayoutManager getLinearLayoutManager() {
                return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            }

            @Override
            public boolean canScrollVertically(int direction) {
                return false;
            }

            @Override
            protected boolean isVerticalList() {
                return false;
            }
        };
        // The strip takes its own width and is centred inside captureVideoContainer.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listParams.gravity = Gravity.CENTER;
        captureVideoContainer.addView(capturedVideosView, listParams);
        capturedVideosView.showMode(ListView.DisplayMode.List);
        // Starts with an empty list, so hasCapturedVideos is false until onVideoCaptured adds the
        // first clip.
        capturedVideosView.setItems(new ArrayList<>());
        capturedVideosView.refreshView();
        capturedVideosView.setOnItemClicked(new ListView.OnItemClicked<BaseVideo>() {
            @Override
            public boolean clicked(int position, BaseVideo video) {
                // A tap on any thumbnail is passed to the host activity as an options-item
                // selection with a null item, whatever the position.
                getActivity().onOptionsItemSelected(null);
                return true;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are not passed to the camera while recording, so an ongoing
        // recording is left undisturbed.
        if (isRecording()) return;
        camera.onConfigurationChanged(newConfig);
    }

    protected void onCameraOpened() {
        // Once the camera is open, the preview starts with the current mode, and only then are the
        // record controls made visible.
        camera.startPreview(createOptions());
        slowMotionModeTextView.setVisibility(camera.supportSlowMotion() ? View.VISIBLE : View.GONE);
        recordActionWrapper.setVisibility(View.VISIBLE);
        recordActionsContainer.setVisibility(View.VISIBLE);
    }

    private void validateTimerIconColor() {
        Integer timerInSeconds = (Integer) timerSpinner.getSelectedItem();
        // The white icon is set again first, because a tint applied earlier would otherwise remain
        // after the timer is set back to OFF.
        timerIconImageView.setImageResource(R.drawable.icon_timer_white);
        if (timerInSeconds != null) {
            DrawableHelper.changeDrawableColor(timerIconImageView
                    , ResourcesCompat.getColor(getResources(), R.color.colorCameraSelection,
                            getActivity().getTheme()));
        }
    }

    public void openCamera() {
        // Can be called before onViewCreated has built the camera; in that case it does nothing.
        if (camera == null) return;
        camera.onResume();
    }

    protected void onVideoCaptured(final String file) {
        final BaseVideo video = new BaseVideo();
        video.setLocalVideoFilePath(file);
        // Thumbnail and duration are read off the UI thread; the clip is added to the strip only
        // in updateUI, after both are set.
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... args) throws Exception {
                // The thumbnail may be null if the file cannot be decoded; the view holder then
                // shows a placeholder icon.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file, MediaStore.Images.Thumbnails.MINI_KIND);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    // The duration comes in milliseconds and is stored in whole seconds, e.g.
                    // 12,345 ms becomes 12. If the value is missing, parseInt throws
                    // NumberFormatException and the duration stays unset.
                    int duration = Integer.parseInt(time);
                    video.setDuration(duration / 1000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                video.setThumbnail(bitmap);
                retriever.release();
                return null;
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                e.printStackTrace();
                return true;
            }

            @Override
            public void updateUI(Void aVoid) {
                capturedVideosView.addItem(video);
                // The options menu is rebuilt so it can reflect the new clip count, e.g. through
                // hasCapturedVideos.
                ActivityCompat.invalidateOptionsMenu(getActivity());

                // Scrolls to the clip just appended, which is at index count minus one.
                capturedVideosView.smoothScrollToPosition(capturedVideosView.getItemCount() - 1);
            }
        }, (IProgressWatcher) null);
    }

    CameraRecordOptions createOptions() {
        // Only the record mode is set per call; every preview start builds fresh options from
        // recordMode.
        CameraRecordOptions options = new CameraRecordOptions("");
        options.setRecordMode(recordMode);
        return options;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending countdown is dropped so its onFinish cannot start recording after the fragment
        // is gone.
        cancelTimerIfExist();
    }


    private boolean checkContinuousTappingTimer() {
        // A non-null timer means a tap was accepted less than two seconds ago, so this tap is
        // reported as one to skip.
        if (continuousTimer != null) {
            // when user has tapped on record button before
            return true;
        } else {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's own thread: it stops the timer and clears the field so
                    // the next tap is accepted again.
                    continuousTimer.cancel();
                    continuousTimer.purge();
                    continuousTimer = null;
                }
            };
            continuousTimer = new Timer("ContinuousCheck");

            // First run after 2,000 ms; the task cancels the timer on that first run, so the
            // period never repeats.
            continuousTimer.schedule(task, 2000, 2000);
        }
        return false;
    }

    private boolean cancelTimerIfExist() {
        // Returns true when a pending countdown was cancelled, so the record button handles this
        // tap as a cancel only.
        if (countDownTimer != null) {
            // when user has taped on record button before
            timerValueTextView.setText("");
            timerValueTextView.setVisibility(View.GONE);
            countDownTimer.cancel();
            countDownTimer = null;
            onCameraStateChange(CameraState.Previewing); // reset to Preview.
            return true;
        }
        return false;
    }

    private void recordWithMode(CameraRecordOptions.RecordMode mode) {
        // Stores the mode, restyles both labels, then restarts the preview so the camera uses the
        // new mode.
        recordMode = mode;
        int selectedColor = ResourcesCompat.getColor(getResources(), R.color.colorCameraSelection,
                getActivity().getTheme());
        int unselectedColor = ResourcesCompat.getColor(getResources(), R.color.primary_white,
                getActivity().getTheme());
        Drawable selectedDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_circle_camera_option,
                getActivity().getTheme());

        // The selected mode is centred and marked with the circle drawable; the other label sits
        // beside it, bottom-aligned, 5 dp away (normal on the left, slow motion on the right).
        if (recordMode == CameraRecordOptions.RecordMode.Normal) {
            normalModeTextView.setTextColor(selectedColor);
            normalModeTextView.setCompoundDrawablesWithIntrinsicBounds(null, selectedDrawable, null, null);
            slowMotionModeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            slowMotionModeTextView.setTextColor(unselectedColor);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            normalModeTextView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams slowLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slowLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.normalModeTextView);
            slowLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.normalModeTextView);
            slowLayoutParams.leftMargin = (int) UIHelper.dpToPixel(5);
            slowMotionModeTextView.setLayoutParams(slowLayoutParams);
        } else {
            slowMotionModeTextView.setTextColor(selectedColor);
            slowMotionModeTextView.setCompoundDrawablesWithIntrinsicBounds(null, selectedDrawable, null, null);
            normalModeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            normalModeTextView.setTextColor(unselectedColor);

            RelativeLayout.LayoutParams slowLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            slowLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            slowMotionModeTextView.setLayoutParams(slowLayoutParams);

            RelativeLayout.LayoutParams normalLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            normalLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.slowMotionMode);
            normalLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.slowMotionMode);
            normalLayoutParams.rightMargin = (int) UIHelper.dpToPixel(5);
            normalModeTextView.setLayoutParams(normalLayoutParams);
        }
        // The preview is restarted even when the mode has not changed, e.g. when normal mode is
        // tapped again.
        camera.startPreview(createOptions());
    }


    /**
     * Posts the one-second duration updates; it is created with the fragment and bound to the
     * thread that constructs it.
     */
    final Handler handler = new Handler();
    /**
     * Wrapped in a field so resetDuration can remove exactly this pending callback.
     */
    Runnable updateDurationTask = new Runnable() {
        @Override
        public void run() {
            updateDuration();
        }
    };

    /**
     * Writes the time since startTime to the camera toolbar title and schedules itself again one
     * second later; it stops rescheduling once the fragment is detached or has no activity.
     */
    private void updateDuration() {
        if (isDetached()) {
            return;
        }
        long countDuration = System.currentTimeMillis() - startTime;
        // Elapsed milliseconds become whole seconds, e.g. 65,400 ms gives 65, which is then passed
        // to FormatterUtil.formatElapsedTime.
        long duration = (int) (countDuration / 1000);

        if (getActivity() == null) return;
        Toolbar toolbar = ((CameraActivity) getActivity()).getCameraToolbar();
        if (toolbar != null) {
            toolbar.setTitle(FormatterUtil.formatElapsedTime(duration));
        }
        // Each run posts the next one, forming a loop that continues until resetDuration removes
        // the pending callback.
        handler.postDelayed(updateDurationTask, 1000);
    }

    private void updateRecordIndicator() {
        // Shows a red dot before the toolbar title while recording and removes it in any other
        // state.
        Toolbar actionBar = (Toolbar) getActivity().findViewById(R.id.toolBar);
        if (actionBar != null) {
            try {
                // The title view is taken from the toolbar's private field by reflection; any
                // failure here leaves the toolbar as it was.
                TextView textView = (TextView) ReflectionUtils.getFieldValue(Toolbar.class, "mTitleTextView", actionBar);
                if (textView != null) {
                    Drawable leftDrawable = UIHelper.getDrawable(getContext(), R.drawable.shape_circle_red);
                    textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.smallGap));
                    textView.setCompoundDrawablesWithIntrinsicBounds(camera.getState() == CameraState.Recording ? leftDrawable : null, null, null, null);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Order matters: updateDuration shows zero and posts the next tick, and the removeCallbacks
     * that follows cancels that tick, so the title stays at zero until the next Recording state.
     */
    protected void resetDuration() {
        startTime = System.currentTimeMillis();
        updateDuration();
        handler.removeCallbacks(updateDurationTask);
    }

    /**
     * Wall-clock start of the current recording; set on Recording and on every reset.
     */
    long startTime = 0;

    /**
     * Ignores null states. All UI work runs on the UI thread, because the camera may report state
     * changes from another thread.
     */
    protected void onCameraStateChange(final CameraState state) {
        if (state == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.invalidateOptionsMenu(getActivity());

                CameraInfo cameraInfo = camera.getCameraInfo();
                // Builds a two-line label from the camera's video size and frame rate, e.g. 1920,
                // 1080 and 30 give "1920x1080\n@30fps".
                String info = String.format("%sx%s\n@%s", cameraInfo.getVideoSize().getWidth(),
                        cameraInfo.getVideoSize().getHeight(), cameraInfo.getVideoFrameRate() + "fps");

                frameTextView.setText(info);

                // Every state except Pause rebuilds the menu and frame label first; the cases then
                // differ in orientation lock, timer, button icon and which controls are visible.
                switch (state) {
                    case Previewing:
                    case Stop:
                    case Idle:
                        // Idle-like states free the orientation, reset the elapsed-time title and
                        // bring back the record icon, frame info and timer controls.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        resetDuration();
                        recordButton.setImageResource(R.drawable.btn_record);
                        recordActionsContainer.setBackgroundColor(
                                ResourcesCompat.getColor(getResources(), R.color.black_transparent,
                                        getActivity().getTheme()));
                        recordModeContainer.setVisibility(View.GONE);
                        frameContainer.setVisibility(View.VISIBLE);
                        timerSpinnerContainer.setVisibility(View.VISIBLE);
                        updateRecordIndicator();
                        break;
                    case Recording:
                        // Orientation is locked for the length of the recording, and the
                        // elapsed-time loop starts from now.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                        startTime = System.currentTimeMillis();
                        updateDuration();
                        recordButton.setImageResource(R.drawable.stop_recording);
                        recordActionsContainer.setBackgroundColor(
                                ResourcesCompat.getColor(getResources(), android.R.color.transparent,
                                        getActivity().getTheme()));
                        recordModeContainer.setVisibility(View.GONE);
                        frameContainer.setVisibility(View.INVISIBLE);
                        timerSpinnerContainer.setVisibility(View.INVISIBLE);

                        updateRecordIndicator();
                        break;
                    // Like Recording on screen, but the duration stays reset and the red indicator
                    // is not updated, because nothing is being recorded yet.
                    case CountDown:
                        resetDuration();
                        recordButton.setImageResource(R.drawable.stop_recording);
                        recordActionsContainer.setBackgroundColor(
                                ResourcesCompat.getColor(getResources(), android.R.color.transparent,
                                        getActivity().getTheme()));
                        recordModeContainer.setVisibility(View.GONE);
                        frameContainer.setVisibility(View.INVISIBLE);
                        timerSpinnerContainer.setVisibility(View.INVISIBLE);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                        break;
                    // Restores the idle layout, then shows an error dialog whose action restarts
                    // the preview with the current options.
                    case Error:
                        resetDuration();
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                        recordButton.setImageResource(R.drawable.btn_record);
                        recordActionsContainer.setBackgroundColor(
                                ResourcesCompat.getColor(getResources(), R.color.black_transparent,
                                        getActivity().getTheme()));
                        recordModeContainer.setVisibility(View.GONE);
                        frameContainer.setVisibility(View.VISIBLE);
                        timerSpinnerContainer.setVisibility(View.VISIBLE);
                        updateRecordIndicator();
                        GuiUtil.showErrorDialog(getActivity(), "Record video failed", new Runnable() {
                            @Override
                            public void run() {
                                camera.startPreview(createOptions());
                            }
                        });
                        break;
                    // Only locks orientation; timer, icons and visibility stay as they were in the
                    // previous state.
                    case Pause:
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                        break;
                }
            }
        });


    }

    /**
     * Deletes the clip files from storage. The thumbnails stay in the strip, and entries whose
     * path gives no file are skipped.
     */
    public void discard() {
        List<BaseVideo> list = capturedVideosView.getItems();
        if (list == null || list.size() == 0) return;
        for (BaseVideo video : list) {
            File file = Utils.getFileFromPath(video.getLocalVideoFilePath());
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Returns at once when there are no clips. Otherwise it stamps metadata on each clip on the
     * calling thread, then stores them in the background and, on success, finishes the given
     * activity, posts a "video_created" event and opens upload or editing.
     */
    public static void saveVideos(Activity killWhenFinishActivity, final List<BaseVideo> capturedVideos, VideoType videoType, int[] extraId, final IProgressWatcher progressWatcher) {
        if (capturedVideos == null || capturedVideos.size() == 0) {
            LogUtil.d("Video captured size is null");
            return;
        }

        // Clips whose path gives no file skip this metadata step but are still numbered and stored
        // in the background task below.
        for (BaseVideo video : capturedVideos) {
            File file = Utils.getFileFromPath(video.getLocalVideoFilePath());
            // Type, owner type and file size are set on every clip that has a file; an existing
            // creation date is kept.
            if (file == null) continue;
            video.setVideoType(videoType);
            video.setOwnerType(videoType);
            video.setSize(file.length());
            if(video.getCreatedDate() == null) {
                video.setCreatedDate(new Date());
            }
            // With no extra ids, clips keep any ids they already carry, such as swimmer ids set by
            // saveVideos(Bundle).
            boolean isIdEmpty = extraId == null || extraId.length == 0;
            LogUtil.d("Video Extra id : " + extraId + "  empty ids: " + isIdEmpty);
            if (!isIdEmpty) {
                switch (videoType) {
                    case Members:
                    case Swimmers:
                    case General:
                        // For person-based types the whole array becomes the swimmer list,
                        // replacing any earlier one.
                        Integer[] ids = ArrayUtils.toObject(extraId);
                        LogUtil.d("Video swimmer ids: " + ids);
                        if (ids != null) {
                            for (int i : ids) {
                                LogUtil.d("Video swimmer id: " + i);
                            }
                        }
                        video.setSwimmerIds(ids);
                        break;
                    case Classes:
                        // Class, meet and practice videos use only the first id; the readable name
                        // is added only when the local lookup finds a record.
                        Integer cid = extraId[0];
                        LogUtil.d("Video ClassId: " + cid);
                        video.setClassId(cid);
                        ClassVideoInfo classInfo = LocalDataManager.getInstance().getClassVideoInfoById(cid);
                        if (classInfo != null) {
                            video.setClassName(classInfo.getClassName());
                        }
                        break;
                    case Swimmeets:
                        Integer eventId = extraId[0];
                        LogUtil.d("Video Swimmeets event: " + eventId);
                        video.setSwimmeetId(eventId);
                        Event swimmeet = LocalDataManager.getInstance().getEventById(eventId);
                        if (swimmeet != null) {
                            video.setSwimmeetTitle(swimmeet.getEventTitle());
                        }
                        break;
                    case Practices:
                        Integer practiceId = extraId[0];
                        Practice practice = LocalDataManager.getInstance().getPracticeById(practiceId);
                        LogUtil.d("Video practice id: " + practice);
                        video.setPracticeId(practiceId);
                        if (practice != null) {
                            String title = practice.getTitle();
                            LogUtil.d("Practice title: " + title);
                            video.setPracticeName(title);
                        }
                        break;
                }
            }
            LogUtil.d("Video type: " + videoType);
        }
        // The main activity is fetched before the background task, so the screens opened at the
        // end run in it rather than in the activity that may be finished.
        final FragmentActivity context = CoreAppService.getInstance().getMainActivity().provide();
        Invoker.invoke(new Task<Void, List<BaseVideo>>() {
            @Override
            public List<BaseVideo> operate(Void... objects) throws Exception {
                // Without a storage manager the task returns null, and updateUI then logs the
                // failure and does nothing else.
                LocalStorageManager storageManager = MediaManager.getInstance().getStorageManager();
                if (storageManager == null)
                    return null;
                // Numbering starts one past the value from nextVideoId and goes up by one for each
                // clip in list order.
                int nextId = storageManager.nextVideoId() + 1;
                for (BaseVideo video : capturedVideos) {
                    video.setUploadStatus(BaseVideo.UploadStatus.Pending);
                    // Meet clips with a positive event count and a heat get a descriptive title;
                    // all other clips get "Video" plus a four-digit number.
                    if (videoType == VideoType.Swimmeets && video.getNumberOfEvents() != null && video.getNumberOfEvents() > 0 && video.getHeat() != null) {
                        String prefix = TextUtils.isEmpty(video.getEventNumber()) ? "" : String.format("Event #%s | ", video.getEventNumber());
                        String title;
                        if (video.getLane() != null && video.getLane() > 0) {
                            // E.g. event number 7, heat 2, lane 4 and number 42 give "Event #7 |
                            // Heat 2 | Lane 4 0042"; without a lane the title becomes "Event #7 |
                            // Heat 2 0042".
                            title = String.format("%sHeat %d | Lane %d %04d", prefix, video.getHeat(), video.getLane(), nextId);
                        } else
                            title = String.format("%sHeat %d %04d", prefix, video.getHeat(), nextId);
                        video.setTitle(title);
                    } else {
                        video.setTitle("Video " + String.format("%04d", nextId));
                    }

                    // The id returned by storage is written back onto the clip, so the list handed
                    // to updateUI carries local ids.
                    int id = storageManager.addVideo(video);
                    LogUtil.d("Add video to local with id " + id + ",  " + video.getTitle());
                    video.setLocalId(id);
                    nextId++;
                }
                return capturedVideos;
            }

            @Override
            public void updateUI(List<BaseVideo> videos) {
                if (videos == null) {
                    LogUtil.d("Can not add videos to local storage...");
                    return;
                }
                if (killWhenFinishActivity != null) {
                    killWhenFinishActivity.finish();
                }
                MessageEvent messageEvent = new MessageEvent("video_created");
                messageEvent.setExtraData(videos);
                EventBus.getDefault().post(messageEvent);
                // Only the first clip decides where to go next: a positive meet id opens the
                // upload screen, anything else opens editing for the whole list.
                boolean isSwimmeetVideos = videos.size() >= 1 && videos.get(0).getSwimmeetId() != null && videos.get(0).getSwimmeetId() > 0;
                if (isSwimmeetVideos)
                    VideoProducerFragment.openUpload(true, context);
                else
                    VideoProducerFragment.startEditVideo(context, videos, true, null);

            }
        }, progressWatcher);
    }

    /**
     * Stops the preview, copies event and heat data from the Bundle onto every captured clip, then
     * hands off to the static saveVideos with this activity to finish when done.
     */
    public void saveVideos(Bundle extraData) {
        if (camera.getState() == CameraState.Previewing) {
            camera.stopPreview();
        }
        List<BaseVideo> capturedVideos = getCapturedVideos();
        int heat = extraData.getInt(HEAT_KEY, 0);
        int lane = extraData.getInt(LANE_KEY, 0);
        int eventsCount = extraData.getInt(EVENTS_COUNT_KEY, 0);
        String eventNumber = extraData.getString(EVENT_NUMBER_KEY, "");
        ArrayList<Integer> swimmers = extraData.getIntegerArrayList(SWIMMERS_KEY);
        // Zero or missing heat and lane leave those values unset; event number and title default
        // to empty strings.
        for (BaseVideo video : capturedVideos) {
            if (heat > 0)
                video.setHeat(heat);
            if (lane > 0)
                video.setLane(lane);
            video.setEventNumber(eventNumber);
            video.setEventTitle(extraData.getString(EVENT_TITLE_KEY, ""));
            video.setNumberOfEvents(eventsCount);
            // Swimmers from the Bundle are set first; a non-empty "SWIMMER_IDS" array for a
            // person-based type replaces them later in the static saveVideos.
            if (swimmers != null)
                video.setSwimmerIds(swimmers.toArray(new Integer[0]));
        }
        String type = (String) extraData.get("type");
        // A missing or empty "type" means General; any other text must match a VideoType constant
        // exactly, or valueOf throws IllegalArgumentException.
        VideoType videoType = TextUtils.isEmpty(type) ? VideoType.General : VideoType.valueOf(type);
        int[] ids = extraData.getIntArray("SWIMMER_IDS");
        saveVideos(getActivity(), capturedVideos, videoType, ids, defaultProgressWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened on every resume; onCameraOpened then restarts the preview.
        camera.onResume();
    }

    @Override
    public void onPause() {
        // A pending countdown is cancelled before the camera is released.
        cancelTimerIfExist();
        camera.onPause();
        super.onPause();
    }

    /**
     * Binds one clip to its thumbnail image in the strip.
     */
    private class VideoThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView videoThumbnailView;

        public VideoThumbnailViewHolder(View itemView) {
            super(itemView);
            videoThumbnailView = (ImageView) itemView.findViewById(R.id.video_thumbnail);
        }

        /**
         * Uses the decoded thumbnail when there is one, otherwise the generic videos icon.
         */
        public void init(BaseVideo item) {
            Bitmap bitmap = item.getThumbnail();
            if (bitmap != null) {
                videoThumbnailView.setImageBitmap(bitmap);
            } else {
                videoThumbnailView.setImageResource(R.drawable.icon_my_videos);
            }
        }
    }
}
