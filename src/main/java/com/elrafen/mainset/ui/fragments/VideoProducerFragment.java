/*
 * Runs the video hub screen. It fills a toolbar with action items (record, local videos and
 * library for coaches; library only for everyone else), and each item opens a popover of
 * sub-actions that pick a target (member, meet, class, practice) or open a library page. Static
 * helpers carry a recorded or picked video through saving, into the video editor dialog and
 * optionally on to a team feed post. The editor instance and the list of videos still awaiting
 * upload are shared static state, and later calls reassign them. The selected toolbar index is
 * saved with instance state and replayed after restore or rotation so the same popover opens
 * again.
 */
package com.elrafen.mainset.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.ui.common.record.CameraVideoFragment;
import com.elrafen.core.ui.common.record.VideoProducerHelper;
import com.elrafen.core.utilities.RuntimePermissionUtil;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.VideoContentItemSource;
import com.elrafen.mainset.ui.views.editor.video.VideoEditor;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoProducerFragment extends MSBaseFragment {
	/**
	 * Bundle argument keys used by this screen and by the fragments it opens. The string values
	 * are what actually land in the bundles, so a reader must use the same constant.
	 */
	public static final String LIBRARY_MODE = "load.data.library";
	public static final String LOAD_DATA_HAS_VIDEO = "load.data.has.video";
	public static final String TYPE = "type";
	public static final String IDS = "SWIMMER_IDS";
	public static final String DATA_ID = "data.id";
	public static final String POS = "pos";
	public static final String SWIMMER_SECTION_ENABLE = "swimmer.section.enable";
	public static final String SWIMMER_FILTER_TYPE = "has.swimmer.filter";
	public static final String SHOW_UPLOADING = "show.uploading";
	public static final String SHOW_AS_ACTIVITY = "showAsActivity";
	public static final String SELECTION = "enableSelectionMode";
	/**
	 * Toolbar position used when there is no saved selection or a negative one was saved. Position
	 * 0 is Record for coaches and Library for other users, because the item lists differ by role.
	 */
	private static final int DEFAULT_INDEX = 0;
	public static final String FORCE_VIEW_VIDEO = "force.view.video";
	public static final String SELECTING_INDEX = "selecting_index";
	public static final String HIDE_NOT_UPLOADED_VIDEO = "hide.not.yet.uploaded.videos";
	public static final String SELECT_MODE_ONLY = "select.mode.only";
	/**
	 * Static and reassigned on each save that asks to post to the feed. It holds only the saved
	 * videos that have no remote video id yet (toVideoModel returned null for them), and the
	 * upload confirm dialog and relatedWithMe read it.
	 */
	public static List<BaseVideo> pendingUploadVideos;
	/**
	 * Set to the meet last picked from the record popover's meet list, just before recording
	 * starts for it.
	 */
	private Event swimmeetEventSelected;

	MsToolBar actionModernListView;
	MsPopoverView msPopoverView;
	/**
	 * Position of the toolbar item whose popover was last opened, or -1 when showPopup found no
	 * item with a matching label. It is saved in onSaveInstanceState and replayed by
	 * restoreSelectedIndex.
	 */
	int selectingIndex;

	public VideoProducerFragment() {
		super();
		// Without this, onCreateOptionsMenu is never called and the import item never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Registering in onStart and unregistering in onStop limits event delivery to onEvent to
		// the time the fragment is started. EventBus throws if the same subscriber is registered
		// twice, so the two calls must stay paired.
		EventBus.getDefault().register(this);
		// Re-rendering the toolbar runs the item decoration again, which can reopen the popover
		// for the saved selection.
		actionModernListView.refreshView();
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);

		super.onStop();
	}

	/**
	 * The overloads differ only in the defaults they pass: no meet, visibility id -1 and no extras
	 * unless given.
	 */
	public static void startRecordVideoIntent(Context context, VideoType videoType, int[] ids) {
		startRecordVideoIntent(context, videoType, ids, null, -1, null);
	}

	public static void startRecordVideoIntent(Context context, VideoType videoType, int[] ids, int visibilityId) {
		startRecordVideoIntent(context, videoType, ids, null, visibilityId, null);
	}

	public static void startRecordVideoIntent(Context context, VideoType videoType, int[] ids, Event swimmeetEvent) {
		startRecordVideoIntent(context, videoType, ids, swimmeetEvent, -1, null);
	}

	public static void startRecordVideoIntent(Context context, VideoType videoType, int[] ids, int visibilityId, Bundle extras) {
		startRecordVideoIntent(context, videoType, ids, null, visibilityId, extras);
	}

	/**
	 * Picks one of two capture paths. The native camera path asks for camera permission, captures,
	 * converts the file into a content model and hands it to onGotRecordedVideo. The camera
	 * activity path parks the arguments in CoreAppService and starts the configured camera
	 * activity. The type is normalized before either path runs, and nothing happens beyond an info
	 * dialog when video editing is off for the account.
	 */
	public static void startRecordVideoIntent(Context context, VideoType videoType, int[] ids, Event swimmeetEvent, final int visibilityId, Bundle extras) {
		LogUtil.d("Video Start record video with " + videoType + ", ids: " + ids);
        // Null and Swimmers both become General, and other types pass through. For example, a
        // member pick from the record popover already sends General, and Practices stays
        // Practices.
        final VideoType type = videoType==null ||
        		videoType== VideoType.Swimmers ? VideoType.General : videoType;
		// The cast assumes the context wraps a BaseActivity. Any other activity throws
		// ClassCastException.
		Activity main = UIUtil.scanForActivity(context);
		BaseActivity activity = (BaseActivity) main;
		// This check comes before any permission or camera work, so a disabled account records
		// nothing at all.
		if(!Constants.editVideoEnabled()) {
			GuiUtil.showInfoDialog(context, "Record Video", "This feature is not available for your account", null);
			return;
		}

		if(CoreAppService.getInstance().getTUViewHelper().getViewNavigation().useNativeCameraForVideoProducer()) {
			// extras is reassigned in the else branch, so it is not effectively final. A final
			// copy is needed for the anonymous handlers to capture it.
			final Bundle bundle = extras;
			// Capture starts from the runnable handed over together with the camera permission and
			// its denial message, so recording goes through the activity's permission handling.
			activity.runPermissionRequiredAction(
					new String[]{ Manifest.permission.CAMERA },
					new Runnable() {
						@Override
						public void run() {
							VideoContentItemSource.startTakingVideos(activity, new IHandler<VideoContentItemSource.VideoInfo>() {
								@Override
								public void handle(VideoContentItemSource.VideoInfo data) {
									ContentEditContext contentEditContext = new ContentEditContext();
									contentEditContext.androidContext = activity;
									// Turns the captured file info into a VideoContentItemModel.
									// The inner handler then forwards that model with the original
									// type, ids, visibility and extras, as if it came from the
									// camera activity path.
									VideoContentItemSource.returnResultFromPath(contentEditContext, data, new IHandler<VideoContentItemModel>() {
										@Override
										public void handle(VideoContentItemModel model) {
											onGotRecordedVideo(context, type, ids, model, visibilityId, bundle);
										}
									});
								}
							});
						}
					},
					activity.getString(R.string.camera_permission_denied_message),
					null);
		}
		else {
			Class<?> cameraClass = CoreAppService.getInstance().getTUViewHelper().getViewNavigation().getCameraActivity();
			// A null extras is replaced by a fresh bundle, so the TYPE, IDS and Meet keys are
			// always written somewhere.
			if(extras == null) extras = new Bundle();
			extras.putString(TYPE, type==null? "" : type.name());
			// Empty id arrays are left out. The General record action passes new int[0], so its
			// bundle carries no IDS key at all.
			if (ids != null && ids.length > 0) {
				extras.putIntArray(IDS, ids);
			}
			extras.putSerializable("Meet", swimmeetEvent);
			// The intent carries no extras. The arguments are stored in CoreAppService under the
			// camera class's simple name, so the camera screen has to look them up with that same
			// key.
			CoreAppService.getInstance().putBundle(cameraClass.getSimpleName(), extras);

			Intent i = new Intent(activity, cameraClass);
			context.startActivity(i);
		}
	}

	public static void onGotRecordedVideo(Context context, VideoType videoType, int[] ids, VideoContentItemModel videoItem) {
		onGotRecordedVideo(context, videoType, ids, videoItem, -1, null);
	}

	/**
	 * Builds a single BaseVideo from the content model and passes it to the save helpers. The
	 * completion callback then opens either the pending-uploads page or the editor in edit mode.
	 */
	public static void onGotRecordedVideo(Context context, VideoType videoType, int[] ids, VideoContentItemModel videoItem, int visibilityId, Bundle extraData) {
		System.out.println("onGotRecordedVideo videoType = [" + videoType + "], ids = [" + ids + "], video = [" + videoItem + "], visibilityId=" + visibilityId);
		BaseVideo videoItem1 = new BaseVideo();
		// With a null detail, the local path and thumbnail URL become empty strings instead of
		// failing.
		VideoContentItemDetail detail = videoItem.getContent();

		//import from video model
		videoItem1.setLocalVideoFilePath( detail==null?"":detail.getLocalPath());
		Map<String, Object> extras = videoItem.getExtras();
		// The extras map must be present, and its duration entry must be a Long or be absent. A
		// missing entry gives a duration of 0, and an Integer value would throw
		// ClassCastException.
		Long duration = (Long) extras.get("duration");
		videoItem1.setDuration(duration==null ? 0 : duration.intValue());
		videoItem1.setThumbnailUrl(detail==null?"":detail.getThumbnailUrl());
		videoItem1.setVisibilityId(visibilityId);

		// Class id and name are filled only when the extras carry a non-null ClassVideoInfo under
		// CLASS_VIDEO_INFO_KEY; otherwise those fields stay unset.
		if (extraData != null) {
			if (extraData.containsKey("CLASS_VIDEO_INFO_KEY")
					&& extraData.getSerializable("CLASS_VIDEO_INFO_KEY") != null) {
				ClassVideoInfo classVideoInfo = (ClassVideoInfo) extraData.getSerializable("CLASS_VIDEO_INFO_KEY");
				videoItem1.setClassId(classVideoInfo.getId());
				videoItem1.setClassName(classVideoInfo.getClassName());
			}
		}
		// When the helper asks to force the upload page, the pending-uploads list opens instead of
		// the editor. Otherwise the prepared videos open in the editor with editing requested.
		VideoProducerHelper.Companion.saveVideos(Arrays.asList(videoItem1), videoType, ids, null, new VideoProducerHelper.OnPreparingVideoCompletion() {
			@Override
			public void onVideoPrepared(@Nonnull List<? extends BaseVideo> uploadingVideos, boolean forceToMyUploadVideoPage) {
				if (forceToMyUploadVideoPage) {
					openUpload(true, context);
				} else {
					startEditVideo(context, (List<BaseVideo>) uploadingVideos, true, null);
				}
			}
		});
		CameraVideoFragment.saveVideos(null,  Arrays.asList(videoItem1), videoType, ids, null);
	}

	/**
	 * Loads the videos on a background task, then shows them in the editor and handles its back,
	 * save and other actions. For example, inputs of a local video with local id 5, a server video
	 * with id 12 and a video with both ids 0 produce the first one unchanged plus a fresh server
	 * copy of 12. The third is dropped.
	 */
	public static void startEditVideo(final Context context, final List<BaseVideo> inputVideos, final boolean edit, final Runnable afterFinish) {
		Invoker.invoke(new Task<Void, List<BaseVideo>>() {
			@Override
			public List<BaseVideo> operate(Void... voids) throws Exception {
				List<BaseVideo> resultVideos = new ArrayList<>();

				for (BaseVideo inputVideo : inputVideos) {
					// The local id is checked first, so a video that has both a local id and a
					// server id is never reloaded from the server.
					if(inputVideo.getLocalId()!=0)
					{
						System.out.println("Local video = "+ inputVideo.getLocalId()+", skip load from server...");
						resultVideos.add(inputVideo);
						continue;
					}
					if (inputVideo.getId() > 0) {
						System.out.println("load video from server.... " +inputVideo.getId());
						BaseVideo video = ServiceFactory.get(IVideoService.class).getVideoById(inputVideo.getId());
						if(video.getOwnerType()!=null)
						{
							video.setVideoType(LocalDataManager.getInstance().getSelectOptions().fromOwnerTypeId(inputVideo.getOwnerType()));
						}
						resultVideos.add(video);
					}
				}

				return resultVideos;
			}

			@Override
			public String getDescription() {
				return context.getString(R.string.loading_videos);
			}

			@Override
			public void updateUI(List<BaseVideo> resultVideos) {
				// Editing needs both the caller's flag and the account setting. If either is off,
				// the same dialog opens read-only with the title "Video Detail".
				boolean editable = edit && Constants.editVideoEnabled();
				// Kept in the static field so the sharing dialog in startSharingTeamFeed can
				// dismiss it later. Each call replaces the previous instance.
				videoEditor = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoEditor.class);
				videoEditor.setEditable(editable);
				// This decides what happens after a save. One editable video keeps the editor open
				// and shows a toast, while several are dismissed. For example, 1 video gives "Edit
				// Video" and stays open, and 3 videos give "Multi-Edit Video" and close on save.
				boolean editingSingleVideo = editable && resultVideos.size() == 1;
				boolean isEditingSingleVideo = editingSingleVideo;
				Activity main = UIUtil.scanForActivity(context);
				VideoEditor videoEditor1 = videoEditor;
				String title = editable ? resultVideos.size() == 1 ? "Edit Video" : "Multi-Edit Video" : "Video Detail";
				// The listener returns true in the branches that finish the flow themselves (the
				// unsaved-edit prompt and the save) and false elsewhere, after running
				// afterFinish.
				GuiUtil.show(main, videoEditor1, title, null, null, null, new ArrayList<>(resultVideos), (actionId, data) -> {
					if (actionId == DialogInterface.BUTTON_NEGATIVE) {// back button clicked.
						if(edit) {

							// A prompt appears only in edit mode with unsaved changes. YES
							// dismisses the editor and runs afterFinish, and NO does nothing, so
							// the editor stays open.
							if (videoEditor.hasModified()) {
								UIUtil.askAndExecute(context, "Cancel Edit", "Do you want to cancel your edit?", "YES", "NO",
										new Runnable() {
											@Override
											public void run() {
												videoEditor.dismiss();
												if (afterFinish != null) {
													afterFinish.run();
												}
											}
										},
										new Runnable() {
											@Override
											public void run() {
											}
										});
								return true;
							}
						}
						// In view mode, or with no changes, afterFinish runs right away and the
						// default back handling applies.
						if (afterFinish != null) {
							afterFinish.run();
						}
						return false;
					} else if (actionId == DialogInterface.BUTTON_POSITIVE) {// save button clicked.
						System.out.println("Save actionId = " + actionId);

						// Each edited video is matched by equals against the loaded ones. It gets
						// a new modified time, and the created and recorded dates are copied from
						// the loaded copy, so the dates the editor does not manage carry through
						// the save.
						for (BaseVideo updatedVideo : data) {
							for (BaseVideo resultVideo : resultVideos) {
								if (updatedVideo.equals(resultVideo)) {
									updatedVideo.setModifiedDate(Calendar.getInstance().getTime());
									updatedVideo.setCreatedDate(resultVideo.getCreatedDate());
									updatedVideo.setRecordedDate(resultVideo.getRecordedDate());
									break;
								}
							}
						}

						// Everything below runs only after the save has finished.
						VideoUploadFragment.saveVideo(context, data, new Runnable() {
							@Override
							public void run() {
								if (isEditingSingleVideo) {
									Toast.makeText(context, "Video Saved", Toast.LENGTH_LONG).show();
								} else {
									videoEditor.dismiss();
								}

								if (afterFinish != null) {
									afterFinish.run();
								}

								// A feed post needs a remote id on every video. Videos without one
								// are collected as pending. With 0 pending the share dialog opens,
								// with 1 the user is offered an upload, and with more only an info
								// message is shown. For example, 3 saved videos with 1 not yet
								// uploaded lead to the upload offer.
								if (videoEditor.postToTeamFeed()) {
									pendingUploadVideos = new ArrayList<>();

									for (BaseVideo updatedVideo : data) {
										if (toVideoModel(updatedVideo) != null) continue;

										pendingUploadVideos.add(updatedVideo);
									}

									if (pendingUploadVideos.size() == 0) {
										VideoProducerFragment.startSharingTeamFeed((List) data);
									} else if (pendingUploadVideos.size() == 1) {
										DialogHelper.displayConfirmDialog(BaseActivity.getInstance(),
												"Share Video",
												String.format("Unable to share this video to Team Feed since it has not been uploaded yet.\nDo you want to upload and share to %s?", UIHelper.getResourceString(R.string.title_menu_team_feeds)),
												"Upload and Share", "No",
												new ConfirmDialog.ConfirmDialogListener() {
													@Override
													public void onOKButtonClicked() {
														VideoUploadFragment.uploadVideos(pendingUploadVideos);
													}

													@Override
													public void onCancelButtonClicked() {
													}
												});
									} else {
										DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "Unable to share to Team Feed since there are some videos have not been uploaded yet.");
									}
								}
							}
						});
						return true;
					} else {
						if (afterFinish != null) {
							afterFinish.run();
						}
						return false;
					}
				});
			}
		}, ((BaseActivity) UIUtil.scanForActivity(context)).getDefaultProgressWatcher(), new Void[0]);
	}
	/**
	 * Returns true when any given video is in the current pending list, compared with equals. Null
	 * input gives false. It dereferences the static list, so a save-and-share pass has to have
	 * assigned it first.
	 */
	private static boolean relatedWithMe(List<BaseVideo> videoItems){
		if(videoItems==null){
			return false;
		}else{
			for (BaseVideo videoItem: videoItems) {
				if(pendingUploadVideos.contains(videoItem)){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Shared by startEditVideo and startSharingTeamFeed. It holds the editor most recently shown.
	 */
	private static VideoEditor videoEditor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.video_producer_fragment, null);
		actionModernListView = (MsToolBar) rootView.findViewById(R.id.toolBar);
		msPopoverView = (MsPopoverView) rootView.findViewById(R.id.popoverView);
		TextView tvPullBottom = (TextView) rootView.findViewById(R.id.infoMessage);
		if(tvPullBottom!=null){
			// The hint text depends only on the coach role and is skipped if the layout has no
			// such view.
			tvPullBottom.setText(CacheDataManager.isCoach() ? "Recording, upload or manage your videos" : "View your videos here");
		}
		return rootView;
	}

	@Override
	@Subscribe
	public void onEvent(MessageEvent event) {
		super.onEvent(event);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.video_producer_menu, menu);
		// Import is hidden for users who are not coaches, the same rule isUploadDisabled applies.
		menu.findItem(R.id.action_import).setVisible(!isUploadDisabled());

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Import asks for the video permissions, lets the user pick an existing video, and treats
		// it like a freshly recorded General video with no target ids. A null result from the
		// picker is ignored.
		if (item.getItemId() == R.id.action_import) {
			BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
			activity.runPermissionRequiredAction(
					RuntimePermissionUtil.Companion.videoPermissions().toArray(new String[]{}),
					() -> {
						VideoContentItemSource.startPickingVideos(activity, data -> {
							if (data != null) {
								onGotRecordedVideo(getContext(), VideoType.General, null, data);
							}
						});
					},
					RuntimePermissionUtil.Companion.videoPermissionMessageDenied(),
					null);

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private boolean isUploadDisabled() {
		return !CacheDataManager.isCoach();
	}

	/**
	 * Returns null when class video support is not upgraded or no class fragment is configured,
	 * and callers then leave the action out. When the action runs, it wires the fragment for
	 * library browsing (back handling) or for recording (a click records a Classes video for that
	 * class id), then shows it.
	 */
	private VideoAction getSpecialVideoAction(MainActivity activity, boolean library) {
		if (!ApplicationDataManager.isCVSupportUpgraded()) return null;

		BaseVideoRelatedFragment specialFragment = CoreAppService.getInstance().getTUViewHelper().getViewNavigation().getVideoProducerClassFragment();
		if (specialFragment == null) return null;

		return new VideoAction(UIHelper.getResourceString(R.string.label_classes), R.drawable.icon_video_class, ()-> {
			if (library) {
				specialFragment.setActionListener( (actionId, data) -> {
					System.out.println("actionId = [" + actionId + "], data = [" + data + "]");
					if (actionId == DialogInterface.BUTTON_NEGATIVE) {// back button clicked.
						// The back action goes to the fragment's own handleBackPressed, and its
						// result becomes the listener's result.
						return specialFragment.handleBackPressed();
					}
					return false;
				});
			} else {
				specialFragment.setOnLeftOnItemClicked((ListView.OnItemClicked<ODObject>) (index, data) -> {
					VideoProducerFragment.startRecordVideoIntent(VideoProducerFragment.this.getContext(), VideoType.Classes, new int[]{data.getId()});
					return false;
				});
			}

			Bundle bundle = new Bundle();
			bundle.putBoolean(LOAD_DATA_HAS_VIDEO, library);
			bundle.putBoolean(SHOW_AS_ACTIVITY, true);
			bundle.putString("title", VideoProducerFragment.this.getResources().getString(R.string.select_class));

			specialFragment.setArguments(bundle);
			specialFragment.show(VideoProducerFragment.this.getFragmentManager(), ((Object)specialFragment).getClass().getName());

			activity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_class), Constants.MENU_ITEMS.VIDEO_PRODUCER);
		});
	}

	/**
	 * Rebuilt on every Record click, so the feature checks reflect the current settings. General
	 * and Members are always present, meets appear unless the studio module is active, and classes
	 * and practices depend on the feature checks below. Each picker opens with LOAD_DATA_HAS_VIDEO
	 * false, and a pick starts recording for that target's id.
	 */
	private List<VideoAction> getRecordVideoActions() {
		List<VideoAction> actions = new ArrayList<>();

		MainActivity activity = (MainActivity) UIUtil.scanForActivity(getContext());
		actions.add(new VideoAction("General", R.drawable.ic_play_circle_outline_white_48dp, new Runnable() {
			@Override
			public void run() {
				// An empty id array, so the camera receives no IDS key and the video has no
				// target.
				VideoProducerFragment.startRecordVideoIntent(getContext(), VideoType.General, new int[0]);
				activity.addMenuBreadcrum("General", Constants.MENU_ITEMS.VIDEO_PRODUCER);
			}
		}));

		actions.add(new VideoAction(UIHelper.getResourceString(R.string.label_members), UIHelper.getDrawableId(R.drawable.icon_video_athlete), new Runnable() {
			@Override
			public void run() {
				VideoProducerSwimmersFragment fragment = new VideoProducerSwimmersFragment();
				fragment.setOnLeftOnItemClicked(new ListView.OnItemClicked<Swimmer>() {
					@Override
					public boolean clicked(int index, Swimmer data) {
						// Member recordings use the General type with the member's id, the same
						// type startRecordVideoIntent would map Swimmers to.
						VideoProducerFragment.startRecordVideoIntent(getContext(), VideoType.General, new int[]{data.getId()});

						return false;
					}
				});

				Bundle bundle = new Bundle();
				bundle.putBoolean(LOAD_DATA_HAS_VIDEO, false);
				bundle.putBoolean(LIBRARY_MODE, false);
				bundle.putBoolean(SHOW_AS_ACTIVITY, true);
				bundle.putBoolean(SELECTION, true);
				bundle.putString("title", UIHelper.getResourceString(getContext(), R.string.label_select_members));

				fragment.setArguments(bundle);
				// The member list reuses the active swimmer filter kept by SendWorkoutFragment.
				fragment.setSwimmerFilter(SendWorkoutFragment.getActiveSwimmerFilter());
				fragment.show(getFragmentManager(), VideoProducerSwimmersFragment.class.getName());

				activity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.label_select_members), Constants.MENU_ITEMS.VIDEO_PRODUCER);
			}
		}));
		if(isShowedSwimMeet()) {
			actions.add(new VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_swim_meets), R.drawable.icon_video_swimmeet,
					new Runnable() {
				@Override
				public void run() {
					VideoProducerSwimmeetsFragment fragment = new VideoProducerSwimmeetsFragment();
					fragment.setOnLeftOnItemClicked(new ListView.OnItemClicked<Event>() {
						@Override
						public boolean clicked(int index, Event data) {
							// This is the only record path that passes the Event itself, so only
							// meet recordings carry a Meet entry into the camera.
							swimmeetEventSelected = data;
							VideoProducerFragment.startRecordVideoIntent(getContext(), VideoType.Swimmeets, new int[]{data.getId()}, data);

							return false;
						}
					});

					Bundle bundle = new Bundle();
					bundle.putBoolean(LOAD_DATA_HAS_VIDEO, false);
					bundle.putBoolean(SHOW_AS_ACTIVITY, true);
					bundle.putString("title", getResources().getString(R.string.select_swimmeet));

					fragment.setArguments(bundle);
					fragment.show(getFragmentManager(), VideoProducerSwimmeetsFragment.class.getName());

					activity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_swimmeet), Constants.MENU_ITEMS.VIDEO_PRODUCER);
				}
			}));
		}

		// Checked when the team has classes enabled, or for any team where isGomoTeam is false.
		// getSpecialVideoAction can still return null, and then nothing is added.
		if (TeamFeaturesManager.isClassEnabled() || !SportsTypeUtils.Companion.isGomoTeam()) {
			final VideoAction videoAction = getSpecialVideoAction(activity, false);
			if (videoAction != null) {
				actions.add(videoAction);
			}
		}

		if (TeamFeaturesManager.isPracticeEnabled() || !SportsTypeUtils.Companion.isGomoTeam()) {
			actions.add(new VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_practices), UIHelper.getDrawableId(R.drawable.icon_video_practice),
					new Runnable() {
				@Override
				public void run() {
					VideoProducerPracticesFragment fragment = new VideoProducerPracticesFragment();
					fragment.setOnLeftOnItemClicked(new ListView.OnItemClicked<Practice>() {
						@Override
						public boolean clicked(int index, Practice data) {
							VideoProducerFragment.startRecordVideoIntent(getContext(), VideoType.Practices, new int[]{data.getId()});

							return false;
						}
					});

					//clear data
					LocalDataManager.getInstance().setPracticesNoVideo(null);

					Bundle bundle = new Bundle();
					bundle.putBoolean(LOAD_DATA_HAS_VIDEO, false);
					bundle.putBoolean(SHOW_AS_ACTIVITY, true);
					bundle.putString("title", getResources().getString(R.string.select_practice));

					fragment.setArguments(bundle);
					fragment.show(getFragmentManager(), VideoProducerPracticesFragment.class.getName());

					activity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_practice), Constants.MENU_ITEMS.VIDEO_PRODUCER);
				}
			}));
		}

		return actions;
	}
	protected boolean isShowedSwimMeet() {
    	return !Constants.isSeStudioModule();
	}
	/**
	 * Mirrors the record list, but the pickers open with LOAD_DATA_HAS_VIDEO true and back presses
	 * go to the picker. The General entry opens the library page directly instead of a picker.
	 */
	private List<VideoAction> getLibraryVideoActions() {
		List<VideoAction> actions = new ArrayList<>();

		MainActivity activity = (MainActivity) UIUtil.scanForActivity(getContext());
		actions.add(new VideoAction("General", R.drawable.ic_play_circle_outline_white_48dp, new Runnable() {
			@Override
			public void run() {
				// Coaches open library position 2 and others position 1, both with data id 0.
				// openUpload uses position 1.
				VideoProducerFragment.this.openLibrary(CacheDataManager.isCoach() ? 2 : 1, 0);
				activity.addMenuBreadcrum("General", Constants.MENU_ITEMS.VIDEO_PRODUCER);
			}
		}));

		actions.add(new VideoAction(UIHelper.getResourceString(R.string.label_members), UIHelper.getDrawableId(R.drawable.icon_video_athlete), new Runnable() {
			@Override
			public void run() {
				VideoProducerSwimmersFragment fragment = new VideoProducerSwimmersFragment();
				fragment.setActionListener(new IActionListener() {
					@Override
					public boolean onAct(int actionId, Object data) {
						System.out.println("actionId = [" + actionId + "], data = [" + data + "]");
						if (actionId == DialogInterface.BUTTON_NEGATIVE) {// back button clicked.
							// Only back presses are handled, and the picker's own
							// handleBackPressed result is returned. Every other action returns
							// false.
							return fragment.handleBackPressed();
						}
						return false;
					}
				});

				Bundle bundle = new Bundle();
				bundle.putBoolean(LOAD_DATA_HAS_VIDEO, true);
				bundle.putBoolean(LIBRARY_MODE, true);
				bundle.putBoolean(SHOW_AS_ACTIVITY, true);
				bundle.putString("title", UIHelper.getResourceString(getContext(), R.string.label_select_members));

				fragment.setArguments(bundle);
				fragment.show(getFragmentManager(), VideoProducerSwimmersFragment.class.getName());

				activity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.label_select_members), Constants.MENU_ITEMS.VIDEO_PRODUCER);
			}
		}));
		if(isShowedSwimMeet()) {
			actions.add(new VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_swim_meets), R.drawable.icon_video_swimmeet,
					new Runnable() {
				@Override
				public void run() {
					VideoProducerSwimmeetsFragment fragment = new VideoProducerSwimmeetsFragment();
					fragment.setActionListener(new IActionListener() {
						@Override
						public boolean onAct(int actionId, Object data) {
							System.out.println("actionId = [" + actionId + "], data = [" + data + "]");
							if (actionId == DialogInterface.BUTTON_NEGATIVE) {// back button clicked.
								return fragment.handleBackPressed();
							}
							return false;
						}
					});

					Bundle bundle = new Bundle();
					bundle.putBoolean(LOAD_DATA_HAS_VIDEO, true);
					bundle.putBoolean(SHOW_AS_ACTIVITY, true);
					bundle.putString("title", getResources().getString(R.string.select_swimmeet));

					fragment.setArguments(bundle);
					fragment.show(getFragmentManager(), VideoProducerSwimmeetsFragment.class.getName());

					activity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_swimmeet), Constants.MENU_ITEMS.VIDEO_PRODUCER);
				}
			}));
		}

		if (TeamFeaturesManager.isClassEnabled() || !SportsTypeUtils.Companion.isGomoTeam()) {
			final VideoAction videoAction = getSpecialVideoAction(activity, true);
			if (videoAction != null) {
				actions.add(videoAction);
			}
		}

		if (TeamFeaturesManager.isPracticeEnabled() || !SportsTypeUtils.Companion.isGomoTeam()) {
			actions.add(new VideoAction(UIHelper.getResourceString(R.string.video_producer_tab_practices), UIHelper.getDrawableId(R.drawable.icon_video_practice),
					new Runnable() {
				@Override
				public void run() {
					VideoProducerPracticesFragment fragment = new VideoProducerPracticesFragment();
					fragment.setActionListener(new IActionListener() {
						@Override
						public boolean onAct(int actionId, Object data) {
							System.out.println("actionId = [" + actionId + "], data = [" + data + "]");
							if (actionId == DialogInterface.BUTTON_NEGATIVE) {// back button clicked.
								return fragment.handleBackPressed();
							}
							return false;
						}
					});

					//clear data
					LocalDataManager.getInstance().setPracticesNoVideo(null);

					Bundle bundle = new Bundle();
					bundle.putBoolean(LOAD_DATA_HAS_VIDEO, true);
					bundle.putBoolean(SHOW_AS_ACTIVITY, true);
					bundle.putString("title", getResources().getString(R.string.select_practice));

					fragment.setArguments(bundle);
					fragment.show(getFragmentManager(), VideoProducerPracticesFragment.class.getName());

					activity.addMenuBreadcrum(UIHelper.getResourceString(getContext(), R.string.select_practice), Constants.MENU_ITEMS.VIDEO_PRODUCER);
				}
			}));
		}

		return actions;
	}

	private void initActions() {
		// Polls every 2000 ms on a Handler bound to the calling thread's looper until MainActivity
		// reports that its data has finished loading. Each attempt reposts itself, so the toolbar
		// is built on the first check that passes.
		if(!MainActivity.LOAD_MAINSET_DATA_FINISH){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					initActions();
				}
			},2000);
			return;
		}

		MainActivity activity = (MainActivity) UIUtil.scanForActivity(getContext());
		// Runs for each rendered toolbar item. It forces the item visible, colours it by label
		// (red-brown for record, blue-ocean for local video, green otherwise), and bolds the
		// label.
		actionModernListView.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
			@Override
			public void decorate(View itemView, int position, MsToolBar.ActionItem actionItem, boolean deleting) {
				itemView.setVisibility(View.VISIBLE);
				int backgroundResId = actionItem.getLabel() == R.string.label_record ? R.color.red_brown : actionItem.getLabel() == R.string.label_local_video ? R.color.blue_ocean : R.color.primary_green;
				itemView.findViewById(R.id.itemWrapperContainer).setBackgroundResource(backgroundResId);

				TextView tvBottomLabel = itemView.findViewById(R.id.bottomBar_text);
				tvBottomLabel.setTypeface(tvBottomLabel.getTypeface(), Typeface.BOLD);
				// The popover is reopened only for the saved position and only while the popover
				// has no anchor, which is the state after recreation. Once showPopup attaches an
				// anchor view, later renders do not trigger it again.
				boolean showPopup = position == selectingIndex  && msPopoverView != null && msPopoverView.getAnchorView() == null ? true : false;

				if(showPopup){
					// Posted, so the click handler runs after the current render pass rather than
					// inside the decoration callback.
					actionModernListView.post(new Runnable() {
						@Override
						public void run() {
							restoreSelectedIndex();
						}
					});
				}
			}
		});
		MsToolBar.ActionItem record = new MsToolBar.ActionItem(R.string.label_record, R.drawable.ic_videocam_white_48dp);
		record.setClickHandler(new Runnable() {
			@Override
			public void run() {
				showPopup(record, getRecordVideoActions());
			}
		});

		MsToolBar.ActionItem upload = new MsToolBar.ActionItem(R.string.label_local_video, R.drawable.icon_my_videos);
		upload.setClickHandler(new Runnable() {
			@Override
			public void run() {
				VideoAction actionPendingUpload = new VideoAction("Pending uploads", R.drawable.icon_pending_upload, new Runnable() {
					@Override
					public void run() {
						VideoProducerFragment.openUpload(true, getContext());
						msPopoverView.dismissToolTips();
					}
				});

				VideoAction actionPosted = new VideoAction("Uploaded", R.drawable.icon_uploaded, new Runnable() {
					@Override
					public void run() {
						VideoProducerFragment.openUpload(false, getContext());
						msPopoverView.dismissToolTips();
					}
				});
				// Pending uploads are offered only when video editing is enabled for the account.
				// Otherwise only Uploaded is listed.
				showPopup(upload, !Constants.editVideoEnabled() ?  Arrays.asList(actionPosted) : Arrays.asList(actionPendingUpload, actionPosted));
			}
		});

		MsToolBar.ActionItem library = new MsToolBar.ActionItem(R.string.label_library, R.drawable.icon_video_library);
		library.setClickHandler(new Runnable() {
			@Override
			public void run() {

				showPopup(library, getLibraryVideoActions());
			}
		});

		// The item count and order decide what each saved index means: 0 to 2 for coaches, and
		// only 0 for other users.
		if (CacheDataManager.isCoach()) {
			actionModernListView.setItems(Arrays.asList(record, upload, library));
		} else {
			actionModernListView.setItems(Arrays.asList(library));
		}
	}

	/**
	 * The library fragment opens only when the snackbar progress watcher runs its runnable. The
	 * popover is dismissed right away, without waiting for that.
	 */
	private void openLibrary(int pos, int id) {
		MainActivity activity = (MainActivity) UIUtil.scanForActivity(getContext());

		Bundle bundle = new Bundle();
		bundle.putInt(POS, pos);
		bundle.putInt(DATA_ID, id);

		ActionMenuItem menuItem = activity.createMenuItem(UIHelper.getResourceString(getContext(), R.string.title_menu_video_producer), Constants.MENU_ITEMS.VIDEO_PRODUCER);
		VideoLibraryFragment fragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoLibraryFragment.class);

		fragment.setWatcher(activity.getSnackBarProgressWatcher(getResources().getString(R.string.loading), new Runnable() {
			@Override
			public void run() {
				activity.openFragment(bundle, fragment, true, menuItem);
			}
		}));
		msPopoverView.dismissToolTips();
	}

	/**
	 * Static so the save callbacks can call it without a fragment instance. It always opens
	 * position 1, and showUploading picks the pending view (true) or the uploaded view (false).
	 * Callers inside the popover dismiss it themselves.
	 */
	public static void openUpload(boolean showUploading, Context context) {
		final BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);

		Bundle bundle = new Bundle();
		bundle.putInt(POS, 1);
		bundle.putBoolean(SHOW_UPLOADING, showUploading);

		ActionMenuItem menuItem = activity.createMenuItem(UIHelper.getResourceString(context, R.string.title_menu_video_producer), Constants.MENU_ITEMS.VIDEO_PRODUCER);
		VideoLibraryFragment fragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoLibraryFragment.class);
		fragment.setWatcher(activity.getSnackBarProgressWatcher(
				activity.getString(R.string.loading), new Runnable() {
			@Override
			public void run() {
				activity.openFragment(bundle, fragment, true, menuItem);
			}
		}));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initActions();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//delay until the rotated layout is done
		actionModernListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				restoreSelectedIndex();
			}
		},100);
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		initSelectedIndex(savedInstance);
		// Loads all members in the background when the member cache is empty, so the member
		// pickers have data.
		if(UserDataManager.getCachedMembers().size()==0)
			UserDataManager.getAllMembers(null, null);
	}

	/**
	 * Called from onCreate and from onViewStateRestored. A missing or negative saved value becomes
	 * 0, so a saved -1 still reopens the first item's popover after recreation.
	 */
	private void initSelectedIndex(Bundle savedInstance){
		if(savedInstance!=null) {
			selectingIndex = savedInstance.getInt(SELECTING_INDEX, DEFAULT_INDEX);
			if(selectingIndex<0) selectingIndex = DEFAULT_INDEX;
		}
		else
			selectingIndex = DEFAULT_INDEX;
		// In onCreate the view does not exist yet and this is skipped. From onViewStateRestored it
		// re-renders, letting the decoration reopen the popover.
		if(actionModernListView!=null){
			actionModernListView.refreshView();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Every negative value is stored as -1, which initSelectedIndex later turns into the
		// default index.
		outState.putInt(SELECTING_INDEX, (selectingIndex <0 ? -1 : selectingIndex));
		System.out.println("put value = "+ selectingIndex);
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		initSelectedIndex(savedInstanceState);
	}

	/**
	 * Replays the click handler of the item at selectingIndex, which rebuilds its popover. Nothing
	 * happens when the index is -1, the toolbar is missing, or no item exists at that index.
	 */
	private void restoreSelectedIndex(){
		System.out.println("restoreSelectedIndex = " + selectingIndex);
		if(selectingIndex!=-1
				&& actionModernListView!=null) {
			MsToolBar.ActionItem actionSelected = actionModernListView.getItemAt(selectingIndex);
			if(actionSelected==null){
				return;
			}
			System.out.println("Restore selected index = " + selectingIndex);
			Runnable runnable = actionSelected.getClickHandler();
			if (runnable != null) {
				runnable.run();
			}
		}else
			System.out.println("Skip restoreSelectedIndex = " + selectingIndex);
	}

	/**
	 * Only list mode is used, so the grid holder factory returns null.
	 */
	private ModernListView<VideoAction> createListView(int minWidthResId) {
		ModernListView<VideoAction> listView = new ModernListView<VideoAction>(getContext()) {

			@Override
			protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
				return new VideoActionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_action_item, null));
			}

			@Override
			protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, VideoAction object) {
				((VideoActionViewHolder) viewHolder).init(object);
			}

			@Override
			protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
				return null;
			}
		};
		listView.showMode(ListView.DisplayMode.List);
		listView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

		return listView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}
	/**
	 * Any open popover is closed first. The clicked item's toolbar position is found by label, and
	 * the popover is anchored bottom-center on that item's view, with the sub-actions and arrow
	 * tinted in the item's colour before it is shown.
	 */
	private void showPopup(MsToolBar.ActionItem actionItem, List<VideoAction> subActions) {
		if(msPopoverView.isOpening())
			msPopoverView.dismissToolTips();
		ModernListView<VideoAction> listView = createListView(R.dimen.video_sub_action_item_minWidth);
		List<MsToolBar.ActionItem> items = actionModernListView.getItems();
		// Reset before the search, so an item with no matching label leaves -1.
		// findViewByPosition(-1) then returns null, and nothing is reopened later.
		selectingIndex = -1;
		for (int i = 0; i < items.size(); i++) {
			if (actionItem.getLabel() == items.get(i).getLabel()) {
				selectingIndex = i;
				break;
			}
		}

		msPopoverView.setPositionAnchor(MsPopoverView.PositionAnchor.BottomCenter);
		msPopoverView.setContent(listView, false);
		// Null when the item view is not laid out at that moment. The message below is only
		// logged, and the null anchor is still passed on.
		View focusView = actionModernListView.getLayoutManager().findViewByPosition(selectingIndex);
		if(focusView==null){
			System.out.println("Anchor view is null");
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msPopoverView.getLayoutParams();

		msPopoverView.setExtra(layoutParams.leftMargin);
		msPopoverView.setAnchorView(focusView);
		listView.setOnItemClicked(new ListView.OnItemClicked<VideoAction>() {
			@Override
			public boolean clicked(int index, VideoAction data) {
				Runnable action = data.getTask();
				if (action != null) {
					action.run();
				}
				// A click always counts as handled. A sub-action without a task does nothing.
				return true;
			}
		});
		// Uses the same label-to-colour mapping as the toolbar decoration, so popover rows and the
		// arrow match the item's background. The two places must change together.
		int colorId = actionItem.getLabel() == R.string.label_record ? R.color.red_brown : actionItem.getLabel() == R.string.label_local_video ? R.color.blue_ocean : R.color.primary_green;

		for (VideoProducerFragment.VideoAction videoAction : subActions) {
			videoAction.setColor(colorId);
		}

		listView.setItems(subActions);
		listView.refreshView();

		msPopoverView.setArrowTintColor(colorId);
		msPopoverView.setRotationArrow(180);
		msPopoverView.setContainerWrapperPadding(0);
		msPopoverView.show();
	}

	/**
	 * A popover row: label, drawable resource id, click task, and colour. The colour is a resource
	 * id that showPopup sets before display and the view holder resolves against the theme.
	 */
	private class VideoAction {
		String name;
		int icon;
		Runnable task;
		int color;
		List<VideoAction> actionList;
		boolean enable = true;

		public VideoAction(String name, int icon) {
			this.name = name;
			this.icon = icon;
		}

		public VideoAction setEnable(boolean enable) {
			this.enable = enable;
			return this;
		}

		public VideoAction(String name, int icon, Runnable action) {
			this(name, icon);
			this.task = action;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public void setTask(Runnable task) {
			this.task = task;
		}
		public Runnable getTask(){
			return task;
		}

		/**
		 * Children take the colour this action has at the time of the call, so the colour has to
		 * be set first.
		 */
		public void setActionList(List<VideoAction> actionList) {
			this.actionList = actionList;

			for (VideoAction videoAction : actionList) {
				videoAction.setColor(color);
			}
		}

		public List<VideoAction> getActionList() {
			return actionList;
		}
	}

	/**
	 * An inner class, so it uses the fragment's context, resources and activity. Binding needs the
	 * fragment to be attached.
	 */
	private class VideoActionViewHolder extends RecyclerView.ViewHolder {
		ImageView iconView;
		TextView titleTextView;

		public VideoActionViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(R.id.video_action_icon);
			titleTextView = itemView.findViewById(R.id.video_action_name);
		}

		public void init(VideoAction videoAction) {
			// An icon id of 0 or less skips both setting and tinting the icon. Only the title is
			// coloured then.
			if (videoAction.icon > 0) {
				Drawable iconDrawable = AppCompatResources.getDrawable(getContext(), videoAction.icon);
				iconView.setImageDrawable(iconDrawable);

				DrawableHelper.changeDrawableColor(iconView, ResourcesCompat.getColor(getResources(), videoAction.color, getActivity().getTheme()));

			}
			// The colour resource is resolved with the activity's theme.
			titleTextView.setTextColor(ResourcesCompat.getColor(getResources(), videoAction.color, getActivity().getTheme()));
			titleTextView.setEllipsize(TextUtils.TruncateAt.END);
			titleTextView.setMinLines(1);
			titleTextView.setMaxLines(2);
			titleTextView.setText(videoAction.name);
		}
	}
	/**
	 * Returns null when the video has no remote id, which is how the save flow tells
	 * not-yet-uploaded videos apart. Otherwise it builds a remote, non-local video content model,
	 * copying width, height and duration into the extras only when present.
	 */
	private static VideoContentItemModel toVideoModel(BaseVideo videoItem){
		if (TextUtils.isEmpty(videoItem.getWistiaId())) {
			return null;
		}

		VideoContentItemModel videoModel = new VideoContentItemModel();
		VideoContentItemDetail video = new VideoContentItemDetail();
		HashMap<String, Object> videoExtras = new HashMap<String, Object>();
		int width = 0, height = 0;
		if (videoItem.getWidth() != null) {
			videoExtras.put("width", videoItem.getWidth());
			video.setWidth(videoItem.getWidth());
			width = videoItem.getWidth();
		}
		if (videoItem.getHeight() != null) {
			videoExtras.put("height", videoItem.getHeight());
			video.setHeight(videoItem.getHeight());
			height = videoItem.getHeight();
		}
		if (videoItem.getDuration() != null) {
			videoExtras.put("duration", videoItem.getDuration());
		}
		String thumbnailUrl = videoItem.getThumbnailUrl();
		// Thumbnails from the host named in the check get their size parameter rewritten to the
		// video size. For example, width 640 and height 360 turn "image_crop_resized=200x120" into
		// "image_crop_resized=640x360". Without both sizes above 0, the URL stays unchanged.
		if(width>0 && height>0 && thumbnailUrl.contains("wistia.com")) {
			thumbnailUrl = thumbnailUrl.replaceAll("image_crop_resized=[0-9]+x[0-9]+", "image_crop_resized=" + width + "x" + height);// hard code for valid image.
		}
		videoExtras.put("thumbnailUrl", thumbnailUrl);
		video.setThumbnailUrl(thumbnailUrl);
		video.setWistiaId(videoItem.getWistiaId());

		videoModel.setContent(video);
		videoModel.setExtras(videoExtras);
		videoModel.setType(ContentItemType.video);
		videoModel.setLocal(false);
		videoModel.setDescription("");
		// Fixed values: id -1, empty description, and the value field carries the same remote id
		// as the content.
		videoModel.setId(-1L);
		videoModel.setValue(videoItem.getWistiaId());
		return videoModel;
	}
	/**
	 * Builds a post that is not public, with empty title and description and no locations or
	 * rosters. Only videos with a remote id become content items, and the post is created on a
	 * background task.
	 */
	private static void createTeamFeedItem(List<BaseVideo> updatedVideos) {
		final TeamFeedItem teamFeedItem = new TeamFeedItem();
		teamFeedItem.setDescription("");
		teamFeedItem.setTitle("");
		teamFeedItem.setLocationIds(new Integer[0]);
		teamFeedItem.setRosterGroupIds(new Integer[0]);
		teamFeedItem.setPublic(false);

		//Generate video model.
		for (BaseVideo updatedVideo : updatedVideos) {
			VideoContentItemModel videoModel = toVideoModel(updatedVideo);
			if(videoModel!=null){
				teamFeedItem.getContentItems().add(videoModel);
			}

		}

		Invoker.invoke(new Task<Void, TeamFeedItem>() {
			@Override
			public TeamFeedItem operate(Void... voids) throws Exception {
				return ServiceFactory.get(ITeamFeedService.class).createPost(teamFeedItem);
			}

			@Override
			public void updateUI(TeamFeedItem result) {
				// On success, the created item is broadcast on EventBus as TEAMFEED_ITEM_CREATED,
				// and the post's visibility, rosters and locations are saved as the last-used
				// choices.
				MessageEvent messageEvent = new MessageEvent("TEAMFEED_ITEM_CREATED");
				messageEvent.setExtraData(result);
				EventBus.getDefault().post(messageEvent);

				//save post to team feed property
				Pref p = Pref.getInstance();

				p.set("last.post.is.public", result.isPublic());

				String rosterSelection = "";
				// Null or empty id arrays are stored as an empty string, and others are joined
				// with commas. For example, roster ids 3 and 7 become "3,7". The key is scoped by
				// the team-user key.
				if(result.getRosterGroupIds()!=null && result.getRosterGroupIds().length!=0) {
					rosterSelection = StringUtils.join(result.getRosterGroupIds(), ",");
				}
				p.set("last.rosters.selection." + CacheDataManager.getTeamUserKey(), rosterSelection);

				String locationSelection = "";
				if(result.getLocationIds()!=null&& result.getLocationIds().length!=0) {
					locationSelection=StringUtils.join(result.getLocationIds(), ",");
				}
				p.set("last.locations.selection."+CacheDataManager.getTeamUserKey(), locationSelection);

			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				// Any failure is reported with a single info dialog. Returning true marks the
				// error as handled.
				DialogHelper.displayInfoDialog(BaseActivity.getInstance(), String.format("Post %s unsuccessfully", UIHelper.getResourceString(R.string.title_menu_team_feeds)));
				return true;
			}
		}, BaseActivity.getInstance().getDefaultProgressWatcher(String.format("Posting %s", UIHelper.getResourceString(R.string.title_menu_team_feeds))));
	}

	/**
	 * Opens the team feed creation view with the convertible videos wrapped in a UIObjectList
	 * under "Videos". The current BaseActivity instance must be a MainActivity.
	 */
	private static void showEditTeamFeedDialog( List<BaseVideo> updatedVideos) {

		List videoModels = new ArrayList<>();
		for (BaseVideo updatedVideo : updatedVideos) {
			VideoContentItemModel videoModel = toVideoModel(updatedVideo);
			if (videoModel != null) {
				videoModels.add(videoModel);
			}

		}

		MainActivity mainActivity = (MainActivity) BaseActivity.getInstance();

		Bundle creationData = new Bundle();
		creationData.putSerializable("Videos", new UIObjectList<>(null, videoModels));
		mainActivity.showCreateTeamFeedView(creationData);
	}
	/**
	 * Offers three choices. Edit post dismisses the editor and opens the creation view, cancel
	 * only dismisses it, and share now dismisses it and posts straight away with default settings.
	 * The editor dismissed is the static one from the latest startEditVideo call.
	 */
	public static void startSharingTeamFeed( List<BaseVideo> updatedVideos){

		BaseActivity activity = BaseActivity.getInstance();
		DialogHelper.displayConfirmDialog(activity,
				UIHelper.getResourceString(activity, R.string.title_share_video_to_feed),
				UIHelper.getResourceString(activity, R.string.message_share_video_to_feed),
				UIHelper.getResourceString(activity, R.string.edit_post),
				UIHelper.getResourceString(activity, R.string.label_cancel),
				new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onOKButtonClicked() {
						if (videoEditor != null) {
							videoEditor.dismiss();
						}
						showEditTeamFeedDialog(updatedVideos);
					}

					@Override
					public void onCancelButtonClicked() {
						if (videoEditor != null) {
							videoEditor.dismiss();
						}
					}
				}, UIHelper.getResourceString(activity, R.string.label_share_now), () -> {
					if (videoEditor != null) {
						videoEditor.dismiss();
					}
					createTeamFeedItem(updatedVideos);
				});
	}
}
