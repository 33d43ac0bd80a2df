/*
 * Defines a sort button built on ODCompoundButton: a caption, a left icon, and a right icon that
 * shows and toggles the sort direction. It inflates its layout into the inherited view fields,
 * sets default colors, applies XML attribute overrides, and then applies the selection colors and
 * elevation. A tap on the right icon flips the order and calls onOrderChanged; a tap anywhere else
 * calls onButtonClicked, both run through UIHelper.onRippleControlClicked. validateSortIcon picks
 * the ascending or descending drawable on attach and on every order change.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSortButton extends ODCompoundButton {
    public interface SortButtonListener extends CompoundButtonListener {
        void onOrderChanged(boolean descending);
    }

    /**
     * This is the only record of the sort direction. Both the icon drawable and the value given to
     * onOrderChanged come from it.
     */
    protected boolean isDescendingOrder = false;

    public ODSortButton(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODSortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODSortButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    /**
     * The default colors are resolved from resources first, so the color attributes in the loop
     * below can override them before setStatus applies them.
     */
    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflater);
        // When inflate is given a root, it returns that root, so parentView is this button and its
        // click listener covers the whole control.
        parentView = li.inflate(R.layout.sort_button, this);
        background = parentView.findViewById(R.id.background);
        imgLeft = parentView.findViewById(R.id.imgLeft);
        imgRight = parentView.findViewById(R.id.imgRight);
        container = (ViewGroup) parentView.findViewById(R.id.container);
        txtCaption = parentView.findViewById(R.id.txtCaption);
        backgroundColorId = UIHelper.getResourceColor(R.color.primary_white);
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_green);
        captionColorId = UIHelper.getResourceColor(R.color.primary_black);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_black);
        // The flag is toggled before the listener is notified, so onOrderChanged receives the new
        // direction. A SortButtonListener must be set before the user taps.
        imgRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        setDescendingOrder(!isDescendingOrder);
                        getListener().onOrderChanged(isDescendingOrder);
                    }
                });
            }
        });

        parentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // The order does not change on a body tap; only the right icon toggles it.
                        getListener().onButtonClicked();
                    }
                });
            }
        });

        // reset font
        txtCaption.setTypeface(UIHelper.defaultAppRegularFont);

        // Only the attributes that were set are visited. selected defaults to false when its
        // attribute is absent.
        TypedArray _array = context.obtainStyledAttributes(attrs, R.styleable.ODSortButton);
        int _count = _array.getIndexCount();
        boolean selected = false;
        for (int idx = 0; idx < _count; ++idx) {
            int attr = _array.getIndex(idx);
            if (attr == R.styleable.ODSortButton_sb_capitalizedCaption) {
                txtCaption.setAllCaps(_array.getBoolean(attr, false));
            } else if (attr == R.styleable.ODSortButton_sb_selected) {
                selected = _array.getBoolean(attr, false);
            } else if (attr == R.styleable.ODSortButton_sb_hasElevation) {
                hasElevation = _array.getBoolean(attr, false);
            } else if (attr == R.styleable.ODSortButton_sb_caption) {
                String classString = _array.getString(attr);
                txtCaption.setText(classString);
            } else if (attr == R.styleable.ODSortButton_sb_caption_gravity) {
                // Matching ignores case. "center" centers the caption, "right" aligns it right and
                // centers it vertically, and any other value aligns it left.
                if (_array.getString(attr).equalsIgnoreCase("center"))
                    txtCaption.setGravity(Gravity.CENTER);
                else if (_array.getString(attr).equalsIgnoreCase("right"))
                    txtCaption.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                else
                    txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (attr == R.styleable.ODSortButton_sb_textStyle) {
                String style = _array.getString(attr);
                // These are separate checks: bold_light and bold give the bold font, italic_light
                // and italic give italic, and light gives regular. An unknown value keeps the
                // regular font set just above.
                if (style.equalsIgnoreCase("bold_light"))
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                if (style.equalsIgnoreCase("italic_light"))
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
                if (style.equalsIgnoreCase("light"))
                    txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
                if (style.equalsIgnoreCase("bold"))
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                if (style.equalsIgnoreCase("italic"))
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
            } else if (attr == R.styleable.ODSortButton_sb_textsize) {
                // setTextSize(float) interprets the value as sp, so an attribute value of 14 means
                // 14sp.
                txtCaption.setTextSize(_array.getInt(attr, 12));
            } else if (attr == R.styleable.ODSortButton_sb_backgroundColor) {
                // The color attributes are kept as raw ints, and setStatus passes them directly to
                // setBackgroundColor and setTextColor.
                this.backgroundColorId = _array.getInt(attr, R.color.ultra_gray);
            } else if (attr == R.styleable.ODSortButton_sb_selectedBackgroundColor) {
                this.selectedBackgroundColorId = _array.getInt(attr, R.color.primary_white);
            } else if (attr == R.styleable.ODSortButton_sb_captionColor) {
                this.captionColorId = _array.getInt(attr, R.color.light_gray);
            } else if (attr == R.styleable.ODSortButton_sb_selectedCaptionColor) {
                this.selectedCaptionColorId = _array.getInt(attr, R.color.primary_white);
            }
        }

        _array.recycle();
        // This runs after the loop so that the selected state and any overridden colors take
        // effect together.
        setStatus(selected);
        setControlElevation();
    }

    @Override
    public SortButtonListener getListener() {
        return (SortButtonListener) super.getListener();
    }

    @Override
    public void setButtonCaption(String caption) {
        this.txtCaption.setText(caption);
    }

    @Override
    public void setSingleLineCaption() {
        this.txtCaption.setSingleLine(true);
        this.txtCaption.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void capitalizeButtonCaption() {
        this.txtCaption.setAllCaps(true);
    }

    /**
     * This takes a color resource id and resolves it, whereas setTintColor takes a color value
     * that has already been resolved.
     */
    @Override
    public void setButtonCaptionColor(int colorId) {
        this.txtCaption.setTextColor(UIHelper.getResourceColor(colorId));
    }

    public void setButtonCaptionBackgroundColor(int colorId) {
        this.txtCaption.setBackgroundColor(UIHelper.getResourceColor(colorId));
    }

    /**
     * No selection flag is stored; only the colors are switched. The caption uses the (selected)
     * background and text colors, and the left icon gets a green background with a white tint, or
     * a white background with a black tint.
     */
    @Override
    public void setStatus(boolean isSelected) {
        if (isSelected) {
            this.txtCaption.setBackgroundColor(selectedBackgroundColorId);
            this.txtCaption.setTextColor(selectedCaptionColorId);
            this.imgLeft.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            ((ImageView) imgLeft).setColorFilter(UIHelper.getResourceColor(R.color.primary_white));
        } else {
            this.txtCaption.setBackgroundColor(backgroundColorId);
            this.txtCaption.setTextColor(captionColorId);
            this.imgLeft.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            ((ImageView) imgLeft).setColorFilter(UIHelper.getResourceColor(R.color.primary_black));
        }
    }

    @Override
    public void setTintColor(int tintColorId) {
        txtCaption.setTextColor(tintColorId);
        ((ImageView) imgLeft).setColorFilter(tintColorId);
    }

    public boolean isDescendingOrder() {
        return isDescendingOrder;
    }

    /**
     * Changing the order here only updates the icon. The listener is told only when the user taps
     * the right icon.
     */
    public void setDescendingOrder(boolean descendingOrder) {
        isDescendingOrder = descendingOrder;
        validateSortIcon();
    }

    /**
     * A disabled icon ignores clicks and is drawn at half opacity.
     */
    public void setSortOrderButtonStatus(boolean isEnable) {
        imgRight.setEnabled(isEnable);
        imgRight.setAlpha(isEnable ? 1f : 0.5f);
    }

    /**
     * The icon is applied again on attach, so it matches isDescendingOrder whenever the view is
     * shown.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        validateSortIcon();
    }

    /**
     * The direction is shown as a background drawable on imgRight, not as its image source.
     */
    private void validateSortIcon() {
        if (isDescendingOrder)
            UIHelper.setImageBackground(imgRight,
                    UIHelper.getDrawable(getContext(), R.drawable.bg_button_sort_order_desc));
        else
            UIHelper.setImageBackground(imgRight,
                    UIHelper.getDrawable(getContext(), R.drawable.bg_button_sort_order_asc));
    }
}
