/*
 * Shows one class's registration slot as a card with the class title, a one-based slot label, the
 * start and end dates, the open-seat count and a list of slot times. Either setClassDetail stores
 * its input and redraws everything through didSetInfo. The times and open count come from the slot
 * at the stored index in the class's slot list. That index persists, so the one-argument setter
 * redraws whichever slot was last chosen (0 at first).
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.ClassDetailInfo;
import com.elrafen.sestudio.entities.ScheduledClass;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AMAClassMembershipSlotsView extends RelativeLayout {
    private ClassDetailInfo classDetail;
    private LinearLayout ltSlotViewContainer;
    private ParentLessonSlotItemListView vSlotView;
    private GMTextView tvClassName;
    private GMTextView tvRegSlot;
    private GMTextView tvSlotOpen;
    private GMTextView tvStartDropDates;
    private int slotOpen = 0;
    /**
     * Zero-based index into classDetail's slots; only the two-argument setClassDetail changes it.
     */
    private int slot = 0;

    public AMAClassMembershipSlotsView(Context context) {
        super(context);
        initSelf(context);
    }

    public AMAClassMembershipSlotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf(context);
    }

    public AMAClassMembershipSlotsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf(context);
    }

    /**
     * The layout is inflated into this view itself, so the findViewById calls below search its own
     * children; ltSlotViewContainer must be found before initSlotView, which adds the list to it.
     */
    private void initSelf(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ama_class_membership_slot_view, this);

        int padding = (int) UIHelper.dpToPixel(10);
        setElevation(4);
        setPadding(padding, padding, padding, padding);

        ltSlotViewContainer = findViewById(R.id.ltSlotViewContainer);
        initSlotView();
        tvClassName = findViewById(R.id.tvClassName);
        tvRegSlot = findViewById(R.id.tvRegSlot);
        tvSlotOpen = findViewById(R.id.tvSlotOpen);
        tvStartDropDates = findViewById(R.id.tvStartDropDates);
    }

    private void initSlotView(){
        // The anonymous subclass supplies the row layout and a fixed row height taken from a
        // dimension resource, so every slot-time row is the same height.
        vSlotView =  new ParentLessonSlotItemListView(getContext()){
            @Override
            protected int getItemViewId() {
                return R.layout.ama_class_membership_slot_itme;
            }

            @Override
            protected int getHeightItem() {
                return getResources().getDimensionPixelSize(R.dimen.toolbar_item_minWidth);
            }
        };
        // Turns off the list's highlighting of today's item, since these rows are slot times
        // rather than days.
        vSlotView.setIsHighLightTodayItem(false);
        ltSlotViewContainer.addView(vSlotView);
    }

    public void setItems(List<String> items) {
        vSlotView.setItems(items);
    }

    public void setClassDetail(ClassDetailInfo classDetail) {
        this.classDetail = classDetail;
        didSetInfo();
    }

    public void setClassDetail(ClassDetailInfo classDetail, int slot) {
        this.classDetail = classDetail;
        this.slot = slot;
        didSetInfo();
    }

    /**
     * A null classDetail leaves the card as it was; the date line and slot lookup only run when
     * classDetail is set.
     */
    private void didSetInfo(){
        if (this.classDetail != null){
            tvClassName.setText(String.format("%s%s", this.classDetail.getTitle(), ""));
        }
        if (this.classDetail == null) {
            return;
        }

        // Both ends use the MM/dd/yyyy pattern and are joined by " to ".
        tvStartDropDates.setText(String.format("%s to %s",
                DateFormatUtils.Companion.dateToString(this.classDetail.getDateStart(), "MM/dd/yyyy"),
                DateFormatUtils.Companion.dateToString(this.classDetail.getDateEnd(), "MM/dd/yyyy")));

        // The label is set even when the index has no matching slot, so an out-of-range index
        // still shows its number.
        setSlot(this.slot);

        ScheduledClass.Slot slotInfo = null;
        // With 3 slots and slot = 3 the lookup is skipped, so the time list and open count keep
        // whatever a previous call set.
        if (CollectionUtils.isNotEmpty(this.classDetail.getSlots())){
            if (this.classDetail.getSlots().size() > this.slot) {
                slotInfo = this.classDetail.getSlots().get(this.slot);
            }
        }

        if (slotInfo == null)  {
            return;
        }

        setItems(slotInfo.getSlotTimes());
        setSlotOpen(slotInfo.getSlotOpen());
    }

    private void setSlot(int slot){
        // Converts the index to a one-based label: slot 0 shows "Reg Slot #1".
        tvRegSlot.setText(String.format("Reg Slot #%d", slot + 1));
    }

    private void  setSlotOpen(int slotOpen){
        // Counts above 10000 read "No Limit" and negatives clamp to zero: 10001 gives "No Limit",
        // 10000 gives "10000", -2 gives "0".
        String slotOpenStr = slotOpen > 10000? "No Limit": String.valueOf(Math.max(slotOpen, 0));
        tvSlotOpen.setText(slotOpenStr);
    }
}
