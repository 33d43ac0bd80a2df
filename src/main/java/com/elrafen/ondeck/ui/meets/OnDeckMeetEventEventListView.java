/*
 * Meet list view that inflates its own row layout and, on each bind, shows a touchpad icon for
 * touchpad events. When such an event also has a positive live id, it shows an underlined, italic
 * link that opens a web page built from a string template and that id. The base class does the
 * rest of the row binding before these extras are applied.
 */
package com.elrafen.ondeck.ui.meets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.ui.meets.MeetEventListView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.text.MessageFormat;

public class OnDeckMeetEventEventListView extends MeetEventListView {
    @SuppressWarnings("unused")
	public OnDeckMeetEventEventListView(final Context context) {
		super(context);
	}

	@SuppressWarnings("unused")
	public OnDeckMeetEventEventListView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}
    @Override
    public void setViewName(String viewName) {
        super.setViewName("OnDeckMeetEventEventListView");
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(
                R.layout.meet_entries_meet_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view,
                                SectionListView.Section<MEMeet> section,
                                int id,
                                final MEMeet eventItem,
                                int sectionId) {
        super.initItemView(view, section, id, eventItem, sectionId);
         // Underline and italic are applied on every bind, before the item checks, so the link is
         // styled even when it ends up hidden.
         final View touchpadIcon = view.findViewById(R.id.icnTouchpad);
         final TextView touchpadLiveLink = view.findViewById(R.id.txtTouchPadLiveLink);
        touchpadLiveLink.setPaintFlags( touchpadLiveLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        touchpadLiveLink.setTypeface(null, Typeface.ITALIC);
        // For a null item neither view's visibility is changed, so both keep whatever state the
        // row already had.
        if (eventItem!= null){
            if (eventItem.isTouchPadEvent()){
                touchpadIcon.setVisibility(VISIBLE);
                int touchPadLiveId = eventItem.getTouchPadLiveId();
                if (touchPadLiveId > 0){
                    touchpadLiveLink.setVisibility(VISIBLE);
                    // The id is stored on the view and read back in onClick, so the listener takes
                    // the id from the row it is attached to.
                    touchpadLiveLink.setTag(touchPadLiveId);
                    touchpadLiveLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTouchPadLive((Integer)v.getTag());
                        }
                    });
                }else{
                    touchpadLiveLink.setVisibility(GONE);
                }
            }else{
                touchpadIcon.setVisibility(GONE);
                touchpadLiveLink.setVisibility(GONE);
            }
        }
    }
    private void openTouchPadLive(Integer touchPadLiveId) {
        // The id goes through String.valueOf so MessageFormat inserts the plain digits instead of
        // a locale-grouped number such as "12,345".
        String touchLiveUrl = MessageFormat.format(getContext().getString(R.string.url_touchpad_live_template),String.valueOf(touchPadLiveId));
        UIHelper.openWebLink(this.getContext(),touchLiveUrl);
    }
}
