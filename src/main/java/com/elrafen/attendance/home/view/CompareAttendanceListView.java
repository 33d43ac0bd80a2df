/*
 * Shows one row per member comparing the server attendee with the locally saved one, and lets the
 * user pick which side wins for each conflicting member. Each view holder draws the member info
 * and shows both states only when the row is in conflict. A tap on a side frame becomes a state on
 * the item. After each change the list tells the title callback whether every row picked the same
 * side. It also tells the save callback whether the save button should show.
 */
package com.elrafen.attendance.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.home.CompareAttendanceFragment;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ICompareAttendanceTitle;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.ModernListView;

import java.util.Collection;

public class CompareAttendanceListView<T extends BaseCompareAttendeeModel, L extends ICompareAttendanceTitle> extends ModernListView<T> {

    /**
     * Told by checkVisibilitySaveBtn whether to show the save button; while null, no save updates
     * are sent.
     */
    private CompareAttendanceFragment.IShowSaveBtnAfterCompare saveLister;
    /**
     * Title callback that gets the all-server/all-me pair after each tap and can be told to hide
     * its check-all box.
     */
    private L lister;

    public CompareAttendanceListView(Context context) {
        super(context);
    }

    public CompareAttendanceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompareAttendanceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies one choice to every item, conflicting or not, then recomputes save-button visibility
     * for that choice.
     */
    public final void setSttCheckAttendance(Constants.SELECT_COM_ATTENDANCE stt) {
        for (T item : getItems()) {
            item.setSttState(stt);
        }
        checkVisibilitySaveBtn(stt);
    }

    public final void setLister(L lister) {
        this.lister = lister;
    }
    public final L getLister() {
        return this.lister;
    }

    public final void setSaveLister(CompareAttendanceFragment.IShowSaveBtnAfterCompare saveLister) {
        this.saveLister = saveLister;
    }

    /**
     * The check-all box is hidden only when no item conflicts, and only if the title callback was
     * set before this call; it is never shown again here.
     */
    @Override
    public void setItems(Collection<T> items) {
        boolean needShowCheckAllColunm = checkHaveConflit(items, true);
        if (!needShowCheckAllColunm && getLister() != null) {
            getLister().hideAttendanceCheckBox();
        }
        super.setItems(items);
    }

    /**
     * Stops at the first conflict; an empty collection returns false, so an empty list also hides
     * the check-all box.
     */
    protected final boolean checkHaveConflit(Collection<T> items, boolean isState) {
        for (T item : items) {
            if (getConflict(item, isState)){
                return true;
            }
        }
        return false;
    }

    /**
     * Hook for subclasses; this version ignores isState.
     */
    protected boolean getConflict(T item, boolean isState) {
        return item.isConflictState();
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder (int position) {
        // Inflating with a null parent means the root layout's layout_ attributes are not applied.
        View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.compare_attendance_item, null, false);
        return new CompareAttendanceViewHolder(itemView);
    }

    /**
     * Holds the avatar, member text fields and, for each of the server and me sides, a status
     * label, status text, check image, tappable frame and wrapper whose background shows the
     * choice.
     */
    public class CompareAttendanceViewHolder extends SimpleViewHolder<T> {

        protected ImageGroupView avatar;
        protected ODTextView txtName, txtAge, txtGender, txtDob, sttServer, sttMe, txtSttServer, txtSttMe;
        protected ImageView checkSttServer, checkSttMe;
        protected View frameCheckSttServer, frameCheckSttMe, warpCheckSttServer, warpCheckSttMe;

        public CompareAttendanceViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            txtName = itemView.findViewById(R.id.txtName);
            txtAge = itemView.findViewById(R.id.txtAge);
            txtGender = itemView.findViewById(R.id.txtGender);
            txtDob = itemView.findViewById(R.id.txtDob);
            sttServer = itemView.findViewById(R.id.sttServer);
            checkSttServer = itemView.findViewById(R.id.checkSttServer);
            sttMe = itemView.findViewById(R.id.sttMe);
            checkSttMe = itemView.findViewById(R.id.checkSttMe);
            frameCheckSttServer = itemView.findViewById(R.id.frameCheckSttServer);
            frameCheckSttMe = itemView.findViewById(R.id.frameCheckSttMe);
            warpCheckSttServer = itemView.findViewById(R.id.warpCheckSttServer);
            warpCheckSttMe = itemView.findViewById(R.id.warpCheckSttMe);
            txtSttServer = itemView.findViewById(R.id.txtSttServer);
            txtSttMe = itemView.findViewById(R.id.txtSttMe);
        }

        @Override
        public void init(T item) {
            // The name, DOB, age and gender fields are only set when a member is present.
            // Otherwise they are cleared, so a recycled holder shows nothing from its previous row.
            Member member = item.getDataInfo().getMember();
            if(member != null) {
                avatar.setUrl(member.getImageUrl(), R.color.gray);
                txtName.setText(member.getFullNameInDetail());
                txtDob.setText("DOB: " + DateFormatUtils.Companion.dateToString(member.getDateOfBirth(), "MM/dd/yy"));
                txtAge.setText(String.valueOf(Utils.getYearsOldCountToDay(member.getDateOfBirth())));
                txtGender.setText(member.getGender() == 1 ? "M" : "F");
            } else {
                avatar.setUrl(null, R.color.gray);
                txtName.setText("");
                txtDob.setText("");
                txtAge.setText("");
                txtGender.setText("");
            }
            // Layout runs before the click listeners are set, and each step works only from the
            // item's current data and state.
            setLayoutAttendee(item);
            setFeatureAttendee(item);
            setClickListener(item);
        }

        /**
         * A side with no attendee gets a null listener, which also drops any listener left from
         * the holder's previous row.
         */
        protected void setClickListener(final T item) {
            frameCheckSttServer.setOnClickListener(getListenerState(item.getDataOnline(), item, Constants.SELECT_COM_ATTENDANCE.SERVER));
            frameCheckSttMe.setOnClickListener(getListenerState(item.getDataOffline(), item, Constants.SELECT_COM_ATTENDANCE.ME));
        }

        protected View.OnClickListener getListenerState(final IAttendeeUIViewModel attendeeModel, final T item, final Constants.SELECT_COM_ATTENDANCE stt) {
            return attendeeModel != null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(v, item, stt);
                }
            } : null;
        }

        /**
         * Taps are ignored for non-conflicting rows and for views other than the two side frames.
         * Otherwise the item's choice is stored and both sides are redrawn. Then the title gets
         * the select-all pair and the save button is recomputed.
         */
        protected void handleClick(View view, T item, Constants.SELECT_COM_ATTENDANCE stt) {
            if (item.isConflictState() && (view.getId() == R.id.frameCheckSttServer || view.getId() == R.id.frameCheckSttMe)) {
                item.setSttState(stt);
                setLayout(stt, checkSttServer, frameCheckSttServer, warpCheckSttServer, txtSttServer, checkSttMe, frameCheckSttMe, warpCheckSttMe, txtSttMe);
                if (getLister() != null) {
                    getLister().attendanceItemAllCheck(checkSelectAll(false));
                }
                checkVisibilitySaveBtn(stt);
            }
        }

        /**
         * Returns (all server, all me) across every item. States [SERVER, SERVER] give (true,
         * false); [SERVER, ME] give (false, false); an empty list gives (true, true).
         */
        protected Pair<Boolean, Boolean> checkSelectAll(boolean isSelectServer) {
            boolean isSelectServerAll = true;
            boolean isSelectMeAll = true;
            for (T item : getItems()) {
                if (getStatusSelect(item, isSelectServer) != Constants.SELECT_COM_ATTENDANCE.SERVER) {
                    isSelectServerAll = false;
                }
                if (getStatusSelect(item, isSelectServer) != Constants.SELECT_COM_ATTENDANCE.ME) {
                    isSelectMeAll = false;
                }
            }
            return new Pair<Boolean, Boolean>(isSelectServerAll, isSelectMeAll);
        }

        /**
         * Hook for subclasses; this version ignores isSelectServer and returns the stored choice.
         */
        protected Constants.SELECT_COM_ATTENDANCE getStatusSelect(T item, boolean isSelectServer) {
            return item.getSttState();
        }

        /**
         * A side is restyled only when its status text is visible, i.e. when that side has an
         * attendee. The chosen side shows its check on a gray background at full opacity. The
         * other side gets the plain border at half opacity. NO_SELECT resets both to plain at full
         * opacity.
         */
        protected void setLayout(Constants.SELECT_COM_ATTENDANCE stt, ImageView imgCheckServer, View frameCheckServer, View warpCheckServer, ODTextView txtServer
                , ImageView imgCheckMe, View frameCheckme, View warpCheckMe, ODTextView txtMe) {
            // The same small-gap padding is reapplied to every restyled frame.
            int padding = CompareAttendanceListView.this.getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            if (stt == Constants.SELECT_COM_ATTENDANCE.NO_SELECT) {
                if(txtServer.getVisibility() == View.VISIBLE) {
                    imgCheckServer.setVisibility(View.GONE);
                    warpCheckServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckServer.setPadding(padding, padding, padding, padding);
                    frameCheckServer.setAlpha(1);
                }
                if(txtMe.getVisibility() == View.VISIBLE) {
                    imgCheckMe.setVisibility(View.GONE);
                    warpCheckMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckme.setPadding(padding, padding, padding, padding);
                    frameCheckme.setAlpha(1);
                }
            } else if (stt == Constants.SELECT_COM_ATTENDANCE.SERVER) {
                if(txtServer.getVisibility() == View.VISIBLE) {
                    imgCheckServer.setVisibility(View.VISIBLE);
                    warpCheckServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border_gray_bg));
                    frameCheckServer.setPadding(padding, padding, padding, padding);
                    frameCheckServer.setAlpha(1);
                }
                if(txtMe.getVisibility() == View.VISIBLE) {
                    imgCheckMe.setVisibility(View.GONE);
                    warpCheckMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckme.setPadding(padding, padding, padding, padding);
                    frameCheckme.setAlpha(0.5f);
                }
            } else if (stt == Constants.SELECT_COM_ATTENDANCE.ME) {
                if(txtServer.getVisibility() == View.VISIBLE) {
                    imgCheckServer.setVisibility(View.GONE);
                    warpCheckServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckServer.setPadding(padding, padding, padding, padding);
                    frameCheckServer.setAlpha(0.5f);
                }
                if(txtMe.getVisibility() == View.VISIBLE) {
                    imgCheckMe.setVisibility(View.VISIBLE);
                    warpCheckMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border_gray_bg));
                    frameCheckme.setPadding(padding, padding, padding, padding);
                    frameCheckme.setAlpha(1);
                }
            }
        }

        protected void setLayoutAttendee(T item) {
            if (item.isConflictState()) {
                // These calls set the status text visibility that setLayout reads next, so they
                // must run before it.
                setStateAttendee(txtSttServer, sttServer, checkSttServer, frameCheckSttServer, item.getDataOnline());
                setStateAttendee(txtSttMe, sttMe, checkSttMe, frameCheckSttMe, item.getDataOffline());
                setLayout(item.getSttState(), checkSttServer, frameCheckSttServer, warpCheckSttServer, txtSttServer, checkSttMe, frameCheckSttMe, warpCheckSttMe, txtSttMe);
            } else {
                // Non-conflicting rows hide both states and reset the check styling; their frames
                // may still get listeners, but handleClick ignores those taps.
                txtSttServer.setVisibility(View.GONE);
                sttServer.setVisibility(View.GONE);
                txtSttMe.setVisibility(View.GONE);
                sttMe.setVisibility(View.GONE);

                checkSttServer.setVisibility(View.GONE);
                warpCheckSttServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSttServer.setAlpha(1);

                checkSttMe.setVisibility(View.GONE);
                warpCheckSttMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSttMe.setAlpha(1);
            }
        }

        protected void setFeatureAttendee(T item) {
            // getDataInfo must be a PracticeAttendee for this cast. Inactive takes precedence over
            // visitor, so an inactive visitor is shown in light gray.
            PracticeAttendee attendee = (PracticeAttendee) item.getDataInfo();
            txtName.setTextColor(UIHelper.getResourceColor(
                    attendee.isInActiveAttendee() ? R.color.light_gray
                            : attendee.isVisitor() ? R.color.primary_green
                            : R.color.primary_black
            ));
        }

        /**
         * A missing side hides its label, status and check and resets the frame's background and
         * opacity, so setLayout then skips that side.
         */
        private void setStateAttendee(ODTextView txtTitle, ODTextView txtStt, ImageView checkStt, View frameCheckStt, IAttendeeUIViewModel attendeeModel) {
            if (attendeeModel != null) {
                txtTitle.setVisibility(View.VISIBLE);
                txtStt.setVisibility(View.VISIBLE);
                setStateAttendeeInfo(txtStt, attendeeModel.getState());
            } else {
                txtTitle.setVisibility(View.GONE);
                txtStt.setVisibility(View.GONE);
                checkStt.setVisibility(View.GONE);
                frameCheckStt.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckStt.setAlpha(1);
            }
        }

        protected void setStateAttendeeInfo(ODTextView textView, int attendeeState) {
            // The numeric state is resolved through the cache, and its id picks the text drawable
            // used as the status background.
            IAttendanceState as = CacheDataManager.getAttendanceState(attendeeState, true);
            textView.setBackground(AttendanceTypeHelper.Companion.getAttendanceTypeResourceAsText(getContext(), as.getId(), true));
        }
    }

    /**
     * A row blocks saving while it is in conflict and no side has been chosen yet.
     */
    protected boolean checkShowSaveBtn(T item) {
        return item.isConflictState() && item.getSttState() == Constants.SELECT_COM_ATTENDANCE.NO_SELECT;
    }

    /**
     * Example: after a tap picks ME on one row, if another conflicting row is still NO_SELECT the
     * button is hidden. A NO_SELECT choice always hides it, and any other value leaves it shown.
     */
    protected final void checkVisibilitySaveBtn(Constants.SELECT_COM_ATTENDANCE stt) {
        if (saveLister != null) {
            boolean check = true;
            if (stt == Constants.SELECT_COM_ATTENDANCE.ME || stt == Constants.SELECT_COM_ATTENDANCE.SERVER) {
                for (T item : getItems()) {
                    if (checkShowSaveBtn(item)) {
                        check = false;
                        break;
                    }
                }
            } else if (stt == Constants.SELECT_COM_ATTENDANCE.NO_SELECT) {
                check = false;
            }
            saveLister.showSaveBtn(check);
        }
    }
}
