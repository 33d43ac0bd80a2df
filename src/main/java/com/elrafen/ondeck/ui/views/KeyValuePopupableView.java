/*
 * Shows a key and its value side by side, putting a gray placeholder label in place of a blank
 * value, and turns the row into a tappable popup when the two texts are too wide. Setters store
 * the strings and redraw through showText, which also drops the cached popup text. Each measure
 * pass compares the painted text widths with the view's width to show or hide the more icon and to
 * attach or clear the click listener. A tap builds the popup body once, with the key tinted and
 * the value or placeholder after it, and passes it to an info dialog.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class KeyValuePopupableView extends BaseView {
    private String key;
    private String value;
    private TextView keyView;
    private TextView valueView;
    private ImageView moreView;
    private String noneLabel;
    private int noneColor;
    private int orgTextColor;
    private SpannableString popupSpannableString;
    private String title;

    public KeyValuePopupableView(Context context) {
        super(context);
    }

    public KeyValuePopupableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.key_value_popupable_view, this);
        keyView = (TextView)view.findViewById(R.id.keyView);
        valueView = (TextView)view.findViewById(R.id.valueView);
        moreView = (ImageView)view.findViewById(R.id.moreView);
        noneLabel = UIHelper.getResourceString(context, R.string.label_none);
        noneColor = UIHelper.getResourceColor(context, R.color.light_gray);
        // The value view later uses this key color for non-empty text, so it must be read before
        // any gray is applied.
        orgTextColor = keyView.getCurrentTextColor();
        // Draws any key or value set before inflation, because the setters skip the views while
        // they are still null.
        showText();

        return view;
    }

    public void setKey(String key){
        this.key = key;
        showText();
    }

    public void setValue(String value) {
        this.value = value;
        showText();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void show() {
        showText();
    }

    /**
     * Turns null into empty strings, so the width checks and the popup text below work with empty
     * strings rather than null.
     */
    private void showText() {
        popupSpannableString = null;
        if(key == null) {
            key = "";
        }
        if(keyView != null) {
            keyView.setText(key);
        }
        if(value == null) {
            value = "";
        }
        if(valueView != null) {
            showText(valueView, value, noneLabel, noneColor);
        }
    }

    private void showText(TextView tv, String text, String emptyLabel, int emptyColor) {
        // Text that is only whitespace counts as empty, so "  " shows the none label in gray.
        text = text == null ? null : text.trim();
        if (TextUtils.isEmpty(text)) {
            tv.setText(emptyLabel);
            tv.setTextColor(emptyColor);
        } else {
            tv.setText(text);
            tv.setTextColor(orgTextColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the base measure so that getMeasuredWidth holds this pass's width.
        checkPopupable();
    }

    // Shows the "more" indicator and enables the popup only when key and value don't fit in the view's width
    private void checkPopupable() {
        float keyWidth = keyView.getPaint().measureText(key);
        String showingText = TextUtils.isEmpty(value) ? noneLabel : value;
        float valueWidth = valueView.getPaint().measureText(showingText);
        // Only the text widths are summed. For example, a 120px key and a 90px value in a 200px
        // row exceed the width, so the more icon and the click popup are turned on.
        boolean popable = keyWidth + valueWidth > getMeasuredWidth();
        if (popable) {
            moreView.setVisibility(VISIBLE);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup();
                }
            });
        } else {
            popupSpannableString = null;
            moreView.setVisibility(GONE);
            this.setOnClickListener(null);
        }
    }

    private SpannableString getPopupContent() {
        // The cache is cleared whenever the key or value is shown again, and when the row fits.
        if (popupSpannableString != null) {
            return popupSpannableString;
        }
        // For example, key "Pool" gives "Pool\n\n\r" of length 7, so the tint span covers the key
        // and its separator.
        String content = key + "\n\n" + "\r";
        int keyRange = content.length();
        content = content + (TextUtils.isEmpty(value) ? noneLabel : value);
        int primaryColor = UIHelper.getResourceColor(getContext(), R.color.primary_red);
        popupSpannableString = new SpannableString(content);
        popupSpannableString.setSpan(new ForegroundColorSpan(primaryColor), 0, keyRange, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(TextUtils.isEmpty(value)) {
            keyRange = content.length();
            // The placeholder sits at the end of content, so its span starts noneLabel.length()
            // characters before the end.
            popupSpannableString.setSpan(new ForegroundColorSpan(noneColor), keyRange - noneLabel.length(), keyRange, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return popupSpannableString;
    }

    public void setTextColorNone(int valueColor) {
        // Zero means no color was given, so the placeholder gray is used.
        if(valueColor == 0) {
            valueColor = noneColor;
        }
        valueView.setTextColor(valueColor);
    }

    public void setValueText(String valueText, int valueColor) {
        setValue(valueText);
        // This must come after setValue, whose redraw resets the color to gray or the original
        // color; a zero argument keeps that reset color.
        if(valueColor != 0) {
            setTextColorNone(valueColor);
        }
    }

    private void popup() {
        DialogHelper.displayInfoDialog(getActivity(), title, getPopupContent(), -2, 3);
    }

    public String getValue() {
        return value;
    }

    public TextView getValueView() {
        return valueView;
    }
}
