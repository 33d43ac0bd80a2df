/*
 * Extends the avatar image group with two overlay icons: a birthday icon shown when the stored
 * date is today, and a token icon shown when its flag is set. Each setData overload stores the
 * birthday and flag first, then loads the image and refreshes both icons, so the visibility check
 * sees the new values. The plain setters only store values; the icons change on the next setData
 * or setVisibilityIndicatorView call. Icon sizes can come from XML attributes.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class AvatarIndicatorImageGroupView extends AvatarImageGroupView {

    private ImageView tokenView;
    private ImageView birthdayView;
    private Date birthDay;
    private boolean showTokenView;

    public AvatarIndicatorImageGroupView(Context context) {
        super(context);
    }

    public AvatarIndicatorImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarIndicatorImageGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        birthdayView = (ImageView) findViewById(R.id.birthdayView);
        tokenView = (ImageView) findViewById(R.id.tokenView);
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AvatarIndicatorImageGroupView);
            // With the attribute missing, the default -1 fails the size check, so the layout's own
            // size stays. For example, 24dp on a 2x screen gives 48 px for both width and height.
            int birthdaySize = a.getDimensionPixelSize(R.styleable.AvatarIndicatorImageGroupView_icon_birthday_size, -1);
            if(birthdaySize > 0) {
                ViewGroup.LayoutParams params = birthdayView.getLayoutParams();
                params.width = birthdaySize;
                params.height = birthdaySize;
            }
            int tokenSize = a.getDimensionPixelSize(R.styleable.AvatarIndicatorImageGroupView_icon_token_size, -1);
            if(tokenSize > 0) {
                ViewGroup.LayoutParams params = tokenView.getLayoutParams();
                params.width = tokenSize;
                params.height = tokenSize;
            }
            // Returns the TypedArray for reuse; the sizes have already been read.
            a.recycle();
        }
    }

    /**
     * Loads the image and refreshes the icons with the birthday and flag already stored, which may
     * be values left from earlier calls.
     */
    public void setData(String url, int notAvailableResourceID) {
        setUrlImagegroupView(url, notAvailableResourceID);
        setVisibilityIndicatorView();
    }

    public void setData(String url, int notAvailableResourceID, Date birthday) {
        setBirthDay(birthday);
        setData(url, notAvailableResourceID);
    }

    /**
     * Does not refresh the icons. The date stays stored across later two-argument setData calls.
     */
    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public void setData(String url, int notAvailableResourceID, boolean showTokenView) {
        setShowTokenView(showTokenView);
        setData(url, notAvailableResourceID);
    }

    public void setData(String url, int notAvailableResourceID, Date birthday, boolean showTokenView) {
        setBirthDay(birthday);
        setShowTokenView(showTokenView);
        setData(url, notAvailableResourceID);
    }

    public void setShowTokenView(boolean showTokenView) {
        this.showTokenView = showTokenView;
    }

    /**
     * Replaces the token icon's layout with an icon_height square at the bottom right. This
     * overrides any icon_token_size from XML and does not change the icon's visibility.
     */
    public void setImageResourceTokenView(int resID) {
        int imageSize = getContext().getResources().getDimensionPixelSize(R.dimen.icon_height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        tokenView.setLayoutParams(layoutParams);
        tokenView.setImageResource(resID);
    }

    @Override
    public void setVisibilityIndicatorView() {
        // A null birthday hides the icon, as does any date that is not today according to
        // Utils.todayIsBirthDay.
        if(birthDay != null && Utils.todayIsBirthDay(birthDay)) {
            birthdayView.setVisibility(View.VISIBLE);
        } else {
            birthdayView.setVisibility(View.GONE);
        }

        if(showTokenView) {
            tokenView.setVisibility(View.VISIBLE);
        } else {
            tokenView.setVisibility(View.GONE);
        }
    }
}
