/*
 * Hosts the video-recording screen: it drives a camera through preview, optional countdown and
 * recording, and collects each finished clip into a horizontal thumbnail strip. The camera object
 * reports state changes back through onCameraStateChange, which updates the controls, the screen
 * orientation lock and the elapsed-time title. Finished clips get a thumbnail and duration on a
 * background task before they join the strip. Saving stamps the clips with bundle or extras data,
 * stores them locally in sequence, then opens an upload or edit screen. onViewCreated must run
 * before the lifecycle and button methods, because it creates the camera and the list.
 */
package com.elrafen.core.ui.common.record;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.VideoRecordViewBinding;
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
import com.elrafen.mainset.ui.fragments.MSBaseFragment;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.LocalStorageManager;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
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

public class CameraVideoFragment extends MSBaseFragment{
	/**
	 * Bundle keys read by saveVideos(Bundle); "type" and "SWIMMER_IDS" are read there as literals
	 * rather than through constants.
	 */
	public static final String HEAT_KEY = "Heat";
	public static final String LANE_KEY = "Lane";
	public static final String EVENT_NUMBER_KEY = "EventNumber";
	public static final String EVENTS_COUNT_KEY = "MeetEventsCount";
	public static final String EVENT_TITLE_KEY = "EventTitle";
	public static final String SWIMMERS_KEY = "Swimmers";
	private static final String TAG = "CameraVideoFragment";
	/**
	 * Holds one permit and is passed only to LollipopCamera, so opening and closing that camera
	 * share this single lock.
	 */
	private Semaphore mCameraOpenCloseLock = new Semaphore(1);
	/**
	 * Starts as Normal and changes only through recordWithMode; createOptions copies it into every
	 * preview request.
	 */
	private CameraRecordOptions.RecordMode recordMode = CameraRecordOptions.RecordMode.Normal;
	private ICamera camera;
	private static final int NORMAl_MARGIN_DP = 5;
	private VideoRecordViewBinding binding;
	private ModernListView<BaseVideo> capturedVideosView;
	/**
	 * Non-null only while a countdown is pending; the record button and cancelTimerIfExist use
	 * this to tell whether a countdown is in progress.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Non-null during the 2-second window after an accepted tap; checkContinuousTappingTimer uses
	 * it to drop repeated taps.
	 */
	private Timer continuousTimer;
	public static CameraVideoFragment newInstance() {
		// Gets the instance from the app service's view helper instead of calling the constructor
		// directly.
		return CoreAppService.getInstance().getTUViewHelper().getClassInstance(CameraVideoFragment.class);
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding is kept because every later method reaches its views through it.
		binding = VideoRecordViewBinding.inflate(inflater, container, false);
		 return binding.getRoot();
	}
	
	/**
	 * False before onViewCreated has built the list and also when the list is empty.
	 */
	public boolean hasCapturedVideos(){
		if(capturedVideosView != null && capturedVideosView.getItems() != null && capturedVideosView.getItems().size() > 0)
			return true;
		return false;
	}

	public boolean isRecording() {
		// Dereferences camera, so this must not be called before onViewCreated has created it.
		return camera.getState() == CameraState.Recording ;
	}
	
	public List<BaseVideo> getCapturedVideos(){
		return this.capturedVideosView.getItems();
	}
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		// The record button works as a three-way toggle. A tap inside the debounce window is
		// ignored. A tap during a countdown cancels the countdown. Otherwise it stops an active
		// recording, or starts one, either at once or after the selected delay. Start and stop are
		// also posted on the EventBus as EBMessage strings.
		binding.recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkContinuousTappingTimer())
					return;
				if(cancelTimerIfExist())
					return;
				
				if (camera.getState() == CameraState.Recording) {
					camera.stopRecord();
					EBMessage msg = new EBMessage();
					msg.setMessage("StopVideoRecording");
					EventBus.getDefault().post(msg);
				}else {
					// A null selection is the spinner's "OFF" entry and means the recording starts
					// at once.
					final Integer timer = (Integer)binding.timerSpinner.getSelectedItem();
					if(timer != null){
						onCameraStateChange(CameraState.CountDown);
						binding.timerValue.setVisibility(View.VISIBLE);
						// The extra second lets the label count all the way down. For a 3 s delay
						// the timer runs 4000 ms, and ticks near 3999, 2999, 1999 and 999 ms
						// truncate to 3, 2, 1 and 0, so 3 to 1 are shown and the 0 tick hides the
						// label.
						countDownTimer = new CountDownTimer((timer + 1) * 1000,1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								int second = Math.round(millisUntilFinished/1000);
								if(second == 0){
									binding.timerValue.setVisibility(View.GONE);
								}else
									binding.timerValue.setText(String.valueOf(second));
							}
							
							@Override
							public void onFinish() {
								// Recording starts 100 ms after the countdown ends; countDownTimer
								// is cleared only at that point, so a tap before then still
								// cancels through cancelTimerIfExist.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										binding.timerValue.setVisibility(View.GONE);
										camera.startRecord();
										EBMessage msg = new EBMessage();
										msg.setMessage("StartVideoRecording");
										EventBus.getDefault().post(msg);
										countDownTimer = null;
									}
								}, 100);
								
							}
						};
						countDownTimer.start();
						
					}else{
						camera.startRecord();
						EBMessage msg = new EBMessage();
						msg.setMessage("StartVideoRecording");
						EventBus.getDefault().post(msg);
					}
				}
			}
		});
		binding.normalModeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the camera has no slow motion the mode is already Normal, so the tap is
				// ignored and the preview is not restarted.
				if(!camera.supportSlowMotion())
					return;
				
				recordWithMode(CameraRecordOptions.RecordMode.Normal);
			}
		});
		binding.slowMotionMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordWithMode(CameraRecordOptions.RecordMode.SlowMotion);
			}
		});
		
		// On Lollipop and above the Camera2-based implementation gets the shared open/close lock.
		// Both implementations forward state, open and capture callbacks to this fragment's
		// methods of the same name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			camera = new LollipopCamera(this, binding.textureView, mCameraOpenCloseLock) {
				@Override
				protected void onStateChanged(CameraState newState) {
					CameraVideoFragment.this.onCameraStateChange(newState);
				}
				
				@Override
				public void onCameraOpened() {
					CameraVideoFragment.this.onCameraOpened();
				}
				
				@Override
				public void onVideoCaptured(final String videoPufferPath) {
					CameraVideoFragment.this.onVideoCaptured(videoPufferPath);
				}
			};
		} else {
			camera = new DefaultCamera(this, binding.textureView) {
				@Override
				protected void onStateChanged(CameraState newState) {
					CameraVideoFragment.this.onCameraStateChange(newState);
				}
				
				@Override
				public void onCameraOpened() {
					CameraVideoFragment.this.onCameraOpened();
				}
				
				@Override
				public void onVideoCaptured(final String videoPufferPath) {
					CameraVideoFragment.this.onVideoCaptured(videoPufferPath);
				}
			};
		}
		// The null item is shown as "OFF"; the selected delay is shown with a seconds suffix, for
		// example 5 becomes "5s".
		binding.timerSpinner.setValueProvider(new Spinner.IValueProvider() {
			@Override
			public String provide(int position, Object item) {
				return item == null ? "OFF" : String.valueOf(item);
			}
			
			@Override
			public String provideSelected(int position, Object item) {
				return item == null ? "OFF" : String.format("%ss", item);
			}
		});
		binding.timerSpinner.setItemDecoration(new ItemDecoration() {
			@Override
			public void decorate(View itemView, int position, Object item, boolean forSelectedView) {
				// Only the closed spinner's text shows the highlight colour, and only when a real
				// delay is selected; dropdown rows and "OFF" stay white.
				boolean isValidItem = forSelectedView && item != null;
				TextView textView = itemView.findViewById(android.R.id.text1);
				if(textView != null){
					int colorId = isValidItem ? R.color.colorCameraSelection : R.color.primary_white;
					textView.setTextColor(ResourcesCompat.getColor(getResources(), colorId, getActivity().getTheme()));
				}
			}
		});
		binding.timerSpinner.setSupportExtraItem(true);
		// Countdown choices in seconds; the click handler reads the selected Integer directly as
		// the delay.
		binding.timerSpinner.setItemList(Arrays.asList(3,5,10, 15));
		binding.timerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				validateTimerIconColor();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
		});
		
		LinearLayout captureVideoListContainer = (LinearLayout)view.findViewById(R.id.captureVideoContainer);
		// Horizontal thumbnail strip of clips captured in this session; vertical scrolling is
		// turned off so it only scrolls sideways.
		capturedVideosView = new ModernListView<BaseVideo>(getActivity()) {
			@Override
			protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
				return new VideoThumbnailViewHolder(LayoutInflater.from(CameraVideoFragment.this.getActivity()).inflate(R.layout.simple_grid_video_item,null));
			}
			
			@Override
			protected void setupListItem( RecyclerView.ViewHolder holder, int position, BaseVideo item) {
				((VideoThumbnailViewHolder)holder).init(item);
			}
			@Override
			protected RecyclerView.LayoutParams getListItemLayoutParams() {
				return new RecyclerView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			}
			
			@Override
			protected LinearLayoutManager getLinearLayoutManager() {
				return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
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
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		captureVideoListContainer.addView(capturedVideosView, layoutParams);
		capturedVideosView.showMode(ListView.DisplayMode.List);
		// Starts with an empty list so getItems is never null after this point and onVideoCaptured
		// can append to it.
		capturedVideosView.setItems(new ArrayList<BaseVideo>());
		capturedVideosView.refreshView();
		capturedVideosView.setOnItemClicked(new ListView.OnItemClicked<BaseVideo>() {
			@Override
			public boolean clicked(int position, BaseVideo item) {
				// Tapping any thumbnail forwards a null menu item to the host activity and
				// consumes the click.
				getActivity().onOptionsItemSelected(null);
				return true;
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Camera reconfiguration is skipped while recording; onCameraStateChange also locks the
		// orientation during recording.
		if(this.isRecording())
			return;
		
		camera.onConfigurationChanged(newConfig);
	}
	/**
	 * Preview begins only after the camera reports it is open, using the current record mode. The
	 * mode switch appears only when slow motion is supported.
	 */
	protected void onCameraOpened(){
		camera.startPreview(createOptions());
		binding.slowMotionMode.setVisibility(camera.supportSlowMotion()? View.VISIBLE : View.GONE);
		binding.recordActionsWrapper.setVisibility(View.VISIBLE);
		binding.recordActionsContainer.setVisibility(View.VISIBLE);
	}
	private void validateTimerIconColor() {
		Integer timer = (Integer)binding.timerSpinner.getSelectedItem();
		// The white icon is reset first so that choosing "OFF" removes any earlier tint; a real
		// delay then tints it with the selection colour.
		binding.timerIconImageView.setImageResource(R.drawable.icon_timer_white);
		
		if(timer != null){
			DrawableHelper.changeDrawableColor(binding.timerIconImageView, ResourcesCompat.getColor(getResources(), R.color.colorCameraSelection, getActivity().getTheme()));
		}
	}
	
	public void openCamera(){
		// Does nothing if called before onViewCreated has created the camera.
		if (camera == null) {
			return;
		}
		camera.onResume();
	}
	
	protected void onVideoCaptured(final String videoFilePath) {
		final BaseVideo video = new BaseVideo();
		video.setLocalVideoFilePath(videoFilePath);
		// The thumbnail and metadata are read on a background task, and the clip is added to the
		// strip only in updateUI. The duration metadata is in milliseconds and is stored in whole
		// seconds, so "12345" becomes 12. A missing or non-numeric value throws
		// NumberFormatException and leaves the duration unset.
		Invoker.invoke(new Task<Void, Void>() {
			@Override
			public Void operate(Void... voids) throws Exception {
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(videoFilePath);
				String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				try {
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
			public boolean handleErrorInUI(Throwable ex) {
				ex.printStackTrace();
				return true;
			}
			
			@Override
			public void updateUI(Void unused) {
				// Adding the clip refreshes the options menu, so menu items that depend on
				// hasCapturedVideos can change. The strip then scrolls to the new last item.
				capturedVideosView.addItem(video);
				ActivityCompat.invalidateOptionsMenu(getActivity());
				capturedVideosView.smoothScrollToPosition(capturedVideosView.getItemCount() - 1);
			}
		}, (IProgressWatcher) null);
	}
	
	/**
	 * Copies only the record mode into the options; the same builder is used for every preview
	 * start and restart.
	 */
	CameraRecordOptions createOptions() {
		CameraRecordOptions options = new CameraRecordOptions("");
		options.setRecordMode(recordMode);
		return options;
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending countdown so its callbacks do not touch the camera after destruction.
		cancelTimerIfExist();
	}
	
	/**
	 * Returns true while a 2-second window is open, so the tap is ignored. Otherwise it opens the
	 * window and returns false. The TimerTask runs on the Timer's own thread after 2000 ms,
	 * cancels that Timer and clears the field, which reopens the button.
	 */
	private boolean checkContinuousTappingTimer() {
		if(continuousTimer != null)
			return true;
		final TimerTask checkTask = new TimerTask() {
			
			@Override
			public void run() {
				continuousTimer.cancel();
				continuousTimer.purge();
				continuousTimer = null;
			}
		};
		continuousTimer = new Timer("ContinuousCheck");
		continuousTimer.schedule(checkTask,2000,2000);
		return  false;
	}
	
	/**
	 * Returns true only when a countdown was actually cancelled. In that case it hides the label
	 * and puts the UI back into the Previewing state without changing the camera.
	 */
	private boolean cancelTimerIfExist() {
		if(countDownTimer != null){
			binding.timerValue.setText("");
			binding.timerValue.setVisibility(View.GONE);
			countDownTimer.cancel();
			countDownTimer = null;
			onCameraStateChange(CameraState.Previewing);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Highlights the chosen mode label with the selection colour and the circle drawable and
	 * centres it. The other label sits beside it with a 5 dp gap. -2 is WRAP_CONTENT and -1 is
	 * RelativeLayout.TRUE. The preview is restarted so the new mode takes effect.
	 */
	private void recordWithMode(CameraRecordOptions.RecordMode mode){
		recordMode = mode;
		Resources.Theme theme = this.getActivity().getTheme();
		int selectedColor = ResourcesCompat.getColor(getResources(), R.color.colorCameraSelection, theme);
		int normalColor = ResourcesCompat.getColor(getResources(), R.color.primary_white, theme);
		Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_circle_camera_option, theme);
		
		if(recordMode == CameraRecordOptions.RecordMode.Normal){
			binding.normalModeTextView.setTextColor(selectedColor);
			binding.normalModeTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			binding.slowMotionMode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			binding.slowMotionMode.setTextColor(normalColor);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2,-2);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			binding.normalModeTextView.setLayoutParams(layoutParams);
			
			RelativeLayout.LayoutParams slowMotionLayoutParams = new RelativeLayout.LayoutParams(-2,-2);
			slowMotionLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.normalModeTextView);
			slowMotionLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.normalModeTextView);
			slowMotionLayoutParams.leftMargin = (int)UIHelper.dpToPixel(NORMAl_MARGIN_DP);
			binding.slowMotionMode.setLayoutParams(slowMotionLayoutParams);
			
		}else{
			binding.slowMotionMode.setTextColor(selectedColor);
			binding.slowMotionMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			binding.normalModeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			binding.normalModeTextView.setTextColor(normalColor);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2,-2);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			binding.slowMotionMode.setLayoutParams(layoutParams);
			
			RelativeLayout.LayoutParams normalLayoutParams = new RelativeLayout.LayoutParams(-2,-2);
			normalLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.slowMotionMode);
			normalLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.slowMotionMode);
			normalLayoutParams.rightMargin = (int)UIHelper.dpToPixel(NORMAl_MARGIN_DP);
			binding.normalModeTextView.setLayoutParams(normalLayoutParams);
		}
		
		camera.startPreview(createOptions());
	}
	
	final Handler handler = new Handler();
	
	/**
	 * The same Runnable is reposted each second, so handler.removeCallbacks can stop the title
	 * clock by identity.
	 */
	Runnable updateDurationTask = new Runnable() {
		@Override
		public void run() {
			updateDuration();
		}
	};
	
	long startTime = 0;
	
	/**
	 * Writes the elapsed time since startTime into the host CameraActivity's toolbar, then reposts
	 * itself after 1000 ms. For example, 65000 ms elapsed gives 65 seconds. It stops when the
	 * fragment is detached or has no activity.
	 */
	private void updateDuration() {
		if(isDetached())
			return;
		long timeElapsed = System.currentTimeMillis() - startTime;
		long seconds = (int) (timeElapsed / 1000);
		if(getActivity() == null)
			return;
		Toolbar toolbar = ((CameraActivity)getActivity()).getCameraToolbar();
		if(toolbar != null)
			toolbar.setTitle(FormatterUtil.formatElapsedTime(seconds));
		handler.postDelayed(updateDurationTask, 1000);
	}
	
	private void updateRecordIndicator() {
		Toolbar toolbar = getActivity().findViewById(R.id.toolBar);
		if(toolbar != null){
			try {
				// Reaches the toolbar's private title view by reflection to attach a red dot,
				// shown only while Recording. Any reflection failure is swallowed and the
				// indicator is left out.
				TextView titleTextView = (TextView)ReflectionUtils.getFieldValue(Toolbar.class, "mTitleTextView", toolbar);
				if(titleTextView != null){
					Drawable redDot = UIHelper.getDrawable(getContext(), R.drawable.shape_circle_red);
					titleTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.smallGap));
					titleTextView.setCompoundDrawablesWithIntrinsicBounds(camera.getState() != CameraState.Recording ? null: redDot, null, null,null);
				}
			}catch (Exception ex){
			
			}
		}
	}
	/**
	 * Order matters here. updateDuration writes the zero time and queues the next tick, and
	 * removeCallbacks then cancels that tick, so the title freezes at zero.
	 */
	protected void resetDuration(){
		startTime = System.currentTimeMillis();
		updateDuration();
		handler.removeCallbacks(updateDurationTask);
	}
	
	/**
	 * Camera callbacks can arrive off the main thread, so all UI work is moved onto the UI thread.
	 * A null state is ignored. Each call refreshes the menu and the resolution label, for example
	 * "1920x1080\n@30fps", and then updates the controls for the new state.
	 */
	protected void onCameraStateChange(final CameraState newState) {
		if(newState == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ActivityCompat.invalidateOptionsMenu(getActivity());
				CameraInfo current = camera.getCameraInfo();
				binding.frameTextView.setText(String.format("%sx%s\n@%s", current.getVideoSize().getWidth(),current.getVideoSize().getHeight(),current.getVideoFrameRate() + "fps"));
				switch (newState){
					// Idle-like states let the orientation follow the sensor again, clear the
					// clock, show the record icon and show the frame and timer controls.
					case Previewing:
					case Stop:
					case Idle:
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						resetDuration();
						binding.recordButton.setImageResource(R.drawable.btn_record);
						binding.recordActionsContainer.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.black_transparent, getActivity().getTheme()));
						binding.recordModeContainer.setVisibility(View.GONE);
						binding.frameContainer.setVisibility(View.VISIBLE);
						binding.timerSpinnerContainer.setVisibility(View.VISIBLE);
						updateRecordIndicator();
						break;
					// Recording locks the orientation and starts the title clock from now. The
					// frame info and timer controls are hidden but keep their space.
					case Recording:
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
						startTime = System.currentTimeMillis();
						updateDuration();
						binding.recordButton.setImageResource(R.drawable.stop_recording);
						binding.recordActionsContainer.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, getActivity().getTheme()));
						binding.recordModeContainer.setVisibility(View.GONE);
						binding.frameContainer.setVisibility(View.INVISIBLE);
						binding.timerSpinnerContainer.setVisibility(View.INVISIBLE);
						updateRecordIndicator();
						break;
					// The countdown already shows the stop icon and locks the orientation, so a
					// tap is expected to cancel it, but the clock stays at zero.
					case CountDown:
						resetDuration();
						binding.recordButton.setImageResource(R.drawable.stop_recording);
						binding.recordActionsContainer.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, getActivity().getTheme()));
						binding.recordModeContainer.setVisibility(View.GONE);
						binding.frameContainer.setVisibility(View.INVISIBLE);
						binding.timerSpinnerContainer.setVisibility(View.INVISIBLE);
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
						break;
					// After the error dialog, its callback restarts the preview with the current
					// mode.
					case Error:
						resetDuration();
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						binding.recordButton.setImageResource(R.drawable.btn_record);
						binding.recordActionsContainer.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.black_transparent, getActivity().getTheme()));
						binding.recordModeContainer.setVisibility(View.GONE);
						binding.frameContainer.setVisibility(View.VISIBLE);
						binding.timerSpinnerContainer.setVisibility(View.VISIBLE);
						updateRecordIndicator();
						GuiUtil.showErrorDialog(getActivity(), "Record video failed", new Runnable() {
							@Override
							public void run() {
								camera.startPreview(createOptions());
							}
						});
						break;
					case Pause:
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
						break;
					default:
				}
			}
		});
	}
	
	/**
	 * Hook called for each video by saveVideos(Bundle) after the common bundle fields are set and
	 * before swimmer ids are applied; it does nothing here.
	 */
	protected void updateVideoData(BaseVideo video, Bundle bundle){
	
	}

	
	/**
	 * Deletes the clip files on disk, but the captured list keeps its entries.
	 */
	public void discard() {
		List<BaseVideo> videos = capturedVideosView.getItems();
		if(videos == null || videos.size() == 0)
			return;
		
		for(BaseVideo video : videos){
			File file = Utils.getFileFromPath(video.getLocalVideoFilePath());
			if(file != null)
				file.delete();
		}
	}
	/**
	 * Prepares the clips on the calling thread, then stores them on a background task and opens
	 * the next screen. The first loop skips clips whose file cannot be resolved, but the storage
	 * pass still numbers and stores every video.
	 */
	public static void saveVideos(final Activity killWhenFinishActivity, final List<BaseVideo> videos, final VideoType videoType, int[] extras, IProgressWatcher progressWatcher) {
		if(videos == null || videos.size() == 0){
			LogUtil.d("Video captured size is null");
			return;
		}
		
		for(BaseVideo video : videos){
			File file = Utils.getFileFromPath(video.getLocalVideoFilePath());
			if(file == null)
				continue;
			video.setVideoType(videoType);
			video.setOwnerType(videoType);
			video.setSize(file.length());
			if(video.getCreatedDate() == null)
				video.setCreatedDate(new Date());
			
			// How the extras are read depends on the video type. For Practices, Swimmeets and
			// Classes the first value is a practice, event or class id. For Swimmers, General and
			// Members the whole array becomes swimmer ids.
			boolean isEmptyExtras = extras == null || extras.length == 0;
			LogUtil.d("Video Extra id : "+ extras + "  empty ids: " + isEmptyExtras);
			
			if(!isEmptyExtras){
				
				switch (videoType){
					case Practices:{
						int practiceId = extras[0];
						LocalDataManager manager = LocalDataManager.getInstance();
						Practice practice = manager.getPracticeById(practiceId);
						LogUtil.d("Video practice id: " + practice);
						video.setPracticeId(practiceId);
						if(practice != null){
							String practiceName = practice.getTitle();
							LogUtil.d("Practice title: " + practiceName);
							video.setPracticeName(practiceName);
						}
						break;
					}
					case Swimmers:
					case General:
					case Members:{
						Integer[] ids = ArrayUtils.toObject(extras);
						LogUtil.d("Video swimmer ids: "+ ids);
						if(ids != null){
							for(Integer id : ids){
								LogUtil.d("Video swimmer id: "+ id);
							}
						}
						video.setSwimmerIds(ids);
						break;
					}
					case Swimmeets:
						int swimmeetEventId = extras[0];
						LogUtil.d("Video Swimmeets event: "+ swimmeetEventId);
						video.setSwimmeetId(swimmeetEventId);
						Event swimmeetEvent = LocalDataManager.getInstance().getEventById(swimmeetEventId);
						if(swimmeetEvent != null)
							video.setSwimmeetTitle(swimmeetEvent.getEventTitle());
						break;
					case Classes:
						int classId = extras[0];
						LogUtil.d("Video ClassId: "+ classId);
						video.setClassId(classId);
						ClassVideoInfo classVideoInfo = LocalDataManager.getInstance().getClassVideoInfoById(classId);
						if(classVideoInfo != null)
							video.setClassName(classVideoInfo.getClassName());
						break;

				}
			}
			LogUtil.d("Video type: " + videoType);
		}

		// The target activity is captured before the task starts, and updateUI later opens the
		// upload or edit screen on it.
		final FragmentActivity uploadActivity = CoreAppService.getInstance().getMainActivity().provide();
		Invoker.invoke(new Task<Void, List<BaseVideo>>() {
			@Override
			public List<BaseVideo> operate(Void... voids) throws Exception {
				LocalStorageManager storageManager = MediaManager.getInstance().getStorageManager();
				if(storageManager == null)
					return null;
				
				// Numbers the clips one after another, starting one past the storage's next id. If
				// nextVideoId returns 11, the first clip is numbered 12 and shown as "0012" by
				// %04d.
				int videoId = storageManager.nextVideoId() + 1;
				for(BaseVideo video : videos){
					video.setUploadStatus(BaseVideo.UploadStatus.Pending);
					// Swimmeet clips with an event count and a heat get titles like "Event #4 |
					// Heat 2 | Lane 5 0012". The event part is dropped when the event number is
					// empty, and the lane part when the lane is not positive. Every other clip
					// becomes "Video 0012".
					if(videoType == VideoType.Swimmeets
							&& video.getNumberOfEvents() != null
							&& video.getNumberOfEvents()> 0
							&& video.getHeat() != null){
						String eventNumber = TextUtils.isEmpty(video.getEventNumber()) ? "" : String.format("Event #%s | ", video.getEventNumber());
						if(video.getLane()!= null && video.getLane() > 0)
							video.setTitle(String.format("%sHeat %d | Lane %d %04d", eventNumber, video.getHeat(), video.getLane(), videoId));
						else
							video.setTitle(String.format("%sHeat %d %04d", eventNumber, video.getHeat(), videoId));
					}else
						video.setTitle("Video "+ String.format("%04d", videoId));
					
					int localId = storageManager.addVideo(video);
					LogUtil.d("Add video to local with id "+ localId + ",  "+ video.getTitle());
					video.setLocalId(localId);
					videoId++;
				}
				return videos;
			}
			
			@Override
			public void updateUI(List<BaseVideo> result) {
				// A null result means there was no storage manager. Nothing was stored, and the
				// activity is not finished.
				if(result == null){
					LogUtil.d("Can not add videos to local storage...");
					return;
				}
				if(killWhenFinishActivity != null){
					killWhenFinishActivity.finish();
				}
				MessageEvent messageEvent = new MessageEvent("video_created");
				messageEvent.setExtraData(result);
				EventBus.getDefault().post(messageEvent);
				// Only the first stored video is checked: a positive swimmeet id opens the upload
				// screen, otherwise the edit screen opens with the whole list.
				boolean hasSwimmmeetVideo = result.size() >= 1
						&& result.get(0).getSwimmeetId() != null
						&& result.get(0).getSwimmeetId() > 0;
				if(hasSwimmmeetVideo){
					VideoProducerFragment.openUpload(true, uploadActivity);
				}else {
					VideoProducerFragment.startEditVideo(uploadActivity, result, true, null);
				}
			}
		}, progressWatcher);

	}
	/**
	 * Stops an active preview, then stamps every captured clip with the bundle data and hands them
	 * to VideoProducerHelper. Heat and lane are set only when positive. An empty "type" means
	 * General, and an unknown name makes VideoType.valueOf throw IllegalArgumentException.
	 */
	public void saveVideos(Bundle args) {
		if(camera.getState() == CameraState.Previewing)
			camera.stopPreview();
		List<BaseVideo> videos = getCapturedVideos();
		int heat = args.getInt(HEAT_KEY, 0);
		int lane = args.getInt(LANE_KEY, 0);
		int numberOfEvents = args.getInt(EVENTS_COUNT_KEY, 0);
		String eventNumber = args.getString(EVENT_NUMBER_KEY, "");
		ArrayList<Integer> swimmers = args.getIntegerArrayList(SWIMMERS_KEY);
		String videoTypeString = (String)args.get("type");
		
		VideoType videoType = TextUtils.isEmpty(videoTypeString) ? VideoType.General : VideoType.valueOf(videoTypeString);
		for(BaseVideo video : videos) {
			if(heat > 0)
				video.setHeat(heat);
			if(lane > 0)
				video.setLane(lane);
			video.setEventNumber(eventNumber);
			video.setEventTitle(args.getString(EVENT_TITLE_KEY, ""));
			video.setNumberOfEvents(numberOfEvents);
			video.setVideoType(videoType);
			updateVideoData(video, args);
			if(swimmers != null){
				video.setSwimmerIds(swimmers.toArray(new Integer[]{}));
			}
		}
		
		int[] extras = args.getIntArray("SWIMMER_IDS");
		
		// The callback opens the upload or edit screen on the previous activity and then finishes
		// this one.
		VideoProducerHelper.Companion.saveVideos(videos, videoType, extras, getDefaultProgressWatcher(), (capturedVideos, needUpload) -> {
			if(needUpload){
				VideoProducerFragment.openUpload(true, findPreviousActivity());
			}else{
				VideoProducerFragment.startEditVideo(findPreviousActivity(), new ArrayList<>(capturedVideos), true, null);
			}
			getActivity().finish();
		});
	}
	/**
	 * Walks the running activities from newest to oldest and returns the most recent BaseActivity
	 * other than this fragment's host, or null if there is none.
	 */
	private BaseActivity findPreviousActivity(){
		int size = CoreAppService.getInstance().getRunningActivity().size();
		for(int index = size - 1; index >= 0; index--){
			Activity activity = CoreAppService.getInstance().getRunningActivity().get(index);
			if(activity instanceof BaseActivity && activity != getActivity()){
				return (BaseActivity) activity;
			}
		}
		
		return null;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reopens the camera each time the fragment resumes; preview itself starts later in
		// onCameraOpened.
		camera.onResume();
	}
	
	@Override
	public void onPause() {
		// A pending countdown is cancelled and the camera is released before the fragment's own
		// pause runs.
		cancelTimerIfExist();
		camera.onPause();;
		super.onPause();
	}
	
	private class VideoThumbnailViewHolder extends RecyclerView.ViewHolder{
		/**
		 * Shows the clip's background-generated thumbnail, or a generic video icon when there is
		 * no bitmap.
		 */
		ImageView videoThumbnailView;
		public VideoThumbnailViewHolder(View itemView) {
			super(itemView);
			videoThumbnailView = (ImageView)itemView.findViewById(R.id.video_thumbnail);
		}
		public void init(BaseVideo video){
			Bitmap bitmap = video.getThumbnail();
			if(bitmap != null)
				videoThumbnailView.setImageBitmap(bitmap);
			else
				videoThumbnailView.setImageResource(R.drawable.icon_my_videos);
		}
	}
}
