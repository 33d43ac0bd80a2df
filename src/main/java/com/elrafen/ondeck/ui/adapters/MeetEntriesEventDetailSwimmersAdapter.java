/*
 * Backs a sticky-header list of the swimmers entered in one meet event, grouped into status
 * sections, and lets the user select swimmers and edit their entries in place. groupMeetSwimmers
 * sorts the input, builds HeaderInfo sections and pads any empty section with a placeholder
 * Swimmer so its header still gets a row. getView and getHeaderView then map each flat list
 * position to a section and swimmer by walking the section sizes. Bonus, exhibition, approval
 * status and entry-time edits live in SwimmerProperty copies keyed by member id, and only
 * applyChanges or applyAllChanges write them back onto Swimmer objects. Row taps and edits reach
 * the caller through the listener interface.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.SwimmerEntryVerticalBars;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Serves as the list adapter, the sticky-header source and the fast-scroll section indexer, all
 * driven from the same mSections list.
 */
public class MeetEntriesEventDetailSwimmersAdapter  extends BaseAdapter
        implements StickyListHeadersAdapter, SectionIndexer {
    protected final Context currentContext;
    protected LayoutInflater mInflater;
    /**
     * Sections in display order. Their ids start at 1 and follow the order of the titles given to
     * initSections, and both header ids and collapse keys use those ids.
     */
    protected List<HeaderInfo> mSections;
    /**
     * Start positions per section for SectionIndexer, sized to the number of section titles by
     * initSections.
     */
    protected int[] mSectionIndices;
    protected String[] mSectionHeaders;
    /**
     * Holds the last value passed to setCollapse.
     */
    protected boolean isCollapse;
    /**
     * Lets onListFinishRendering fire once per grouping. It is cleared by groupMeetSwimmers when
     * there are swimmers, and set by the first getView call.
     */
    protected boolean isFinishedRendering;
    /**
     * Row width computed once in the constructor and applied to every row's main layout.
     */
    private LinearLayout.LayoutParams paramsMain;

    /**
     * Collapsed section ids, stored as strings, so lookups must use String.valueOf of the header
     * id.
     */
    protected List<String> collapsedItems;
    /**
     * Checked swimmers, matched with List.contains and therefore by Swimmer.equals.
     */
    protected List<Swimmer> selectedItems;
    /**
     * Checked section headers, stored as string ids.
     */
    protected List<String> headerSelectedItems;
    /**
     * Swimmers whose status button last cycled them to APPROVED. getApprovedSwimmers merges this
     * list with the selection.
     */
    protected List<Swimmer> approvedSwimmers;
    protected MEMeet meet;
    protected MEMeetEvent meetEvent;
    /**
     * Pending edits, one per swimmer passed to groupMeetSwimmers. The field is null after
     * resetData until the next grouping.
     */
    protected List<SwimmerProperty> swimmerProperties;
    protected boolean isDisplayingQTimes;
    protected List<Swimmer> allSwimmers;
    /**
     * Row count reported to the list. It includes one placeholder row for each section that had no
     * swimmers.
     */
    protected int totalMeetResults;
    protected MeetEntriesEventDetailSwimmersAdapterListener listener;
    protected boolean isDescendingOrder;
    /**
     * Member id of the swimmer last tapped through the row's scroll view.
     */
    protected int selectedId;
    protected boolean displaySwimmerCount;
    /**
     * Set through setFilterStatus. It picks the row layout and header colours, and decides whether
     * bonus and exhibition can be toggled.
     */
    protected Constants.EVENT_SWIMMER_STATUS filterStatus;

    /**
     * Calls resetData first, so all collections exist before any other method runs. The width is
     * read from BaseActivity.getInstance(), so that activity must already exist when the adapter
     * is built.
     */
    public MeetEntriesEventDetailSwimmersAdapter(Context context, MEMeet meet, MEMeetEvent meetEvent) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData(meet, meetEvent);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        BaseActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // Rows take the display width less UIHelper.dpToPixel(15) and fill the parent's height.
        // For example, on a 1080-pixel-wide display where that conversion gives 45, each row is
        // 1035 pixels wide.
        paramsMain = new LinearLayout.LayoutParams(width - (int)UIHelper.dpToPixel(15), LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        // Includes padding rows, so an event with two sections of which one is empty and one has
        // three swimmers reports 4.
        return totalMeetResults;
    }

    @Override
    public Object getItem(int position) {
        // Rows are resolved through getEventSwimmer rather than getItem, so this always returns
        // null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Both lookups walk the cumulative section sizes. A position past the last section yields
        // null for both.
        final Swimmer swimmer = getEventSwimmer(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        final View swimmerView;

        // A recycled view is reused only for a real swimmer. Placeholder rows (id not above 0) and
        // first-time rows get a freshly inflated layout chosen by filterStatus: the full layout
        // for COMMITED, the short one otherwise.
        if (convertView == null || swimmer == null || swimmer.getId() <= 0) {
            holder = new ViewHolder();

            if (filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                swimmerView = mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_sub_item, parent, false);
            }
            else {
                swimmerView = mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_short_sub_item, parent, false);
            }
            // A layout may not contain every view. entryBars and scrollView are null-checked
            // before use further down.
            holder.entryBars = swimmerView.findViewById(R.id.entryBars);
            holder.txtName = swimmerView.findViewById(R.id.txtName);
            holder.txtAge = swimmerView.findViewById(R.id.txtAge);
            holder.txtGender = swimmerView.findViewById(R.id.txtGender);
            holder.bottomLine = swimmerView.findViewById(R.id.bottomLine);
            holder.ltTitle = swimmerView.findViewById(R.id.ltTitle);
            holder.chkSelect = swimmerView.findViewById(R.id.chkSelect);
            holder.txtEntryTime = swimmerView.findViewById(R.id.txtEntryTime);
            holder.txtHanded = swimmerView.findViewById(R.id.txtHanded);
            holder.sepAge = swimmerView.findViewById(R.id.sepAge);
            holder.sepGender = swimmerView.findViewById(R.id.sepGender);
            holder.icnBonus = swimmerView.findViewById(R.id.icnBonus);
            holder.icnSwimup = swimmerView.findViewById(R.id.icnSwimup);
            holder.icnExhibition = swimmerView.findViewById(R.id.icnExhibition);
            holder.icnStatus = swimmerView.findViewById(R.id.icnStatus);
            holder.icnDocument = swimmerView.findViewById(R.id.icnDocument);
            holder.imageGroupView = swimmerView.findViewById(R.id.swimmerAvatar);
            holder.icnMore = swimmerView.findViewById(R.id.icnMore);
            holder.scrollView = swimmerView.findViewById(R.id.scrollView);
            holder.btnBonus = swimmerView.findViewById(R.id.btnBonus);
            holder.btnExhibition = swimmerView.findViewById(R.id.btnExhibition);
            holder.btnMessage = swimmerView.findViewById(R.id.btnMessage);
            holder.btnStatus = swimmerView.findViewById(R.id.btnStatus);
            holder.llMain = swimmerView.findViewById(R.id.ll_main);

            swimmerView.setTag(holder);
        } else {

            swimmerView = convertView;
            holder = (ViewHolder) swimmerView.getTag();
        }

        // Reapplied on every bind so recycled rows keep the computed width.
        holder.llMain.setLayoutParams(paramsMain);

        // Placeholder rows skip the whole binding block below but still get the scroll-view
        // listeners.
        if (swimmer != null) {
            if (swimmer.getId() > 0) {
                // getView dereferences property without a null check. It relies on
                // resetSwimmerProperties having built a property for every real swimmer in the
                // sections.
                final SwimmerProperty property = getSwimmerProperty(swimmer.getMemberId());
                final Member member = swimmer.getMember();

                holder.txtName.setText(member.getFullNameInList());
                // Passing 0 as the drawable clears the unattached icon, which a recycled row may
                // still carry.
                int idUnattachIcon = swimmer.isMeetUnattached() ? R.drawable.ic_unattach : 0;
                holder.txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, idUnattachIcon, 0);
                holder.chkSelect.setChecked(isSelected(swimmer));
                // Deselecting a swimmer also clears its section's header selection, so the header
                // box unchecks. Selecting never sets the header. The list is redrawn before the
                // listener hears of the change.
                holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final boolean selected = !isSelected(swimmer);
                        if (selected) {
                            selectItem(swimmer);
                        } else {
                            deselectItem(swimmer);
                            deselectHeader(headerInfo.getId());
                        }

                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onSwimmerCheckedChanged(swimmer, selected);
                        }
                    }
                });

                if (selectedId == swimmer.getMemberId()) {
                    holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                } else {
                    holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                }

                // Gender id 1 shows "M" and 2 shows "F". Any other id, including 0, shows "Mixed".
                if (swimmer.getGenderId() == 1) {
                    holder.txtGender.setText("M");
                } else if (swimmer.getGenderId() == 2) {
                    holder.txtGender.setText("F");
                } else {
                    holder.txtGender.setText("Mixed");
                }
                holder.txtAge.setText(String.valueOf(swimmer.getQualifiedAge()));
                // The time reads "NT" when the property's entry time is 0 or negative. Otherwise
                // it shows the formatted time with the course suffix from getEntryTimeString.
                holder.txtEntryTime.setText(property.getEntryTime() > 0 ? property.getEntryTimeString() : "NT");

                // Only active swimmers may adjust time. The listener gets the property's current
                // time as the old value, and an inactive swimmer gets an info dialog instead.
                holder.txtEntryTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (swimmer.isActive()) {
                            UIHelper.onRippleControlClicked(new Runnable() {
                                @Override
                                public void run() {
                                    getListener().onTimeAdjustClicked(swimmer, property.getEntryTime());
                                }
                            });
                        } else {
                            DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
                                    UIHelper.getResourceString(currentContext, R.string.message_can_not_edit_inactive_member));
                        }
                    }
                });

                // Counts approved individual and relay events for this event's day and session.
                // Two individual and one relay event give actualValues {2, 1, 3}, drawn against
                // the per-event maxima from MeetDataManager.
                int approvedIndividualEventCount =
                        swimmer.getApprovedSubEventsByDaySession(meetEvent.getDay(), meetEvent.getSession());
                int approvedRelayEventCount =
                        swimmer.getApprovedRelayEventsByDaySession(meetEvent.getDay(), meetEvent.getSession());
                int totalEvents = approvedIndividualEventCount + approvedRelayEventCount;
                int[] actualValues = new int[]{approvedIndividualEventCount, approvedRelayEventCount, totalEvents};

                int[] allottedValues = MeetDataManager.getMaxAllottedValuesForSwimmer(meetEvent);

                if (holder.entryBars != null) {
                    // The preference defaults to true. The bars are visible only under the
                    // COMMITED filter with that preference on, and are GONE otherwise.
                    boolean isDisplayingEventAssignedColumn = PersistenceManager.getBoolean(
                            "KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN", true);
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
                    holder.entryBars.setBarValues(actualValues, allottedValues);
                    holder.entryBars.setVisibility(
                            (filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED && isDisplayingEventAssignedColumn)
                                    ? View.VISIBLE : View.GONE);
                }

                // Both icons reflect the pending SwimmerProperty values, not the Swimmer, so
                // unsaved toggles show immediately.
                UIHelper.setImageBackground(holder.icnBonus, UIHelper.getDrawable(currentContext,
                        property.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus));
                UIHelper.setImageBackground(holder.icnExhibition, UIHelper.getDrawable(currentContext,
                        property.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition));
                // APPROVED and UNAPPROVED have their own icons. Every other status falls to the
                // "none" icon.
                int drawableId = property.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED
                        ? R.drawable.icon_status_approved
                        : (property.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED
                        ? R.drawable.icon_status_unapproved : R.drawable.icon_status_none);
                UIHelper.setImageBackground(holder.icnStatus, UIHelper.getDrawable(currentContext, drawableId));
                holder.imageGroupView.setUrl(member.getImageUrl(), R.color.gray);

                // The final captures let the click handlers repaint this row's icons directly,
                // without a full notifyDataSetChanged.
                final View icnStatus = holder.icnStatus;
                holder.btnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (swimmer.isActive()) {
                            SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
                            if (swimmerProperty != null) {
                                // Cycles through SWIMMER_IN_EVENT_STATUS, taking getValue() as the
                                // position in values() and wrapping past the end. With three
                                // values, a status whose value is 2 moves to index 3, which wraps
                                // to 0.
                                int statusIndex = swimmerProperty.getStatus().getValue() + 1;
                                if (statusIndex >= Constants.SWIMMER_IN_EVENT_STATUS.values().length) {
                                    statusIndex = 0;
                                }
                                swimmerProperty.setStatus(Constants.SWIMMER_IN_EVENT_STATUS.values()[statusIndex]);

                                int drawableId = swimmerProperty.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED
                                        ? R.drawable.icon_status_approved
                                        : (swimmerProperty.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED
                                        ? R.drawable.icon_status_unapproved : R.drawable.icon_status_none);
                                UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(currentContext, drawableId));

                                // approvedSwimmers gains the swimmer at most once when the status
                                // becomes APPROVED. It loses the swimmer for any other status.
                                if (swimmerProperty.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) {
                                    if (!approvedSwimmers.contains(swimmer)) {
                                        approvedSwimmers.add(swimmer);
                                    }
                                }
                                else {
                                    approvedSwimmers.remove(swimmer);
                                }

                                // The property and icon are already updated, and no
                                // notifyDataSetChanged is issued here.
                                getListener().onApprovalStatusChanged(swimmer,
                                        Constants.SWIMMER_IN_EVENT_STATUS.values()[statusIndex]);
                            }
                        } else {
                            DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
                                    UIHelper.getResourceString(currentContext,
                                            R.string.message_can_not_edit_inactive_member));
                        }
                    }
                });

                final View icnBonus = holder.icnBonus;
                final View icnExhibition = holder.icnExhibition;
                holder.btnExhibition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exhibition can only be toggled under the COMMITED filter. Any other
                        // filter shows a warning and returns before the inactive-member check.
                        if (filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                            DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                                    UIHelper.getResourceString(currentContext,
                                            R.string.message_change_exhibition_not_allowed));
                            return;
                        }

                        if (swimmer.isActive()) {
                            SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
                            if (swimmerProperty != null) {
                                swimmerProperty.setExhibition(!swimmerProperty.isExhibition());
                                UIHelper.setImageBackground(icnExhibition, UIHelper.getDrawable(currentContext,
                                        swimmerProperty.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition));

                                // The listener receives this swimmer's two flags only, not the
                                // swimmer itself.
                                getListener().onOptionsChanged(swimmerProperty.isExhibition(), swimmerProperty.isBonus());
                            }
                        } else {
                            DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
                                    UIHelper.getResourceString(currentContext,
                                            R.string.message_can_not_edit_inactive_member));
                        }
                    }
                });

                // Same rules as the exhibition button: COMMITED filter only, active swimmers only,
                // and the edit is kept in the property until applyChanges.
                holder.btnBonus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                            DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                                    UIHelper.getResourceString(currentContext,
                                            R.string.message_change_bonus_not_allowed));
                            return;
                        }

                        if (swimmer.isActive()) {
                            SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
                            if (swimmerProperty != null) {
                                swimmerProperty.setBonus(!swimmerProperty.isBonus());
                                UIHelper.setImageBackground(icnBonus, UIHelper.getDrawable(currentContext,
                                        swimmerProperty.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus));

                                getListener().onOptionsChanged(swimmerProperty.isExhibition(), swimmerProperty.isBonus());
                            }
                        } else {
                            DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
                                    UIHelper.getResourceString(currentContext, R.string.message_can_not_edit_inactive_member));
                        }
                    }
                });

                // isLastItem compares by indexOf, so it uses Swimmer.equals. It hides the divider
                // under the final row of each section.
                boolean isLastItem = headerInfo.isLastItem(swimmer);
                holder.bottomLine.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
                holder.btnMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onSwimmerMessageClicked(swimmer);
                            }
                        });
                    }
                });

                holder.icnDocument.setOnClickListener(new View.OnClickListener() {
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

                // The note icon needs both the splits-column preference, which defaults to true,
                // and non-empty swimmer notes.
                boolean isDisplayingSplitsColumn = PersistenceManager.getBoolean(
                        "KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", true);
                boolean shouldDisplayNoteIcon =
                        isDisplayingSplitsColumn && !TextUtils.isEmpty(swimmer.getNotes());
                holder.icnDocument.setVisibility(
                        shouldDisplayNoteIcon ? View.VISIBLE : View.GONE);

                // Reset to GONE on every bind because rows are recycled. It is shown again only
                // when the time column is on, the entry is hand-entered and the time is above 0.
                holder.txtHanded.setVisibility(View.GONE);
                boolean isDisplayingTimeColumn = PersistenceManager.getBoolean(
                        "KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", true);
                if (isDisplayingTimeColumn) {
                    holder.txtEntryTime.setVisibility(View.VISIBLE);
                    if (property.isHanded() && property.getEntryTime() > 0) {
                        holder.txtHanded.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.txtEntryTime.setVisibility(View.GONE);
                }

                // sepAge is always hidden here. The swim-up icon is reset and appears only when
                // the age column is on and the swimmer is a swim-up.
                holder.sepAge.setVisibility(View.GONE);
                holder.icnSwimup.setVisibility(View.GONE);
                boolean isDisplayingAgeColumn = PersistenceManager.getBoolean(
                        "KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN", true);
                if (isDisplayingAgeColumn) {
                    holder.txtAge.setVisibility(View.VISIBLE);
                    if (swimmer.isSwimUp()) {
                        holder.icnSwimup.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.txtAge.setVisibility(View.GONE);
                }

                boolean isDisplayingGenderColumn = PersistenceManager.getBoolean(
                        "KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", true);
                if (isDisplayingGenderColumn) {
                    holder.txtGender.setVisibility(View.VISIBLE);
                    holder.sepGender.setVisibility(View.VISIBLE);
                } else {
                    holder.txtGender.setVisibility(View.GONE);
                    holder.sepGender.setVisibility(View.GONE);
                }

                /*default text color in list then compute for the other color cases*/
                int textColorRes = R.color.gray;
                // Outside the COMMITED filter every row stays gray. Inside it, APPROVED is green
                // and UNAPPROVED is black. PENDING starts gray, turns black when the meet is
                // committed by event and an approval status string exists, and turns blue when
                // events were requested; blue is checked last, so it wins over black.
                if (filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                    if (swimmer.getApprovalStatusValue()
                            == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) {
                        textColorRes = R.color.primary_green;
                    } else {
                        /*
                        Gray:
                        Pending swimmers without any of the cases below
                        Black:
                        Unapproved swimmers, or pending swimmers with an approval status in a meet committed by event
                        Blue:
                        Pending swimmers that have requested event(s)
                        Green:
                        Approved swimmers
                        * */
                        if (swimmer.getApprovalStatusValue()
                                == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED) {
                            textColorRes = R.color.primary_black;
                        }
                        if (swimmer.getApprovalStatusValue()
                                == Constants.SWIMMER_IN_EVENT_STATUS.PENDING) {
                            textColorRes = R.color.gray;
                            if (meet.isCommittedByEvent() && !TextUtils.isEmpty(swimmer.getApprovalStatus())) {
                                textColorRes = R.color.primary_black;
                            }
                            if (swimmer.isHasRequestedEvents()) {
                                textColorRes = R.color.primary_blue;
                            }
                        }
                    }
                }

                // One colour goes to all four text columns. The qualification check below may then
                // recolour the entry time alone.
                holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, textColorRes));
                holder.txtAge.setTextColor(UIHelper.getResourceColor(currentContext, textColorRes));
                holder.txtGender.setTextColor(UIHelper.getResourceColor(currentContext, textColorRes));
                holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, textColorRes));

                // Every entry counts as qualified when the event has no qualification times.
                // Otherwise the entry needs a non-zero time, a course resolvable from the
                // property's courseId, and meetsQualification to pass. A time of 0 against an
                // event with qualification times therefore shows in dark red.
                Course course = property.getCourse();
                boolean isQualified = meetEvent.isQualificationTimesNotFound()
                        || (property.getEntryTime() != 0
                            && course != null
                            && meetEvent.meetsQualification(property.getEntryTime(), course.getName()));

                if (!isQualified) {
                    int orangeRedColorId = R.color.dark_red_text;
                    holder.txtEntryTime.setTextColor(
                            UIHelper.getResourceColor(currentContext, orangeRedColorId));
                }

                // Inactive swimmers are drawn in the italic app font, active ones in the regular
                // font.
                setTextViewTypeFaceBySwimmerStatus(holder.txtName, swimmer);
                setTextViewTypeFaceBySwimmerStatus(holder.txtAge, swimmer);
                setTextViewTypeFaceBySwimmerStatus(holder.txtGender, swimmer);
                setTextViewTypeFaceBySwimmerStatus(holder.txtEntryTime, swimmer);

                // INVISIBLE keeps the checkbox's layout space, so inactive rows cannot be checked
                // from the row.
                holder.chkSelect.setVisibility(swimmer.isActive() ? View.VISIBLE : View.INVISIBLE);

                // Runs after the qualification colouring, so for a visible entry time of 0 or less
                // it has the last word. It switches to red_brown when any qualifying or slower
                // time is set for LCM, SCY or SCM, and otherwise keeps the colour already applied.
                if (holder.txtEntryTime != null && holder.txtEntryTime.getVisibility() == View.VISIBLE
                        && property.getEntryTime() <= 0) {
                    ColorStateList defaultTextColor = holder.txtEntryTime.getTextColors();
                    boolean hasProperty =
                            meetEvent.getQualTimeValueLCM() > 0 || meetEvent.getSlowerTimeValueLCM() > 0
                                    || meetEvent.getQualTimesValueSCY() > 0 || meetEvent.getSlowerTimesValueSCY() > 0
                                    || meetEvent.getQualTimeValueSCM() > 0 || meetEvent.getSlowerTimeValueSCM() > 0;
                    if (hasProperty) {
                        defaultTextColor = UIHelper.getResourceColorStateList(R.color.red_brown);
                    }
                    holder.txtEntryTime.setTextColor(defaultTextColor);
                }
            }

            // The more icon scrolls to the right end and hides itself. Scrolling shows the icon
            // again until the end is reached. A single tap records the member id in selectedId
            // without redrawing, then informs the listener after the ripple.
            if (holder.scrollView != null) {
                final View icnMore = holder.icnMore;
                final ODHorizontalScrollView scrollView = holder.scrollView;
                holder.icnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollView.fullScroll(View.FOCUS_RIGHT);
                        icnMore.setVisibility(View.GONE);
                    }
                });
                holder.scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
                    @Override
                    public void onScrollChanged(int x, int y, int oldX, int oldY) {
                        if (scrollView.isScrolledToEnd()) {
                            icnMore.setVisibility(View.GONE);
                        } else {
                            icnMore.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSingleTapUp() {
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
        }

        // Fires onListFinishRendering on the first row drawn after a non-empty grouping.
        // groupMeetSwimmers already reports it for an empty list and marks it done.
        if (!isFinishedRendering) {
            isFinishedRendering = true;
            if (this.listener != null) {
                listener.onListFinishRendering();
            }
        }
        return swimmerView;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        final View view;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            view = mInflater.inflate(
                    R.layout.meet_entries_event_detail_swimmer_group_item, parent, false);
            holder.txtTitle = view.findViewById(R.id.txtTitle);
            holder.txtCount = view.findViewById(R.id.txtCount);
            holder.ltTitle = view.findViewById(R.id.ltTitle);
            holder.ltCount = view.findViewById(R.id.ltCount);
            holder.seperator = view.findViewById(R.id.seperator);
            holder.chkSelect = view.findViewById(R.id.chkSelect);
            holder.icnArrow = view.findViewById(R.id.icnArrow);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            if (headerInfo.hasMeetSwimmers()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getEventDetailSwimmers().size()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }

            // The filter colours take precedence. When neither DECLINE nor UNDECLARE applies,
            // section id 1 gets the declared colour and any later section gets primary_blue.
            if (filterStatus == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(
                        currentContext, R.color.meet_entry_manage_declined));
            } else if (filterStatus == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(
                        currentContext, R.color.meet_entry_manage_undeclare));
            } else if (headerInfo.getId() == 1) { //1 is the first (declared or session committed) section
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(
                        currentContext, R.color.meet_entry_manage_declare));
            } else {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(
                        currentContext, R.color.primary_blue));
            }

            // Defaults to separator shown and arrow hidden. Only a section with real swimmers that
            // is not in collapsedItems swaps to the arrow, whose image follows the same
            // filter-then-title precedence as the background.
            holder.icnArrow.setVisibility(View.GONE);
            holder.seperator.setVisibility(View.VISIBLE);
            long groupId = getHeaderId(position);
            if (headerInfo.hasMeetSwimmers() && !collapsedItems.contains(String.valueOf(groupId))) {
                holder.seperator.setVisibility(View.GONE);
                holder.icnArrow.setVisibility(View.VISIBLE);
                if (filterStatus == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
                    UIHelper.setImageBackground(holder.icnArrow,
                            UIHelper.getDrawable(currentContext, R.drawable.arrow_down_declined_swimmers));
                }
                else if (filterStatus == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) {
                    UIHelper.setImageBackground(holder.icnArrow,
                            UIHelper.getDrawable(currentContext, R.drawable.arrow_down_undeclared_swimmers));
                }
                else if (headerInfo.getTitle().equalsIgnoreCase(HeaderInfo.NOT_SESSION_COMMITTED)){
                    UIHelper.setImageBackground(holder.icnArrow,
                            UIHelper.getDrawable(currentContext, R.drawable.arrow_down_blue_swimmers));
                }
                else {
                    UIHelper.setImageBackground(holder.icnArrow,
                            UIHelper.getDrawable(currentContext, R.drawable.arrow_down_declared_swimmers));
                }
            }

            // Toggles the header id, then applies that state to every swimmer in the section. The
            // listener is told once, with the section's first swimmer and the new state.
            // getListener() is not null-checked here.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final boolean selected = !isHeaderSelected(headerInfo.getId());
                    if (selected) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }

                    for (Swimmer swimmer : headerInfo.getEventDetailSwimmers()) {
                        if (selected) {
                            selectItem(swimmer);
                        }
                        else {
                            deselectItem(swimmer);
                        }
                    }

                    notifyDataSetChanged();
                    getListener().onSwimmerCheckedChanged(headerInfo.getEventDetailSwimmers().get(0), selected);
                }
            });
            // Reflects headerSelectedItems only, so the box can be unchecked while every member is
            // checked individually.
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
        }

        // Applies to every header, even when no section was found for the position.
        holder.ltCount.setVisibility(displaySwimmerCount ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null ) {
            return headerInfo.getId();
        }
        else {
            return -1;
        }
    }

    @Override
    public int getPositionForSection(int section) {
        if ( mSectionIndices.length == 0 ) {
            return 0;
        }

        if ( section >= mSectionIndices.length ) {
            section = mSectionIndices.length - 1;
        } else if ( section < 0 ) {
            section = 0;
        }

        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        for ( int i = 0; i < mSectionIndices.length; i++ ) {
            if ( position < mSectionIndices[i]) {
                return i-1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    /**
     * Only triggers a redraw. Sections, selections and edits stay unchanged.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the section list in title order, giving ids 1, 2 and so on. It resizes the indexer
     * arrays to the title count and stores the titles as the fast-scroll labels.
     */
    private void initSections(List<Swimmer> swimmers, List<String> titles) {
        mSections.clear();

        mSectionIndices = new int[titles.size()];
        mSectionHeaders = new String[titles.size()];

        for (int i = 0; i < titles.size(); i++) {
            mSectionIndices[0] = 0;
            mSectionHeaders[i] = titles.get(i);
            mSections.add(new HeaderInfo(i + 1, titles.get(i)));
        }
    }

    /**
     * Replaces every pending edit with a fresh snapshot of the given swimmers. Calling it discards
     * unapplied toggles and time adjustments.
     */
    public void resetSwimmerProperties(List<Swimmer> swimmers) {
        swimmerProperties = new ArrayList<SwimmerProperty>();
        for (int i = 0; i < swimmers.size(); i++) {
            swimmerProperties.add(new SwimmerProperty(swimmers.get(i)));
        }
    }

    /**
     * The filterStatus parameter, not the field, decides how swimmers are grouped here. Rows and
     * headers are drawn from the field set by setFilterStatus. An empty list reports rendering
     * finished at once through getListener(), which assumes a listener is set.
     */
    public void groupMeetSwimmers(List<Swimmer> swimmers, Constants.EVENT_SWIMMER_STATUS filterStatus,
                                  Constants.EVENT_DETAIL_SWIMMER_SORT_BY sortBy, boolean isDescendingOrder) {
        if (swimmers.size() == 0) {
            getListener().onListFinishRendering();
        }

        isFinishedRendering = swimmers.size() == 0;
        this.isDescendingOrder = isDescendingOrder;

        List<String> headerTitles = new ArrayList<>();
        if (filterStatus == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
            headerTitles.add(HeaderInfo.DECLINE);
        }
        else if (filterStatus == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) {
            headerTitles.add(HeaderInfo.UNDECLARED);
        }
        else if (meet.isCommittedBySession()) {
            headerTitles.add(HeaderInfo.SESSION_COMMITTED);
            headerTitles.add(HeaderInfo.NOT_SESSION_COMMITTED);
            collapse(2);
        }
        else {
            headerTitles.add(HeaderInfo.DECLARED);
        }

        // Builds a key such as "d2/s1" for day 2, session 1. It is matched by substring against
        // each swimmer's daySessions string.
        String sessionKey = String.format("d%d/s%d", meetEvent.getDay(), meetEvent.getSession());
        // Name order is always applied first, descending only for ALPHABETICALLY with descending
        // order. The swim-up, fastest-entry and requested modes then re-sort on top of it.
        MeetDataManager.sortSwimmersByName(swimmers, true, (sortBy == Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY && isDescendingOrder));
        if (sortBy == Constants.EVENT_DETAIL_SWIMMER_SORT_BY.SWIM_UP) {
            MeetDataManager.sortSwimmersBySwimUp(swimmers, true, isDescendingOrder);
        }
        else if (sortBy == Constants.EVENT_DETAIL_SWIMMER_SORT_BY.FASTEST_ENTRY) {
            MeetDataManager.sortSwimmersByFastestEntry(swimmers, meetEvent.getDistance(), meetEvent.getStroke(), meetEvent.getCourseCode(), isDescendingOrder);
        }
        else if (sortBy == Constants.EVENT_DETAIL_SWIMMER_SORT_BY.REQUESTED) {
            MeetDataManager.sortSwimmersByNotApprovedEventsCount(swimmers, isDescendingOrder);
        }

        // Properties are built after sorting and before sectioning, so each real swimmer placed
        // below has one.
        resetSwimmerProperties(swimmers);

        initSections(swimmers, headerTitles);
        totalMeetResults = swimmers.size();
        // Swimmers without a Member are left out of every section. Under COMMITED in a
        // session-committed meet, a swimmer goes to section 1 when daySessions contains the key,
        // and to section 2 otherwise. Every other case uses section 1.
        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);
            if (swimmer.getMember() != null) {
                if (filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED && meet.isCommittedBySession()) {
                    if (!TextUtils.isEmpty(swimmer.getDaySessions()) && swimmer.getDaySessions().contains(sessionKey)) {
                        mSections.get(0).appendEventSwimmer(swimmer);
                    }
                    else {
                        mSections.get(1).appendEventSwimmer(swimmer);
                    }
                }
                else {
                    mSections.get(0).appendEventSwimmer(swimmer);
                }
            }
        }

        // totalMeetResults starts at the input size and grows by one for each section padded with
        // a placeholder. For example, three swimmers, none matching the session key, give an empty
        // first section and a total of 4.
        for (HeaderInfo headerInfo : mSections) {
            totalMeetResults = totalMeetResults + headerInfo.normalizeMeetSwimmers();
        }

        // Holds only swimmers from sections with real members, in section order.
        // applySwimmerTimeAdjust searches this list.
        allSwimmers = new ArrayList<>();

        for (int i=0; i < mSections.size(); i++){
            if (mSections.get(i).hasMeetSwimmers())
            {
                allSwimmers.addAll(mSections.get(i).getEventDetailSwimmers());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Linear search by member id that returns the first match, or null when none matches. It
     * throws if called while swimmerProperties is still null after resetData.
     */
    protected SwimmerProperty getSwimmerProperty(int memberId) {
        for (SwimmerProperty p : swimmerProperties) {
            if (p.getMemberId() == memberId) {
                return p;
            }
        }
        return null;
    }

    /**
     * Walks cumulative section sizes. With sections of 3 and 2 rows, position 4 fails 4 < 3, then
     * passes 4 < 5, and returns the second section.
     */
    protected HeaderInfo getHeaderInfo(int listPosition) {
        int nTotal = 0;
        HeaderInfo section = null;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo hInfo = mSections.get(i);
            if (listPosition < (nTotal + hInfo.getEventDetailSwimmers().size())) {
                return hInfo;
            }
            nTotal += hInfo.getEventDetailSwimmers().size();
        }
        return section;
    }

    /**
     * Uses the same walk as getHeaderInfo and subtracts the rows before the section. Position 4
     * with sizes 3 and 2 returns index 1 of the second section.
     */
    protected Swimmer getEventSwimmer(int listPosition) {
        int nTotal = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo hInfo = mSections.get(i);
            if (listPosition < (nTotal + hInfo.getEventDetailSwimmers().size())) {
                return hInfo.getEventDetailSwimmers().get(listPosition - nTotal);
            }
            nTotal += hInfo.getEventDetailSwimmers().size();
        }

        return null;
    }

    /**
     * The argument is compared against stored header ids, which start at 1, not against zero-based
     * section indices.
     */
    public boolean isGroupCollapsed(int groupPosition) {
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Marks every current section id collapsed without redrawing.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (int i = 0; i < mSections.size(); i++) {
            collapsedItems.add(String.valueOf(mSections.get(i).getId()));
        }
    }

    public void collapse(long groupPosition) {
        if (!collapsedItems.contains(String.valueOf(groupPosition))) {
            collapsedItems.add(String.valueOf(groupPosition));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long groupPosition) {
        collapsedItems.remove(String.valueOf(groupPosition));
    }

    /**
     * One list section: an id, a title and its swimmers. isHasMeetSwimmers stays false until
     * normalizeMeetSwimmers runs, and afterwards it tells a real section from one padded with a
     * placeholder.
     */
    public class HeaderInfo {
        public static final String SESSION_COMMITTED = "SESSION COMMITTED";
        public static final String NOT_SESSION_COMMITTED = "NOT SESSION COMMITTED";
        public static final String DECLINE = "DECLINE";
        public static final String UNDECLARED = "UNDECLARED";
        public static final String DECLARED = "DECLARED";

        private int id;
        private String title;
        private List<Swimmer> swimmers;
        private boolean isHasMeetSwimmers;

        public HeaderInfo(int id, String title) {
            this.id = id;
            setMeetSwimmers(new ArrayList<Swimmer>());
            setTitle(title);
        }

        public int indexOf(Swimmer swimmer){
            return this.swimmers.indexOf(swimmer);
        }

        /**
         * Adding a swimmer already present (by equals) is ignored.
         */
        public void appendEventSwimmer(Swimmer swimmer){
            if (!swimmers.contains(swimmer))
                swimmers.add(swimmer);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Swimmer> getEventDetailSwimmers() {
            return swimmers;
        }

        public void setMeetSwimmers(List<Swimmer> swimmers) {
            this.swimmers = swimmers;
        }

        public int getId() {
            return id;
        }

        public boolean hasMeetSwimmers() {
            return isHasMeetSwimmers;
        }

        /**
         * Sections without real swimmers report true for any swimmer.
         */
        public boolean isFirstItem(Swimmer swimmer) {
            if (!this.hasMeetSwimmers()) {
                return true;
            }
            return (swimmers.indexOf(swimmer) == 0);
        }

        /**
         * Sections without real swimmers report true for any swimmer. Otherwise only the swimmer
         * at the final index qualifies.
         */
        public boolean isLastItem(Swimmer swimmer) {
            if (!this.hasMeetSwimmers()) {
                return true;
            }
            return (swimmers.indexOf(swimmer) == (swimmers.size() - 1));
        }

        /**
         * Pads an empty section with a blank Swimmer so the section still yields a row and a
         * header, and returns how many rows were added (0 or 1). It must run once per grouping,
         * because a second call would see the placeholder and report real swimmers.
         */
        public int normalizeMeetSwimmers() {
            if (swimmers.size() > 0) {
                isHasMeetSwimmers = true;
                return 0;
            } else {
                swimmers.add(new Swimmer());
                isHasMeetSwimmers = false;
                return 1;
            }
        }
    }

    /**
     * View references cached on each header view's tag so recycled headers skip findViewById.
     */
    protected class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View ltTitle;
        View ltCount;
        View seperator;
        CheckBox chkSelect;
        View icnArrow;
    }

    /**
     * View references cached on each row's tag. Some entries can be null when the inflated layout
     * lacks that id.
     */
    protected class ViewHolder {
        SwimmerEntryVerticalBars entryBars;
        TextView txtName;
        TextView txtBestTime;
        TextView txtEntryTime;
        TextView txtAge;
        TextView txtGender;
        View bottomLine;
        View ltTitle;
        CheckBox chkSelect;
        View icnBonus;
        View icnSwimup;
        View icnExhibition;
        View icnStatus;
        View icnDocument;
        ImageGroupView imageGroupView;
        TextView txtHanded;
        View icnMore;
        ODHorizontalScrollView scrollView;
        View sepAge;
        View sepGender;
        View btnBonus;
        View btnExhibition;
        View btnMessage;
        View btnStatus;
        LinearLayout llMain;
    }

    public MeetEntriesEventDetailSwimmersAdapterListener getListener() {
        return listener;
    }

    /**
     * Several click handlers call getListener() without a null check, so a listener has to be set
     * before the rows become tappable.
     */
    public void setListener(MeetEntriesEventDetailSwimmersAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row and header actions. onListFinishRendering arrives after the first row is
     * drawn, or immediately when groupMeetSwimmers gets an empty list.
     */
    public interface MeetEntriesEventDetailSwimmersAdapterListener {
        void onTimeAdjustClicked(Swimmer swimmer, int oldTime);
        void onOptionsChanged(boolean isExhibition, boolean isBonus);
        void onApprovalStatusChanged(Swimmer swimmer, Constants.SWIMMER_IN_EVENT_STATUS status);
        void onSwimmerSelected(Swimmer swimmer);
        void onSwimmerAssignedEventClicked(Swimmer swimmer);
        void onSwimmerMessageClicked(Swimmer swimmer);
        void onSwimmerNoteClicked(Swimmer swimmer);
        void onSwimmerCheckedChanged(Swimmer swimmer, boolean isSelected);

        void onListFinishRendering();
    }

    /**
     * Returns the live section list, not a copy.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Clears every collapsed id, then collapses all current sections when asked, and redraws.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if (isCollapse) {
            for (HeaderInfo headerInfo: mSections) {
                collapse(headerInfo.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The count includes the placeholder, so an empty section reports 1. An unknown id gives 0.
     */
    public int getHeaderChildCount(long groupId) {
        for (HeaderInfo headerInfo: mSections) {
            if (headerInfo.getId() == groupId) {
                return headerInfo.getEventDetailSwimmers().size();
            }
        }
        return 0;
    }

    public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
        this.displaySwimmerCount = displaySwimmerCount;
    }

    public Constants.EVENT_SWIMMER_STATUS getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(Constants.EVENT_SWIMMER_STATUS filterStatus) {
        this.filterStatus = filterStatus;
    }

    /**
     * Swaps in the meet and event and drops sections, collapse state, selections, approvals and
     * pending edits, without redrawing. groupMeetSwimmers must run before rows bind, because
     * swimmerProperties is null until then.
     */
    public void resetData(MEMeet meet, MEMeetEvent meetEvent) {
        this.meet = meet;
        this.meetEvent = meetEvent;
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
        selectedItems = new ArrayList<Swimmer>();
        headerSelectedItems = new ArrayList<String>();
        approvedSwimmers = new ArrayList<>();
        swimmerProperties = null;
        isFinishedRendering = false;
    }

    public boolean isSelected(Swimmer swimmer) {
        return selectedItems.contains(swimmer);
    }

    /**
     * Clears both swimmer and header selections without redrawing.
     */
    public void deselectAll() {
        selectedItems.clear();
        headerSelectedItems.clear();
    }

    public void deselectItem(Swimmer swimmer) {
        selectedItems.remove(swimmer);
    }

    public void selectItem(Swimmer swimmer) {
        if (!selectedItems.contains(swimmer)) {
            selectedItems.add(swimmer);
        }
    }

    public boolean isHeaderSelected(int headerId) {
        return headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectHeader(int headerId) {
        headerSelectedItems.remove(String.valueOf(headerId));
    }

    public void selectHeader(int headerId) {
        if (!headerSelectedItems.contains(String.valueOf(headerId))) {
            headerSelectedItems.add(String.valueOf(headerId));
        }
    }

    /**
     * Returns selected swimmers first, followed by approved ones not already listed. Selected {A,
     * B} with approved {B, C} gives [A, B, C].
     */
    public List<Swimmer> getApprovedSwimmers() {
        List<Swimmer> result = new ArrayList<>(selectedItems);
        for (Swimmer swimmer : approvedSwimmers) {
            if (!result.contains(swimmer)) {
                result.add(swimmer);
            }
        }

        return result;
    }

    public List<Swimmer> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Keeps the given list itself, so later selection changes mutate the caller's list.
     */
    public void setSelectedItems(List<Swimmer> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Selects every entry of every section, including placeholder swimmers of empty sections. It
     * does not touch header selection.
     */
    public void checkAll() {
        deselectAll();
        for (HeaderInfo headerInfo : mSections) {
            for (Swimmer swimmer : headerInfo.getEventDetailSwimmers()) {
                selectItem(swimmer);
            }
        }

        notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    public boolean isDisplayingQTimes() {
        return isDisplayingQTimes;
    }

    public void setDisplayingQTimes(boolean displayingQTimes) {
        isDisplayingQTimes = displayingQTimes;
    }

    /**
     * Sets both flags on every selected swimmer's property. Swimmer objects change only when
     * applyChanges runs.
     */
    public void applyMultiEditChanges(boolean isBonus, boolean isExhibition) {
        for (Swimmer swimmer : selectedItems) {
            SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
            if (swimmerProperty != null) {
                swimmerProperty.setExhibition(isExhibition);
                swimmerProperty.setBonus(isBonus);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Updates only the pending approval status of selected swimmers, then redraws.
     */
    public void applyApprovalStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS status) {
        for (Swimmer swimmer : selectedItems) {
            SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
            if (swimmerProperty != null) {
                swimmerProperty.setStatus(status);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Sets the approval status and the committed status for every selected swimmer that has a
     * property.
     */
    public void applyStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS status, Constants.EVENT_SWIMMER_STATUS eventSwimmerStatus) {
        for (Swimmer swimmer : selectedItems) {
            SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
            if (swimmerProperty != null) {
                swimmerProperty.setStatus(status);
                swimmerProperty.setEventStatus(eventSwimmerStatus);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Single-swimmer form of the bulk update. It is a no-op apart from the redraw when the member
     * id has no property.
     */
    public void applyStatusChanges(Swimmer swimmer, Constants.SWIMMER_IN_EVENT_STATUS status, Constants.EVENT_SWIMMER_STATUS eventSwimmerStatus) {
        SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
        if (swimmerProperty != null) {
            swimmerProperty.setStatus(status);
            swimmerProperty.setEventStatus(eventSwimmerStatus);
        }

        notifyDataSetChanged();
    }

    /**
     * Copies every pending field back onto the swimmer, including the entry time as both formatted
     * string and raw value. Swimmers without a property are left unchanged.
     */
    public void applyChanges(Swimmer swimmer) {
        SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
        if (swimmerProperty != null) {
            swimmer.setApprovalStatus(swimmerProperty.getStatus());
            swimmer.setCommittedStatus(swimmerProperty.getEventStatus());
            swimmer.setIsHandEntered(swimmerProperty.isHanded());
            swimmer.setExhibition(swimmerProperty.isExhibition());
            swimmer.setBonus(swimmerProperty.isBonus());
            swimmer.setEntryTime(UIHelper.getRaceLapTimeString(swimmerProperty.getEntryTime()));
            swimmer.setEntryTimeValue(swimmerProperty.getEntryTime());
            swimmer.setEntryTimeCourseId(swimmerProperty.getCourseId());
        }
    }

    public void applyChanges(List<Swimmer> swimmers) {
        for (Swimmer swimmer : swimmers) {
            applyChanges(swimmer);
        }
    }

    /**
     * Writes pending edits onto every real swimmer and returns them in section order. Placeholder
     * sections are skipped.
     */
    public List<Swimmer> applyAllChanges() {
        List<Swimmer> result = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo hInfo = mSections.get(i);
            if (hInfo.hasMeetSwimmers()) {
                for (Swimmer swimmer : hInfo.getEventDetailSwimmers()) {
                    applyChanges(swimmer);
                    result.add(swimmer);
                }
            }
        }
        return result;
    }

    protected void setTextViewTypeFaceBySwimmerStatus(TextView txt, Swimmer swimmer) {
        txt.setTypeface(swimmer.isActive() ? UIHelper.defaultAppRegularFont : UIHelper.defaultAppRegularItalicFont);
    }

    /**
     * Looks for a swimmer equal to the argument in allSwimmers. It sets the course on both the
     * argument and the matching list entry, then stores the new time, which marks the entry
     * hand-entered. With no match it only redraws. toCourse must be non-null when a match exists.
     */
    public void applySwimmerTimeAdjust(Swimmer swimmer, int newEntryTime, Course toCourse) {
        for (Swimmer s : allSwimmers) {
            if (s.equals(swimmer)) {
                swimmer.setEntryTimeCourseId(toCourse.getId());
                s.setEntryTimeCourseId(toCourse.getId());
                SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
                if (swimmerProperty != null) {
                    swimmerProperty.setEntryTime(newEntryTime);
                    swimmerProperty.setCourseId(toCourse.getId());
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    public List<Swimmer> getAllSwimmers(){
        return  allSwimmers;
    }

    /**
     * Editable snapshot of one swimmer's entry fields, keyed by member id and read back by
     * applyChanges.
     */
    protected class SwimmerProperty {
        private int memberId;
        private boolean isBonus;
        private boolean isExhibition;
        private boolean isHanded;
        private int entryTime;
        private int courseId;
        private Constants.SWIMMER_IN_EVENT_STATUS status;
        private Constants.EVENT_SWIMMER_STATUS eventStatus;

        /**
         * A stored entry time of 0 falls back to the parsed best time. That fallback is skipped
         * when the best time is empty or "NT", leaving 0.
         */
        public SwimmerProperty(Swimmer swimmer) {
            memberId = swimmer.getMemberId();
            isBonus = swimmer.isBonus();
            isExhibition = swimmer.isExhibition();
            status = swimmer.getApprovalStatusValue();
            eventStatus = swimmer.getCommittedStatusValue();
            isHanded = swimmer.isHandEntered();
            entryTime = swimmer.getEntryTimeValue();
            if (entryTime == 0) {
                setEntryTimeFromBestTime(swimmer.getBestTime());
            }
            courseId = swimmer.getEntryTimeCourseId();
        }

        private void setEntryTimeFromBestTime(String iBcTime) {
            if (!TextUtils.isEmpty(iBcTime) && !iBcTime.equalsIgnoreCase("NT")) {
                entryTime = Utils.parseTimeStringToIntegerValue(iBcTime);
            }
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public boolean isBonus() {
            return isBonus;
        }

        public void setBonus(boolean bonus) {
            isBonus = bonus;
        }

        public boolean isExhibition() {
            return isExhibition;
        }

        public void setExhibition(boolean exhibition) {
            isExhibition = exhibition;
        }

        public boolean isHanded() {
            return isHanded;
        }

        /**
         * Formats the time with its first zero removed and appends the course name only when the
         * time is above 0 and the course id resolves.
         */
        public String getEntryTimeString() {
            Course course = MeetUtils.Companion.courseById(courseId);
            return UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(entryTime)) + ((entryTime > 0 && course != null) ? course.getName() : "");
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public Course getCourse() {
            return MeetUtils.Companion.courseById(courseId);
        }

        public int getEntryTime() {
            return entryTime;
        }

        /**
         * Any explicit time change also marks the entry as hand-entered, which applyChanges copies
         * back and getView uses for the handed label.
         */
        public void setEntryTime(int entryTime) {
            this.entryTime = entryTime;
            this.isHanded = true;
        }

        public Constants.SWIMMER_IN_EVENT_STATUS getStatus() {
            return status;
        }

        public void setStatus(Constants.SWIMMER_IN_EVENT_STATUS status) {
            this.status = status;
        }

        public Constants.EVENT_SWIMMER_STATUS getEventStatus() {
            return eventStatus;
        }

        public void setEventStatus(Constants.EVENT_SWIMMER_STATUS eventStatus) {
            this.eventStatus = eventStatus;
        }
    }
}
