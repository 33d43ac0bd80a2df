/*
 * A composite button view that shows a caption between a left and a right icon inside a colored
 * container, configured from XML attributes, and switches between a normal and a selected look.
 * inflateContentView inflates the layout, stores colors and drawables from the attributes in
 * fields, then calls setStatus to apply them. Press callbacks reuse setStatus to show the selected
 * look while the view is held down. Each icon is drawn either through UIHelper.setImageBackground
 * or as the ImageView source, chosen by iconCenterInside or the isImageSource argument.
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

public class ODCompoundCenterButton extends ODTouchableView {
    private ImageView imgLeft;
    private ImageView imgRight;
    private TextView txtCaption;
    private ViewGroup container;
    /**
     * Normal-state icons are reapplied on every deselect. The selected variants below are applied
     * only when non-null.
     */
    private Drawable leftImageDrawable;
    private Drawable leftImageSelectedDrawable;
    private Drawable rightImageDrawable;
    private Drawable rightImageSelectedDrawable;
    /**
     * Despite the Id suffix, these four hold resolved color values, because they are passed
     * straight to setBackgroundColor and setTextColor.
     */
    private int backgroundColorId;
    private int selectedBackgroundColorId;
    private int captionColorId;
    private int selectedCaptionColorId;
    /**
     * inflate with a non-null root attaches the layout and returns that root, so this is this view
     * itself; ripple and elevation are applied to it.
     */
    private View parentView;
    private boolean hasElevation = true;
    private boolean iconCenterInside = false;

    public ODCompoundCenterButton(Context context) {
        super(context);
    }

    public ODCompoundCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODCompoundCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.compound_center_button, this);
        imgLeft = (ImageView) parentView.findViewById(R.id.imgLeft);
        imgRight = (ImageView) parentView.findViewById(R.id.imgRight);
        container = (ViewGroup) parentView.findViewById(R.id.container);
        txtCaption = (TextView) parentView.findViewById(R.id.txtCaption);

        // Defaults are resolved before the attribute loop so that any color attribute present in
        // XML overrides them.
        backgroundColorId = UIHelper.getResourceColor(R.color.ultra_gray);
        selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_white);
        captionColorId = UIHelper.getResourceColor(R.color.gray);
        selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white);

        txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODCompoundCenterButton);
        // getIndexCount covers only attributes actually set, so the getBoolean defaults in the
        // loop never take effect. Unset flags keep the initial values declared just below.
        int N = a.getIndexCount();
        boolean selected = false;
        boolean smallLeftIcon = false;
        boolean marginLeftIcon = true;
        boolean smallrightIcon = false;
        boolean marginrightIcon = true;
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODCompoundCenterButton_ccb_capitalizedCaption) {
                txtCaption.setAllCaps(a.getBoolean(attr, false));
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_hasCaption) {
                boolean showCaption = a.getBoolean(attr, false);
                txtCaption.setVisibility(showCaption ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selected) {
                selected = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_hasElevation) {
                hasElevation = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_smallLeftIcon) {
                smallLeftIcon = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_marginLeftIcon) {
                marginLeftIcon = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_smallRightIcon) {
                smallrightIcon = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_marginRightIcon) {
                marginrightIcon = a.getBoolean(attr, false);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_caption) {
                txtCaption.setText(a.getString(attr));
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_caption_gravity) {
                // "center" centers both ways, "right" aligns right and centers vertically, and any
                // other value falls back to left alignment.
                if (a.getString(attr).equalsIgnoreCase("center")) {
                    txtCaption.setGravity(Gravity.CENTER);
                } else if (a.getString(attr).equalsIgnoreCase("right")) {
                    txtCaption.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_textsize) {
                // getDimension already returns pixels, so the size is set in PX units to avoid
                // scaling it twice. For example, 14sp at density 2 gives 28px; passing 28 as sp
                // would render at 56px.
                float captionSize = a.getDimension(R.styleable.ODCompoundCenterButton_ccb_textsize, 12);
                txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, captionSize);
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_leftDrawable) {
                // -1 is returned when the attribute is not a resource reference, so only a
                // positive id loads a drawable.
                int id = a.getResourceId(attr, -1);
                if (id > 0) {
                    leftImageDrawable = UIHelper.getDrawable(id);
                    UIHelper.setImageBackground(imgLeft, leftImageDrawable);
                    imgLeft.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_rightDrawable) {
                int id = a.getResourceId(attr, -1);
                if (id > 0) {
                    rightImageDrawable = UIHelper.getDrawable(id);
                    UIHelper.setImageBackground(imgRight, rightImageDrawable);
                    imgRight.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedLeftDrawable) {
                // Selected drawables are only stored here; setStatus applies them once the state
                // is known.
                int id = a.getResourceId(attr, -1);
                if (id > 0) {
                    leftImageSelectedDrawable = UIHelper.getDrawable(id);
                }
            } else if (attr == R.styleable.ODCompoundCenterButton_ccb_selectedRightDrawable) {
                int id = a.getResourceId(attr, -1);
                if (id > 0) {
                    rightImageSelectedDrawable = UIHelper.getDrawable(id);
                }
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
            }
        }
        // setStatus must run after the loop because it reads the color and drawable fields that
        // the loop fills.
        a.recycle();
        setStatus(selected);

        // A small icon has its width and height halved and its right margin cut to a third, using
        // integer division: 40x40 with margin 10 becomes 20x20 with margin 3. This branch wins
        // over marginLeftIcon, so that flag is ignored when the icon is small.
        if (smallLeftIcon) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            param.width = param.width / 2;
            param.height = param.height / 2;
            param.rightMargin = param.rightMargin / 3;
            imgLeft.setLayoutParams(param);
        } else if (!marginLeftIcon) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            param.rightMargin = 0;
            imgLeft.setLayoutParams(param);
        }

        // Mirrors the left icon, but trims the right icon's left margin instead.
        if (smallrightIcon) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            param.width = param.width / 2;
            param.height = param.height / 2;
            param.leftMargin = param.leftMargin / 3;
            imgRight.setLayoutParams(param);
        } else if (!marginrightIcon) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            param.leftMargin = 0;
            imgRight.setLayoutParams(param);
        }

        // Called after parsing so that hasElevation reflects the XML value.
        setControlElevation();
        ODTextView.changeText(attrs, txtCaption);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The cast throws ClassCastException if the listener held by the superclass does not implement
     * CompoundCenterButtonListener.
     */
    @Override
    public CompoundCenterButtonListener getListener() {
        return (CompoundCenterButtonListener) super.getListener();
    }

    public interface CompoundCenterButtonListener extends IButtonListener {
    }

    public void setButtonCaption(String caption) {
        txtCaption.setText(caption);
    }

    public void setButtonCaptionBold(){
        txtCaption.setTypeface(UIHelper.defaultAppBoldFont);
    }

    public void capitalizeButtonCaption() {
        txtCaption.setAllCaps(true);
    }

    public void setButtonCaptionColor(int colorId) {
        txtCaption.setTextColor(UIHelper.getResourceColor(colorId));
    }

    @Override
    public void setStatus(boolean selected) {
        setStatus(selected, false);
    }

    /**
     * When selected, each icon is replaced only if a selected variant exists; otherwise the
     * current icon stays. When unselected, both normal drawables are always reapplied, even null
     * ones. In each case the unused slot is cleared so that background and source are not drawn
     * together. Trace: iconCenterInside false, isImageSource false, selected, with a selected left
     * drawable: it goes to setImageBackground and the source is set to null.
     */
    public void setStatus(boolean selected, boolean isImageSource) {
        if (selected) {
            container.setBackgroundColor(selectedBackgroundColorId);
            txtCaption.setTextColor(selectedCaptionColorId);

            if (leftImageSelectedDrawable != null) {
                if (!this.iconCenterInside && !isImageSource) {
                    UIHelper.setImageBackground(imgLeft, leftImageSelectedDrawable);
                    imgLeft.setImageDrawable(null);
                } else {
                    imgLeft.setImageDrawable(leftImageSelectedDrawable);
                    UIHelper.setImageBackground(imgLeft, null);
                }
            }

            if (rightImageSelectedDrawable != null) {
                if (!this.iconCenterInside && !isImageSource) {
                    UIHelper.setImageBackground(imgRight, rightImageSelectedDrawable);
                    imgRight.setImageDrawable(null);
                } else {
                    imgRight.setImageDrawable(rightImageSelectedDrawable);
                    UIHelper.setImageBackground(imgRight, null);
                }
            }
        } else {
            container.setBackgroundColor(backgroundColorId);
            txtCaption.setTextColor(captionColorId);

            // Both icons use one mode here, with no null checks, so a missing normal drawable
            // leaves that slot empty.
            if (!this.iconCenterInside && !isImageSource) {
                imgLeft.setImageDrawable(null);
                imgRight.setImageDrawable(null);
                UIHelper.setImageBackground(imgLeft, leftImageDrawable);
                UIHelper.setImageBackground(imgRight, rightImageDrawable);
            } else {
                imgRight.setImageDrawable(rightImageDrawable);
                UIHelper.setImageBackground(imgRight, null);
                imgLeft.setImageDrawable(leftImageDrawable);
                UIHelper.setImageBackground(imgLeft, null);
            }
        }
    }

    /**
     * Visibility changes are independent of setStatus, which never changes visibility.
     */
    public void hideLeftIcon() {
        imgLeft.setVisibility(View.GONE);
    }

    public void showLeftIcon() {
        imgLeft.setVisibility(View.VISIBLE);
    }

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

    public void makeLeftDrawableInvisible() {
        imgLeft.setVisibility(View.INVISIBLE);
    }

    public void makeLeftDrawableHidden() {
        imgLeft.setVisibility(View.GONE);
    }

    /**
     * The color is applied only to the container, and backgroundColorId is left unchanged. The
     * next setStatus call therefore restores the stored color.
     */
    public void setBackgroundColorResourceId(int resId) {
        int color = UIHelper.getResourceColor(getContext(), resId);
        container.setBackgroundColor(color);
    }

    /**
     * Width WRAP_CONTENT with weight 0 sizes the caption to its text. stretchCaptionWidth instead
     * uses width 0 with weight 1, so the caption takes the remaining row space in the
     * LinearLayout.
     */
    public void stretchCaptionWrapContent() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        txtCaption.setLayoutParams(params);
        this.invalidate();
    }

    public void stretchCaptionWidth() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtCaption.getLayoutParams();
        params.width = 0;
        params.weight = 1;
        txtCaption.setLayoutParams(params);
        this.invalidate();
    }

    /**
     * Factors multiply the current layout size and the result is truncated, so repeated calls
     * compound: 24 * 1.5 gives 36, and a second call gives 54. This is meaningful only for fixed
     * pixel sizes, not for WRAP_CONTENT or MATCH_PARENT.
     */
    public void expandLeftIconSizeBy(float widthFactor, float heightFactor) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imgLeft.getLayoutParams();
        layoutParams.width = (int) (layoutParams.width * widthFactor);
        layoutParams.height = (int) (layoutParams.height * heightFactor);
        this.imgLeft.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the normal right drawable, so later setStatus(false) calls reuse it. It is applied
     * immediately in the current icon mode, regardless of selection.
     */
    public void setRightImageDrawable(int resourceId) {
        this.rightImageDrawable = UIHelper.getDrawable(getContext(), resourceId);
        if (iconCenterInside) {
            this.imgRight.setImageDrawable(this.rightImageDrawable);
            UIHelper.setImageBackground(imgRight, null);
        } else {
            UIHelper.setImageBackground(imgRight, this.rightImageDrawable);
            this.imgRight.setImageDrawable(null);
        }
    }

    /**
     * Sets only the background path and leaves any existing image source in place.
     */
    public void setRightImageBackgroundDrawable(int resourceId) {
        this.rightImageDrawable = UIHelper.getDrawable(getContext(), resourceId);
        UIHelper.setImageBackground(imgRight, this.rightImageDrawable);
    }

    public void setTextLeftAlign() {
        txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * The value is assigned directly as a layout margin, which Android measures in pixels.
     */
    public void setRightDrawableRightMargin(int dpx) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
        params.rightMargin = dpx;
        imgRight.setLayoutParams(params);
    }

    @Override
    protected void setControlElevation() {
        // Ripple and elevation need API 21+. On newer devices the ripple is always applied, while
        // elevation depends on hasElevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UIHelper.setControlRipple(getContext(), parentView);
            if(hasElevation) {
                UIHelper.setControlElevation(getContext(), parentView);
            }
        }
    }

    /**
     * Press feedback: the selected look is shown while the view is held and the normal look
     * returns on release. This also replaces any ccb_selected state set from XML.
     */
    @Override
    public void onNonRippleActionDown() {
        setStatus(true);
    }

    @Override
    public void onNonRippleActionUp() {
        setStatus(false);
    }

    public void setRightImageTintColor(int tintColor) {
        this.imgRight.setImageTintList(UIHelper.getResourceColorStateList(tintColor));
    }

    /**
     * Sets the image source and forces the icon visible, but leaves any background already set,
     * unlike setRightImageDrawable.
     */
    public void setRightImageSourceDrawable(int resourceId) {
        this.rightImageDrawable = UIHelper.getDrawable(getContext(), resourceId);
        this.imgRight.setImageDrawable(this.rightImageDrawable);
        this.imgRight.setVisibility(View.VISIBLE);
    }

}
