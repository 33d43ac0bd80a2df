/*
 * Shows a roster's name next to a colour swatch, using a small layout inflated into this
 * LinearLayout. Each setRoster overload turns its input into a private name-and-colour holder and
 * then calls bindData, which resets the views and fills them from that holder. When the holder is
 * null, bindData shows an "unassigned" label. XML attributes can set the name's maximum width and
 * text size and decide whether the swatch is shown at all.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.apache.commons.lang.StringUtils;

public class RosterTextView extends LinearLayout {
    private TextView rosterTextView;
    private RosterColorBindData rosterColorBindData;
    private ImageView colorView;
    private String text;
    /**
     * Decides whether bindData shows the swatch; changes take effect on the next bind, not
     * immediately.
     */
    private Boolean withColorlable = true;

    public void withoutGroupColor(Boolean justText)
    {
        this.withColorlable = justText;
    }

    public ImageView getColorView(){
        return colorView;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public RosterTextView(Context context) {
        super(context);
        init(null);
    }

    public RosterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RosterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The layout is inflated without a parent and then added with wrap-content params, so the
     * child lookups below search that added view.
     */
    protected void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View thisView = inflater.inflate(R.layout.simple_roster_item_view, null);
        addView(thisView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.rosterTextView = (TextView) findViewById(R.id.roster_name);
        this.colorView = (ImageView) findViewById(R.id.rosterGroupColor);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MsTextView);
            // Zero means the attribute was not set, so the layout's default width and size are
            // kept.
            int maxWidth = typedArray.getDimensionPixelSize(R.styleable.MsTextView_maxWidth, 0);
            if (maxWidth != 0) {
                rosterTextView.setMaxWidth(maxWidth);
            }
            int textSize = typedArray.getDimensionPixelSize(R.styleable.MsTextView_textSize, 0);
            if (textSize != 0) {
                // getDimensionPixelSize already converted to pixels, so the size is applied in raw
                // pixel units rather than sp.
                rosterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            this.withColorlable = typedArray.getBoolean(R.styleable.MsTextView_withColorLabel, true);
        }
    }

    public TextView getRosterTextView() {
        return rosterTextView;
    }

    /**
     * Clears the holder and hides the swatch, but leaves withColorlable unchanged, so a later
     * setRoster shows the swatch again.
     */
    public void setAllRosterEnabled(){
        this.rosterColorBindData = null;
        rosterTextView.setText(UIHelper.getResourceString(R.string.label_all_member_groups));
        rosterTextView.setTextColor(UIHelper.getResourceColor(R.color.secondTextColor));
        colorView.setVisibility(View.GONE);
    }
    protected void bindData() {
        // Every bind starts from empty text, secondary colour and default swatch visibility, so
        // values from an earlier roster never remain.
        rosterTextView.setText("");
        rosterTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.secondTextColor));
        colorView.setVisibility(withColorlable ? View.VISIBLE : View.GONE);

        if (rosterColorBindData != null) {
            rosterTextView.setText(rosterColorBindData.name != null ? rosterColorBindData.name.trim() : "");
            // A null colour hides the swatch even when withColorlable is true.
            if (rosterColorBindData.color != null) {
                colorView.setBackgroundColor(rosterColorBindData.color);
            } else {
                colorView.setVisibility(GONE);
            }
        }else {
            // A missing roster is shown as "unassigned" with a black swatch, and the swatch is
            // visible only when withColorlable is true.
            colorView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_black));
            rosterTextView.setText(UIHelper.getResourceString(R.string.label_unassigned));
        }
    }

    public void setRoster(int rosterId) {
        // Looks in local data first and falls back to the cached roster groups; if neither knows
        // the id, the roster is null and shows as unassigned.
        Roster r = LocalDataManager.getInstance().getRosterById(rosterId);
        if (r == null) {
            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(rosterId);
            r = rosterGroup == null ? null : rosterGroup.toRoster();
        }

        this.setRoster(r);
    }

    public void setRoster(Roster roster) {
        this.rosterColorBindData = null;
        if (roster != null) {
            // The roster's colour string is turned into a colour by CommonUtil; a null result
            // hides the swatch in bindData.
            this.rosterColorBindData = new RosterColorBindData(roster.getName(), CommonUtil.getColorFromString(roster.getColor()));
        }
        bindData();
    }

    public void setRoster(String name, Integer color) {
        this.rosterColorBindData = null;
        // A null or empty name is treated like no roster, so the colour argument is ignored and
        // the "unassigned" label is shown.
        if (!StringUtils.isEmpty(name)) {
            this.rosterColorBindData = new RosterColorBindData(name, color);
        }
        bindData();
    }

    private static class RosterColorBindData {
        private String name;
        private Integer color;

        public RosterColorBindData(String name, Integer color) {
            this.name = name;
            this.color = color;
        }
    }
}
