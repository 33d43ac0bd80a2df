/*
 * Builds a clickable button from an inflated layout that holds an optional left icon, a caption
 * and an optional right icon inside a container, configured from ODCompoundCenterButton XML
 * attributes. inflateContentView reads the attributes into fields for the normal and selected
 * colors and drawables, then calls setStatus to paint the first state, adjusts icon sizes and
 * margins, and applies ripple and elevation. setStatus switches between the two looks, and press
 * events go through it. Setters that only touch a view, such as caption color or container color,
 * last until the next setStatus call, while setters that also store a field, such as bgDrawable or
 * rightImageDrawable, survive it. Each icon goes either into its ImageView source or its
 * background, chosen by iconCenterInside or the useImageSource flag.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import javax.annotation.Nullable;

public class ODCompoundCenterTextIconButton extends ODTouchableView {
    public interface CompoundCenterButtonListener extends IButtonListener {
    }

    private ViewGroup container;
    private ImageView imgLeft;
    private ImageView imgRight;
    private TextView txtCaption;

    /**
     * Normal and selected icons for the left slot; a null selected drawable means selecting leaves
     * whatever left icon is already showing.
     */
    private Drawable leftImageDrawable;
    private Drawable leftImageSelectedDrawable;

    private Drawable rightImageDrawable;
    private Drawable rightImageSelectedDrawable;

    /**
     * Holds resolved color values rather than resource ids, since setStatus passes it straight to
     * setBackgroundColor.
     */
    private int backgroundColorId;
    /**
     * When non-null, replaces backgroundColorId as the unselected container background; the
     * selected state always uses selectedBackgroundColorId.
     */
    @Nullable
    private Drawable bgDrawable = null;
    private int selectedBackgroundColorId;
    /**
     * Color values passed directly to setTextColor by setStatus for the two states.
     */
    private int captionColorId;
    private int selectedCaptionColorId;

    /**
     * Defaults to true, so elevation is applied unless the ccb_hasElevation attribute turns it
     * off.
     */
    private boolean hasElevation = true;
    /**
     * When true, icons are placed as ImageView sources; when false, they are placed as view
     * backgrounds, which fill the view's bounds.
     */
    private boolean iconCenterInside = false;

    /**
     * Refers to this view itself, because inflate with a non-null root returns that root.
     */
    private View parentView;

    public ODCompoundCenterTextIconButton(Context context) {
        super(context);
    }

    public ODCompoundCenterTextIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODCompoundCenterTextIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.compound_center_text_icon_button, this);

        imgLeft = parentView.findViewById(R.id.imgLeft);
        imgRight = parentView.findViewById(R.id.imgRight);
        container = parentView.findViewById(R.id.container);
        txtCaption = parentView.findViewById(R.id.txtCaption);

        // Defaults are set before the attribute loop so that any color attributes present override
        // them.
        backgroundColorId = UIHelper.getResourceColor(R.color.ultra_gray);
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_white);

        captionColorId = UIHelper.getResourceColor(R.color.gray);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white);

        txtCaption.setTypeface(UIHelper.defaultAppRegularFont);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODCompoundCenterButton);
        final int N = a.getIndexCount();

        // Size and margin flags are only collected in the loop and applied after it, so the result
        // does not depend on attribute order; margins default to true so icons keep their layout
        // margins.
        boolean leftIconSmall = false;
        boolean leftIconMargin = true;
        boolean rightIconSmall = false;
        boolean rightIconMargin = true;
        boolean selected = false;
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODCompoundCenterButton_ccb_capitalizedCaption) {
                txtCaption.setAllCaps(a.getBoolean(attr, false));
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_hasCaption) {
                // A false value uses GONE, so the caption takes no space in the row.
                txtCaption.setVisibility(a.getBoolean(attr, false) ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selected) {
                selected = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_hasElevation) {
                hasElevation = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_smallLeftIcon) {
                leftIconSmall = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_marginLeftIcon) {
                leftIconMargin = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_smallRightIcon) {
                rightIconSmall = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_marginRightIcon) {
                rightIconMargin = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_caption) {
                txtCaption.setText(a.getString(attr));
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_caption_gravity) {
                // Only "center" and "right" are recognised; any other string gives left alignment,
                // and every case centres the caption vertically except that "center" centres it on
                // both axes.
                if (a.getString(attr).equalsIgnoreCase("center"))
                    txtCaption.setGravity(Gravity.CENTER);
                else if (a.getString(attr).equalsIgnoreCase("right"))
                    txtCaption.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                else txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_textsize) {
                float dimension = a.getDimension(R.styleable.ODCompoundCenterButton_ccb_textsize, 12f);
                // getDimension already returns pixels, so the PX unit stops the size from being
                // scaled a second time.
                txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_leftDrawable) {
                int drawableId = a.getResourceId(attr, -1);
                // The -1 default marks a missing resource; only a real id loads the drawable.
                if (drawableId > 0) {
                    leftImageDrawable = UIHelper.getDrawable(drawableId);
                    UIHelper.setImageBackground(imgLeft, leftImageDrawable);
                    // The icon is made visible only when a drawable is supplied; otherwise it
                    // keeps the visibility the layout gives it.
                    imgLeft.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_rightDrawable) {
                int drawableId = a.getResourceId(attr, -1);
                if (drawableId > 0) {
                    rightImageDrawable = UIHelper.getDrawable(drawableId);
                    UIHelper.setImageBackground(imgRight, rightImageDrawable);
                    imgRight.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedLeftDrawable) {
                int drawableId = a.getResourceId(attr, -1);
                if (drawableId > 0) {
                    // This flag is read by index rather than through the loop, so it applies no
                    // matter where it appears among the attributes.
                    boolean selectedImageSameCaption = a.getBoolean(R.styleable.ODCompoundCenterButton_ccb_selectedImageColorSameCaption, false);
                    if (selectedImageSameCaption) {
                        // The selected left icon is recolored to the selected caption color so
                        // icon and text match; the right icon gets no such recoloring.
                        int selectedCaption = a.getInt(R.styleable.ODCompoundCenterButton_ccb_selectedCaptionColor, UIHelper.getResourceColor(R.color.primary_white));
                        Drawable selectedDrawable = UIHelper.getDrawable(drawableId);
                        leftImageSelectedDrawable = UIHelper.changeDrawableColor(selectedDrawable, selectedCaption);
                    } else {
                        leftImageSelectedDrawable = UIHelper.getDrawable(drawableId);
                    }
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedRightDrawable) {
                int drawableId = a.getResourceId(attr, -1);
                if (drawableId > 0)
                    rightImageSelectedDrawable = UIHelper.getDrawable(drawableId);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_backgroundColor) {
                backgroundColorId = a.getInt(attr, R.color.ultra_gray);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedBackgroundColor) {
                selectedBackgroundColorId = a.getInt(attr, R.color.primary_white);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_captionColor) {
                captionColorId = a.getInt(attr, R.color.primary_black);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedCaptionColor) {
                selectedCaptionColorId = a.getInt(attr, R.color.primary_white);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_iconCenterInside) {
                iconCenterInside = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_backgroundDrawable) {
                int drawableId = a.getResourceId(attr, -1);
                if (drawableId > 0) {
                    bgDrawable = UIHelper.getDrawable(drawableId);
                    // Applied now, and applied again by setStatus each time the button returns to
                    // the unselected state.
                    UIHelper.setImageBackground(container, bgDrawable);
                }
            }
        }
        a.recycle();
        // Runs after all attributes are read so the first paint uses them; for example, with
        // iconCenterInside false and selected false, the left icon ends up as imgLeft's background
        // with no image source.
        setStatus(selected);

        LinearLayout.LayoutParams param;
        // left icon size
        if (leftIconSmall) {
            // Halves the icon and cuts its inner margin to a third using integer division; for
            // example, a 40 by 40 icon with a 12 margin becomes 20 by 20 with a 4 margin, and 15
            // would become 7. The cast requires the icon's parent in the layout to be a
            // LinearLayout.
            param = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            param.width = param.width / 2;
            param.height = param.height / 2;
            param.rightMargin = param.rightMargin / 3;
            imgLeft.setLayoutParams(param);
        } else if (!leftIconMargin) {
            param = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            param.rightMargin = 0;
            imgLeft.setLayoutParams(param);
        }
        // right icon size
        if (rightIconSmall) {
            param = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            param.width = param.width / 2;
            param.height = param.height / 2;
            param.leftMargin = param.leftMargin / 3;
            imgRight.setLayoutParams(param);
        } else if (!rightIconMargin) {
            param = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            param.leftMargin = 0;
            imgRight.setLayoutParams(param);
        }

        // Called after the attribute loop because it reads hasElevation, which the loop may have
        // changed.
        setControlElevation();

        ODTextView.changeText(attrs, txtCaption);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public CompoundCenterButtonListener getListener() {
        // The stored listener must implement CompoundCenterButtonListener, otherwise this cast
        // throws ClassCastException.
        return (CompoundCenterButtonListener) super.getListener();
    }

    public void setButtonCaption(String caption) {
        txtCaption.setText(caption);
    }

    public void setButtonCaptionBold() {
        txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
    }

    public void capitalizeButtonCaption() {
        txtCaption.setAllCaps(true);
    }

    public void setButtonCaptionColor(int captionColor) {
        // Takes a color resource id; the next setStatus call replaces this color with
        // captionColorId or selectedCaptionColorId.
        txtCaption.setTextColor(UIHelper.getResourceColor(captionColor));
    }

    public void setBgDrawable(Drawable bgDrawable) {
        // Only stores the drawable; it appears on the next unselected setStatus call.
        this.bgDrawable = bgDrawable;
    }

    @Override
    public void setStatus(boolean isSelected) {
        // Passes useImageSource as false, so only iconCenterInside decides which slot the icons
        // use.
        setStatus(isSelected, false);
    }

    public void setStatus(boolean isSelected, boolean useImageSource) {
        if (isSelected) {
            // The selected look always uses the color, even when bgDrawable is set.
            container.setBackgroundColor(selectedBackgroundColorId);
            txtCaption.setTextColor(selectedCaptionColorId);
            if (null != leftImageSelectedDrawable) {
                // Whichever slot receives the drawable, the other slot is cleared so the old icon
                // cannot show through behind or over the new one.
                if (iconCenterInside || useImageSource) {
                    imgLeft.setImageDrawable(leftImageSelectedDrawable);
                    UIHelper.setImageBackground(imgLeft, null);
                } else {
                    UIHelper.setImageBackground(imgLeft, leftImageSelectedDrawable);
                    imgLeft.setImageDrawable(null);
                }
            }
            if (null != rightImageSelectedDrawable) {
                if (iconCenterInside || useImageSource) {
                    imgRight.setImageDrawable(rightImageSelectedDrawable);
                    UIHelper.setImageBackground(imgRight, null);
                } else {
                    UIHelper.setImageBackground(imgRight, rightImageSelectedDrawable);
                    imgRight.setImageDrawable(null);
                }
            }
        } else {
            // The unselected look prefers the stored background drawable and falls back to the
            // color only when none is set.
            if (bgDrawable != null) {
                UIHelper.setImageBackground(container, bgDrawable);
            } else {
                container.setBackgroundColor(backgroundColorId);
            }
            txtCaption.setTextColor(captionColorId);
            // Both normal drawables are applied even when null, which clears that icon slot.
            if (iconCenterInside || useImageSource) {
                imgRight.setImageDrawable(rightImageDrawable);
                UIHelper.setImageBackground(imgRight, null);

                imgLeft.setImageDrawable(leftImageDrawable);
                UIHelper.setImageBackground(imgLeft, null);
            } else {
                imgLeft.setImageDrawable(null);
                imgRight.setImageDrawable(null);
                UIHelper.setImageBackground(imgLeft, leftImageDrawable);
                UIHelper.setImageBackground(imgRight, rightImageDrawable);
            }
        }
    }

    public void hideLeftIcon() {
        imgLeft.setVisibility(View.GONE);
    }

    public void showLeftIcon() { imgLeft.setVisibility(View.VISIBLE); }

    public void setCaptionVisibility(boolean isVisible) {
        txtCaption.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void hideCaption() {
        txtCaption.setVisibility(View.GONE);
    }

    public void makeRightDrawableInvisible() {
        imgRight.setVisibility(View.INVISIBLE);
    }

    public void makeRightDrawableHidden() {
        imgRight.setVisibility(View.GONE);
    }

    public void setBackgroundColorResourceId(int backgroundColor) {
        // The resource id is resolved against this view's context; setStatus later replaces this
        // color with the stored background.
        container.setBackgroundColor(UIHelper.getResourceColor(getContext(), backgroundColor));
    }

    public void stretchCaptionWrapContent() {
        // Width WRAP_CONTENT with weight 0 sizes the caption to its text; stretchCaptionWidth does
        // the opposite by using width 0 and weight 1 to take the row's remaining space.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.weight = 0;
        txtCaption.setLayoutParams(param);
        invalidate();
    }

    public void stretchCaptionWidth() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        param.width = 0;
        param.weight = 1;
        txtCaption.setLayoutParams(param);
        invalidate();
    }

    public void expandLeftIconSizeBy(float xScale, float yScale)
    {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
        // Scales the current pixel size and truncates toward zero; for example, a width of 40 with
        // xScale 1.5 becomes 60, and with xScale 1.3 becomes 52.
        param.width = (int) (param.width * xScale);
        param.height = (int)(param.height * yScale);
        imgLeft.setLayoutParams(param);
    }

    /**
     * Places the icon in the same slot that setStatus uses for the same iconCenterInside setting.
     */
    public void setRightImageDrawable(int drawable) {
        // Stored so that later setStatus calls keep showing this icon in the unselected state.
        rightImageDrawable = UIHelper.getDrawable(getContext(), drawable);
        if (iconCenterInside) {
            imgRight.setImageDrawable(rightImageDrawable);
            UIHelper.setImageBackground(imgRight, null);
        } else {
            UIHelper.setImageBackground(imgRight, rightImageDrawable);
            imgRight.setImageDrawable(null);
        }
    }

    public void setRightImageBackgroundDrawable(int drawable) {
        // Always uses the background slot whatever iconCenterInside is, and leaves any existing
        // image source in place.
        rightImageDrawable = UIHelper.getDrawable(getContext(), drawable);
        UIHelper.setImageBackground(imgRight, rightImageDrawable);
    }

    public void setTextLeftAlign() {
        txtCaption.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    }

    public void setRightDrawableRightMargin(int margin) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
        // The value is in pixels and replaces only the right margin; other margins are kept.
        param.rightMargin = margin;
        imgRight.setLayoutParams(param);
    }

    @Override
    protected void setControlElevation() {
        // Ripple and elevation are applied only from Lollipop on; ripple is always set there, and
        // elevation only when hasElevation is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UIHelper.setControlRipple(getContext(), parentView);
            if (hasElevation)
                UIHelper.setControlElevation(getContext(), parentView);
        }
    }

    /**
     * Press feedback without ripple: pressing down shows the selected look and releasing restores
     * the unselected look.
     */
    @Override
    public void onNonRippleActionDown() {
        setStatus(true);
    }

    @Override
    public void onNonRippleActionUp() {
        setStatus(false);
    }

    public void setRightImageTintColor(int colorId) {
        // Tints only the image source, so it has no visible effect when the right icon sits in the
        // background slot.
        imgRight.setImageTintList(UIHelper.getResourceColorStateList(colorId));
    }

    public void setRightImageSourceDrawable(int drawable)
    {
        // Stored so setStatus reuses it; however, an unselected setStatus call with
        // iconCenterInside false moves it to the background slot.
        rightImageDrawable = UIHelper.getDrawable(getContext(), drawable);
        imgRight.setImageDrawable(rightImageDrawable);
        imgRight.setVisibility(View.VISIBLE);
    }
}
