/*
 * Builds a horizontal row of caption-only links, one for each meet function passed to
 * buildButtonList, with thin gray separators between them. A tapped link posts a
 * MeetEntriesMessageAction to the default EventBus carrying the current meet, the meets list, the
 * tapped function and the display mode, so subscribers elsewhere act on the choice. Callers set
 * the meet, meets and display mode through the setters, and these values are read when a link is
 * clicked, not when the row is built.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants.MEET_FUNCTIONS;
import com.elrafen.ondeck.entities.Constants.ME_DISPLAY_MODE;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ODLinkButtonList extends LinearLayout {
    /**
     * Passed along with each posted action; it stays null if setMeets is never called.
     */
    private List<MEMeet> meets;
    protected LinearLayout parentView;
    /**
     * Sent as the action's extra data; it is UPCOMING until setDisplayMode changes it.
     */
    private ME_DISPLAY_MODE displayMode = ME_DISPLAY_MODE.UPCOMING;
    private MEMeet meet;

    public ODLinkButtonList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    public ODLinkButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    /**
     * Skips inflation, leaving parentView unset; the other constructors inflate the layout.
     */
    public ODLinkButtonList(Context context) {
        super(context);
    }

    public ODLinkButtonList(Context context, MEMeet meet) {
        super(context);
        this.meet = meet;
        inflateContentView(context, null);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's contents to it and returns that
        // root, so parentView is this ODLinkButtonList itself.
        parentView = (LinearLayout)inflater.inflate(R.layout.link_button_list, this);
        initUIControls(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Empty hook for subclasses, called right after inflation with the same attrs.
     */
    protected void initUIControls(Context context, AttributeSet attrs) {
    }

    public MEMeet getMeet() {
        return meet;
    }

    public void setMeet(MEMeet meet) {
        this.meet = meet;
    }
    /**
     * Maps each function to its label. RSVP is a literal chosen by CacheDataManager.isNAAUser(),
     * the other listed functions use string resources, and any unlisted function gets an empty
     * caption.
     */
    private String getCaption(MEET_FUNCTIONS function) {
        switch (function) {
            case RSVP:
                return CacheDataManager.isNAAUser() ? "RSVP" : "RSVP'S" ;
            case DECLARE:
                return getResources().getString(R.string.label_button_declare);
            case EDIT_COMMITMENT:
                return getResources().getString(R.string.label_button_edit_commitment);
            case JOB_SIGNUP:
                return getResources().getString(R.string.label_button_job_signup);
            case MEET_RESULTS:
                return getResources().getString(R.string.label_button_meet_results);
            case RUNMEET:
                return getResources().getString(R.string.label_button_run_meet);
            case VIEW_COMMITMENT:
                return getResources().getString(R.string.label_button_view_commitment);
            case VIEW_JOBS:
                return getResources().getString(R.string.label_button_view_jobs);
            case MANAGE_JOBS:
                return getResources().getString(R.string.label_button_manage_jobs);
            case MANAGE_ENTRIES:
            	return  getResources().getString(R.string.label_button_manage_entries);
        }
        return "";
    }

    /**
     * Clears every child first, including what inflation added, then adds one link for each
     * non-null entry; null entries are skipped, but their index still decides where separators go.
     */
    public void buildButtonList(final MEET_FUNCTIONS[] lstFunctions) {
        parentView.removeAllViews();
        for (int i = 0; i < lstFunctions.length; i++) {
            if (lstFunctions[i] == null)
                continue;
            final MEET_FUNCTIONS functions = lstFunctions[i];
            // A separator is requested for every index but the last, so a trailing null leaves a
            // separator after the last real link: [RSVP, DECLARE, null] adds link, separator,
            // link, separator, which is four children.
            buildButton(parentView, functions, i < lstFunctions.length - 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new action is built on each click, so it carries the meet, meets and
                    // display mode current at that moment.
                    MeetEntriesMessageAction action = new MeetEntriesMessageAction();
                    action.setMeet(meet).setMeets(meets).setMeetFuntion(functions);
                    action.setExtraData(displayMode);
                    EventBus.getDefault().post(action);
                }
            });

        }
        if (parentView.getChildCount() == 0) {
            // INVISIBLE, unlike GONE, keeps the row's space in the layout when no function
            // produced a link.
            parentView.setVisibility(View.INVISIBLE);
        } else {
            parentView.setVisibility(View.VISIBLE);
            // an even child count means a separator was left at the end
            if (parentView.getChildCount() > 0
                    && (parentView.getChildCount())%2 == 0)
                parentView.removeViewAt(parentView.getChildCount()-1);
        }
    }

    /**
     * Every link is built in the handset style, as a text link.
     */
    private void buildButton(ViewGroup parent, MEET_FUNCTIONS meetFunction, boolean needSepara, View.OnClickListener listener) {
        buildHandsetButton(parent, meetFunction, needSepara, listener);
    }

    /**
     * Tablet style: a gray-backed ODButton in place of a text view, with a separator of the same
     * size and margins as the handset one but no background color set on it.
     */
    private void buildTabletButton(ViewGroup parent, MEET_FUNCTIONS meetFunction, boolean needSepara, View.OnClickListener listener) {
        ODButton button = new ODButton(getContext());
        button.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        button.setAllCaps(true);
        button.setText(getCaption(meetFunction));
        button.setTextAppearance(getContext(), R.style.ButtonTitleInVH);
        button.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        parent.addView(button, lp);
        if (needSepara) {
            View separator = new View(getContext());
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.dividerWidth);
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
            int spaceXmlLen = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            LinearLayout.LayoutParams loNaviSeperator = new LinearLayout.LayoutParams(width, height);
            loNaviSeperator.setMargins(spaceXmlLen, 0, spaceXmlLen, 0);
            parent.addView(separator, loNaviSeperator);
        }
        button.setOnClickListener(listener);
    }

    /**
     * The separator is dividerWidth wide and mediumGap tall, with smallGap margins on both sides
     * and a gray background; the click listener is attached after both views are added.
     */
    private void buildHandsetButton(ViewGroup parent, MEET_FUNCTIONS meetFunction, boolean needSepara, View.OnClickListener listener) {
        ODTextView textView = new ODTextView(getContext());
        textView.setAllCaps(true);
        textView.setText(getCaption(meetFunction));
        textView.setTextAppearance(getContext(), R.style.ButtonTitleInVH);
        textView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        parent.addView(textView, lp);
        if (needSepara) {
            View separator = new View(getContext());
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.dividerWidth);
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
            int spaceXmlLen = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            LinearLayout.LayoutParams loNaviSeperator = new LinearLayout.LayoutParams(width, height);
            separator.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.gray));
            loNaviSeperator.setMargins(spaceXmlLen, 0, spaceXmlLen, 0);
            parent.addView(separator, loNaviSeperator);
        }
        textView.setOnClickListener(listener);
    }

    /**
     * Counts the children left by the last buildButtonList call, links and separators alike; since
     * separators only follow links, a nonzero count means at least one link.
     */
    public boolean hasButtons() {
        return parentView.getChildCount() > 0;
    }

    public List<MEMeet> getMeets() {
        return meets;
    }

    public void setMeets(List<MEMeet> meets) {
        this.meets = meets;
    }

    public void setDisplayMode(ME_DISPLAY_MODE mode) {
        this.displayMode = mode;
    }
}
