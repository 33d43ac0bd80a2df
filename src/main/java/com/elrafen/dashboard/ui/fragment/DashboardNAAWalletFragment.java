/*
 * Wallet fragment used as a dashboard financial tab; it fills in the logged-in account id as an
 * argument and shows a red badge once finance info has loaded with no credit card on file. When
 * the finance-info-loaded event arrives, it redraws tab 1 and posts a bottom navigation badge
 * event carrying the same badge state.
 */
package com.elrafen.dashboard.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.elrafen.R;
import com.elrafen.dashboard.ui.interfaces.ITabContainer;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.fragment.NAAWalletFragment;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODBottomNavigationView;

import org.greenrobot.eventbus.EventBus;

public class DashboardNAAWalletFragment extends NAAWalletFragment implements DashboardFinancialTabsFragment.ITabContent {

  @Override
  public void setArguments(Bundle args) {
    // A null bundle is passed through untouched, and an Account value already present is kept.
    if (args != null && !args.containsKey("Account"))
      args.putInt("Account", getAccountId());
    super.setArguments(args);
  }

  public int getAccountId() {
    return CacheDataManager.getCurrentLoggedInAccountId();
  }

  @Override
  public String getTitle() {
    return "MY WALLET";
  }

  @Override
  public Drawable leftBadgeDrawable() {
    return null;
  }

  private boolean isShowBadge() {
    // False while finance info is not loaded, so no badge shows before loading finishes.
    return FinanceDataManager.getAccountFinanceInfo() != null && !FinanceDataManager.hasCreditCardOnFile();
  }

  @Override
  public Drawable rightBadgeDrawable() {
    if (!isShowBadge())
      return null;

    Drawable drawableIcon = UIHelper.getDrawable(R.drawable.ic_noti_red);
    // 18 dp converted to pixels for square bounds; at density 2 that gives 36 by 36 px.
    int px = (int) UIHelper.dpToPixel(18);
    drawableIcon.setBounds(0, 0, px, px);
    return drawableIcon;
  }

  @Override
  public boolean onAction(MessageEvent event, ITabContainer tabController) {
    if (event.isMe("FINANCE_MY_FINANCE_INFO_LOADED")) {
      // Position 1 is this fragment's place in the container's class array.
      tabController.invalidateAtPosition(1);
      EventBus.getDefault().post(createFinanceMessageEvent(isShowBadge()));
      // True marks the event as handled; any other event returns false.
      return true;
    }
    return false;
  }

  private MessageEvent createFinanceMessageEvent(boolean isCredit) {
    MessageEvent messageEvent = new MessageEvent("HOME_BOTTOM_NAV_CHANGED");
    // Without a badge the resource id passed is 0 in place of the red icon.
    ODBottomNavigationView.ODBadgeContent badgeContent = new ODBottomNavigationView.ODBadgeContent(isCredit ? R.drawable.ic_noti_red : 0, 0.8f);
    badgeContent.badgePosition = 1;
    messageEvent.setExtraData(badgeContent);
    return messageEvent;
  }
}
