/*
 * A compound button view that inflates its own layout with a background, an inner container, left
 * and right icons, a caption and a count badge, then styles them from XML attributes.
 * inflateContentView inflates the layout into this view and then runs initUIControls, which needs
 * parentView already set because every child lookup goes through it. The view keeps two colour
 * pairs, normal and selected. setStatus applies one pair and shows or hides the badge. The
 * non-ripple touch callbacks switch between the pairs while the view is pressed.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.apache.commons.lang.StringUtils;

public class ODCompoundButton extends ODTouchableView {
    public interface CompoundButtonListener extends IButtonListener {
    }

    /**
     * Controls whether the count badge may show in the selected state; setStatus reads it on every
     * call.
     */
    protected boolean hasCount;
    protected ViewGroup ltCount;
    protected ODTextView txtCount;
    protected View imgLeft;
    protected ODTextView txtCaption;
    protected View imgRight;
    protected View background;
    protected ViewGroup container;
    protected View parentView;
    /**
     * The four colour fields hold values passed straight to setBackgroundColor and setTextColor,
     * so they must be colour values, not resource ids.
     */
    protected int backgroundColorId;
    protected int captionColorId;
    protected int selectedBackgroundColorId;
    protected int selectedCaptionColorId;
    /**
     * Pixel size for both icons. Zero means the layout's own icon sizes are kept.
     */
    protected int iconSize = 0;
    protected Drawable leftDrawable;
    protected Drawable righDrawable;
    protected Drawable backgroundDrawable;

    public ODCompoundButton(Context context) {
        super(context);
    }

    public ODCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initUIControls(Context context, AttributeSet attrs) {
        // These local flags collect attribute values during the loop and are applied only after
        // it, so their effect does not depend on attribute order.
        boolean smallLeftIcon = false;
        boolean marginLeftIcon = true;
        boolean smallRightIcon = false;
        boolean marginRightIcon = true;
        boolean isSelected = false;
        // The badge defaults to enabled when the XML gives no atb_hasCount attribute.
        hasCount = true;

        background = parentView.findViewById(R.id.background);
        imgLeft = parentView.findViewById(R.id.imgLeft);
        imgRight = parentView.findViewById(R.id.imgRight);
        container = parentView.findViewById(R.id.container);
        ltCount = parentView.findViewById(R.id.ltCount);
        txtCaption = parentView.findViewById(R.id.txtCaption);
        txtCount = parentView.findViewById(R.id.txtCount);

        // Defaults are resolved here before the attribute loop so that any colour attribute
        // present overrides them.
        backgroundColorId = UIHelper.getResourceColor(R.color.ultra_gray);
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_white);
        captionColorId = UIHelper.getResourceColor(R.color.gray);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white);
        // The base text style is applied before the loop, so a later atb_textSize attribute still
        // overrides its size.
        txtCaption.setTextAppearance(context, R.style.ButtonCommonFontStyle);
        txtCount.setTypeface(UIHelper.defaultAppRegularFont);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ODCompoundButton);
        // getIndexCount covers only the attributes actually set in XML, so absent attributes keep
        // the defaults above.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.ODCompoundButton_atb_capitalizedCaption) {
                boolean bOn = ta.getBoolean(attr, false);
                txtCaption.setAllCaps(bOn);
            } else if (attr == R.styleable.ODCompoundButton_atb_selected) {
                isSelected = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_hasCount) {
                hasCount = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_hasElevation) {
                hasElevation = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_smallLeftIcon) {
                smallLeftIcon = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_marginLeftIcon) {
                marginLeftIcon = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_smallRightIcon) {
                smallRightIcon = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_marginRightIcon) {
                marginRightIcon = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundButton_atb_caption) {
                txtCaption.setText(ta.getString(attr));
            }
            else if (attr == R.styleable.ODCompoundButton_atb_caption_gravity) {
                // Any value other than "center" or "right" falls back to left alignment. The left
                // and right cases also add a 10dp margin on the aligned side so the text does not
                // touch the edge.
                if(ta.getString(attr).equalsIgnoreCase("center")) {
                    txtCaption.setGravity(Gravity.CENTER);
                } else if(ta.getString(attr).equalsIgnoreCase("right")) {
                    txtCaption.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    setCaptionTextMargin(0, (int)UIHelper.dpToPixel(10));
                } else {
                    txtCaption.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    setCaptionTextMargin((int)UIHelper.dpToPixel(10), 0);
                }
            }
            else if (attr == R.styleable.ODCompoundButton_atb_textStyle) {
                // "bold" only reapplies the same style already set before the loop; any other
                // value leaves the caption unchanged.
                if(ta.getString(attr).equalsIgnoreCase("bold")) {
                    txtCaption.setTextAppearance(context, R.style.ButtonCommonFontStyle);
                }
            }
            else if (attr == R.styleable.ODCompoundButton_atb_backgroundDrawable) {
                backgroundDrawable = ta.getDrawable(attr);
                // Also insets the container by 1dp, so the drawable shows around it as a border.
                setCustomBackgroundDrawable(backgroundDrawable);

            } else if (attr == R.styleable.ODCompoundButton_atb_leftDrawable) {
                leftDrawable = ta.getDrawable(attr);
                UIHelper.setImageBackground(imgLeft, leftDrawable);
                imgLeft.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.ODCompoundButton_atb_rightDrawable) {
                righDrawable = ta.getDrawable(attr);
                UIHelper.setImageBackground(imgRight, righDrawable);
                imgRight.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.ODCompoundButton_atb_backgroundColor) {
                // The attribute is read as a raw integer and stored as a colour; the second
                // argument is only used if the value cannot be read.
                backgroundColorId = ta.getInt(attr, R.color.ultra_gray);
            } else if (attr == R.styleable.ODCompoundButton_atb_selectedBackgroundColor) {
                selectedBackgroundColorId = ta.getInt(attr, R.color.primary_white);
            } else if (attr == R.styleable.ODCompoundButton_atb_captionColor) {
                captionColorId = ta.getInt(attr, R.color.light_gray);
            } else if (attr == R.styleable.ODCompoundButton_atb_selectedCaptionColor) {
                selectedCaptionColorId = ta.getInt(attr, R.color.primary_white);
            }
            else if(attr == R.styleable.ODCompoundButton_atb_drawabledIconSize) {
                iconSize = ta.getDimensionPixelSize(attr, 0);
            }
            else if(attr == R.styleable.ODCompoundButton_atb_textSize) {
                // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to
                // avoid scaling it twice.
                txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(attr, 12));
            }
            else if(attr == R.styleable.ODCompoundButton_atb_textAllCaps && ta.getBoolean(attr, false))
            {
                // The text is upper-cased once, as it stands at this index. Unlike setAllCaps at
                // the top of the loop, captions set afterwards are not affected.
                if (txtCaption.getText() != null && StringUtils.isNotBlank(txtCaption.getText().toString()))
                    txtCaption.setText(txtCaption.getText().toString().toUpperCase());
            }
        }
        ta.recycle();
        // Runs after the loop so the selected flag, the colours and hasCount from XML all take
        // part.
        setStatus(isSelected);

        // A small icon wins over a disabled margin. Sizes and margins use integer division, e.g.
        // width 24 becomes 12 and a right margin of 10 becomes 3. The cast requires the icons to
        // sit in a LinearLayout.
        if (smallLeftIcon) {
            ViewGroup.LayoutParams lp = imgLeft.getLayoutParams();
            lp.width /= 2;
            lp.height /= 2;
            ((LinearLayout.LayoutParams) lp).rightMargin /= 3;
            imgLeft.setLayoutParams(lp);
        } else if (!marginLeftIcon) {
            ViewGroup.LayoutParams lp = imgLeft.getLayoutParams();
            ((LinearLayout.LayoutParams) lp).rightMargin = 0;
            imgLeft.setLayoutParams(lp);
        }

        // Mirrors the left-icon case, but the right icon also gets a fixed right gap from the
        // smallGap dimension.
        if (smallRightIcon) {
            ViewGroup.LayoutParams lp = imgRight.getLayoutParams();
            lp.width /= 2;
            lp.height /= 2;
            ((LinearLayout.LayoutParams) lp).leftMargin /= 3;
            ((LinearLayout.LayoutParams) lp).rightMargin = getResources().getDimensionPixelOffset(R.dimen.smallGap);
            imgRight.setLayoutParams(lp);
        } else if (!marginRightIcon) {
            ViewGroup.LayoutParams lp = imgRight.getLayoutParams();
            ((LinearLayout.LayoutParams) lp).leftMargin = 0;
            imgRight.setLayoutParams(lp);
        }

        // An explicit icon size runs after the small-icon step and overwrites both icons' width
        // and height. If an icon was also marked small, its left margin is divided by 3 a second
        // time.
        if(iconSize > 0) {
            ViewGroup.LayoutParams lp = imgRight.getLayoutParams();
            lp.width = lp.height = iconSize;
            ((LinearLayout.LayoutParams) lp).leftMargin /= 3;
            ((LinearLayout.LayoutParams) lp).rightMargin = getResources().getDimensionPixelOffset(R.dimen.smallGap);
            ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER_VERTICAL;

            ViewGroup.LayoutParams tp = imgLeft.getLayoutParams();
            tp.width = tp.height = iconSize;
            ((LinearLayout.LayoutParams) tp).leftMargin /= 3;
            ((LinearLayout.LayoutParams) tp).rightMargin = getResources().getDimensionPixelOffset(R.dimen.smallGap);
            ((LinearLayout.LayoutParams) tp).gravity = Gravity.CENTER_VERTICAL;
        }

        // Called last because it depends on hasElevation, which only the attribute loop sets.
        setControlElevation();
    }

    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // parentView refers to the button itself.
        parentView = inflater.inflate(R.layout.compound_button, this);
        initUIControls(context, attrs);
        ODTextView.changeText(attrs, txtCaption);
    }

    /**
     * Takes a colour value, not a resource id. Both drawables are tinted in place and set again so
     * the image views show the tinted result.
     */
    public void setTintColor(int colorId) {
        if (leftDrawable != null) {
            DrawableCompat.setTint(leftDrawable, colorId);
            UIHelper.setImageBackground(imgLeft, leftDrawable);
        }
        if (righDrawable != null) {
            DrawableCompat.setTint(righDrawable, colorId);
            UIHelper.setImageBackground(imgRight, righDrawable);
        }
        txtCaption.setTextColor(colorId);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public CompoundButtonListener getListener() {
        // The cast throws if a listener of another IButtonListener type was set.
        return (CompoundButtonListener) super.getListener();
    }

    public void setCaptionCenter() {
        txtCaption.setCenter();
    }

    public void setButtonCaption(SpannableString captionText) {
        txtCaption.setText(captionText, TextView.BufferType.SPANNABLE);
    }

    public void setButtonCaption(String captionText) {
        txtCaption.setText(captionText);
    }

    public String getValue()
    {
        // With setAllCaps the caps are applied only on display, so this returns the caption as it
        // was set.
        return txtCaption.getText().toString();
    }

    public void setSingleLineCaption() {
        txtCaption.setSingleLine(true);
        txtCaption.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void capitalizeButtonCaption() {
        txtCaption.setAllCaps(true);
    }

    /**
     * Unlike setTintColor, this takes a colour resource id and resolves it first.
     */
    public void setButtonCaptionColor(int colorID) {
        txtCaption.setTextColor(UIHelper.getResourceColor(colorID));
    }

    @Override
    public void setStatus(boolean isSelected) {
        if (isSelected) {
            container.setBackgroundColor(selectedBackgroundColorId);
            txtCaption.setTextColor(selectedCaptionColorId);
            ltCount.setVisibility(hasCount ? View.VISIBLE : View.GONE);
        } else {
            container.setBackgroundColor(backgroundColorId);
            txtCaption.setTextColor(captionColorId);
            ltCount.setVisibility(View.GONE);
        }
    }

    /**
     * Only updates the text, so zero is shown as "0"; visibility is left to setStatus.
     */
    public void setCount(int count) {
        txtCount.setText(String.valueOf(count));
    }

    /**
     * Height is given in dp. The container is 2dp shorter, e.g. 40 gives a 40dp background and a
     * 38dp container, which fits inside the 1dp margins that setCustomBackgroundDrawable adds.
     */
    public void setButtonHeight(int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) background.getLayoutParams();
        lp.height = (int) UIHelper.dpToPixel(height);
        background.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        lp.height = (int) UIHelper.dpToPixel(height - 2);
        container.setLayoutParams(lp);
    }

    /**
     * The 1dp margins on every side let the background drawable show as an outline around the
     * container. The cast requires a RelativeLayout parent.
     */
    public void setCustomBackgroundDrawable(Drawable backgroundDrawable) {
        UIHelper.setImageBackground(background, backgroundDrawable);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        int margin = (int) UIHelper.dpToPixel(1);
        lp.setMargins(margin, margin, margin, margin);
        container.setLayoutParams(lp);
    }

    public void setLayoutCountBackgroundDrawable(Drawable backgroundDrawable) {
        UIHelper.setImageBackground(ltCount, backgroundDrawable);
    }

    public void setLayoutCountBackgroundWidth(int width) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ltCount.getLayoutParams();
        lp.width = width;
        ltCount.setLayoutParams(lp);
    }

    /**
     * A null drawable hides the left icon and a non-null one makes it visible.
     */
    public void setLeftImageDrawable(Drawable drawable) {
        UIHelper.setGoneView(imgLeft, drawable == null);
        UIHelper.setImageBackground(imgLeft, drawable);
    }

    /**
     * Unlike the left version, this leaves the icon's visibility as it is.
     */
    public void setRightImageDrawable(Drawable drawable) {
        UIHelper.setImageBackground(imgRight, drawable);
    }

    public void hideLeftIcon() {
        imgLeft.setVisibility(GONE);
    }

    public void hideRightIcon(){
        imgRight.setVisibility(GONE);
    }

    public void setCaptionFitWidth() {
        imgLeft.setVisibility(GONE);
        imgRight.setVisibility(GONE);
        txtCaption.setGravity(Gravity.CENTER);
    }

    /**
     * Wrapping the caption width lets the caption and icons sit together instead of the caption
     * filling the row.
     */
    public void setCenterAllControls() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        txtCaption.setLayoutParams(lp);
    }

    /**
     * TextView treats a bare size as sp.
     */
    public void setCaptionTextSize(int textSizeInSp) {
        txtCaption.setTextSize(textSizeInSp);
    }

    public void setCaptionTextSize(int unit, int textSize) {
        txtCaption.setTextSize(unit, textSize);
    }

    public void setCaptionTextMargin(int leftMargin, int rightMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        layoutParams.setMargins(leftMargin,0,rightMargin,0);
        txtCaption.setLayoutParams(layoutParams);
    }

    /**
     * The results are truncated back to int pixels, e.g. width 20 with ratio 1.5 becomes 30 and 15
     * with ratio 1.5 becomes 22.
     */
    public void expandLeftIconSizeBy(float hRatio, float vRatio) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
        lp.width *= hRatio;
        lp.height *= vRatio;
        imgLeft.setLayoutParams(lp);
    }

    public void expandRightIconSizeBy(float hRatio, float vRatio) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
        lp.width *= hRatio;
        lp.height *= vRatio;
        imgRight.setLayoutParams(lp);
    }

    public void displayLeftIconOnly(){
        txtCaption.setVisibility(GONE);
        imgRight.setVisibility(GONE);
        ltCount.setVisibility(GONE);
    }

    public void setButtonWeight(float weight){
        // Zero width plus weight makes this button share the row with its siblings; this only
        // works when the parent is a horizontal LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        this.parentView.setLayoutParams(params);
    }

    @Override
    public void setTapEnable(boolean enable) {
        super.setTapEnable(enable);
        // A disabled button is shown at half opacity on the container, while the outer background
        // keeps full opacity.
        this.container.setAlpha(enable ? 1f : 0.5f);
    }

    @Override
    protected void setControlElevation() {
        // Ripple and elevation are only set on API 21 and higher; on older versions nothing is
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UIHelper.setControlRipple(getContext(), parentView);
            if (hasElevation) {
                UIHelper.setControlElevation(getContext(), parentView);
            }
        }
    }

    @Override
    public void onNonRippleActionDown() {
        // Shows the selected colours while pressed, without changing the badge.
        container.setBackgroundColor(selectedBackgroundColorId);
        txtCaption.setTextColor(selectedCaptionColorId);
    }

    @Override
    public void onNonRippleActionUp() {
        // Release always restores the normal colours, even if setStatus(true) set the selected
        // ones before.
        container.setBackgroundColor(backgroundColorId);
        txtCaption.setTextColor(captionColorId);
    }

    public void setCaptionAutoScaleDown(int autoSizeTextType, int minFontSizeInSp, int maxlineCount) {
        if (autoSizeTextType == TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE) {
            // revert to default 2 lines
            this.txtCaption.setMaxLines(2);
            // Passing NONE turns auto-sizing off and the caption keeps its current size.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this.txtCaption, autoSizeTextType);
        } else {
            this.txtCaption.setMaxLines(maxlineCount);
            // scales between the given minimum and the current text size, 1px steps
            int minFontSizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minFontSizeInSp, getResources().getDisplayMetrics());
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.txtCaption, minFontSizeInPx, (int) this.txtCaption.getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
