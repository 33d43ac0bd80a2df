/*
 * Wallet tile showing at most two of the user's payment cards in a read-only list, with an
 * add-card button and a header that opens the wallet screen. initView runs after the base
 * constructor has added the wallet layout, so its lookups through itemView find views inside that
 * layout. setInfoContainer keeps the latest data in a field for getAssociatedCards, switches
 * between the empty text and the card list, and decides whether the add button shows. Navigation
 * shows the wallet in the current MainActivity, or else starts the main activity class with a
 * wallet menu item in the extras.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.finance.wallet.ui.common.ACHCardDecorator;
import com.elrafen.core.finance.wallet.ui.common.CardType;
import com.elrafen.core.finance.wallet.ui.common.CardUsageSelectedRender;
import com.elrafen.core.finance.wallet.ui.common.PaymentCardDecorator;
import com.elrafen.core.finance.wallet.ui.common.UsageCheckRole;
import com.elrafen.dashboard.model.HomeDashboardFinance;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.Constants;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.NonLastDividerItemDecoration;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.elrafen.payment.model.CardInfo;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeDashboardWalletViewHolder extends HomeDashboardViewHolder<HomeDashboardFinance> {
    private HomeDashboardFinance data;
    private RelativeLayout ltHeader;
    private ODTextView tvEmpty;
    private HomeDashboardWalletView listCardViews;
    private GMButton btnAddCard;
    public HomeDashboardWalletViewHolder(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        ltHeader = itemView.findViewById(R.id.ltHeader);
        ltHeader.setOnClickListener(v -> navigationDestinationFragment());
        tvEmpty = itemView.findViewById(R.id.tvEmpty);
        btnAddCard = itemView.findViewById(R.id.btnAddCard);
        btnAddCard.setOnClickListener(v -> openWalletFragment(true));
        btnAddCard.setUseBottomRound(true);
        listCardViews = itemView.findViewById(R.id.listCardViews);
        // READONLY check role makes the list display-only; the decorators below give both card
        // kinds an empty number prefix and hide the usage marker of any usage that is not
        // selected.
        listCardViews.setCheckRole(UsageCheckRole.READONLY);
        listCardViews.addItemDecorator(new NonLastDividerItemDecoration(context));
        listCardViews.registerCardDecorator(CardType.ALL, new PaymentCardDecorator() {
            @Override
            protected String getCardNumberPrefix() {
                return "";
            }

            @Override
            public CardUsageSelectedRender getSettingViewHandler(Constants.CARD_USAGE cardUsage) {
                return new CardUsageSelectedRender(){
                    @Override
                    public void renderCardSelected(View view, boolean isSelect) {
                        super.renderCardSelected(view, isSelect);
                        UIHelper.setGoneView(view, !isSelect);
                    }
                };
            }
        });

        // ACH cards get their own decorator alongside the one registered for CardType.ALL, with
        // the same prefix and usage rendering.
        listCardViews.registerCardDecorator(CardType.ACH, new ACHCardDecorator(){
            @Override
            protected String getCardNumberPrefix() {
                return "";
            }

            @Override
            public CardUsageSelectedRender getSettingViewHandler(Constants.CARD_USAGE cardUsage) {
                return new CardUsageSelectedRender(){
                    @Override
                    public void renderCardSelected(View view, boolean isSelect) {
                        super.renderCardSelected(view, isSelect);
                        UIHelper.setGoneView(view, !isSelect);
                    }
                };
            }
        });
    }

    @Override
    protected boolean isSupportHideEmpty(HomeDashboardFinance data) {
        // The tile collapses when empty only if no finance layer engine is present; with one, it
        // stays visible and shows its empty text instead.
        return !FinanceDataManager.hasFinanceLayerEngine();
    }

    @Override
    protected int getVisibilityHeader() {
        return View.VISIBLE;
    }

    @Override
    protected int getVisibilityNavigation() {
        // INVISIBLE rather than GONE keeps the arrow's space in the header when no auto-payment
        // setup is required.
        return FinanceDataManager.isAutoPaymentSetupRequired() ? View.VISIBLE : View.INVISIBLE;
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_wallet_item;
    }

    @Override
    protected void setInfoContainer(View containerView, HomeDashboardFinance data) {
        super.setInfoContainer(containerView, data);

        // Stored so that getAssociatedCards can read the card list of the most recent bind.
        this.data = data;

        boolean hasCards = data.getCardCount() > 0;
        UIHelper.setGoneView(tvEmpty, hasCards);
        UIHelper.setGoneView(listCardViews, !hasCards);

        // The button shows only while auto setup is required and there is at most one card:
        // required with 0 or 1 card shows it, 2 cards or not required hides it.
        boolean shouldHideButton =  !data.isAutoSetupPaymentRequired() || data.getCardCount() > 1;
        UIHelper.setGoneView(btnAddCard, shouldHideButton);

        // The list is filled only when there are cards, so an empty bind leaves the hidden list's
        // earlier items in place.
        if(hasCards) {
            listCardViews.setItems(getAssociatedCards());
        }
    }

    private List<IPaymentMethodInfo> getAssociatedCards() {
        // Copies the card list so that sorting does not reorder the list held by the data object.
        List<CardInfo> listCards = new ArrayList<>(data.getListCardInfo());
        if(listCards.size() > 1) {
            // Cards with the most usages come first; only the top two are shown
            Collections.sort(listCards, (o1, o2) -> {
                IPaymentMethodInfo info1 = (IPaymentMethodInfo) o1;
                IPaymentMethodInfo info2 = (IPaymentMethodInfo) o2;
                // A missing or empty usage array counts as 0; subtracting card 1's count from card
                // 2's gives descending order, so usages 1, 3, 2 sort to 3, 2, 1 and the cards with
                // 3 and 2 are kept.
                int numberUsage1 = Utils.isArrayEmpty(info1.getCardUsages()) ? 0: info1.getCardUsages().length;
                int numberUsage2 = Utils.isArrayEmpty(info2.getCardUsages()) ? 0: info2.getCardUsages().length;
                return numberUsage2 - numberUsage1;
            });
            listCards = Arrays.asList(listCards.get(0), listCards.get(1));
        }
        // With zero or one card the copy is returned unsorted; with two or more only the first two
        // survive, rewrapped in a resizable list.
        return new ArrayList<>(listCards);
    }

    @Override
    protected void navigationDestinationFragment() {
        // Without a required auto-payment setup, header and arrow taps do nothing, matching the
        // arrow being invisible then.
        if (!FinanceDataManager.isAutoPaymentSetupRequired()) {
            return;
        }

        if (BaseActivity.getInstance() instanceof MainActivity) {
            openWalletFragment(false);
        } else {
            // Outside MainActivity the main activity is started with the wallet menu item in the
            // extras; this path sends no analytics event and no START_COMP value.
            Intent intent = new Intent(BaseActivity.getInstance(), CoreAppService.getInstance().getMainActivityClass());
            Bundle bundle = getDashboardNavigateBundle(true);
            bundle.putSerializable("MenuKey", getWalletActionMenu());
            intent.putExtras(bundle);
            BaseActivity.getInstance().startActivity(intent);
        }
    }
    /**
     * Opens the wallet screen, starting the main activity when the current activity is not a
     * MainActivity. The add-card path also sets START_COMP to 101 so the wallet screen opens on
     * adding a card.
     */
    private void openWalletFragment(boolean addNewCard) {
        Bundle bundle = getDashboardNavigateBundle(true);

        if (addNewCard) {
            // Each path records its own analytics action along with the current account member
            // count.
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_my_wallet", "add_cc", "", CacheDataManager.getCurrentAccountMemberCount());
            bundle.putInt("START_COMP", 101);
        } else {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_my_wallet", "view_wallet", "", CacheDataManager.getCurrentAccountMemberCount());
        }
        if (BaseActivity.getInstance() instanceof MainActivity) {
            ((MainActivity) BaseActivity.getInstance()).showWalletFragmentView(false, bundle);
        } else {
            Intent intent = new Intent(BaseActivity.getInstance(), CoreAppService.getInstance().getMainActivityClass());
            bundle.putSerializable("MenuKey", getWalletActionMenu());
            intent.putExtras(bundle);
            BaseActivity.getInstance().startActivity(intent);
        }
    }

    private ActionMenuItem getWalletActionMenu() {
        // A random id is used for the menu item; it is typed WALLET with MY_FINANCES as its
        // parent.
        ActionMenuItem walletMenu = new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(R.string.title_menu_wallet), com.elrafen.ondeck.entities.Constants.MENU_ITEMS.WALLET);
        walletMenu.setParentType(com.elrafen.ondeck.entities.Constants.MENU_ITEMS.MY_FINANCES);
        return walletMenu;
    }
}
