/*
 * Handles practice sharing pushes by fetching the full practice named in the message and opening
 * its detail screen inside the practice management menu. When the message also carries a positive
 * scrapbook id, the button is labelled for the scrapbook, the detail screen is asked to focus on
 * it, and a share-click analytics event is sent. The fetch in operate runs through Invoker, and
 * updateUI receives its result.
 */
package com.elrafen.ondeck.ui.push;

import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;

public class PracticeSharingNotificationHandler  implements IPushMessageHandler {
    @Override
    public Action getPrimaryAction(PushMessage pushMessage) {
        // Missing keys fall back to 0; a practice id of 0 is still sent to the service.
        final int practiceId = pushMessage.getInteger("practiceId", 0);
        final int scrapbookId = pushMessage.getInteger("scrapbookId", 0);

        // Label chosen once, when the action is built, e.g. a scrapbook id of 7 gives the
        // scrapbook label.
        return new Action(scrapbookId > 0 ? R.string.label_view_scrapbook : R.string.label_view_practice) {

            @Override
            public void handle(final MainActivity mainActivity, PushMessage pushMessage) {
                Invoker.invoke(new Task<Void, Practice>(){

                    @Override
                    public Practice operate(Void... params) throws Exception {
                        IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                        return practiceService.getFullPracticeById(practiceId);
                    }

                    @Override
                    public void updateUI(Practice practice) {
                        ArrayList<Practice> practiceList = new ArrayList<Practice>();
                        practiceList.add(practice);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fireContentModificationEven", true);
                        // The practice from operate is dereferenced here, so a null result from
                        // the service throws at this point.
                        practice.setMainset(true);
                        bundle.putInt("position", 0);
                        bundle.putBoolean("focusOnScrapbook", scrapbookId > 0);
                        if(scrapbookId > 0){
                            // Analytics failures are caught and printed so navigation still runs.
                            try {
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook","share_click","push");
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                        ActionMenuItem actionMenuItem = mainActivity.createMenuItem(UIHelper.getResourceString(mainActivity, R.string.practice_detail), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
                        // Opens the detail screen on CoreAppService's current activity, not on the
                        // mainActivity passed to handle.
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(CoreAppService.getInstance().getCurrentActivity(),
                                practiceList, bundle, actionMenuItem);
                    }
                }, mainActivity);

            }
        };
    }

    @Override
    public Action getExtraAction(PushMessage pushMessage) {
        return null;
    }

    @Override
    public String getMessageType() {
        return "scrapbook";
    }
}
