/*
 * Offers two ways to add sets to a workout: build one new set in a SetEditor, or pick existing
 * sets in a MySetPager, both shown through GuiUtil. Each button closes this chooser and opens the
 * chosen screen. When that screen reports sets, its callback closes the chooser again and passes
 * them as a list to WorkoutAddSetListener.onAddSet. The BaseEditor overrides return null or do
 * nothing, as the chooser holds no value of its own, and showDialog opens it on the main activity.
 */
package com.elrafen.swimcore.ui.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.mainset.MySetPager;
import com.elrafen.swimcore.ui.views.editor.set.SetEditor;
import com.elrafen.swimcore.ui.views.editor.set.WorkoutEditor;
import com.vn.daltenor.commons.UIUtil;

import java.util.Arrays;
import java.util.List;

public class WorkoutAddSetOptionDialog extends BaseEditor<WorkoutEditor.ADD_SET_MODE>{
	private View addSetBtn, browserSetBtn;
	private WorkoutAddSetListener listener;

	protected boolean includeTabOrderView() {
		return true;
	}

	@Override
	protected View onCreateEditor(final Context context, WorkoutEditor.ADD_SET_MODE initValue) {
		View view = LayoutInflater.from(context).inflate(R.layout.workout_add_set_options, null);

		addSetBtn = view.findViewById(R.id.add_new_set_button);
		addSetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WorkoutAddSetOptionDialog.this.dismiss();
				WorkoutAddSetOptionDialog.showNewSetEditor(new IActionListener() {
					@Override
					public boolean onAct(int actionID, Object data) {
						WorkoutAddSetOptionDialog.this.dismiss();
						// The single created set is wrapped with Arrays.asList so both paths
						// deliver a List.
						SwimSet set = (SwimSet) data;
						List<SwimSet> sets = Arrays.asList(set);
						onReciveSet(sets);
						return false;
					}
				});
			}
		});

		browserSetBtn = view.findViewById(R.id.browser_set_button);
		browserSetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WorkoutAddSetOptionDialog.this.dismiss();
				WorkoutAddSetOptionDialog.browseSet(new IActionListener() {
					@Override
					public boolean onAct(int actionID, Object data) {
						WorkoutAddSetOptionDialog.this.dismiss();
						onReciveSet((List<SwimSet>) data);
						return false;
					}
				});
			}
		});

		return view;
	}

	/**
	 * Nothing is delivered when no listener is set or the list is null.
	 */
	private void onReciveSet(List<SwimSet> retries){
		if(listener != null && retries != null) listener.onAddSet(retries);
	}

	@Override
	public void validate() {

	}

	@Override
	public WorkoutEditor.ADD_SET_MODE getValue() {
		return null;
	}

	@Override
	protected boolean cloneInputData() {
		return false;
	}

	@Override
	public void onShown() {

	}

	@Override
	public EditText forceFocusOnShown() {
		return null;
	}

	/**
	 * Subclasses override onAddSet; the default ignores the sets.
	 */
	public static class WorkoutAddSetListener{
		public void onAddSet(List<SwimSet> sets){ }
	}

	public void setListener(WorkoutAddSetListener listener) {
		this.listener = listener;
	}

	public static void showNewSetEditor(final IActionListener callback) {
		final Context context = CoreAppService.getInstance().getCurrentActivity();
		final SetEditor setEditor = new SetEditor();
		setEditor.lockExport(false);
		Resources resources = context.getResources();
		String title = resources.getString(R.string.baseSet_edit_title_createSet);
		SwimSet set = new SwimSet();
		set.setId(-1);
		GuiUtil.show(context, setEditor, title, resources.getString(R.string.label_save),
				resources.getString(R.string.label_cancel), null, set, new IActionListener<SwimSet>() {

					@Override
					public boolean onAct(int actionID, SwimSet data) {
						// Action -1 passes the edited set to callback as action 0. For action -2
						// with unsaved edits, the user is asked first, with a runnable that
						// dismisses the editor, and the handler returns true. Every other case
						// returns false.
						if (actionID == -1) {
							callback.onAct(0, data);
						} else if (actionID == -2) {
							// if modified data, show dialog to ask user whether save or not
							if (setEditor.hasModified()) {
								Resources res = context.getResources();
								UIUtil.askAndExecute(context,
										res.getString(R.string.baseSet_edit_unsaved_title),
										res.getString(R.string.baseSet_edit_unsaved_message_set),
										res.getString(R.string.label_continue),
										res.getString(R.string.label_discard),
										null,
										new Runnable() {

											@Override
											public void run() {
												setEditor.dismiss();
											}
										});
								return true;
							}
						}
						return false;
					}
				});
	}

	public static void browseSet(final IActionListener callback) {
		final MySetPager fragment = new MySetPager();
		final Context context = CoreAppService.getInstance().getCurrentActivity();
		GuiUtil.show(context, fragment, context.getString(R.string.baseSet_browser_set_title), context.getString(R.string.label_done),
				context.getString(R.string.label_cancel), null, null, new IActionListener<List<SwimSet>>() {

					@Override
					public boolean onAct(int actionID, final List<SwimSet> data) {
						// Only action -1 forwards anything, and a null selection is ignored.
						// Worked case: 15 selected sets go straight to callback, while 16 trigger
						// a confirmation whose runnable forwards them and dismisses the pager, and
						// the handler returns true meanwhile.
						if (actionID == -1) {
							if (data == null) {
								return false;
							}
							if (data.size() > 15) {
								UIUtil.askAndExecute(context,
										context.getString(R.string.baseSet_browser_set_confirm_massiveSelectedItems),
										context.getString(R.string.label_ok), context.getString(R.string.label_cancel),
										new Runnable() {

											@Override
											public void run() {
												// The callback runs before the pager is dismissed.
												callback.onAct(0, data);
												fragment.dismiss();
											}

										}, null);
								return true;

							} else {
								callback.onAct(0, data);
							}
						}
						return false;
					}
				});
	}

	public void showDialog(){
		// Without a main activity the chooser is silently not shown; otherwise it gets a title and
		// a cancel label only, with no done label, initial value or result listener.
		BaseActivity mainActivity = (BaseActivity) CoreAppService.getInstance().getMainActivity();
		if (mainActivity == null) {
			return;
		}
		GuiUtil.show(mainActivity, this, UIHelper.getResourceString(R.string.add_set_to_workout),
				null,
				UIHelper.getResourceString(R.string.label_cancel), null, null, null);
	}
}
