/*
 * A person row with an avatar, a name, a subtitle for payment status or free text, a divider and a
 * class icon. initSelf inflates the layout into this view and caches the children. Only the class
 * icon takes clicks, forwarding them to whatever listener setClickListener last stored.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.Date;

public class PersonPaymentInfoItem extends RelativeLayout {

    private AvatarImageGroupView avatarView;
    private View.OnClickListener clickListener;
    private ODTextView vPersonName;
    private ODTextView vSubtitle;
    private View divider;
    private ImageView icnClass;


    public PersonPaymentInfoItem(Context context) {
        super(context);
        initSelf(context);
    }

    public PersonPaymentInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf(context);
    }

    public PersonPaymentInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf(context);
    }

    private void initSelf(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.account_classship_member_item_view, this);
        avatarView = findViewById(R.id.imgView);
        vPersonName = findViewById(R.id.vPersonName);
        vSubtitle = findViewById(R.id.vSubtitle);
        icnClass = findViewById(R.id.icnClass);
        // Clicks go through viewClicked, so the listener can be set or replaced after
        // construction.
        icnClass.setOnClickListener(this::viewClicked);
        divider = findViewById(R.id.divider);
    }

    public void setName(String name) {
        vPersonName.setText(name);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Overwrites any text set by setPaymentDate, since both write the same subtitle.
     */
    public void setDateText(CharSequence text) {
        vSubtitle.setText(text);
    }

    /**
     * A null date shows "Not Paid". Otherwise the date is formatted with the caller's pattern and
     * inserted into "Paid Date: %s", with primary_blue color and 1.2x size spans passed to
     * UIHelper.formatSpannableString.
     */
    public void setPaymentDate(final Date date, String format) {
        if (date != null) {
            String s = DateFormatUtils.Companion.dateToString(date, format);
            vSubtitle.setText(UIHelper.formatSpannableString("Paid Date: %s", s, new Object[]{
                    new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)),
                    new RelativeSizeSpan(1.2f)}));
        } else {
            vSubtitle.setText("Not Paid");
        }
    }

    public void setImageInfo(final int id, boolean isBillingAccount) {
        // The 50 dp size is converted to pixels and truncated to an int for both width and height.
        // Billing accounts use the group avatar URL and others the member image URL, with gray as
        // the color passed for the image.
        final float gap = UIHelper.dpToPixel(50);
        String url = isBillingAccount ? AvatarImageGroupView.getAvatarUrlById((int) gap, (int) gap, id)
                : (Member.getImageUrl(id, (int) gap));
        avatarView.setUrlImagegroupView(url, R.color.gray);
    }

    public void setDividerVisibility(int visibility) {
       // Takes a View visibility constant such as View.GONE.
       divider.setVisibility(visibility);
    }

    public void setVisibilityIcon(int visibility) {
        icnClass.setVisibility(visibility);
    }

    /**
     * With no listener set, the icon tap is ignored.
     */
    private void viewClicked(View button) {
        if (clickListener != null) {
            clickListener.onClick(button);
        }
    }
}
