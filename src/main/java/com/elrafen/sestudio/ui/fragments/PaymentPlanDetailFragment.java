/*
 * Shows a class's projected payment plan as a scrollable table in a dialog fragment shown as an
 * activity. The static showPaymentPlanDlg picks the plan whose id matches, loads projected items
 * through one of two billing calls, merges class-start charges into later slots, keeps the items
 * and the select callback in static fields, and then asks the app's navigation to display this
 * fragment class. The fragment reads those static fields when its view is created, so
 * showPaymentPlanDlg must run first. The table has three or four equal-width columns, with arrow
 * overlays that hide at the ends of horizontal scrolling.
 */
package com.elrafen.sestudio.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.sestudio.entities.ChargeTimeType;
import com.elrafen.sestudio.entities.ClassDetailInfo;
import com.elrafen.sestudio.entities.PaymentPlan;
import com.elrafen.sestudio.entities.PaymentPlanItem;
import com.elrafen.sestudio.entities.ProjectedCharge;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.entities.ProjectionSlot;
import com.elrafen.sestudio.entities.ScheduleType;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.elrafen.sestudio.ui.adapters.PaymentPlanAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.collections4.CollectionUtils;

public class PaymentPlanDetailFragment extends BaseDialogFragment {
    public static ClassDetailInfo classDetail;
    /**
     * Filled by handleResponse before the fragment is displayed and handed to the adapter at the
     * end of initUIControls.
     */
    private static List<ProjectedPaymentPlanItem> projectedPaymentPlanItems;
    /**
     * When non-null, the Select bar is shown and this callback runs before the dialog is
     * dismissed; when null, the bar is hidden.
     */
    private static Runnable selectHandler;
    /**
     * Set by the lookup loop in showPaymentPlanDlg; only its name is shown, in the header.
     */
    private static PaymentPlan paymentPlan;
    private TableView tableView;
    private PaymentPlanAdapter adapter;
    /**
     * Marker value checked against both name and key by isEmptyPaymentPlanItem.
     */
    public static final String emptyPaymentPlan = "__Empty_Payment_Plan__";
    private View leftHorizontalIndicatorScroll;
    private View rightHorizontalIndicatorScroll;
    private static Date slotStartDate;

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("PAYMENT PLAN");
        return inflater.inflate(R.layout.payment_plan_detail_fm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIControls(view);
    }

    /**
     * Depends on paymentPlan, projectedPaymentPlanItems and selectHandler, which are already set
     * by handleResponse; a null paymentPlan fails at the name lookup.
     */
    protected void initUIControls(View view) {
        TextView txtPaymentPlanName = view.findViewById(R.id.txtPaymentPlanName);
        txtPaymentPlanName.setText(paymentPlan.getName());

        tableView = view.findViewById(R.id.tableView);
        // The extra right-hand record column is shown only to super users or accounts with class
        // admin privilege.
        boolean showRecordColumn =
                CacheDataManager.isSuperUser() || UserDataManager.isLoggedAccountHasClassAdminPrivilege();
        tableView.setShowRightRowHeaderRecyclerView(showRecordColumn);
        final int columnCount = showRecordColumn ? 4 : 3;
        // The width left beside the row header is split evenly, e.g. a 1080 px screen with a 280
        // px row header and 4 columns gives 200 px per column.
        final int columnWidth = (UIHelper.getScreenWidth(getContext()) - tableView.getRowHeaderWidth()) / columnCount;
        final int columnHeaderHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.default_column_header_height);
        tableView.setIgnoreSelectionColors(true);
        adapter = new PaymentPlanAdapter(getContext());
        adapter.setCellSize(columnWidth, columnHeaderHeight);
        tableView.setAdapter(adapter);
        // The right header gets one column's width so it lines up with the cells, or 0 when the
        // record column is hidden.
        tableView.setRightRowHeaderWidth(showRecordColumn ? columnWidth : 0);

        // Each horizontal scroll of the header row rechecks which arrows should be visible.
        tableView.getColumnHeaderRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setVisibilityHorizontalIndicator();
            }
        });
        // The arrows need the measured row header width and table height, so they are added on the
        // first layout pass; the listener then removes itself so they are added only once.
        tableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Arrow size is a tenth of the row header, e.g. 280 px gives a 28 px square arrow.
                final int widthIndicator = tableView.getRowHeaderWidth() / 10;

                leftHorizontalIndicatorScroll = getHorizontalIndicatorScroll(widthIndicator);
                tableView.addView(leftHorizontalIndicatorScroll, getHorizontalIndicatorParams(widthIndicator, true));

                rightHorizontalIndicatorScroll = getHorizontalIndicatorScroll(widthIndicator);
                // Mirroring around the Y axis turns the left arrow into one pointing the other
                // way.
                rightHorizontalIndicatorScroll.setRotationY(180);
                tableView.addView(rightHorizontalIndicatorScroll, getHorizontalIndicatorParams(widthIndicator, false));

                setVisibilityHorizontalIndicator();
                tableView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        view.findViewById(R.id.llSelect).setVisibility(selectHandler == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.btnSelect).setOnClickListener(v -> {
            if (selectHandler != null) {
                selectHandler.run();
            }
            dismiss();
        });

        adapter.setListItem(projectedPaymentPlanItems);
    }

    /**
     * The left arrow hides when column 0 is visible and the right arrow hides when the last column
     * is, e.g. with 6 columns and positions 2 to 5 visible, only the left arrow shows. The null
     * checks cover scroll events that arrive before the layout listener has created the arrows.
     */
    private void setVisibilityHorizontalIndicator() {
        int totalOfColumns = tableView.getColumnHeaderRecyclerView().getAdapter().getItemCount();
        int firstVisibleItem = tableView.getColumnHeaderLayoutManager().findFirstVisibleItemPosition();
        int lastVisibleItem = tableView.getColumnHeaderLayoutManager().findLastVisibleItemPosition();

        if (leftHorizontalIndicatorScroll != null) {
            leftHorizontalIndicatorScroll.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
        }

        if (rightHorizontalIndicatorScroll != null) {
            rightHorizontalIndicatorScroll.setVisibility(lastVisibleItem == totalOfColumns - 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Inflates the indicator container and centres a square arrow image in it, rotated 90 degrees.
     * The container takes the column header height so the arrow sits over the header row.
     */
    private View getHorizontalIndicatorScroll(int widthIndicator) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.payment_plan_horizontal_scroll_indicator, null, false);
        FrameLayout frameLayout = view.findViewById(R.id.llButton);
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.drawable.arrow_down_white);
        imageView.setRotation(90);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthIndicator, widthIndicator);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(imageView, layoutParams);

        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, tableView.getColumnHeaderHeight()));
        return view;
    }

    /**
     * Each indicator spans the full table height. The left one is placed so it ends at the inner
     * edge of the row header, e.g. a 280 px header and a 28 px arrow give a 252 px left margin.
     */
    private FrameLayout.LayoutParams getHorizontalIndicatorParams(int widthIndicator, boolean isLeft) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, tableView.getHeight());

        if (isLeft) {
            params.leftMargin = tableView.getRowHeaderWidth() - widthIndicator;
            params.gravity = Gravity.LEFT;
        } else {
            // With no right header, the width is 0 and the margin is held at 0, so the arrow
            // stays at the right edge.
            params.rightMargin = Math.max(0, tableView.getRightRowHeaderWidth() - widthIndicator);
            params.gravity = Gravity.RIGHT;
        }
        return params;
    }

    private static List<PaymentPlanItem> getDefaultPaymentPlanItems() {
        List<PaymentPlanItem> result = new ArrayList<>();
        PaymentPlanItem item = new PaymentPlanItem();
        item.setId(0);
        item.setAmount(0.01);
        item.setKey(emptyPaymentPlan);
        item.setName(emptyPaymentPlan);
        item.setPaymentPlanId(0L);
        item.setScheduleType(ScheduleType.MANUAL);
        item.setTotalAmount(0.01);
        result.add(item);

        return result;
    }

    /**
     * True only when both name and key equal the emptyPaymentPlan marker.
     */
    public static boolean isEmptyPaymentPlanItem(PaymentPlanItem paymentPlanItem) {
        return paymentPlanItem.getName().equals(emptyPaymentPlan) &&
                paymentPlanItem.getKey().equals(emptyPaymentPlan);
    }

    /**
     * Entry point for showing the dialog. The plan and the projected items are fetched first; the
     * fragment is displayed only from a successful response, and an error only shows a warning
     * dialog.
     */
    public static void showPaymentPlanDlg(Context context, boolean isPreviewedPP, int classId, ClassDetailInfo classDetail, int paymentPlanId, Long accountId, Integer slot, String timezoneId, Runnable handler) {
        // The first plan with a matching id wins; if none matches, paymentPlan keeps the value it
        // already held.
        for (PaymentPlan pp : classDetail.getPaymentPlans()) {
            if (pp.getId() == paymentPlanId) {
                paymentPlan = pp;
                break;
            }
        }
        // The new-registration projection is used only when preview is requested and both
        // accountId and slot are given; otherwise the plan is loaded by class id alone.
        if (isPreviewedPP && accountId != null && slot != null) {
            SEBillingDataManager.loadPaymentPlanForNewRegistrations(classId, accountId, paymentPlanId, slot, new BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<ProjectedPaymentPlanItem> response) {
                    handleResponse(response, timezoneId, handler);
                }

                @Override
                public void onError(String error) {
                    DialogHelper.displayWarningDialog(context, error);
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher());
        } else {
            SEBillingDataManager.loadPaymentPlan(classId, new BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<ProjectedPaymentPlanItem> response) {
                    handleResponse(response, timezoneId, handler);
                }

                @Override
                public void onError(String error) {
                    DialogHelper.displayWarningDialog(context, error);
                }
            }, BaseActivity.getInstance().getDefaultProgressWatcher());
        }
    }

    /**
     * Stores the formatted items and the callback before the display call, because the new
     * fragment reads them when its view is created.
     */
    private static void handleResponse(List<ProjectedPaymentPlanItem> response, String timezoneId, Runnable handler) {
        projectedPaymentPlanItems = formatResponseWithTimezone(response, timezoneId);
        selectHandler = handler;
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(CoreAppService.getInstance().getCurrentActivity(),
                new Bundle(),
                "PAYMENT PLAN",
                PaymentPlanDetailFragment.class);
    }

    // Moves the class-start charges into the following slot of the same month and drops the class-start slot
    private static List<ProjectedPaymentPlanItem> formatResponseWithTimezone(List<ProjectedPaymentPlanItem> response, String timezoneId) {
        // Changes each item's slot lists in place and returns the same list object.
        for (int i = 0; i < response.size(); i++) {
            ProjectedPaymentPlanItem item = response.get(i);
            ProjectionSlot classStartSlot = null;
            int indexOfClassStart = -1;
            // Only the last CLASS_START slot is remembered. Its charges are copied into the first
            // later non-class-start slot of the same month only, and slots
            // before it are never merged.
            for (int j = 0; j < item.getProjectionSlots().size(); j++) {
                if (item.getProjectionSlots().get(j).getSlotTimeType() == ChargeTimeType.CLASS_START) {
                    classStartSlot = item.getProjectionSlots().get(j);
                    indexOfClassStart = j;
                } else {
                    if (classStartSlot != null) {
                        // Merges only when the class-start slot has charges and its first charge
                        // falls in the same month and year as this slot's start. The combined
                        // charges are re-sorted by date, oldest first, and the saved slot is
                        // cleared so its charges are copied just once.
                        if (CollectionUtils.isNotEmpty(classStartSlot.getCharges()) && compareDateWithTimezone(classStartSlot, item.getProjectionSlots().get(j), timezoneId)) {
                            item.getProjectionSlots().get(j).getCharges().addAll(classStartSlot.getCharges());
                            Collections.sort(item.getProjectionSlots().get(j).getCharges(), (o1, o2) -> Long.compare(o1.getDate().getTime(), o2.getDate().getTime()));
                            classStartSlot = null;
                        }
                    }
                }
            }
            // Removal waits until after the scan so the index j stays valid while iterating. The
            // slot is dropped even when no later slot took its charges.
            if (indexOfClassStart >= 0) {
                item.getProjectionSlots().remove(indexOfClassStart);
            }
        }

        return response;
    }

    /**
     * Month and year are read in the given time zone, so a charge shortly before midnight UTC on a
     * month's last day counts as the next month in a zone two hours ahead. Only the first charge
     * of the first slot is compared with the second slot's start date.
     */
    private static boolean compareDateWithTimezone(ProjectionSlot projectionSlot1, ProjectionSlot projectionSlot2, String timezoneId) {
        if (CollectionUtils.isEmpty(projectionSlot1.getCharges())) {
            return false;
        }
        ProjectedCharge components = projectionSlot1.getCharges().get(0);
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(timezoneId));
        calendar.setTime(components.getDate());
        int startSlot1Month = calendar.get(Calendar.MONTH);
        int startSlot1Year = calendar.get(Calendar.YEAR);

        calendar.setTime(projectionSlot2.getStartDate());
        int startSlot2Month = calendar.get(Calendar.MONTH);
        int startSlot2Year = calendar.get(Calendar.YEAR);

        return (startSlot1Month == startSlot2Month && startSlot1Year == startSlot2Year);
    }

    public static ClassDetailInfo getClassDetail() {
        return classDetail;
    }

    public static Date getSlotStartDate() {
        return slotStartDate;
    }
}
