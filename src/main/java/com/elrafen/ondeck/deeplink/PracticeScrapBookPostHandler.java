/*
 * Opens a shared practice scrapbook from a TeamFeed.jsp link. The link is claimed only for the
 * scrapbook viewer on the team currently cached as the user's team. The handler then fetches the
 * full practice in a task, and in updateUI opens the practice detail screen focused on its
 * scrapbook before sending an analytics event.
 */
package com.elrafen.ondeck.deeplink;

import android.net.Uri;
import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class PracticeScrapBookPostHandler extends BasePatternDeepLinkHandler {
    PracticeScrapBookPostHandler() {
        super("^http(s)?://[a-z\\.]*clubportal\\.example/TeamFeed\\.jsp\\?([^#]+)");
    }

    @Override
    protected boolean handleMatching(final MainActivity mainActivity, Uri uri, QueryString queryString,  Matcher matcher) {
        LogUtil.d("Handling uri " + uri);
        String viewer = queryString.getString("viewer", null);
        final String team = queryString.getString("team", null);
        final int practiceId = queryString.getInteger("practiceId", 0);
        // A missing viewer parameter reads as null and fails this test.
        if(!"scrapbook".equals(viewer))
        {
            return false;
        }
        // For example, ?viewer=scrapbook&team=abc&practiceId=42 is claimed only while the cached
        // alias is abc; a missing or non-numeric practiceId becomes 0 and is rejected.
        if (team != null && team.equals(CacheDataManager.getTeamAlias())
                && practiceId > 0) {
            Invoker.invoke(new Task<Void, Practice>() {
                @Override
                public Practice operate(Void... params) throws Exception {
                    return ServiceFactory.get(IPracticeService.class).getFullPracticeById(practiceId);
                }

                @Override
                public void updateUI(Practice practice) {
                    // The list handed to the detail screen holds only the fetched practice.
                    ArrayList<Practice> practiceList = new ArrayList<Practice>();
                    practiceList.add(practice);

                    Bundle result = new Bundle();
                    result.putBoolean("fireContentModificationEven", true);
                    practice.setMainset(true);
                    // position 0 points at the only entry in practiceList.
                    result.putInt("position", 0);
                    result.putBoolean("focusOnScrapbook", true);
                    CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(CoreAppService.getInstance().getCurrentActivity(),
                            practiceList,
                            result,
                            null);
                    // Tracking runs after navigation and its failures are only logged, so they
                    // cannot stop the screen from opening.
                    try {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_click", "email");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, mainActivity);
            // True is returned once the task is handed to Invoker, before the practice has been
            // fetched.
            return  true;
        }
        return false;
    }
}
