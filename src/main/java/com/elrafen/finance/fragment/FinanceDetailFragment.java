/*
 * Generic detail screen for one FinancialItem, shown as an activity with up navigation. onCreate
 * logs analytics, reads the item from the "DATA" argument and registers for EventBus events.
 * onViewCreated binds the views, and showFinanceData fills a header, a created-at label, an info
 * section, a related-items list and an extra section. Each section comes from an overridable hook,
 * is built once and is rebound on later refreshes; subclasses must supply the info view, the list
 * items and the analytics names. A PAYMENT_FINISHED event closes the screen, and the delete button
 * runs a confirm dialog before the deleteFinance hook.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.finance.view.FinancialItemListView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class FinanceDetailFragment<T extends FinancialItem> extends FinanceBaseDialogFragment {
    /**
     * Argument key holding the Serializable item read in onCreate.
     */
    public static final String KEY = "DATA";
    //View
    private LinearLayout llHeader;
    private TextView txtTypeFinance;
    private TextView txtTitleFinance;
    private LinearLayout llCreateFinance;
    private LinearLayout llInfoFinance;
    private Button btnDelete;
    private TextView titleListItem;
    private LinearLayout llListView;
    private LinearLayout llExtendFinance;
    private View llTitle;
    private View lineTop, lineBottom;

    private FinancialItemListView listView;
    private View headerFinanceView;
    private View infoFinanceView;
    private View extendFinanceView;

    /**
     * Filled from the arguments in onCreate and read by the section builders, the created-at label
     * and item clicks for the account id.
     */
    private T dataFinance;

    public T getFinanceData() {
        return dataFinance;
    }

    public void setFinanceData(T finance) {
        this.dataFinance = finance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(getAnalyticsCategory(), getAnalyticsAction(), "", CacheDataManager.getCurrentAccountMemberCount());
        AnalyticsService.INSTANCE.trackScreenView(getAnalyticsName());
        // Unchecked cast, so the argument must hold an instance of this subclass's T. A missing
        // argument leaves dataFinance null, and the next line then throws.
        dataFinance = (T) getArguments().getSerializable(KEY);
        // Only the " Details" literal is upper-cased, so a display name "Charge" gives "Charge
        // DETAILS".
        setTitle(dataFinance.getTransactionTypeDisplayName() + " Details".toUpperCase());
        // Paired with the unregister in onDestroy; without registration onEvent would not receive
        // PAYMENT_FINISHED.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent event) {
        // A finished payment closes this detail screen without passing the event on; other events
        // go to the base handler.
        if(event.isMe("PAYMENT_FINISHED")) {
            dismissSelf();
            return;
        }
        super.onEvent(event);
    }

    protected abstract String getAnalyticsCategory();
    protected abstract String getAnalyticsName();
    protected abstract String getAnalyticsAction();

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_detail_fm, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llHeader = (LinearLayout) view.findViewById(R.id.llHeader);
        txtTypeFinance = (TextView) view.findViewById(R.id.txtTypeFinance);
        txtTitleFinance = (TextView) view.findViewById(R.id.txtTitleFinance);
        llCreateFinance = (LinearLayout) view.findViewById(R.id.llCreateFinance);
        llInfoFinance = (LinearLayout) view.findViewById(R.id.llInfoFinance);
        btnDelete = (Button) view.findViewById(R.id.btnDelete);
        titleListItem = (TextView) view.findViewById(R.id.titleListItem);
        llListView = (LinearLayout) view.findViewById(R.id.llListView);
        llExtendFinance = (LinearLayout) view.findViewById(R.id.llExtendFinance);
        llTitle = view.findViewById(R.id.llTitle);
        lineTop = view.findViewById(R.id.lineTop);
        lineBottom = view.findViewById(R.id.lineBottom);
        // Runs after every view reference is bound, because each section writes into those
        // containers.
        showFinanceData();
    }

    private void showFinanceData() {
        refreshViewHeaderFinance();
        FinanceUIUtils.setType(txtTypeFinance, dataFinance.getType(), true);
        txtTitleFinance.setText(dataFinance.getTitle());

        // Unlike the other sections, this view is not cached; it is added once per onViewCreated.
        llCreateFinance.addView(getLayoutCreateFinance(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshViewInfoFinance();
        btnDelete.setOnClickListener(view -> showDialogConfirmDelete());
        titleListItem.setText(getTitleListItem());
        refreshFinancialItemListView();
        refreshViewExtendFinance();
    }

    protected void refreshViewHeaderFinance() {
        // The hook is asked only while no view is cached. A null result hides the container and
        // skips binding, and since the field stays null the hook is asked again on the next
        // refresh. Once a view exists it replaces the container's children, and later refreshes
        // only rebind data.
        if (headerFinanceView == null) {
            headerFinanceView = getLayoutHeaderFinance();
            if (headerFinanceView == null) {
                llHeader.setVisibility(View.GONE);
                return;
            }
            llHeader.setVisibility(View.VISIBLE);
            llHeader.removeAllViews();
            llHeader.addView(headerFinanceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setDataToLayoutHeader(headerFinanceView);
    }

    /**
     * Empty hook, called on every header refresh with the cached view.
     */
    protected void setDataToLayoutHeader(View headerFinanceView) {
    }

    protected final void refreshFinancialItemListView() {
        // The list view and its click handler are created once; later calls reuse them.
        if (listView == null) {
            listView = new FinancialItemListView(getContext()) {
                @Override
                protected String getTitleListItem() {
                    return FinanceDetailFragment.this.getTitleListItem();
                }

                @Override
                protected int visibilityDescription() {
                    return FinanceDetailFragment.this.visibilityDescriptionItem();
                }

                @Override
                protected int visibilityDateItem() {
                    return FinanceDetailFragment.this.visibilityDateItem();
                }

                @Override
                protected int getColorTitleItem() {
                    return FinanceDetailFragment.this.getColorTitleItem();
                }

                @Override
                protected Map<Long, Double> getRefundedTotalByChargeIdMap() {
                    return FinanceDetailFragment.this.getRefundedTotalByChargeIdMap();
                }

                @Override
                protected int visibilityFinancialType() {
                    return FinanceDetailFragment.this.visibilityFinancialTypeItem();
                }
            };

            listView.setOnItemClicked((position, item) -> {
                // Opens the tapped item's own detail only when it has a finance type and
                // isEnabledItemClick allows it, using this screen's account id narrowed to int.
                if (((IFinancialItem) item).getFinanceType() != null) {
                    if(isEnabledItemClick()) {
                        ((IFinancialItem) item).getFinanceType().showFinanceDetail((int) getFinanceData().getAccountId(), ((IFinancialItem) item).getFinanceId());
                    }
                }
                return false;
            });

            llListView.removeAllViews();
            llListView.addView(listView);
        }
        // Each refresh clears the list before loading getListItem again.
        listView.reset();
        listView.setItems(getListItem());
        // With items, the title and top divider show and the bottom divider hides; an empty list
        // gives the reverse. getListItem is called four times per refresh.
        llTitle.setVisibility(getListItem().size() > 0 ? View.VISIBLE : View.GONE);
        lineTop.setVisibility(getListItem().size() > 0 ? View.VISIBLE : View.GONE);
        lineBottom.setVisibility(getListItem().size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Null by default; passed through to the list view's getRefundedTotalByChargeIdMap.
     */
    protected Map<Long, Double> getRefundedTotalByChargeIdMap() {
        return null;
    }

    protected final void refreshViewExtendFinance() {
        // Same build-once pattern as refreshViewHeaderFinance, used for the extra section below
        // the list.
        if (extendFinanceView == null) {
            extendFinanceView = getLayoutExtendFinance();
            if (extendFinanceView == null) {
                llExtendFinance.setVisibility(View.GONE);
                return;
            }
            llExtendFinance.setVisibility(View.VISIBLE);
            llExtendFinance.removeAllViews();
            llExtendFinance.addView(extendFinanceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setDataToLayoutExtend(extendFinanceView);
    }

    protected void setDataToLayoutExtend(View extendFinanceView) {
    }

    protected final void refreshViewInfoFinance() {
        // Same build-once pattern. When getViewInfoFinance returns null the method returns before
        // the delete button's visibility is set, so the button keeps its layout state.
        if (infoFinanceView == null) {
            infoFinanceView = getViewInfoFinance();
            if (infoFinanceView == null) {
                llInfoFinance.setVisibility(View.GONE);
                return;
            }
            llInfoFinance.setVisibility(View.VISIBLE);
            llInfoFinance.removeAllViews();
            llInfoFinance.addView(infoFinanceView);
        }
        setFinanceInformation(infoFinanceView);
        btnDelete.setVisibility(isVisibleBtnDelete() ? View.VISIBLE : View.GONE);
    }

    /**
     * False by default, so the delete button stays hidden unless a subclass opts in.
     */
    protected boolean isVisibleBtnDelete() {
        return false;
    }

    protected boolean isEnabledItemClick() {
        return true;
    }

    /**
     * Items shown in the related list, read several times on each refresh.
     */
    protected abstract List<? extends IFinancialItem> getListItem();

    protected String getTitleListItem() {
        return "RELATED ITEMS";
    }

    protected abstract View getViewInfoFinance();

    protected void setFinanceInformation(View viewInfoFinance) {

    }

    /**
     * This hook and the two below return View visibility constants that the list view's matching
     * hooks return.
     */
    protected int visibilityDateItem() {
        return View.VISIBLE;
    }

    protected int visibilityDescriptionItem() {
        return View.GONE;
    }

    protected int visibilityFinancialTypeItem() {
        return View.GONE;
    }

    protected View getLayoutHeaderFinance() {
        return null;
    }

    protected View getLayoutExtendFinance() {
        return null;
    }

    /**
     * Default created-at section: a centered gray label of at most two lines, ending in an
     * ellipsis, showing the item's creation time in the team time zone.
     */
    protected View getLayoutCreateFinance() {
        TextView txtView = new TextView(getContext());
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
        txtView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
        txtView.setGravity(Gravity.CENTER);
        txtView.setMaxLines(2);
        txtView.setEllipsize(TextUtils.TruncateAt.END);
        txtView.setText(getStringCreatedAtWithTZ());
        return txtView;
    }

    protected String getStringCreatedAtWithTZ() {
        // The pattern gives month/day/year, 12-hour time with an AM/PM marker, then the zone name.
        return DateTimeUtil.getDisplayedTeamTimeZoneTime(getFinanceData().getCreatedAt(), "MM/dd/yyyy hh:mm a zzz");
    }

    protected String getStringCreatedAtWithTZ(FinancialItem item) {
        // A null item falls back to this screen's own item.
        if (item == null) return getStringCreatedAtWithTZ();
        return DateTimeUtil.getDisplayedTeamTimeZoneTime(item.getCreatedAt(), "MM/dd/yyyy hh:mm a zzz");
    }

    protected int getColorTitleItem() {
        return R.color.primary_black;
    }

    protected String getContentDialogConfirm() {
        return "";
    }

    /**
     * Counts CHARGE-typed items. A list with two charges and one item of another type gives 2, an
     * empty list gives 0, and a null list throws.
     */
    protected static int countChargesApplied(List<FinancialItem> list) {
        int count = 0;
        for (FinancialItem financialItem : list) {
            if (financialItem.getType() == FinancialItemType.CHARGE) {
                count++;
            }
        }
        return count;
    }

    private void showDialogConfirmDelete() {
        // The dialog text comes from getContentDialogConfirm, which is empty by default. OK runs
        // deleteFinance and Cancel does nothing.
        DialogHelper.displayConfirmDialog(getActivity(), getContentDialogConfirm(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                deleteFinance();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * Empty hook; subclasses perform the deletion.
     */
    protected void deleteFinance() {
    }
}
