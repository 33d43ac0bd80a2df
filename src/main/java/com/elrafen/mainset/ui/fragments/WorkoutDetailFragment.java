/*
 * Shows one workout at a time from the list held by the base detail fragment, with a bottom
 * toolbar whose actions depend on whether the workout's owner team is the current session's team
 * and whether workout editing is enabled. Edit and clone open an EditWorkoutDialog that shares one
 * listener, and the cloneEditing flag decides whether a save replaces the current entry or inserts
 * a new one after it. Delete, share, unshare and add-to-mine call BaseSetService and react in its
 * callbacks. EventBus messages named "workouts_changed" and "practice_config_change" trigger a
 * refresh. A swipeable preview mode hides the chrome, and back press and onStop both return to
 * detail mode.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.exception.SharingQuotaExceededException;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.dialog.EditWorkoutDialog;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.listener.SimpleSwipeTouchListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.WorkoutDetailDisplaySettingView;
import com.elrafen.mainset.ui.views.tag.TagSelectionView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.MsWorkoutAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsWorkoutDetailListMultipleView;
import com.elrafen.mainset.ui.widget.MsWorkoutDetailListView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The type arguments give Workout as both the list item type and the detail type, so requestDetail
 * and the edit callbacks work directly on Workout objects.
 */
public class WorkoutDetailFragment extends BaseSetDetailFragment<Workout, Workout> {
	/**
	 * Each action item is built once in initActionItems, and showActions picks a subset of them
	 * for each workout it shows.
	 */
	private MsToolBar.ActionItem actPreview;
	private MsToolBar.ActionItem actEdit;
	private MsToolBar.ActionItem actClone;
	private MsToolBar.ActionItem actDisplaySetting;
	private MsToolBar.ActionItem actShare;
	private MsToolBar.ActionItem actUnShare;
	private MsToolBar.ActionItem actRemove;
	private MsToolBar.ActionItem actAddToMine;

	/**
	 * Built lazily the first time preview mode is entered and then kept for later previews.
	 */
	private SimpleSwipeTouchListener previewSwipeTouchListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the framework would not route onCreateOptionsMenu and
		// onOptionsItemSelected to this fragment.
		setHasOptionsMenu(true);
		// This order is the order offered in the display-setting dialog; that dialog also strips
		// DISTANCE and DURATION, which stay visible at all times.
		displaySettings = Arrays.asList(WorkoutDisplaySetting.ADDITION, WorkoutDisplaySetting.DISTANCE, WorkoutDisplaySetting.DURATION,
				WorkoutDisplaySetting.ENERGY, WorkoutDisplaySetting.TYPE, WorkoutDisplaySetting.STROKE, WorkoutDisplaySetting.PACE,
				WorkoutDisplaySetting.REST_BETWEEN_SETS, WorkoutDisplaySetting.PACE_RACE);

		Context context = getContext();
		setFragmentTitle(context.getResources().getString(R.string.workoutDetail_title));

		// One listener serves both the edit and the clone dialogs, and cloneEditing, set just
		// before a dialog is shown, tells the two cases apart.
		workoutServiceListener = new EditWorkoutDialog.IEditWorkoutListener() {
			// Set by the share paths and cleared once the save it marks is handled, so later
			// saves from this listener replace the current entry again.
			boolean isClone = false;
			@Override
			public void onSaveSuccess(Workout workout) {
				// For example, after onCloneClick the save inserts the new workout at position +
				// 1, while after openEditor it overwrites the entry at position.
				if(isClone || cloneEditing) {
					isClone = false;
					WorkoutDetailFragment.this.clone(workout);
				} else
					WorkoutDetailFragment.this.edit(workout);
				// The notification is sent after dataList has been updated, so listeners that
				// react to it see the new entry.
				BaseSetService.notifyWorkoutChange(Arrays.asList(workout));
			}

			@Override
			public void onError(ServiceError error, Throwable ex, List workouts) {
				// Every error shows the exception message, but only a SHARE error goes on to treat
				// the first returned workout as a saved copy, passing it through onSaveSuccess
				// with isClone set.
				GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), ex.getMessage(), new Runnable() {
					@Override
					public void run() {
						if(error.equals(ServiceError.SHARE)) {
							isClone = true;
							// An empty or null list gives a null workout here, and that null is
							// then passed on to onSaveSuccess.
							Workout workout = CollectionUtils.isEmpty(workouts) ? null : (Workout) workouts.get(0);
							onSaveSuccess(workout);
						}
					}
				});
			}

			@Override
			public void onShareAfterSaveSuccess(List list) {
				// The first element is taken as the saved workout and is inserted as a new entry,
				// because isClone is set before onSaveSuccess runs.
				Workout workout = (Workout) list.get(0);
				if(workout != null) {
					isClone = true;
					onSaveSuccess(workout);
				}
			}

			@Override
			public void onUnShareAfterSaveSuccess(Workout workout) {
				// isClone is not set here, so unless cloneEditing is true the current entry is
				// replaced.
				onSaveSuccess(workout);
			}
		};
	}

	@Subscribe
	@Override
	public void onEvent(MessageEvent msg) {
		// A change to the practice detail configuration re-runs onSettingsChanged, the same path
		// taken when the settings dialog is confirmed.
		if(msg.isMe("practice_config_change")) {
			onSettingsChanged();
		}

		if(msg.isMe("workouts_changed")) {
			// The payload is the array of changed workout ids, and a null payload leaves the
			// current item untouched.
			Long[] ids = (Long[])msg.getExtraData();
			Workout c = dataList.get(position);
			// ArrayUtils.indexOf compares with equals, so the boxed id matches an equal Long in
			// the array and does not depend on identity.
			if(c != null && ids != null && ArrayUtils.indexOf(ids, Long.valueOf(c.getId())) > -1) {
				// Clearing the exercise set makes isCompleted return false for this workout, and
				// the item is then shown again at the same position.
				c.setExerciseSet(null);
				showDetail(position);
			}
		}
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		if(titleTextView != null) {
			titleTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This is the settings item from take_attendance_menu; any other item falls through to the
		// superclass.
		if(item.getItemId() == R.id.action_menu_settings) {
			onSettings();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void onSettings() {
		// Same editor as for practices, but with the tab-order section left out of this screen.
		PracticeDetailConfigEditor configEditor = new PracticeDetailConfigEditor() {
			@Override
			protected boolean includeTabOrderView() {
				return false;
			}
		};
		configEditor.showDialog(getContext(), new IAction<PracticeDetailConfigEditor.PracticeDetailConfig>() {
			@Override
			public boolean onAct(int which, PracticeDetailConfigEditor.PracticeDetailConfig item) {
				// The callback ignores which button was pressed and the returned config, so it
				// refreshes on every call.
				onSettingsChanged();
				return false;
			}
		}, UIHelper.getResourceString(R.string.label_workout_view_options));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (inflater != null && menu != null) {
			// Clearing first keeps items that were already in the menu from piling up next to the
			// inflated ones.
			menu.clear();
			inflater.inflate(R.menu.take_attendance_menu, menu);
		}
	}

	@Override
	protected void initActionItems() {
		actDisplaySetting = new MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_displaySetting, R.drawable.ic_eye);
		actDisplaySetting.setClickHandler(new Runnable() {
			@Override
			public void run() {
				final WorkoutDetailDisplaySettingView displaySettingView = new WorkoutDetailDisplaySettingView(getContext());
				displaySettingView.setSource(new FilterSourceAdapter<WorkoutDisplaySetting>() {
					@Override
					public List<WorkoutDisplaySetting> allItems() {
						// With no saved config every entry of displaySettings is offered; in
						// multi-line mode DISTANCE and DURATION are skipped, and a null
						// singleLineMode counts as single-line.
						PracticeDetailConfigEditor.PracticeDetailConfig practiceDetailConfig = PracticeDetailConfigEditor.getConfigFromPref();
						List<WorkoutDisplaySetting> settings = new ArrayList<>();
						if(practiceDetailConfig == null)
							settings.addAll(WorkoutDetailFragment.this.displaySettings);
						else {
							boolean isSingleLine = practiceDetailConfig.singleLineMode == null ? true : practiceDetailConfig.singleLineMode.booleanValue();
							List<WorkoutDisplaySetting> ignoredSettings = Arrays.asList(WorkoutDisplaySetting.DISTANCE, WorkoutDisplaySetting.DURATION);
							for (WorkoutDisplaySetting workoutDisplaySetting : WorkoutDetailFragment.this.displaySettings) {
								if(!isSingleLine && ignoredSettings.indexOf(workoutDisplaySetting) >= 0)
									continue;
								settings.add(workoutDisplaySetting);
							}
						}
						// Both are removed in every case, so the dialog never lists them. For
						// example, with no config the nine settings shrink to seven.
						settings.remove(WorkoutDisplaySetting.DISTANCE);
						settings.remove(WorkoutDisplaySetting.DURATION);
						return settings;
					}
				});
				Resources resources = getResources();
				UIUtil.askAndExecute(getContext(), null,
						resources.getString(R.string.dialog_switchServer_button_done),
						WorkoutDetailFragment.this.getResources().getString(R.string.label_cancel),
						null, new Runnable() {
							@Override
							public void run() {
								// On Done, DISTANCE and DURATION are forced to visible and every
								// other setting takes its checked state. isDisplay is a mutable
								// field on the shared enum constants, so the change applies
								// wherever those constants are read.
								Collection selections = displaySettingView.getSelectedsData();
								boolean isChanged = false;
								for(WorkoutDisplaySetting setting : WorkoutDetailFragment.this.displaySettings) {
									if(setting == WorkoutDisplaySetting.DURATION || setting == WorkoutDisplaySetting.DISTANCE) {
										setting.isDisplay = true;//always display
									} else {
										boolean select = selections.contains(setting);
										// For example, unchecking ENERGY while it is shown sets
										// isChanged, and only then does onDisplaySettingChanged
										// run; confirming an unchanged selection does nothing.
										if(setting.isDisplay != select) {
											isChanged = true;
										}
										setting.isDisplay = select;
									}
								}
								if(isChanged)
									onDisplaySettingChanged();
							}
						}, null, null, displaySettingView, new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								// Preselection scans every WorkoutDisplaySetting value and not
								// only displaySettings, and it must run after render so the rows
								// exist before they are selected.
								List<WorkoutDisplaySetting> defaults = new ArrayList<>();
								for(WorkoutDisplaySetting setting : WorkoutDisplaySetting.values()) {
									if(setting.isDisplay)
										defaults.add(setting);
								}

								displaySettingView.render();
								displaySettingView.selectDefaults(defaults);
							}
						}, null, resources.getString(R.string.workoutDetail_displaySetting_title));
			}
		});

		actPreview = new MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_preview, R.drawable.ic_preview);
		actPreview.setClickHandler(new Runnable() {
			@Override
			public void run() {
				showPreviewMode();
			}
		});

		actEdit = new MsToolBar.ActionItem(R.string.toolbar_item_label_edit, R.drawable.ic_edit);
		actEdit.setClickHandler(new Runnable() {
			@Override
			public void run() {
				onEditClick();
			}
		});

		actClone = new MsToolBar.ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate);
		actClone.setClickHandler(new Runnable() {
			@Override
			public void run() {
				onCloneClick();
			}
		});

		actShare = new MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_share, R.drawable.ic_share);
		actShare.setClickHandler(new Runnable() {
			@Override
			public void run() {
				share();
			}
		});

		actUnShare = new MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_unshare, R.drawable.ic_unshare);
		actUnShare.setClickHandler(new Runnable() {
			@Override
			public void run() {
				unshare();
			}
		});

		actRemove = new MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash);
		actRemove.setClickHandler(new Runnable() {
			@Override
			public void run() {
				onDeleteClick();
			}
		});

		actAddToMine = new MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_addToMyWorkout, R.drawable.ic_add2wo);
		// Makes this item larger than the other toolbar items, as the single main action for
		// workouts the team does not own.
		actAddToMine.bigger();
		actAddToMine.setClickHandler(new Runnable() {
			@Override
			public void run() {
				addToMine();
			}
		});
	}

	@Override
	protected MsBaseSetAdditionalDetailsView getAdditionalDetailView() {
		MsWorkoutAdditionalDetailsView workoutAdditionalDetailsView = new MsWorkoutAdditionalDetailsView(getContext());
		// The view is full width with wrap-content height, so it takes only the space its content
		// needs.
		workoutAdditionalDetailsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return workoutAdditionalDetailsView;
	}

	@Override
	protected MsBaseModelDetailListView getDetailListView() {
		MsBaseModelDetailListView detailListView;
		// The multi-line list view is chosen only when singleLineMode is explicitly false; null or
		// true selects the single-line view.
		PracticeDetailConfigEditor.PracticeDetailConfig practiceDetailConfig = PracticeDetailConfigEditor.getConfigFromPref();
		if(practiceDetailConfig.singleLineMode != null && !practiceDetailConfig.singleLineMode) {
			detailListView = new MsWorkoutDetailListMultipleView(getContext()) {
				@Override
				protected boolean showWorkoutHeader() {
					// The workout header is hidden only in preview mode; a null displayMode still
					// shows it.
					return displayMode == null || displayMode != DisplayMode.Preview;
				}

				@Override
				protected void testSetViewHolderRender(RecyclerView.ViewHolder holder) {

					if(!isPreviewMode()) {
						// Test-set rows are tinted in detail mode and keep their default
						// background in preview.
						holder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
					}
				}

				@Override
				protected boolean hasNavigationView() {
					return false;
				}

				@Override
				public int getBracketTestSetColor() {
					return R.color.primary_red;
				}

				@Override
				public int getSwimTeamSetColor() {
					return R.color.primary_red;
				}
			};
		} else {
			detailListView = new MsWorkoutDetailListView(getContext()) {
				@Override
				protected boolean showWorkoutHeader() {
					return displayMode == null || displayMode != DisplayMode.Preview;
				}

				@Override
				protected void testSetViewHolderRender(RecyclerView.ViewHolder holder) {
					if(!isPreviewMode()) {
						holder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_red_blur));
					}
				}

				@Override
				protected int getTypeSetName() {
					return 44;
				}

				@Override
				public boolean showTestSetInfoItem() {
					return true;
				}
			};
		}
		// This view fills its parent in both directions, while the additional-details view only
		// wraps its content.
		detailListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return detailListView;
	}

	@Override
	protected Workout requestDetail(long id, Workout item) {
		// The item argument is ignored and the full detail is fetched by id through the workout
		// service.
		return ServiceFactory.get(IWorkoutService.class).getDetail(id);
	}

	@Override
	protected boolean isCompleted(Workout item) {
		// A workout counts as loaded once it has at least one exercise set; a null or empty set
		// means it is not.
		return CollectionUtils.isNotEmpty(item.getExerciseSet());
	}

	@Override
	protected void showAdditionalDetail(Workout workout) {
		additionalDetails.show(workout);

		// showMoreInfoPane returns false in this class, so these text fields are filled only by a
		// subclass that overrides it.
		if(showMoreInfoPane()) {
			MainSetSelectOptions selectOptions = LocalDataManager.getInstance().getSelectOptions();
			// A missing option set or course gives an empty unit, so the text is the formatted
			// distance followed by a trailing space.
			Course course = selectOptions == null ? null : selectOptions.getCourse(workout.getCourseId());
			String unit = course == null ? "" : course.getCode();
			String v = FormatterUtil.formatNumber(workout.getDistance()) + " " + unit;
			distance.setText(v);
			duration.setText(FormatterUtil.formatElapsedTime(workout.getDuration()));
			stress.setText(FormatterUtil.formatNumber(workout.getStress()));
		}
	}

	@Override
	protected void invalidateViews() {
		// The toolbar is rebuilt for the current item before the base class invalidates the rest
		// of the views.
		showActions(getCurrentItem());
		super.invalidateViews();
	}

	@Override
	protected void showActions(Workout workout) {
		// Missing owner info gives team id 0, which never counts as a coach workout. A null
		// session team also makes it false.
		int woTeamId = workout.getOwnerInfo() == null ? 0 : workout.getOwnerInfo().getTeamId();
		Team team = LocalDataManager.getInstance().getCurrentWorkingSession().getTeam();
		boolean isCoachWorkout = woTeamId != 0 && team != null && woTeamId == team.getTeamId();

		// The capacity is only an initial size; the coach branch can add six items: edit, clone,
		// display settings, share or unshare, preview and remove.
		List<MsToolBar.ActionItem> actionItems = new ArrayList<>(3);
		boolean canEditWorkout = Constants.editWorkoutEnabled();
		if (isCoachWorkout) {
			if (canEditWorkout) {
				actionItems.add(actEdit);
				actionItems.add(actClone);
			}
			actionItems.add(actDisplaySetting);
			// A shared workout gets unshare and an unshared but sharable one gets share; if the
			// extra condition fails, neither is offered.
			if (canEditWorkout && workout.checkSharableWithExtraCondition(true)) {
				if (workout.isShared())
					actionItems.add(actUnShare);
				else if (workout.isSharable())
					actionItems.add(actShare);
			}
			actionItems.add(actPreview);
			if (canEditWorkout)
				actionItems.add(actRemove);
		} else {
			if (canEditWorkout)
				actionItems.add(actAddToMine);
			actionItems.add(actDisplaySetting);
			actionItems.add(actPreview);
		}
		bottomActionBar.setItems(actionItems);
	}

	/**
	 * Created in onCreate and handed to every EditWorkoutDialog this fragment opens.
	 */
	private EditWorkoutDialog.IEditWorkoutListener workoutServiceListener;
	/**
	 * Written by openEditor (false) and onCloneClick (true) just before their dialog is shown, and
	 * read when a save completes.
	 */
	private boolean cloneEditing = false;

	private void onDeleteClick() {
		Workout workout = getItem(position);
		if(workout == null)
			return;
		Resources resources = getResources();
		// Permission is checked before the use count, so a user without edit rights sees the
		// permission message even for a workout that is in use.
		if(!CommonUtil.canEditBaseSet(workout)) {
			GuiUtil.showInfoDialog(getContext(), resources.getString(R.string.workoutDetail_action_delete_label),
					resources.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByPermissionDenied, 1),
					null);
			return;
		}
		// A workout with any recorded use is refused; only an unused one reaches the confirmation,
		// and only confirming it runs delete.
		if(workout.getUseCounts() > 0) {
			GuiUtil.showInfoDialog(getContext(), resources.getString(R.string.workoutDetail_action_delete_label),
					resources.getQuantityString(R.plurals.workoutDetail_action_delete_message_failedByReferences, 1),
					null);
			return;
		}
		UIUtil.askAndExecute(getContext(),
				resources.getQuantityString(R.plurals.workoutDetail_action_delete_message_confirm, 1),
				resources.getString(R.string.label_ok),
				resources.getString(R.string.label_cancel),
				null, new Runnable() {

					@Override
					public void run() {
						delete();
					}
				}, null, null, null, null, null,
				resources.getString(R.string.dialog_title_warning));
	}

	private void onEditClick() {
		Workout workout = getItem(position);
		if(workout == null)
			return;
		// Without edit rights the user is offered a clone instead, and accepting runs onCloneClick
		// for the same position.
		if(!CommonUtil.canEditBaseSet(workout)) {
			Resources resources = getResources();
			UIUtil.askAndExecute(getContext(),
					resources.getString(R.string.workoutDetail_edit_confirm_editByPermissionDenied),
					resources.getString(R.string.baseSet_edit_label_cloneAndEdit),
					resources.getString(R.string.label_cancel),
					null, new Runnable() {
						@Override
						public void run() {
							onCloneClick();
						}
					}, null, null, null, null, null,
					resources.getString(R.string.baseSet_edit_title_editWorkout));
			return;
		}
		openEditor(workout);
	}

	private void openEditor(Workout workout) {
		EditWorkoutDialog dlg = new EditWorkoutDialog(getContext(),
				((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
		dlg.setTitleResId(R.string.baseSet_edit_title_editWorkout);
		cloneEditing = false;
		dlg.setWorkout(workout);
		dlg.setWorkoutServiceListener(workoutServiceListener);
		dlg.show();
	}

	private void onCloneClick() {
		Workout workout = getItem(position);
		if(workout == null)
			return;
		// The dialog edits a draft copy from BaseSetService, and the original stays in dataList
		// unchanged.
		Workout newWorkout = (Workout) BaseSetService.getCloneDraft(workout);
		EditWorkoutDialog dlg = new EditWorkoutDialog(getContext(),
				((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
		dlg.setTitleResId(R.string.baseSet_edit_title_cloneWorkout);
		cloneEditing = true;
		dlg.setWorkout(newWorkout);
		dlg.setWorkoutServiceListener(workoutServiceListener);
		dlg.show();
	}

	private void edit(Workout workout) {
		Workout curWorkout = getItem(position);
		if(curWorkout == null || workout == null)
			return;
		// The saved workout replaces the entry in place and is shown again; null input or an empty
		// slot leaves the list unchanged.
		dataList.set(position, workout);
		showDetail(position);
		EventBus.getDefault().post(new MessageEvent("workouts_changed"));
		EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
	}

	private void clone(Workout workout) {
		// For example, with position 2 and dataListSize 5, the copy goes to index 3; at position
		// 4, newPos 5 is not below the size, so the copy is appended.
		int newPos = position + 1;
		if(newPos >= dataListSize) {
			dataList.add(workout);
		} else {
			dataList.add(newPos, workout);
		}
		// dataListSize is kept in step by hand here, while delete recomputes it from
		// dataList.size().
		++dataListSize;
		showDetail(newPos);
		EventBus.getDefault().post(new MessageEvent("workouts_changed"));
		EventBus.getDefault().post(new MessageEvent("swimsets_changed"));
	}
	private void delete() {
		Workout curWorkout = getItem(position);
		if(curWorkout == null)
			return;
		BaseSetService.deleteWorkout(new Long[]{curWorkout.getLongId()}, new IServiceListener() {
			@Override
			public void onSuccess(Object obj) {
				// The callback gets the deleted ids and reads the current item again, because
				// position may now point at a different entry than when the call started.
				Long[] deletedIds = (Long[])obj;
				Workout curItem = getItem(position);
				long curId = curItem == null ? -1 : curItem.getId();
				boolean isRemovedCurItem = false;
				for (Long id: deletedIds){
					if(id == null)
						continue;
					// The Long is unboxed, so this is a numeric comparison; curId is -1 when there
					// is no current item.
					if(id == curId) {
						isRemovedCurItem = true;
					}
					Workout workout = new Workout();
					workout.setId(id);
					// List.remove uses equals, so this probe holding only an id removes an entry
					// only if Workout equality matches on id.
					dataList.remove(workout);
				}
				dataListSize = dataList.size();
				// Because removal shifts later entries down, showing the same index displays the
				// entry that followed the deleted one.
				if(isRemovedCurItem)
					showDetail(position);

				EventBus.getDefault().post(new MessageEvent("workouts_changed"));
			}

			@Override
			public void onError(ServiceError error, Throwable ex) {

			}
		}, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
	}

	private void addGlobalTagThenShare() {
		List<Tag> availableTags = LocalDataManager.getInstance().getAvailableTags();
		if(CollectionUtils.isEmpty(availableTags))
			return;
		List<Tag> globalTags = new ArrayList<>();
		for (Tag tag: availableTags){
			// Only tags with team id 0 are offered; null entries are skipped, and nothing is shown
			// when there are no tags at all.
			if(tag != null && tag.getTeamId() == 0)
				globalTags.add(tag);
		}
		TagSelectionView tagSelectionView = new TagSelectionView(getContext());
		tagSelectionView.setTags(globalTags);
		tagSelectionView.showAsActivity(false);
		Context context = getContext();
		Resources resources = context.getResources();
		GuiUtil.show(context, tagSelectionView,resources.getString(R.string.workout_edit_title_addTag),
				resources.getString(R.string.label_done),
				resources.getString(R.string.label_cancel), null, null, new IActionListener<List<Tag>>() {
			@Override
			public boolean onAct(int which, List<Tag> item) {
				// Only the positive button applies the chosen tags, replacing the workout's tags
				// before saveAndShare.
				if(which == DialogInterface.BUTTON_POSITIVE){
					Workout workout = getItem(position);
					if(workout != null) {
						workout.setTags(item);
						saveAndShare(workout);
					}
				}
				return false;
			}
		});
	}

	private void saveAndShare(Workout workout) {
		BaseSetService.saveAndShareWorkout(workout, new IServiceListener() {
			@Override
			public void onSuccess(Object obj) {
				Workout curItem = getItem(position);
				if(curItem == null) return;
				// The list slot is replaced only if the saved object still equals the item at
				// position, so a change of position during the call does not overwrite another
				// workout.
				if(curItem.equals(obj)) {
					dataList.set(position, (Workout) obj);
					showDetail(position);
				}
				EventBus.getDefault().post(new MessageEvent("workouts_changed"));
			}

			@Override
			public void onError(ServiceError error, Throwable ex) {

			}
		}, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher(), true);
	}

	private void share() {
		Workout curWo = getItem(position);
		if(curWo == null)
			return;

		// A draft is refused before permissions are checked, so a draft always gets the draft
		// message.
		if(curWo.isDraft()) {
			GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.share_a_workout), UIHelper.getResourceString(R.string.you_cant_share_a_draft_workout), null);
			return;
		}
		Resources resources = getResources();
		if(!CommonUtil.canEditBaseSet(curWo)) {
			GuiUtil.showInfoDialog(getContext(), resources.getString(R.string.dialog_title_error),
					resources.getString(R.string.dialog_message_permissionDenied), null);
			return;
		}

		BaseSetService.shareWorkout(new Long[]{curWo.getLongId()}, new IServiceListener() {
			@Override
			public void onSuccess(Object obj) {
				if (obj != null) {
					// The result is cast unchecked to a workout list and forwarded so that other
					// screens can refresh; a null result shows no confirmation.
					BaseSetService.notifyWorkoutChange((ArrayList<Workout>) obj);
					GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), UIHelper.getResourceString(R.string.message_your_workout_was_share), null);
				}
			}

			@Override
			public void onError(ServiceError error, Throwable ex) {
				String msg = UIHelper.getResourceString(R.string.dialog_message_baseSet_failed_share);
				// A quota error shows the service's own message; every other error shows the
				// generic share-failed text.
				if(ex instanceof SharingQuotaExceededException) {
					msg = ex.getMessage();
				}
				GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning), msg, null);
			}
		}, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
	}

	private void unshare() {
		final Workout workout = getItem(position);
		if (workout == null)
			return;

		Resources resources = getResources();
		if(!CommonUtil.canEditBaseSet(workout)) {
			GuiUtil.showInfoDialog(getContext(), resources.getString(R.string.dialog_title_error),
					resources.getString(R.string.dialog_message_permissionDenied), null);
			return;
		}

		BaseSetService.unshareWorkout(workout.getId(), new IServiceListener() {
			@Override
			public void onSuccess(Object obj) {
				// The workout captured before the call is the one announced; no result from the
				// service is used.
				BaseSetService.notifyWorkoutChange(Arrays.asList(workout));
				GuiUtil.showInfoDialog(getContext(),
						UIHelper.getResourceString(R.string.dialog_title_info),
						UIHelper.getResourceString(R.string.message_your_workout_was_unshare), null);
			}

			@Override
			public void onError(ServiceError error, Throwable ex) {

			}
		}, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
	}
	private void addToMine() {
		Workout workout = getItem(position);
		if(workout == null)
			return;
		// Only an event and a confirmation dialog follow success, and the current list entry is
		// left as it is.
		BaseSetService.addToMyWorkout(new long[]{workout.getId()}, new IServiceListener() {
			@Override
			public void onSuccess(Object obj) {
				EventBus.getDefault().post(new MessageEvent("workouts_changed"));
				GuiUtil.showInfoDialog(getContext(), getResources().getString(R.string.workoutDetail_action_add2wo_label),
						getResources().getQuantityString(R.plurals.workoutDetail_action_add2wo_message_succeed, 1),
						null);
			}

			@Override
			public void onError(ServiceError error, Throwable ex) {

			}
		}, getContext(), ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
	}

	/**
	 * Reverses showPreviewMode: it drops the swipe listener and restores the action bar, padding,
	 * header and bottom bar, and the info pane follows showMoreInfoPane.
	 */
	private void showDetailMode() {
		displayMode = DisplayMode.Detail;
		showDetail(position);
		detailListView.setOnTouchListener(null);

		activity.getSupportActionBar().show();
		navbarContainer.setPadding(0, 0, 0, 0);
		detailHeaderGroup.setVisibility(View.VISIBLE);
		bottomActionBar.setVisibility(View.VISIBLE);
		infoPane.setVisibility(showMoreInfoPane() ? View.VISIBLE : View.GONE);
		invalidateViews();
	}

	/**
	 * The mode is set before showDetail runs, so showWorkoutHeader and isPreviewMode already
	 * report preview while the item is drawn.
	 */
	protected void showPreviewMode() {
		displayMode = DisplayMode.Preview;

		if(previewSwipeTouchListener == null)
			previewSwipeTouchListener = getPreviewSwipeTouchListener();
		detailListView.setOnTouchListener(previewSwipeTouchListener);

		activity.getSupportActionBar().hide();
		navbarContainer.setPadding(0, mediumGapPixel, 0, mediumGapPixel);
		detailHeaderGroup.setVisibility(View.GONE);
		infoPane.setVisibility(View.GONE);
		bottomActionBar.setVisibility(View.GONE);
		showDetail(position);
		invalidateViews();
	}

	private SimpleSwipeTouchListener getPreviewSwipeTouchListener() {
		return new SimpleSwipeTouchListener(getContext()) {
			@Override
			public void onSwipeLeft() {
				// A left swipe shows the previous index and a right swipe the next, with the
				// bounds left to showDetail.
				showDetail(position - 1);
			}

			@Override
			public void onSwipeRight() {
				showDetail(position + 1);
			}
		};
	}

	@Override
	public boolean handleBackPressed() {
		// In preview, back is consumed and returns to detail mode; otherwise false lets the caller
		// handle it.
		if(displayMode == DisplayMode.Preview) {
			showDetailMode();
			return true;
		}

		return false;
	}

	@Override
	public void onStop() {
		// The action bar is shown again before stopping, so the host activity does not stay
		// without it after this fragment leaves.
		activity.getSupportActionBar().show();
		if(displayMode == DisplayMode.Preview) {
			showDetailMode();
		}
		super.onStop();
	}

	@Override
	protected boolean showMoreInfoPane() {
		// Returning false hides the info pane in detail mode and skips the distance, duration and
		// stress texts in showAdditionalDetail.
		return false;
	}
}
