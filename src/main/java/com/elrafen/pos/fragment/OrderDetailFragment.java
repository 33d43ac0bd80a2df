/*
 * Shows one sale order in a dialog fragment and lets the user step to the previous or next order,
 * pick refund reasons per item, start a refund or email the order. readArguments builds an
 * OrderDetailViewModel from the order id and id list. onStart asks it to load the current order,
 * and the loaded LiveData drives reloadView, which refreshes the title, the returned marker, the
 * items and the refund button. The refund button's visibility also serves as the pending-edits
 * flag: navigating or closing asks for confirmation while it is shown. An EventBus subscription
 * held from onCreate to onDestroy swaps in the order returned by a finished refund.
 */
package com.elrafen.pos.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PosOrderDetailView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.dialog.PosBaseDialogFragment;
import com.elrafen.pos.dialog.PosProcessRefundDialog;
import com.elrafen.pos.dialog.PosSendMailOrderDialog;
import com.elrafen.pos.model.RefundReason;
import com.elrafen.pos.model.RefundResultOrderDetail;
import com.elrafen.pos.model.SaleOrderItem;
import com.elrafen.pos.widget.PosUIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailFragment extends PosBaseDialogFragment implements IActionListener {

    /**
     * Argument key for an integer ArrayList of order ids used for previous/next navigation; when
     * it is absent, readArguments falls back to a list holding only the KEY_ORDER_ID value.
     */
    public static final String KEY_ORDER_LIST = "orderListKey";
    public static final String KEY_ORDER_ID = "orderKey";

    private PosOrderDetailView detailView;
    private ODTextView orderIdTitle;
    private ODTextView markReturn;
    private ODActionButtonView btnStartRefurn, btnEmail;
    private View navNextView, navPriousView;
    private View bottomView;
    /**
     * Kept so the load-failure dialog can pass it to onCancel; it stays null until onCreateView
     * runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pos_order_detail_fm, container, false);
        this.setTitle(UIHelper.getResourceString(getContext(), R.string.title_header_pos_order_detail_fm));
        this.initUIControls(view);
        return view;
    }

    protected void initUIControls(View view) {
        // Registers this fragment as its own action listener so onAct below receives the dialog's
        // button actions.
        this.setActionListener(this);
        detailView = view.findViewById(R.id.orderDetailView);
        orderIdTitle = view.findViewById(R.id.tvHeaderTitle);
        markReturn = view.findViewById(R.id.markReturn);

        navNextView = view.findViewById(R.id.viewNext);
        bottomView = view.findViewById(R.id.bottomView);
        btnEmail = view.findViewById(R.id.btnEmail);
        btnEmail.setOnClickListener(this::handleBottomActions);
        btnStartRefurn = view.findViewById(R.id.btnReturn);
        btnStartRefurn.setOnClickListener(this::handleBottomActions);
        navNextView.setOnClickListener(this::handleNavigateButton);
        navPriousView = view.findViewById(R.id.viewPrevious);
        navPriousView.setOnClickListener(this::handleNavigateButton);

        // Stays hidden until setOrderTitle sees that the loaded order has returns.
        markReturn.setVisibility(View.GONE);
        detailView.setListener(new PosOrderDetailView.IPosOrderDetailViewListener() {
            @Override
            public void onBtnReasonClicked(ODCompoundButton btn, SaleOrderItem item) {
               loadExistedReasons((int)item.getId(), btn);
            }

            @Override
            public void onReturnCheckBoxChanged(SaleOrderItem item, boolean isCheck) {
                // Each checkbox change re-checks whether the current selection can be refunded.
                btnStartRefurn.setVisibility(detailView.canRefundSelectedItems() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onDidChangeReasonItem(long refundId, RefundReason reason) {
                // A reason with id -1 goes through uploadReasonRefund, which refreshes the button
                // only once the view model's callback returns the stored reason; any other id
                // re-checks the button at once.
                if (reason.getId() == -1) {
                    uploadReasonRefund(refundId, reason);
                } else {
                    btnStartRefurn.setVisibility(detailView.canRefundSelectedItems() ? View.VISIBLE : View.GONE);
                }
            }
        });
        btnStartRefurn.setVisibility(View.GONE);
        PosUIUtils.formatRefundedMakerView(markReturn);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 0 is the default read for a missing KEY_ORDER_ID, so nothing loads then; otherwise the
        // result arrives through the loaded LiveData observed in observeViewModel, and this reload
        // repeats on every start.
        if (detailViewModel().getCurrentOrderId() != 0) {
            loadOrderDetail();
            refreshNavButton(detailViewModel().getCurrentOrderId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered here and unregistered in onDestroy, so onEvent is delivered for the
        // fragment's whole lifetime, even while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void readArguments() {
        if (getArguments() != null) {
            int orderId = getArguments().getInt(KEY_ORDER_ID, 0);
            List<Integer> list = getArguments().getIntegerArrayList(KEY_ORDER_LIST);
            // Without a list, navigation works on a one-element list, so refreshNavButton shows
            // both arrows disabled.
            if (list == null) {
                list = new ArrayList<>();
                list.add(orderId);
            }
            // The factory hands orderId and list to the view model, which is scoped to this
            // fragment by ViewModelProviders.
            posBaseViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(orderId, list))
                    .get(OrderDetailViewModel.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.detailView.refresh();
    }

    @Override
    protected void onSaleCartLoaded() {
        // do nothing
    }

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
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.isMe("POS_REFUND_ORDER")) {
            // The cast expects this event's extra data to be a RefundResultOrderDetail.
            RefundResultOrderDetail result = (RefundResultOrderDetail)event.getExtraData();
            detailViewModel().setCurrentOrderId((int)result.getOrder().getId());
            // Posting the refunded order to the same LiveData the loader uses triggers reloadView
            // without another load; observers receive it once the fragment is active.
            detailViewModel().getOnListOrderDetailLoaded().setValue(result.getOrder());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_create_sale).setVisible(false);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false leaves back handling to the default behaviour.
        return false;
    }

    private void loadOrderDetail() {
        detailViewModel().loadOrderDetail(detailViewModel().getCurrentOrderId());
    }

    private void reloadView() {
        setOrderTitle((int)detailViewModel().getCurrentOrder().getOrderNumber());
        detailView.refreshOrder(detailViewModel().getCurrentOrder());
        btnStartRefurn.setVisibility(detailView.canRefundSelectedItems() ? View.VISIBLE : View.GONE);
    }

    private void setOrderTitle(int titleNumber) {
        // For example, order number 1042 gives "ORDER #1042".
        this.orderIdTitle.setText(String.format("ORDER #%d", titleNumber));
        this.markReturn.setVisibility(!detailViewModel().getCurrentOrder().isHasReturned() ? View.GONE : View.VISIBLE);

        // The screen name depends on the returned state, and a screen view is logged on every
        // reload.
        AnalyticsService.INSTANCE.trackScreenView(detailViewModel().getCurrentOrder().isHasReturned() ? "POS - Sale Order Detail Return" :
                "POS - Sale Order Detail");
    }

    private void handleBottomActions(View view) {
        if (view == btnStartRefurn) {
            Bundle args = new Bundle();
            // The whole order and the items selected in the detail view are passed as serializable
            // arguments under these keys.
            args.putSerializable("kRefundObject", detailViewModel().getCurrentOrder());
            args.putSerializable("kRefundItems", detailView.getRefundItems());
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .displayDialogFragment(getContext(),
                            args,
                            "REFUND",
                            PosProcessRefundDialog.class);
        } else if (view == btnEmail) {
            Bundle args = new Bundle();
            // The current order's single id is wrapped in an array for the mail dialog.
            args.putLongArray("kOrderSendmailIds", new long[]{detailViewModel().getCurrentOrder().getId()});
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .displayDialogFragment(getContext(),
                            args,
                            "SEND MAIL",
                            PosSendMailOrderDialog.class);
        }
    }

    private void handleNavigateButton(View view) {
        // Navigation only acts when the current id is in the id list.
        if (detailViewModel().getOrderIds() != null && detailViewModel().getOrderIds().size() != 0 &&
                detailViewModel().getOrderIds().contains(detailViewModel().getCurrentOrderId())) {
            // A visible refund button means selected refund items would be dropped, so the user
            // confirms first.
            if (btnStartRefurn.getVisibility() == View.VISIBLE) {
                DialogHelper.displayConfirmDialog(getActivity(),
                        UIHelper.getResourceString(R.string.pos_message_quest_skip_edited_order),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                // The direction comes from which arrow was clicked; the listener
                                // captures the clicked view.
                                navigateToNearItem(detailViewModel().getCurrentOrderId(), navNextView == view);
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {
                navigateToNearItem(detailViewModel().getCurrentOrderId(), navNextView == view);
            }
        }
    }

    private void navigateToNearItem(int currentItemId, boolean isNext) {
        // With ids [5, 8, 12] and current id 8, next gives index 2 (id 12) and previous gives
        // index 0 (id 5).
        int nextIndex = this.detailViewModel().getOrderIds().indexOf(currentItemId) + (isNext ? 1 : -1);
        // Stops at either end: next from 12 gives index 3, equal to the size, and previous from 5
        // gives -1.
        if ((isNext && nextIndex == detailViewModel().getOrderIds().size()) || (!isNext && nextIndex < 0)) {
            return;
        }
        this.detailViewModel().setCurrentOrderId(Math.toIntExact(this.detailViewModel().getOrderIds().get(nextIndex)));
        this.loadOrderDetail();
        // The arrows are updated from the new id immediately, before the order has finished
        // loading.
        this.refreshNavButton(this.detailViewModel().getCurrentOrderId());
    }

    private void refreshNavButton(int selectedItemId) {
        if (this.detailViewModel().getOrderIds() != null && this.detailViewModel().getOrderIds().size() != 0 &&
                this.detailViewModel().getOrderIds().contains(selectedItemId)) {
            int index = this.detailViewModel().getOrderIds().indexOf(selectedItemId);
            // At the ends only the drawable changes; the arrows stay clickable, and
            // navigateToNearItem's bounds check ignores those clicks.
            navPriousView.setBackground(UIHelper.getDrawable(index - 1 >= 0 ? R.drawable.ic_prev : R.drawable.ic_prev_disable));
            // ++index moves to the following position; with [5, 8, 12] and 12 selected, index
            // becomes 3, which is not below 3, so next shows disabled.
            navNextView.setBackground(UIHelper.getDrawable(++index < detailViewModel().getOrderIds().size() ? R.drawable.ic_next : R.drawable.ic_next_disable));
        } else {
            navNextView.setVisibility(View.GONE);
            navPriousView.setVisibility(View.GONE);
        }
    }

    private void loadExistedReasons(int id, ODCompoundButton btnReason) {
        // After the first load the reasons are cached in the view model; otherwise they are
        // fetched and the popup opens in the callback.
        if (this.detailViewModel().getHasRefundReason()) {
            detailView.showShooseReasonPopup(id,
                    this.detailViewModel().getLoadedReasons(),
                    btnReason);
        } else {
            this.detailViewModel().loadExistedReason(list -> {
                detailView.showShooseReasonPopup(id, list, btnReason);
            });
        }
    }

    private void uploadReasonRefund(long itemId, final RefundReason reason) {
        // Only reasons marked with id -1 are uploaded; other reasons return here.
        if (reason.getId() != -1) {
            return;
        }
        final List<RefundReason> list = new ArrayList<>();
        list.add(reason);
        detailViewModel().uploadReasonRefund(list,
                "Updating reason", list1 -> {
                    // The last element of the returned list is taken as the stored reason and
                    // attached to the item.
                    detailView.addReasonReturn(itemId, list1.get(list1.size() - 1));
                    this.btnStartRefurn.setVisibility(this.detailView.canRefundSelectedItems() ?
                            View.VISIBLE : View.GONE);
                });
    }

    @Override
    public boolean onAct(int action, Object value) {
        // A negative action while refund edits are pending opens a confirmation and returns true
        // to consume the action, and the dialog is dismissed only on OK; otherwise false lets the
        // action proceed.
        if ((action == DialogInterface.BUTTON_NEGATIVE) && (btnStartRefurn.getVisibility() == View.VISIBLE)) {
            DialogHelper.displayConfirmDialog(getActivity(),
                    UIHelper.getResourceString(R.string.pos_message_quest_skip_edited_order),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            dismiss();
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
            return true;
        }
        return false;
    }

    //region ViewModel
    private OrderDetailViewModel detailViewModel() {
        // posBaseViewModel is assigned in readArguments, and the cast relies on it being the
        // OrderDetailViewModel created there.
        return (OrderDetailViewModel) this.posBaseViewModel;
    }

    @Override
    protected void observeViewModel(BaseViewModel fmViewModel) {
        super.observeViewModel(fmViewModel);

        // A load failure shows a warning, and either button cancels this dialog; the null check
        // covers the case where view has not been inflated.
        detailViewModel().getOnListOrderDetailLoadFailed().observe(this, error -> {
            DialogHelper.displayWarningDialog(getActivity(), error, new InfoDialog.NewInfoDialogListener() {
                @Override
                public void onDiscard() {
                    if (view != null) {
                        onCancel(view);
                    }
                }

                @Override
                public void onOKButtonClicked() {
                    if (view != null) {
                        onCancel(view);
                    }
                }
            });
        });
        // Every successful load, and every order posted by onEvent, rebuilds the view.
        detailViewModel().getOnListOrderDetailLoaded().observe(this, orderDetail -> {
            reloadView();
        });
        detailViewModel().getOnRefundReasonLoaded().observe(this, result -> {
            // The pair's first element is a callback and its second the loaded reasons, which are
            // forwarded to it.
            result.getFirst().didGetRefundReasons(result.getSecond());
        });
    }
    //endregion
}
