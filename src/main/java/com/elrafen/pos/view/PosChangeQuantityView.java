/*
 * Provides a compound quantity picker: a minus button, an editable count field and a plus button,
 * which keep a quantity inside the range 1 to maxQuantity. Button clicks and typed text both pass
 * through setTxtCountQuantity, which stores the count, rewrites the field with the text watcher
 * detached, recolours and enables the buttons, and reports to the listener. Typed values outside
 * the range stay in the field but are marked red, and a popover tooltip shows the limit. reset
 * must be called to set maxQuantity; until then it is 0, so every count counts as invalid.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * The class is its own click listener for both buttons and its own TextWatcher for the count
 * field, so all input funnels into the methods below.
 */
public class PosChangeQuantityView extends LinearLayout
        implements View.OnClickListener, TextWatcher {

    private EditText txtCountQuantity;
    private ImageButton btnMinusQuantily, btnAddQuantily;
    private ChangeQuantityListener listener;
    /**
     * maxQuantity stays 0 until reset. currQuantity holds the last value passed through
     * setTxtCountQuantity, including invalid ones such as 0 or values above maxQuantity.
     */
    private int maxQuantity, currQuantity;
    /**
     * Stays null until the first showPopupToolTip, then keeps the popover so it can be dismissed
     * or checked before another is shown.
     */
    private MsPopoverView toolTipPopUp = null;

    public PosChangeQuantityView(Context context) {
        super(context);
        // A null AttributeSet makes obtainStyledAttributes in init return no custom values, so the
        // width and height fall back to their defaults.
        init(context, null);
    }

    public PosChangeQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PosChangeQuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ChangeQuantityListener getListener() {
        return listener;
    }

    public void setListener(ChangeQuantityListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the maximum before writing the count, so validity and button states use the new limit.
     * Passing false keeps the listener silent. For example, reset(5, 5) leaves plus grey and
     * unclickable and minus active.
     */
    public void reset(int maxQuantity, int currQuantity) {
        this.maxQuantity = maxQuantity;
        setTxtCountQuantity(currQuantity, false);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // With attachToRoot true, the layout is inflated into this view, and the returned view is
        // the root it was attached to.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pos_change_quantity, this, true);


        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ChangeQuantity, 0, 0);
        Resources resources = context.getResources();
        // The field width defaults to 70dp and the height to the controls_height dimension; the
        // same height also sizes both buttons.
        int w = typedArray.getDimensionPixelSize(R.styleable.ChangeQuantity_widthSize, (int) UIHelper.dpToPixel(70));
        int h = typedArray.getDimensionPixelSize(R.styleable.ChangeQuantity_heightSize, resources.getDimensionPixelSize(R.dimen.controls_height));
        //Text quantity
        txtCountQuantity = view.findViewById(R.id.txtCountQuantity);
        btnMinusQuantily = view.findViewById(R.id.btnMinusQuantily);
        btnAddQuantily = view.findViewById(R.id.btnAddQuantily);

        LayoutParams lp = new LayoutParams(w, h);
        lp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_xxsmall);
        lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_xxsmall);
        txtCountQuantity.setLayoutParams(lp);
        txtCountQuantity.setPadding(context.getResources().getDimensionPixelSize(R.dimen.margin), 0,
                context.getResources().getDimensionPixelSize(R.dimen.margin), 0);
        // Both buttons get h by h parameters, making them squares as tall as the count field.
        LayoutParams plus = new LayoutParams(h, h);
        btnAddQuantily.setLayoutParams(plus);

        LayoutParams minus = new LayoutParams(h, h);
        btnMinusQuantily.setLayoutParams(minus);

        btnAddQuantily.setOnClickListener(this);
        btnMinusQuantily.setOnClickListener(this);
    }

    private void setTxtCountQuantity(int count, boolean isDataChanged) {
        currQuantity = count;
        // The watcher is removed first, because setText would otherwise call afterTextChanged,
        // which calls this method again without end.
        txtCountQuantity.removeTextChangedListener(this);
        String textCount = String.valueOf(count);
        txtCountQuantity.setText(textCount);
        // Puts the cursor after the last digit, so typing continues at the end of the number.
        txtCountQuantity.setSelection(textCount.length());
        // Both buttons start grey and unclickable; the branches below re-enable only the ones that
        // can move the count.
        ImageViewCompat.setImageTintList(btnAddQuantily, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.light_gray)));
        ImageViewCompat.setImageTintList(btnMinusQuantily, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.light_gray)));
        btnAddQuantily.setClickable(false);
        btnMinusQuantily.setClickable(false);
        // For an invalid count, only the button that moves back toward the range is enabled. With
        // maxQuantity 5, a count of 7 enables minus, and a count of 0 enables plus.
        if (count <= 0 || count > maxQuantity) {
            txtCountQuantity.setBackground(UIHelper.getDrawable(R.drawable.rectangle_red_border_pink_bg));
            txtCountQuantity.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
            //Color of btn +
            if (count <= 0) {
                ImageViewCompat.setImageTintList(btnAddQuantily, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary_black)));
                btnAddQuantily.setClickable(true);
            }
            //Color of btn -
            if (count > maxQuantity) {
                ImageViewCompat.setImageTintList(btnMinusQuantily, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary_black)));
                btnMinusQuantily.setClickable(true);
            }
        } else {
            txtCountQuantity.setBackground(UIHelper.getDrawable(R.drawable.rectangle_gray_border));
            txtCountQuantity.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            //Color of btn -
            if (count > 1) {
                ImageViewCompat.setImageTintList(btnMinusQuantily, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary_black)));
                btnMinusQuantily.setClickable(true);
            }
            //Color of btn +
            if (count < maxQuantity) {
                ImageViewCompat.setImageTintList(btnAddQuantily, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary_black)));
                btnAddQuantily.setClickable(true);
            }
        }

        if (getListener() != null && isDataChanged) {
            // The valid flag uses the same range test as checkValidQuantity, so the listener
            // learns about out-of-range values as well, such as (8, false).
            getListener().changeQuantity(count, count > 0 && count <= maxQuantity);
        }


        // The watcher is reattached only after all view updates, so only later user edits reach
        // afterTextChanged.
        txtCountQuantity.addTextChangedListener(this);
    }

    private void changeQuantityProduct(boolean isPlus, View view) {
        UIHelper.hideSoftKeyboard(view);
        //Hide cursor and keyboard when click button item (+/-)
        txtCountQuantity.setCursorVisible(false);
        if (isPlus) {
            // A step is refused when it would leave the range. From an invalid 7 with a maximum of
            // 5, minus still steps to 6, because only the lower bound 1 is checked.
            if ((currQuantity + 1) <= maxQuantity) {
                setTxtCountQuantity(currQuantity + 1, true);
            }
        } else {
            if ((currQuantity - 1) >= 1) {
                setTxtCountQuantity(currQuantity - 1, true);
            }
        }
        // The tooltip is dismissed after any button press, even when the step was refused.
        if (toolTipPopUp != null)
            toolTipPopUp.dismissToolTips();
    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons, so the clicked view's id decides the step direction.
        int id = view.getId();
        if (id == R.id.btnAddQuantily) {
            changeQuantityProduct(true, view);
        } else if (id == R.id.btnMinusQuantily) {
            changeQuantityProduct(false, view);
        }
    }

    public void showPopupToolTip() {
        // A new popover is built only when none exists or the last one is no longer shown, so
        // repeated invalid keystrokes do not stack tooltips.
        if (toolTipPopUp == null || !toolTipPopUp.isShown()) {
            int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_xsmall);
            FrameLayout frameLayTip = new FrameLayout(getContext());
            frameLayTip.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red));
            frameLayTip.setPadding(padding, padding, padding, padding);

            TextView tvTip = new TextView(getContext());
            tvTip.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
            // The warning text is formatted with the current maxQuantity, so it names the limit
            // set by the last reset.
            tvTip.setText(String.format(UIHelper.getResourceString(R.string.pos_warning_enter_valid_quantity), maxQuantity));
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.smallFontSize));
            frameLayTip.addView(tvTip);

            toolTipPopUp = MsPopoverView.showPopup(txtCountQuantity, frameLayTip, null, R.color.primary_red, 1, Float.valueOf(1), true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Shows the cursor again once typing starts, undoing the hiding done by a button press.
        txtCountQuantity.setCursorVisible(true);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text, or text Integer.valueOf rejects (such as digits beyond the int range),
        // leaves count at 0. setTxtCountQuantity then writes "0" into the field, so clearing it
        // shows 0 in red with the tooltip.
        int count = 0;
        try {
            if (!TextUtils.isEmpty(editable))
                count = Integer.valueOf(editable.toString());
        } catch (NumberFormatException ignored) {
        }

        // An out-of-range entry stays in the field instead of being clamped: typing 8 with a
        // maximum of 5 shows the tooltip, marks the field red and reports (8, false).
        if (count < 1 || count > maxQuantity) {
            showPopupToolTip();
        } else if (toolTipPopUp != null) {
            toolTipPopUp.dismissToolTips();
        }
        setTxtCountQuantity(count, true);
    }

    /**
     * Uses the same range as the listener's valid flag and shows the tooltip on failure, so a
     * caller can check the value before using getCurrQuantity.
     */
    public boolean checkValidQuantity() {
        boolean isValid = currQuantity >= 1 && currQuantity <= maxQuantity;
        if (!isValid) showPopupToolTip();
        return isValid;
    }

    public int getCurrQuantity() {
        return currQuantity;
    }


    /**
     * The interface is package-private; val is the count just set, and valid is true only when 1
     * <= val <= maxQuantity.
     */
    interface ChangeQuantityListener {
        void changeQuantity(int val, boolean valid);
    }
}
