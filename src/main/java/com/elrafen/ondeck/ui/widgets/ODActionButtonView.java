/*
 * A LinearLayout that inflates the action_button_view layout into itself and keeps references to
 * its caption and icon views. XML attributes set the caption's text, caps, gravity, typeface, size
 * and colour, plus the icon, background and elevation. Attribute parsing must finish before
 * setControlElevation, because it reads hasElevation from the loop. The Context-only constructor
 * inflates without attributes and so never applies ripple or elevation. After construction, the
 * public setters change the icon, caption text and caption colour.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODActionButtonView extends LinearLayout {

    /**
     * Set only by the abv_hasElevation attribute; read once in setControlElevation.
     */
    private boolean hasElevation = false;
    private View container;
    private ODTextView txtCaption;
    private View imgIcon;

    public ODActionButtonView(Context context) {
        super(context);
        inflatView(context);
    }

    public ODActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODActionButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout's children to this view, and inflate then
     * returns the root, so container is this view itself.
     */
    protected void inflatView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        container = layoutInflater.inflate(R.layout.action_button_view, this);
        txtCaption = (ODTextView) container.findViewById(R.id.txtCaption);
        imgIcon = container.findViewById(R.id.icon);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        inflatView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ODActionButtonView);
        // Only attributes present in XML are visited, so absent ones leave the caption's defaults
        // untouched.
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);

            if (attr == R.styleable.ODActionButtonView_abv_capitalizedCaption) {
                boolean caption = typedArray.getBoolean(attr, false);
                txtCaption.setAllCaps(caption);
            } else if (attr == R.styleable.ODActionButtonView_abv_caption) {
                String caption = typedArray.getString(attr);
                txtCaption.setText(caption);
            } else if (attr == R.styleable.ODActionButtonView_abv_hasElevation) {
                hasElevation = typedArray.getBoolean(attr, false);
            } else if (attr == R.styleable.ODActionButtonView_abv_caption_gravity) {
                String gravity = typedArray.getString(attr);
                // Matching ignores case, and any value other than center or right falls back to
                // left.
                if (gravity.equalsIgnoreCase("center")) {
                    txtCaption.setGravity(Gravity.CENTER);
                } else if (gravity.equalsIgnoreCase("right")) {
                    txtCaption.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER);
                }
            } else if (attr == R.styleable.ODActionButtonView_abv_textstyle) {
                String captionTextStyle = typedArray.getString(attr);
                // These are independent checks, not else-if, so unmatched values leave the
                // typeface as is; bold_light and bold both pick the bold font.
                if (captionTextStyle.equalsIgnoreCase("bold_light")) {
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                }
                if (captionTextStyle.equalsIgnoreCase("italic_light")) {
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
                if (captionTextStyle.equalsIgnoreCase("light")) {
                    txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
                }
                if (captionTextStyle.equalsIgnoreCase("bold")) {
                    txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
                }
                if (captionTextStyle.equalsIgnoreCase("italic")) {
                    txtCaption.setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
            } else if (attr == R.styleable.ODActionButtonView_abv_textsize) {
                // The value is read as an integer and then set in scaled units. If both textsize
                // attributes are present, the one visited later overwrites the other.
                float textSize = typedArray.getInt(attr, 12);
                txtCaption.setTextSize(textSize);
            } else if (attr == R.styleable.ODActionButtonView_abv_captiontextsize) {
                float captionSize = typedArray.getInt(attr, 12);
                txtCaption.setTextSize(captionSize);
            } else if (attr == R.styleable.ODActionButtonView_abv_icon) {
                Drawable icon = typedArray.getDrawable(attr);
                UIHelper.setImageBackground(imgIcon, icon);
            } else if (attr == R.styleable.ODActionButtonView_abv_textcolor) {
                // The attribute's integer is applied directly as an ARGB colour value.
                int textColor = typedArray.getInt(attr, R.color.light_gray);
                txtCaption.setTextColor(textColor);
            } else if (attr == R.styleable.ODActionButtonView_abv_background) {
                int backColor = typedArray.getInt(attr, R.color.light_gray);
                container.setBackgroundColor(backColor);
            }
        }
        // The TypedArray is recycled before any other calls.
        typedArray.recycle();
        setControlElevation();
        ODTextView.changeText(attrs, txtCaption);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void setControlElevation() {
        // Ripple is applied only on API 21 or newer, and elevation additionally requires
        // hasElevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UIHelper.setControlRipple(getContext(), container);
            if (hasElevation)
                UIHelper.setControlElevation(getContext(), container);
        }
    }

    /**
     * The drawable becomes the icon view's background, the same path the abv_icon attribute uses.
     */
    public void setDrawable(Drawable drawable) {
        UIHelper.setImageBackground(imgIcon, drawable);
    }

    /**
     * Takes a colour resource id and resolves it, unlike the XML attribute, which supplies a raw
     * colour value.
     */
    public void setTextColor(int id) {
        txtCaption.setTextColor(UIHelper.getResourceColor(getContext(), id));
    }

    public void setCaption(String text) {
        txtCaption.setText(text);
    }


}
