/*
 * A menu row with a left icon, a caption, optional extra-info text and an optional right icon,
 * switching between a normal look and a selected look made of background color, caption color and
 * icon drawables. XML attributes fill both sets of values during inflation. setStatus applies
 * either set later, and a touch shows the selected look while pressed and restores the normal one
 * on release. Lifting the finger is what fires the MenuButtonListener; no standard click listener
 * is used.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODMenuButton extends LinearLayout implements View.OnTouchListener {
    private ImageView imgLeft, imgRight;
    private TextView txtCaption, txtExtraInfo;
    private Drawable imgLeftDrawable;
    private Drawable imgLeftSelectedDrawable;
    private Drawable imgRightDrawable;
    private Drawable imgRightSelectedDrawable;

    /**
     * Passed directly as color ints to setBackgroundColor and setTextColor; each is 0 when its
     * attribute is absent.
     */
    private int backgroundColorId, backgroundColorSelectedId;
    private int captionColorId, captionColorSelectedId;

    public interface MenuButtonListener {
        public void onButtonClicked();
    }

    private MenuButtonListener listener;

    public ODMenuButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    public ODMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    /**
     * Skips inflation, so the child views stay unset.
     */
    public ODMenuButton(Context context) {
        super(context);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.menu_button, this);

        imgLeft = view.findViewById(R.id.imgLeft);
        imgRight = view.findViewById(R.id.imgRight);
        txtExtraInfo = view.findViewById(R.id.txtExtraInfo);
        txtCaption = view.findViewById(R.id.txtCaption);
        txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
        // Only attributes present in XML are visited, in TypedArray index order. Missing ones
        // leave fields at 0 or null, and the top and bottom lines keep the visibility given in the
        // layout.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ODMenuButton);
        int count = styledAttrs.getIndexCount();
        boolean isSelected = false;
        for (int i = 0; i < count; ++i) {
            int attr = styledAttrs.getIndex(i);
            if (attr == R.styleable.ODMenuButton_selected) {
                isSelected = styledAttrs.getBoolean(attr, false);
            }
            else if (attr == R.styleable.ODMenuButton_btnBackgroundColor) {
                // The normal background is applied at once; the selected background is only
                // stored.
                backgroundColorId = styledAttrs.getInt(attr, R.color.primary_white);
                setBackgroundColor(backgroundColorId);
            }
            else if (attr == R.styleable.ODMenuButton_backgroundColorSelected) {
                backgroundColorSelectedId = styledAttrs.getInt(attr, R.color.orange);
            }
            else if (attr == R.styleable.ODMenuButton_caption) {
                txtCaption.setText(styledAttrs.getString(attr));
            }
            else if (attr == R.styleable.ODMenuButton_captionColor) {
                captionColorId = styledAttrs.getInt(attr, R.color.orange);
                txtCaption.setTextColor(captionColorId);
            }
            else if (attr == R.styleable.ODMenuButton_captionColorSelected) {
                captionColorSelectedId = styledAttrs.getInt(attr, R.color.primary_white);
            }
            else if (attr == R.styleable.ODMenuButton_leftDrawable) {
                // Read twice so the selected state falls back to its own copy of the normal icon;
                // leftDrawableSelected replaces that copy only when it is visited later in the
                // loop.
                imgLeftDrawable = styledAttrs.getDrawable(attr);
                imgLeftSelectedDrawable = styledAttrs.getDrawable(attr);
                UIHelper.setImageBackground(imgLeft, imgLeftDrawable);
            }
            else if (attr == R.styleable.ODMenuButton_leftDrawableSelected) {
                imgLeftSelectedDrawable = styledAttrs.getDrawable(attr);
            }
            else if (attr == R.styleable.ODMenuButton_rightDrawable) {
                imgRightDrawable = styledAttrs.getDrawable(attr);
                imgRightSelectedDrawable = styledAttrs.getDrawable(attr);
                UIHelper.setImageBackground(imgRight, imgRightDrawable);
                // The right icon is made visible only when a right drawable is configured.
                imgRight.setVisibility(VISIBLE);
            }
            else if (attr == R.styleable.ODMenuButton_rightDrawableSelected) {
                imgRightSelectedDrawable = styledAttrs.getDrawable(attr);
            }
            else if (attr == R.styleable.ODMenuButton_bottomLine) {
                // A false value hides the line with GONE, so it takes no space in the row.
                if (styledAttrs.getBoolean(attr, true)) {
                    view.findViewById(R.id.bottomLine).setVisibility(VISIBLE);
                }

                else {
                    view.findViewById(R.id.bottomLine).setVisibility(GONE);
                }
            }
            else if (attr == R.styleable.ODMenuButton_topLine) {
                if (styledAttrs.getBoolean(attr, false)) {
                    view.findViewById(R.id.topLine).setVisibility(VISIBLE);
                }

                else {
                    view.findViewById(R.id.topLine).setVisibility(GONE);
                }
            }
        }
        styledAttrs.recycle();
        // Applied after the loop so the selected look wins whatever order the attributes were read
        // in; a selected color that was never set stays 0.
        if(isSelected) {
            setBackgroundColor(backgroundColorSelectedId);
            UIHelper.setImageBackground(imgLeft, imgLeftSelectedDrawable);
            UIHelper.setImageBackground(imgRight, imgRightSelectedDrawable);
            txtCaption.setTextColor(captionColorSelectedId);
        }
        ODTextView.changeText(attrs, txtCaption);
    }

    @Override
    public void onLayout(boolean isChanged, int left, int top, int right,
                         int bottom) {
        super.onLayout(isChanged, left, top, right, bottom);
    }

    public void setMenuButtonListener(MenuButtonListener listener) {
        this.listener = listener;
    }

    public void setButtonCaption(String caption) {
        txtCaption.setText(caption);
    }

    /**
     * Swaps between the two stored looks, including both icons, whereas touch handling updates
     * only the left icon.
     */
    public void setStatus(boolean isSelected) {
        if(isSelected) {
            setBackgroundColor(backgroundColorSelectedId);
            UIHelper.setImageBackground(imgLeft, imgLeftSelectedDrawable);
            UIHelper.setImageBackground(imgRight, imgRightSelectedDrawable);
            txtCaption.setTextColor(captionColorSelectedId);
        }
        else {
            setBackgroundColor(backgroundColorId);
            UIHelper.setImageBackground(imgLeft, imgLeftDrawable);
            UIHelper.setImageBackground(imgRight, imgRightDrawable);
            txtCaption.setTextColor(captionColorId);
        }
    }
    /**
     * Returns true for every event it receives, marking each as consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Makes the extra-info text visible the first time it is set.
     */
    public void setExtraInfoText(String extra_info) {
        txtExtraInfo.setVisibility(VISIBLE);
        txtExtraInfo.setText(extra_info);
    }
    /**
     * Returns true for every action so the view keeps receiving the gesture after ACTION_DOWN;
     * actions other than down and up, such as ACTION_MOVE, change nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The pressed look covers the background, left icon and caption; the right icon is
            // left as it is.
            setBackgroundColor(backgroundColorSelectedId);
            UIHelper.setImageBackground(imgLeft, imgLeftSelectedDrawable);
            txtCaption.setTextColor(captionColorSelectedId);
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            setBackgroundColor(backgroundColorId);
            UIHelper.setImageBackground(imgLeft, imgLeftDrawable);
            txtCaption.setTextColor(captionColorId);
            // The listener fires on each ACTION_UP, wherever the finger lifts.
            if (listener != null) {
                listener.onButtonClicked();
            }
        }

        return true;
    }

    public void hideLeftIcon() {
        imgLeft.setVisibility(GONE);
    }

    public void hideRightIcon() {
        imgRight.setVisibility(GONE);
    }

    public void setRightImageSize(int width, int height) {
        // Casts to LinearLayout params, so imgRight's parent in the inflated layout must be a
        // LinearLayout; width and height are in pixels.
        LayoutParams lp = (LayoutParams)imgRight.getLayoutParams();
        lp.width = width;
        lp.height = height;
        imgRight.setLayoutParams(lp);
    }

    /**
     * Replaces only the normal right icon; imgRightSelectedDrawable is kept, so setStatus(true)
     * still shows the earlier selected icon.
     */
    public void setRightImageDrawable(Drawable drawable) {
        imgRightDrawable = drawable;
        UIHelper.setImageBackground(imgRight, drawable);
    }
}
