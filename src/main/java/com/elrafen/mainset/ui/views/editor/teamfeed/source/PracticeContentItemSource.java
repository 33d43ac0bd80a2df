/*
 * Lets a user attach one practice to a post by choosing it from a practice list fragment.
 * newContent opens the fragment in exclusive selection mode. When the user confirms a choice,
 * onSelectedPractice loads the full practice on a background task and passes the caller's handler
 * a new model whose value is the schedule id. Practices are referenced, not uploaded, so the
 * saving and editing hooks do nothing and the source is not a media source.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.content.Context;
import android.os.Bundle;

import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

public class PracticeContentItemSource implements IContentItemSource<PracticeContentItemModel> {
    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.mspractice;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.practice;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.gm_icon_video_practice;
    }

    @Override
    public boolean isMediaSource() {
        return false;
    }

    @Override
    public void newContent(ContentEditContext androidContext, final IHandler<PracticeContentItemModel> contentItemHandler) {
        // The hosting activity must be a MainActivity, or this cast fails.
        final MainActivity activity = (MainActivity) GuiUtil.scanForActivity(androidContext.androidContext);
        final PracticeFragment practiceFragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(PracticeFragment.class);
        Bundle arguments = new Bundle();
        // Exclusive selection limits the user to one practice, and addPracticeMode is passed to
        // the fragment as a flag.
        arguments.putString("forceSelectionMode", SectionListView.SelectionMode.Exclusive.name());
        arguments.putBoolean("addPracticeMode", true);
        practiceFragment.setArguments(arguments);
        practiceFragment.setActionListener(new IActionListener<ICalendarUIModel>() {
            @Override
            public boolean onAct(int eventType, ICalendarUIModel data) {
                // A confirmation with nothing selected shows a prompt and returns true. A
                // confirmation with a selection starts loading and returns false.
                if (eventType == -1) {
                    if (data == null) {
                        String message = "Please choose a practice!";
                        GuiUtil.showInfoDialog(activity, "Info", message, null);
                        return true;
                    }
                    Practice practiceModel = null;
                    // A selection that is not already a Practice is converted through
                    // cast(PracticeEvent.class), and the result must itself be a Practice.
                    if(data instanceof Practice){
                        practiceModel = (Practice)data;
                    }else{
                        practiceModel = (Practice) data.cast(PracticeEvent.class);
                    }

                    PracticeContentItemSource.this.onSelectedPractice(
                            activity, practiceModel, contentItemHandler);
                }
                return false;
            }
        });
        practiceFragment.setTitle("Add Practice To Post");
        // When the caller supplies a RunProgressWatcher, the fragment uses it and is shown only
        // when that watcher shows. Any other watcher means the fragment is shown at once.
        if(androidContext.watcher instanceof BaseActivity.RunProgressWatcher){
            practiceFragment.setWatcher(androidContext.watcher);
            ((BaseActivity.RunProgressWatcher)androidContext.watcher).setDoWhenShow(new Runnable() {
                @Override
                public void run() {
                    practiceFragment.show(activity.getSupportFragmentManager(), PracticeContentItemSource.class.getName());
                }
            });
        }else{
            practiceFragment.show(activity.getSupportFragmentManager(), PracticeContentItemSource.class.getName());
        }
    }

    /**
     * Fetches the complete practice by the selection's schedule id in the background, so the post
     * carries full practice data rather than the list entry. The model is built on the UI thread
     * with id -1, and the handler is called once per selection.
     */
    private void onSelectedPractice(Context androidContext,
                                    final Practice selectedPractice, final IHandler<PracticeContentItemModel> contentItemHandler) {
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... params) throws Exception {
                int scheduleId = selectedPractice.getScheduleId();
                LogUtil.d("Practice schedule id --> " + scheduleId);
                IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                return practiceService.getFullPracticeById(scheduleId);
            }

            @Override
            public void updateUI(Practice data) {
                PracticeContentItemModel contentItemModel = new PracticeContentItemModel();
                contentItemModel.setContent(data);
                contentItemModel.setType(ContentItemType.mspractice);
                // The schedule id of the fetched practice, written as a string, is the value that
                // refers to the practice.
                contentItemModel.setValue(String.valueOf(data.getScheduleId()));
                contentItemModel.setId(-1);
                contentItemHandler.handle(contentItemModel);
            }
        }, ((MainActivity) GuiUtil.scanForActivity(androidContext)).getDefaultProgressWatcher(androidContext.getString(R.string.loading)));
    }
    @Override
    public void prepareForSaving(ContentItemBaseModel contentItem, IProgressListener onProgressListener) {

    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel contentItem) {

    }

    @Override
    public void editContent(PracticeContentItemModel contentItemModel, ContentEditContext context, IContentItemEditListener contentItemEditListener) {

    }
}
