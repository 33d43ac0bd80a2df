/*
 * Shows a SplitTime as hours, minutes, seconds and percentages text views with separator views
 * between them, inside a layout inflated into this LinearLayout. The constructor makes
 * lastSplitTime, then inflateContentView binds the views and applies XML attributes. setStyle
 * picks a text appearance from the textstyle attribute first, and setViewAttributes then applies
 * typeface, color, size, background and gravity on top of it. The time setters change
 * lastSplitTime and call displayTime, which picks visibilities and number formats from the
 * isShortDisplay, isForceShowHour and isHidePercentages flags. Subclasses change the layout,
 * inflation or default typeface through the protected hooks.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TimeView extends LinearLayout {
    /**
     * Shows hours even when zero, but only outside short display.
     */
    protected boolean isForceShowHour;
    /**
     * When set, displayTime hides the percentages and the separator before them.
     */
    protected boolean isHidePercentages;
    /**
     * Selects the displayTime mode that hides zero leading units and leaves the largest shown unit
     * unpadded.
     */
    protected boolean isShortDisplay;
    protected TextView txtSeconds;
    protected TextView txtMinutes;
    protected TextView txtHours;
    protected TextView txtPercentages;
    protected TextView txtHSeparator;
    protected TextView txtMSeparator;
    protected TextView txtSSeparator;
    protected LinearLayout container;
    /**
     * The value displayTime reads; the setters copy into it, except setLastSplitTime, which
     * replaces the reference.
     */
    protected SplitTime lastSplitTime;

    /**
     * This constructor inflates the content view with no XML attributes.
     */
    public TimeView(Context context){ this(context, null);  }

    public TimeView(Context context, AttributeSet attrs){
        super(context,attrs);
        // Must exist before inflateContentView, which subclasses override and which runs before
        // their own fields are set.
        this.lastSplitTime = new SplitTime();
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(infService);
        inflateContentView(layoutInflater, context, attrs);
    }

    /**
     * Applies one typeface and style to all seven text views, digits and separators alike.
     */
    public void setTextTypeface(Typeface newTypeface, int defaultTfStyle)
    {
        this.txtSeconds.setTypeface(newTypeface, defaultTfStyle);
        this.txtMinutes.setTypeface(newTypeface,defaultTfStyle);
        this.txtPercentages.setTypeface(newTypeface,defaultTfStyle);
        this.txtHours.setTypeface(newTypeface,defaultTfStyle);
        this.txtHSeparator.setTypeface(newTypeface,defaultTfStyle);
        this.txtMSeparator.setTypeface(newTypeface,defaultTfStyle);
        this.txtSSeparator.setTypeface(newTypeface,defaultTfStyle);
    }

    /**
     * The value goes straight to TextView.setTextColor, which takes a color value rather than a
     * resource id; the context is not used.
     */
    public  void setTextColor(Context context, int resourceId)
    {
        this.txtSeconds.setTextColor(resourceId);
        this.txtMinutes.setTextColor(resourceId);
        this.txtPercentages.setTextColor(resourceId);
        this.txtHours.setTextColor(resourceId);
        this.txtHSeparator.setTextColor(resourceId);
        this.txtMSeparator.setTextColor(resourceId);
        this.txtSSeparator.setTextColor(resourceId);
    }

    /**
     * Sizes are in sp; the four digit views also get wrap-content width, replacing the fixed
     * widths setTextStyle gives for large and small, while the separators keep their layout.
     */
    public void setTextSize(Context context,float textSize)
    {
        this.txtSeconds.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtSeconds.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));

        this.txtMinutes.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtMinutes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));

        this.txtPercentages.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtPercentages.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));

        this.txtHours.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtHours.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));

        this.txtHSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtMSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.txtSSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Changes only the layout of the digit views and leaves the text size as it is.
     */
    public void setDigitsWrapContent() {
        this.txtSeconds.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
        this.txtMinutes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
        this.txtPercentages.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
        this.txtHours.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Matches case-insensitively; any other string keeps the normal style and the current widths,
     * and a null string throws NullPointerException. Large and small give each digit view a fixed
     * width of 42 or 16 dp.
     */
    public void setTextStyle(Context context, String textSize)
    {
        int textAppearance = R.style.time_ticker_normal;
        if (textSize.equalsIgnoreCase("medium")) {
            textAppearance = R.style.time_ticker_medium;
        }
        else if (textSize.equalsIgnoreCase("large"))
        {
            textAppearance = R.style.time_ticker_large;
            this.txtHours.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(42),LinearLayout.LayoutParams.MATCH_PARENT));
            this.txtMinutes.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(42),LinearLayout.LayoutParams.MATCH_PARENT));
            this.txtSeconds.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(42),LinearLayout.LayoutParams.MATCH_PARENT));
            this.txtPercentages.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(42),LinearLayout.LayoutParams.MATCH_PARENT));
        }
        else if (textSize.equalsIgnoreCase("small"))
        {
            textAppearance = R.style.time_ticker_small;
            this.txtHours.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(16),LinearLayout.LayoutParams.MATCH_PARENT));
            this.txtMinutes.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(16),LinearLayout.LayoutParams.MATCH_PARENT));
            this.txtSeconds.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(16),LinearLayout.LayoutParams.MATCH_PARENT));
            this.txtPercentages.setLayoutParams(new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(16),LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // The separators get the appearance too, so all seven views match until setViewAttributes
        // changes them.
        UIHelper.setTextAppearance(this.txtSeconds, context, textAppearance);
        UIHelper.setTextAppearance(this.txtMinutes, context, textAppearance);
        UIHelper.setTextAppearance(this.txtPercentages, context, textAppearance);
        UIHelper.setTextAppearance(this.txtHours, context, textAppearance);
        UIHelper.setTextAppearance(this.txtHSeparator, context, textAppearance);
        UIHelper.setTextAppearance(this.txtMSeparator, context, textAppearance);
        UIHelper.setTextAppearance(this.txtSSeparator, context, textAppearance);
    }

    /**
     * Overridable default that setViewAttributes applies before reading any typeface attribute.
     */
    protected Typeface getDefaultTypeface()
    {
        return UIHelper.defaultAppBoldFont;
    }

    public void setViewAttributes(Context context, AttributeSet attrs, View rootView)
    {
        // Set first so that a typeface attribute, if present, replaces it.
        setTextTypeface(getDefaultTypeface(), Typeface.NORMAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODControl);

        int indexCount = a.getIndexCount();
        // Visits only the attributes actually given in XML, in the TypedArray's order.
        for (int i = 0; i < indexCount; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODControl_textcolor) {
                setTextColor(context, a.getInt(attr, R.color.primary_black));
            } else if (attr == R.styleable.ODControl_textsize) {
                String stringSize = a.getString(attr);
                // A size such as "24.0sp" becomes 24; "24sp" or "24.5sp" keeps its unit, and
                // parseFloat then throws NumberFormatException.
                stringSize = stringSize.replace(".0sp","");
                setTextSize(context, Float.parseFloat(stringSize));
            } else if (attr == R.styleable.ODControl_backgroundDrawable) {
                UIHelper.setImageBackground(container, a.getDrawable(attr));
            }
            else if (attr == R.styleable.ODControl_typeface) {
                String typeface = a.getString(attr);
                // Separate ifs, but the names differ, so at most one applies; "bold" uses the
                // regular font with BOLD style while "bold_light" uses the bold font, and unknown
                // names keep the default.
                if (typeface.equalsIgnoreCase("bold_light"))
                {
                    setTextTypeface(UIHelper.defaultAppBoldFont, Typeface.BOLD);
                }
                if (typeface.equalsIgnoreCase("italic_light"))
                {
                    setTextTypeface(UIHelper.defaultAppRegularItalicFont, Typeface.ITALIC);
                }
                if (typeface.equalsIgnoreCase("light"))
                {
                    setTextTypeface(UIHelper.defaultAppRegularFont, Typeface.NORMAL);
                }
                if (typeface.equalsIgnoreCase("bold"))
                {
                    setTextTypeface(UIHelper.defaultAppRegularFont, Typeface.BOLD);
                }
                if (typeface.equalsIgnoreCase("italic"))
                {
                    setTextTypeface(UIHelper.defaultAppRegularItalicFont, Typeface.ITALIC);
                }
            }
            else if (attr == R.styleable.ODControl_gravity) {
                String gravity = a.getString(attr);
                // Gravity goes to the inner container, not to this view; left and right are also
                // centered vertically, and unknown values leave gravity unchanged.
                LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.container);
                if (gravity.equalsIgnoreCase("center_vertical"))
                {
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                }
                else if (gravity.equalsIgnoreCase("center_horizontal"))
                {
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                else if (gravity.equalsIgnoreCase("center"))
                {
                    linearLayout.setGravity(Gravity.CENTER);
                }
                else if (gravity.equalsIgnoreCase("left"))
                {
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
                else if (gravity.equalsIgnoreCase("right"))
                {
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
            }
        }

        a.recycle();
    }

    public void setStyle(Context context, AttributeSet attrs, View rootView) {
        // Reads only textstyle and stops at the first match; because it runs before
        // setViewAttributes, size and color attributes are applied after the appearance.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODControl);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODControl_textstyle) {
                String typeface = a.getString(attr);
                setTextStyle(context, typeface);
                break;
            }
        }
        a.recycle();
    }

    /**
     * Lets subclasses inflate another layout through the base inflateContentView; TimeTickerView
     * overrides inflateContentView instead.
     */
    protected int getViewResourceId()
    {
        return R.layout.time_ticker_view;
    }
    /**
     * Called from the constructor; the style calls that follow touch every text view, so the
     * layout must contain all seven text ids.
     */
    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs)
    {
        View rootView = inflater.inflate(getViewResourceId(), this);
        this.txtSeconds = (TextView) rootView.findViewById(R.id.txtSeconds);
        this.txtHours = (TextView) rootView.findViewById(R.id.txtHours);
        this.txtMinutes = (TextView) rootView.findViewById(R.id.txtMinutes);
        this.txtPercentages = (TextView) rootView.findViewById(R.id.txtPercentages);
        this.txtHSeparator = (TextView) rootView.findViewById(R.id.txtHSeparator);
        this.txtMSeparator = (TextView) rootView.findViewById(R.id.txtMSeparator);
        this.txtSSeparator = (TextView) rootView.findViewById(R.id.txtSSeparator);
	    this.container = (LinearLayout)rootView.findViewById(R.id.container);
        setStyle(context, attrs, rootView);
        setViewAttributes(context, attrs, rootView);
    }

    public SplitTime getLastSplitTime() {
        return lastSplitTime;
    }

    /**
     * Replaces the reference, so the view then reads from and writes into the caller's object;
     * updateLastSplitTime copies instead.
     */
    public void setLastSplitTime(SplitTime lastSplitTime) {
        this.lastSplitTime = lastSplitTime;
        displayTime();
    }

    public boolean isForceShowHour() {
        return isForceShowHour;
    }

    public void setForceShowHour(boolean forceShowHour) {
        isForceShowHour = forceShowHour;
        displayTime();
    }

    public boolean isHidePercentages() {
        return isHidePercentages;
    }

    /**
     * Not redrawn here, unlike setForceShowHour; the change shows on the next displayTime.
     */
    public void setHidePercentages(boolean isHidePercentages) {
        this.isHidePercentages = isHidePercentages;
    }

    public boolean isShortDisplay() {
        return isShortDisplay;
    }

    /**
     * Like setHidePercentages, this needs a later displayTime call before the change shows.
     */
    public void setShortDisplay(boolean shortDisplay) {
        isShortDisplay = shortDisplay;
    }

    /**
     * Copies the given time into the held object, which keeps the caller's object separate.
     */
    public void updateLastSplitTime(SplitTime splitTime)
    {
        this.lastSplitTime.setTime(splitTime);
        displayTime();
    }

    public void displayTime () {
        // Pads to at least two digits: 7 becomes "07", while 123 stays "123".
        NumberFormat formatter = new DecimalFormat("00");

        // Short mode sets the percentages text; its visibility is set at the end.
        if (isShortDisplay) {
            // In short mode the largest nonzero unit is shown unpadded and the smaller units
            // padded; 1 h 5 m 7 s shows 1, 05 and 07.
            if (this.lastSplitTime.getHours() > 0) {
                this.txtHours.setVisibility(VISIBLE);
                this.txtHSeparator.setVisibility(VISIBLE);

                this.txtHours.setText(String.valueOf(this.lastSplitTime.getHours()));
                this.txtMinutes.setVisibility(VISIBLE);
                this.txtMSeparator.setVisibility(VISIBLE);
                this.txtMinutes.setText(formatter.format(this.lastSplitTime.getMinutes()));
                this.txtSeconds.setVisibility(VISIBLE);
                this.txtSeconds.setText(formatter.format(this.lastSplitTime.getSeconds()));
                this.txtSSeparator.setVisibility(VISIBLE);
                this.txtPercentages.setText(formatter.format(this.lastSplitTime.getPercentages()));
            } else {
                this.txtHours.setVisibility(GONE);
                this.txtHSeparator.setVisibility(GONE);

                // With hours at zero, 5 m 7 s shows 5 and 07 and hides hours.
                if (this.lastSplitTime.getMinutes() > 0) {
                    this.txtMinutes.setVisibility(VISIBLE);
                    this.txtMSeparator.setVisibility(VISIBLE);
                    this.txtMinutes.setText(String.valueOf(this.lastSplitTime.getMinutes()));
                    this.txtSeconds.setVisibility(VISIBLE);
                    this.txtSSeparator.setVisibility(VISIBLE);
                    this.txtSeconds.setText(formatter.format(this.lastSplitTime.getSeconds()));
                    this.txtPercentages.setText(formatter.format(this.lastSplitTime.getPercentages()));
                } else {
                    // With no hours or minutes, only the seconds remain, unpadded, so 7 seconds
                    // shows 7.
                    this.txtMinutes.setVisibility(GONE);
                    this.txtMSeparator.setVisibility(GONE);
                    this.txtSeconds.setVisibility(VISIBLE);
                    this.txtSSeparator.setVisibility(VISIBLE);
                    this.txtSeconds.setText(String.valueOf(this.lastSplitTime.getSeconds()));
                    this.txtPercentages.setText(formatter.format(this.lastSplitTime.getPercentages()));
                }
            }
        }else {
            // Long mode pads every unit and hides only the hours, when they are zero and not
            // forced; the visibility of minutes and seconds is left as it was.
            if (this.lastSplitTime.getHours() == 0 && !isForceShowHour) {
                this.txtHours.setVisibility(GONE);
                this.txtHSeparator.setVisibility(GONE);
            } else {
                this.txtHours.setVisibility(VISIBLE);
                this.txtHSeparator.setVisibility(VISIBLE);
            }
            this.txtHours.setText(formatter.format(this.lastSplitTime.getHours()));
            this.txtMinutes.setText(formatter.format(this.lastSplitTime.getMinutes()));
            this.txtSeconds.setText(formatter.format(this.lastSplitTime.getSeconds()));
            this.txtPercentages.setText(formatter.format(this.lastSplitTime.getPercentages()));
        }
        // Runs in both modes and overrides the separator visibility set above, so the percentages
        // flag alone decides it.
        if (isHidePercentages)
        {
            this.txtSSeparator.setVisibility(GONE);
            this.txtPercentages.setVisibility(GONE);
        }
        else
        {
            this.txtSSeparator.setVisibility(VISIBLE);
            this.txtPercentages.setVisibility(VISIBLE);
        }
    }

    public void setTime(int seconds)
    {
        // Whole seconds to the SplitTime count: 90 becomes 9,000.
        int hundreds = seconds * 100;
        SplitTime value = new SplitTime(hundreds);
        this.lastSplitTime.setTime(value);
        displayTime();
    }

    public void setTime(SplitTime time){
        this.lastSplitTime.setTime(time);
        displayTime();
    }

    /**
     * Same effect as setTime(SplitTime): the held value is replaced, not added to.
     */
    public void appendTime(SplitTime time) {
        this.lastSplitTime.setTime(time);
        displayTime();
    }

    /**
     * Zeroes the held time in place and redraws.
     */
    public void reset()
    {
        this.lastSplitTime.reset();
        displayTime();
    }
}
