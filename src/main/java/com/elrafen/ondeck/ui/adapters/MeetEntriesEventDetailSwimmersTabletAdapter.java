/*
 * Binds the tablet list of swimmers for one meet event, grouped into sticky sections, and routes
 * row and header clicks to a listener. getView inflates or reuses a row through a ViewHolder. It
 * fills the row from the swimmer, that swimmer's SwimmerProperty, the cached Member and the meet's
 * max-entry limits. It then shows or hides columns according to boolean preferences. getHeaderView
 * fills each section header with its title, swimmer count, expand arrow and a select-all checkbox.
 * Both methods read and change state held by the superclass (filterStatus, selected items and
 * headers, selectedId, collapsedItems), and every click that changes selection calls
 * notifyDataSetChanged so all visible rows and headers bind again.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Tablet variant of the event-detail swimmer adapter that overrides only the row and header views;
 * because the class is concrete and declares none of them, its header-id and SectionIndexer
 * methods come from the superclass.
 */
public class MeetEntriesEventDetailSwimmersTabletAdapter extends MeetEntriesEventDetailSwimmersAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Passes everything to the superclass, which keeps the meet, the event and all selection state
     * this class uses.
     */
    public MeetEntriesEventDetailSwimmersTabletAdapter(Context context, MEMeet meet, MEMeetEvent meetEvent) {
        super(context, meet, meetEvent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Swimmer swimmer = getEventSwimmer(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        View rowView;
        // A recycled view is reused only when the swimmer is valid; a null swimmer or one with an
        // id of zero or less always gets a newly inflated view.
        if (convertView == null || swimmer == null || swimmer.getId() <= 0) {
            holder = new ViewHolder();
            // The committed filter uses the full row layout; every other filter uses the short
            // layout.
            if(filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED)
                rowView = mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_sub_item, parent, false);
            else
                rowView = mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_short_sub_item, parent, false);
            holder.txtName = rowView.findViewById(R.id.txtName);
            holder.txtAge = rowView.findViewById(R.id.txtAge);
            holder.txtGender = rowView.findViewById(R.id.txtGender);
            holder.bottomLine = rowView.findViewById(R.id.bottomLine);
            holder.ltTitle = rowView.findViewById(R.id.ltTitle);

            holder.chkSelect = rowView.findViewById(R.id.chkSelect);
            holder.txtName = rowView.findViewById(R.id.txtName);
            holder.txtEntryTime = rowView.findViewById(R.id.txtEntryTime);
            holder.txtHanded = rowView.findViewById(R.id.txtHanded);
            holder.txtBestTime = rowView.findViewById(R.id.txtBestTime);					
            holder.icnBonus = rowView.findViewById(R.id.icnBonus);
            holder.icnSwimup = rowView.findViewById(R.id.icnSwimup);

            holder.icnExhibition = rowView.findViewById(R.id.icnExhibition);
            holder.icnStatus = rowView.findViewById(R.id.icnStatus);
            holder.icnDocument = rowView.findViewById(R.id.icnDocument);
            holder.bottomLine = rowView.findViewById(R.id.bottomLine);
            holder.imageGroupView = rowView.findViewById(R.id.swimmerAvatar);

            holder.btnBonus = rowView.findViewById(R.id.btnBonus);
            holder.btnExhibition = rowView.findViewById(R.id.btnExhibition);
            holder.btnStatus = rowView.findViewById(R.id.btnStatus);
            // Only the committed layout has the assigned event bars; the short one leaves it null.
            holder.entryBars = rowView.findViewById(R.id.entryBars);


            // The holder is stored as the tag so a later call can reuse the looked-up child views
            // instead of calling findViewById again.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // Rows whose swimmer is null or has an id of zero or less get a fresh, unbound view, so
        // they show no earlier swimmer's values.
        if (swimmer != null && swimmer.getId() > 0) {
            // The property is keyed by member id, and the binding below reads it without a null
            // check, so one is expected for every swimmer with a positive id.
            final SwimmerProperty property = getSwimmerProperty(swimmer.getMemberId());
            // The name and avatar are set only when the member is found in the cache.
            Member member = CacheDataManager.getMemberById(swimmer.getMemberId());
            if (member != null)
            {
                holder.txtName.setText(member.getFullNameInList());
            }

            holder.chkSelect.setChecked(isSelected(swimmer));
            // Toggles this swimmer's selection. Deselecting also clears the section header's
            // selection, so the header checkbox stops showing the whole section as chosen. The
            // data-set refresh then rebinds both checkboxes.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean shouldSelect = !isSelected(swimmer);
                    if (shouldSelect) {
                        selectItem(swimmer);
                    } else {
                        deselectItem(swimmer);
                        deselectHeader(headerInfo.getId());
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSwimmerCheckedChanged(swimmer, shouldSelect);
                    }
                }
            });

            // Highlights the name in green when this swimmer's member id matches the id recorded
            // by the last row click.
            if(selectedId == swimmer.getMemberId())
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            else
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            // A gender id of 1 shows "M" and 2 shows "F"; any other value, including 0, shows
            // "Mixed".
            if (swimmer.getGenderId() == 1) {
                holder.txtGender.setText("M");
            } else if (swimmer.getGenderId() == 2) {
                holder.txtGender.setText("F");
            } else {
                holder.txtGender.setText("Mixed");
            }
            int age = swimmer.getMember().getAge();
            holder.txtAge.setText(String.valueOf(age));

            // "NT" is shown unless the entry time is positive; for example, an entry time of 0
            // leaves the text as "NT".
            String entryTimeText = "NT";
            if (property.getEntryTime() > 0)
                entryTimeText = property.getEntryTimeString();
            holder.txtEntryTime.setText(entryTimeText);
            // For an active swimmer, a tap passes the current entry time to the listener after the
            // ripple runs; for an inactive one it opens an info dialog and changes nothing.
            holder.txtEntryTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(swimmer.isActive()) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onTimeAdjustClicked(swimmer, property.getEntryTime());
                            }
                        });
                    } else{
                        DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
                                UIHelper.getResourceString(currentContext, R.string.message_can_not_edit_inactive_swimmer));
                    }
                }
            });
            // Bar slot 0 holds individual counts, slot 1 relay counts and slot 2 combo counts. The
            // relay count is fixed at 0, so the combo slot repeats the individual count; for
            // example, 3 approved individual events in this day and session give {3, 0, 3}.
            int[] approvedBarValues = new int[3];

            int approvedInd = swimmer.getApprovedSubEventsByDaySession(meetEvent.getDay(), meetEvent.getSession());
            int approvedRelay = 0;
            approvedBarValues[0] = approvedInd;
            approvedBarValues[1] = approvedRelay;
            approvedBarValues[2] = approvedInd;
            // If the meet has no max-entry record, the limits stay as an empty array.
            int[] maxApprovedBarValues = new int[0];
            // Meet-wide limits are loaded first and then replaced by the limits of the entry whose
            // day and session match this event. For example, a meet-wide individual limit of 6
            // with a matching session limit of 3 gives 3.
            MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
            if (meetMaxEntry != null) {
                maxApprovedBarValues = new int[3];
                meetMaxEntry.getMaxInd();
                maxApprovedBarValues[0] = meetMaxEntry.getMaxInd();
                maxApprovedBarValues[1] = meetMaxEntry.getMaxRelay();
                maxApprovedBarValues[2] = meetMaxEntry.getMaxCombo();
                MeetMaxDaySession maxDaySession = null;
                for (MeetMaxDaySession session : meetMaxEntry.getItems()) {
                    if (session.getSessionNo() == meetEvent.getSession() && session.getDayNo() == meetEvent.getDay()) {
                        maxDaySession = session;
                        break;
                    }
                }

                if (maxDaySession != null) {
                    maxDaySession.getMaxInd();
                    maxApprovedBarValues[0] = maxDaySession.getMaxInd();
                    maxApprovedBarValues[1] = maxDaySession.getMaxRelay();
                    maxApprovedBarValues[2] = maxDaySession.getMaxCombo();
                }
            }
            // entryBars is found only in rows inflated with the committed layout.
            if (holder.entryBars != null) {
                // The assigned-event column preference defaults to shown when it has never been
                // stored.
                boolean showAssignedColumn = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN", true);
                holder.entryBars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onSwimmerAssignedEventClicked(swimmer);
                            }
                        });
                    }
                });
                holder.entryBars.setBarValues(approvedBarValues, maxApprovedBarValues);
                // The bars show only when the filter is committed and the preference is on;
                // otherwise they are removed from layout with GONE.
                holder.entryBars.setVisibility(filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED && showAssignedColumn ? View.VISIBLE : View.GONE);
            }

            UIHelper.setImageBackground(holder.icnBonus, UIHelper.getDrawable(currentContext, R.drawable.icon_bonus_blue));
            UIHelper.setImageBackground(holder.icnExhibition, UIHelper.getDrawable(currentContext, R.drawable.icon_exhibition_blue));
            // Approved and unapproved statuses each get their own icon, and any other status gets
            // the neutral one.
            UIHelper.setImageBackground(holder.icnStatus, UIHelper.getDrawable(currentContext,
                    property.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED ? R.drawable.icon_status_approved :
                            property.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED ?
                                    R.drawable.icon_status_unapproved : R.drawable.icon_status_none));
            // The blue icons mark a bonus or exhibition entry and the plain ones mark its absence;
            // these branches decide what the row finally shows.
            if(property.isBonus())
                UIHelper.setImageBackground(holder.icnBonus, UIHelper.getDrawable(currentContext, R.drawable.icon_bonus_blue));
            else
                UIHelper.setImageBackground(holder.icnBonus, UIHelper.getDrawable(currentContext, R.drawable.icon_bonus));

            if(property.isExhibition())
                UIHelper.setImageBackground(holder.icnExhibition, UIHelper.getDrawable(currentContext, R.drawable.icon_exhibition_blue));
            else
                UIHelper.setImageBackground(holder.icnExhibition, UIHelper.getDrawable(currentContext, R.drawable.icon_exhibition));

            if (member != null)
                holder.imageGroupView.setUrl(member.getImageUrl(), R.color.gray);
            // Captured so the status click handler can repaint this row's icon at once, without
            // waiting for a rebind.
            final View icnStatus = holder.icnStatus;
            // The status button reads the swimmer's property again at click time and advances its
            // status index, wrapping to 0 at the bound. For example, with three values the order
            // is 0→1, 1→2, 2→0. It then stores the new status, repaints the icon and reports the
            // change to the listener. Inactive swimmers get the info dialog instead.
            holder.btnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(swimmer.isActive()) {
                        SwimmerProperty p = getSwimmerProperty(swimmer.getMemberId());
                        if (p != null) {
                            int currentStatus = p.getStatus().getValue();
                            if (currentStatus + 1 >= Constants.EVENT_OF_SWIMMER_STATUS.values().length) {
                                // wrap around to the first status
                                currentStatus = 0;
                            } else
                                currentStatus++;

                            p.setStatus(Constants.SWIMMER_IN_EVENT_STATUS.values()[currentStatus]);
                            UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(currentContext,
                                    p.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED ? R.drawable.icon_status_approved :
                                            p.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED ?
                                                    R.drawable.icon_status_unapproved : R.drawable.icon_status_none));
                            getListener().onApprovalStatusChanged(swimmer, Constants.SWIMMER_IN_EVENT_STATUS.values()[currentStatus]);
                        }
                    } else{
                        DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
                                UIHelper.getResourceString(currentContext, R.string.message_can_not_edit_inactive_swimmer));
                    }
                }
            });

            // The divider is dropped under the last swimmer of a section.
            holder.bottomLine.setVisibility(headerInfo.isLastItem(swimmer) ? View.GONE : View.VISIBLE);

            // The status button is offered only under the committed filter.
            holder.btnStatus.setVisibility(filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED ? View.VISIBLE : View.GONE);
            holder.icnDocument.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onSwimmerNoteClicked(swimmer);
                        }
                    });

                }
            });
            boolean showSplitsColumn = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", true);
            // The note icon is hidden when the splits preference is off or there are no notes, and
            // shown otherwise.
            if(!showSplitsColumn || TextUtils.isEmpty(swimmer.getNotes()))
                holder.icnDocument.setVisibility(View.GONE);
            else
                holder.icnDocument.setVisibility(View.VISIBLE);
            // Handed is hidden first because views are reused. It shows again only when the time
            // column is on and the swimmer has a handed entry with a positive time.
            holder.txtHanded.setVisibility(View.GONE);
            boolean showTimeColumn = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", true);
            if(showTimeColumn) {
                holder.txtEntryTime.setVisibility(View.VISIBLE);
                if (property.isHanded() && property.getEntryTime() > 0)
                    holder.txtHanded.setVisibility(View.VISIBLE);
            }
            else
                holder.txtEntryTime.setVisibility(View.GONE);

            // Swim-up is reset in the same way and shows only when the age column is visible and
            // the swimmer swims up.
            holder.icnSwimup.setVisibility(View.GONE);
            
            boolean showAgeColumn = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN", true);
            if(showAgeColumn) {
                holder.txtAge.setVisibility(View.VISIBLE);
                if(swimmer.isSwimUp())
                    holder.icnSwimup.setVisibility(View.VISIBLE);
            }
            else
                holder.txtAge.setVisibility(View.GONE);

            boolean showGenderColumn = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", true);
            if(showGenderColumn)
                holder.txtGender.setVisibility(View.VISIBLE);
            else
                holder.txtGender.setVisibility(View.GONE);

			//Set Color
            int colorId;
            // Under the committed filter, approved swimmers are green, pending ones are dark gray,
            // and unapproved or any other status is black. Being opted in turns any non-approved
            // swimmer black, including pending ones. Every other filter uses dark gray for all
            // rows.
            if(filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                if(swimmer.getApprovalStatusValue() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED)
                    colorId = R.color.primary_green;
                else {
                    if(swimmer.getApprovalStatusValue() == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED)
                        colorId = R.color.primary_black;
                    else if(swimmer.getApprovalStatusValue() == Constants.SWIMMER_IN_EVENT_STATUS.PENDING)
                        colorId = R.color.dark_gray;
                    else
                        colorId = R.color.primary_black;
                    if (swimmer.isOptedIn()) {
                        colorId = R.color.primary_black;
                    }
                }
            }
            else
                colorId = R.color.dark_gray;
            // The one chosen color is applied to all four text columns so a row reads as a single
            // status.
            holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, colorId));
            holder.txtAge.setTextColor(UIHelper.getResourceColor(currentContext, colorId));
            holder.txtGender.setTextColor(UIHelper.getResourceColor(currentContext, colorId));
            holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, colorId));

            // A positive entry time that fails the qualifying-time restrictions is shown in red
            // over the status color; "NT" keeps the status color.
            if(!swimmer.isMeetsQualifyingTimeRestrictions() && property.getEntryTime() > 0){
                holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext,
                        R.color.dark_red_text));
            }

            // The typeface is also chosen from the swimmer's status, by the superclass helper.
            setTextViewTypeFaceBySwimmerStatus(holder.txtName, swimmer);
            setTextViewTypeFaceBySwimmerStatus(holder.txtAge, swimmer);
            setTextViewTypeFaceBySwimmerStatus(holder.txtGender, swimmer);
            setTextViewTypeFaceBySwimmerStatus(holder.txtEntryTime, swimmer);

            // INVISIBLE rather than GONE keeps the checkbox's space so columns stay aligned, while
            // inactive swimmers cannot be selected.
            holder.chkSelect.setVisibility(swimmer.isActive() ? View.VISIBLE : View.INVISIBLE);

            // A row tap records the member id at once, so the green name highlight applies on the
            // next bind, and it notifies the listener after the ripple runs.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedId = swimmer.getMemberId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onSwimmerSelected(swimmer);
                        }
                    });
                }
            });
        }

        return rowView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View rowView;
        final HeaderInfo headerInfo;
        // Header views are reused whenever one is supplied, since every header uses the same
        // layout.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            rowView = mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_group_item, parent, false);
            holder.txtTitle = rowView.findViewById(R.id.txtTitle);
            holder.txtCount = rowView.findViewById(R.id.txtCount);
            holder.ltTitle = rowView.findViewById(R.id.ltTitle);
            holder.ltCount = rowView.findViewById(R.id.ltCount);

            holder.seperator = rowView.findViewById(R.id.seperator);
            holder.chkSelect = rowView.findViewById(R.id.chkSelect);
            holder.icnArrow = rowView.findViewById(R.id.icnArrow);

            rowView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
            rowView = convertView;
        }

        headerInfo = getHeaderInfo(position);
        if(headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // The count shows the section's swimmer total, and the select-all checkbox appears
            // only when the section has swimmers; otherwise the count shows "0" and the checkbox
            // is hidden.
            if (headerInfo.hasMeetSwimmers()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getEventDetailSwimmers().size()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }

            // The title background follows the filter: declined, undeclared, or the declared color
            // for any other filter.
            if (filterStatus == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.meet_entry_manage_declined));
            } else if (filterStatus == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.meet_entry_manage_undeclare));
            } else {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.meet_entry_manage_declare));
            }

            // Each header starts with the arrow hidden and the separator shown, because views are
            // reused.
            holder.icnArrow.setVisibility(View.GONE);
            holder.seperator.setVisibility(View.VISIBLE);
            long sectionId = getHeaderId(position);
            // A section is collapsed when its header id, as a string, is in collapsedItems; for
            // example, id 5 is looked up as "5".
            boolean isExpanded = !collapsedItems.contains(String.valueOf(sectionId));
            // Only an expanded section that has swimmers swaps the separator for a filter-colored
            // down arrow.
            if (isExpanded && headerInfo.hasMeetSwimmers()) {
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);

                if (filterStatus == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
                    UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_declined_swimmers));
                } else if (filterStatus == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) {
                    UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_undeclared_swimmers));
                } else {
                    UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_declared_swimmers));
                }
            }

            // Toggles the header's selection and then selects or deselects every swimmer in the
            // section to match. It refreshes the list once and reports one change to the listener,
            // using the section's first swimmer.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean shouldSelect = !isHeaderSelected(headerInfo.getId());
                    if (shouldSelect) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }


                    for (Swimmer s : headerInfo.getEventDetailSwimmers()) {
                        if (shouldSelect) {
                            selectItem(s);
                        } else {
                            deselectItem(s);
                        }
                    }
                    notifyDataSetChanged();
                    getListener().onSwimmerCheckedChanged(headerInfo.getEventDetailSwimmers().get(0), shouldSelect);
                }
            });
            // The checked state comes from the header's own selection flag, not from checking each
            // swimmer.
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
        }

        // This method only ever makes the count area visible; when the flag is false, the area
        // keeps the visibility set by the layout or an earlier bind.
        if(displaySwimmerCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }
        return rowView;
    }
}
