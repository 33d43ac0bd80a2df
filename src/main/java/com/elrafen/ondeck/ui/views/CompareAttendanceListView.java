/*
 * A generic recycler list of attendees whose attendance is compared between a server copy and a
 * local ("Me") copy. Each row shows member details; a conflicting row also shows both attendance
 * states in two tappable frames. Tapping a frame stores that side as the item's choice, restyles
 * both frames and tells the title listener whether every item now picks server or every item picks
 * me; the save listener is then told whether to show saving. setItems asks the title listener to
 * hide its check box when no item conflicts, and setSttCheckAttendance applies one choice to every
 * item. Subclasses can change the rules through getConflict, getStatusSelect and checkShowSaveBtn.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.fragments.CompareAttendanceFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.ModernListView;

import java.util.Collection;

/**
 * T is the item type; L is the title callback, which receives the hide-check-box and all-checked
 * notices.
 */
public class CompareAttendanceListView<T extends BaseCompareAttendeeModel, L extends ICompareAttendanceTitle> extends ModernListView<T> {
    private L lister;
    private CompareAttendanceFragment.IShowSaveBtnAfterCompare saveLister;
    public CompareAttendanceListView(Context context) {
        super(context);
    }

    public CompareAttendanceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompareAttendanceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The choice is written to every item, including items that do not conflict, and then the
     * save-button visibility is recomputed for that choice.
     */
    public final void setSttCheckAttendance(Constants.SELECT_COM_ATTENDANCE sttCheckAttendance) {
        for (T t : getItems()) {
            t.setSttState(sttCheckAttendance);
        }
        checkVisibilitySaveBtn(sttCheckAttendance);
    }

    public final void setLister(L lister) {
        this.lister = lister;
    }

    public final L getLister() {
        return lister;
    }

    public final void setSaveLister(CompareAttendanceFragment.IShowSaveBtnAfterCompare saveLister) {
        this.saveLister = saveLister;
    }

    @Override
    public void setItems(Collection<T> items) {
        // The check runs on the incoming collection before the base list stores it. An empty
        // collection counts as having no conflict, so the check box is hidden in that case as
        // well.
        if(!checkHaveConflit(items, true)) {
            if(getLister() != null) {
                getLister().hideAttendanceCheckBox();
            }
        }

        super.setItems(items);
    }

    /**
     * Stops at the first item that getConflict reports as conflicting.
     */
    protected final boolean checkHaveConflit(Collection<T> items, boolean needSetVisible) {
        for (T item : items) {
            if(getConflict(item, needSetVisible)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The base version ignores needVisible and reads the item's conflict flag; subclasses may use
     * the flag.
     */
    protected boolean getConflict(T item, boolean needVisible) {
        return item.isConflictState();
    };

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int param) {
        // The row is inflated with no parent, so the layout_* attributes on the root of the item
        // layout are not resolved against this list.
        return new CompareAttendanceViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.compare_attendance_item, null, false));
    }

    protected class CompareAttendanceViewHolder extends SimpleViewHolder<T> {
        protected ImageGroupView avatar;
        protected ODTextView txtName, txtAge, txtGender, txtDob;
        protected ODTextView sttServer;
        protected ImageView checkSttServer;
        protected ODTextView sttMe;
        protected ImageView checkSttMe;
        protected View frameCheckSttServer, frameCheckSttMe, warpCheckSttServer, warpCheckSttMe;
        protected ODTextView txtSttServer;
        protected ODTextView txtSttMe;

        public CompareAttendanceViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageGroupView) itemView.findViewById(R.id.avatar);
            txtName = (ODTextView) itemView.findViewById(R.id.txtName);
            txtAge = (ODTextView) itemView.findViewById(R.id.txtAge);
            txtGender = (ODTextView) itemView.findViewById(R.id.txtGender);
            txtDob = (ODTextView) itemView.findViewById(R.id.txtDob);
            sttServer = (ODTextView) itemView.findViewById(R.id.sttServer);
            checkSttServer = (ImageView) itemView.findViewById(R.id.checkSttServer);
            sttMe = (ODTextView) itemView.findViewById(R.id.sttMe);
            checkSttMe = (ImageView) itemView.findViewById(R.id.checkSttMe);
            frameCheckSttServer = itemView.findViewById(R.id.frameCheckSttServer);
            frameCheckSttMe = itemView.findViewById(R.id.frameCheckSttMe);
            warpCheckSttServer = itemView.findViewById(R.id.warpCheckSttServer);
            warpCheckSttMe = itemView.findViewById(R.id.warpCheckSttMe);
            txtSttServer = (ODTextView) itemView.findViewById(R.id.txtSttServer);
            txtSttMe = (ODTextView) itemView.findViewById(R.id.txtSttMe);
        }

        @Override
        public void init(T item) {
            // member may be null. In that case every text field is blanked and the avatar gets
            // only the gray placeholder, so a recycled row does not keep the previous member.
            // Gender code 1 shows "M" and any other value shows "F".
            Member member = item.getDataInfo().getMember();
            if(member != null) {
                avatar.setUrl(member.getImageUrl(), R.color.gray);
                txtName.setText(member.getFullNameInDetail());
                txtDob.setText("DOB: " + Utils.dateToString(member.getDateOfBirth(), "MM/dd/yy"));
                txtAge.setText(String.valueOf(Utils.getYearsOldCountToDay(member.getDateOfBirth())));
                txtGender.setText(member.getGender() == 1 ? "M" : "F");
            } else {
                avatar.setUrl(null, R.color.gray);
                txtName.setText("");
                txtDob.setText("");
                txtAge.setText("");
                txtGender.setText("");
            }

            // Order: state frames first, then the name color, then click handlers built from the
            // item's data.
            setLayoutAttendee(item);
            setFeatureAttendee(item);
            setClickListener(item);
        }

        protected void setClickListener(T item) {
            // getListenerState returns null when that side has no data, which clears any click
            // handler left on a recycled row.
            frameCheckSttServer.setOnClickListener(getListenerState(item.getDataOnline(), item, Constants.SELECT_COM_ATTENDANCE.SERVER));
            frameCheckSttMe.setOnClickListener(getListenerState(item.getDataOffline(), item, Constants.SELECT_COM_ATTENDANCE.ME));
        }

        protected View.OnClickListener getListenerState(final IAttendeeUIViewModel attendanceData, final T att, final Constants.SELECT_COM_ATTENDANCE stt) {
            return attendanceData != null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(v, att, stt);
                }
            } : null;
        }

        protected void handleClick(View v, T att, Constants.SELECT_COM_ATTENDANCE stt) {
            // Taps are ignored on items without a conflict and for any view other than the two
            // check frames.
            if(!att.isConflictState() || (v.getId() != R.id.frameCheckSttServer && v.getId() != R.id.frameCheckSttMe)) {
                return;
            }

            att.setSttState(stt);
            // Server views fill the "online" parameters and Me views fill the "offline" ones.
            setLayout(stt, checkSttServer, frameCheckSttServer, warpCheckSttServer, txtSttServer, checkSttMe, frameCheckSttMe, warpCheckSttMe, txtSttMe);
            if(getLister() != null) {
                getLister().attendanceItemAllCheck(checkSelectAll(false));
            }

            checkVisibilitySaveBtn(stt);
        }

        /**
         * Returns (every item is SERVER, every item is ME). Items without a conflict count too.
         * For example, states SERVER, SERVER, ME give (false, false), and an empty list gives
         * (true, true).
         */
        protected Pair<Boolean, Boolean> checkSelectAll(boolean noNeedBoth) {
            boolean checkServer = true;
            boolean checkMe = true;
            for (T info : getItems()) {
                if(getStatusSelect(info, noNeedBoth) != Constants.SELECT_COM_ATTENDANCE.SERVER) {
                    checkServer = false;
                }

                if(getStatusSelect(info, noNeedBoth) != Constants.SELECT_COM_ATTENDANCE.ME) {
                    checkMe = false;
                }
            }

            return new Pair<>(checkServer, checkMe);
        }

        /**
         * The base version ignores noNeedBoth and returns the stored state.
         */
        protected Constants.SELECT_COM_ATTENDANCE getStatusSelect(T info, boolean noNeedBoth) {
            return info.getSttState();
        }

        protected void setLayout(Constants.SELECT_COM_ATTENDANCE stt, ImageView checkSttOnline, View frameCheckOnline, View warpCheckOnline, ODTextView txtSttOnline, ImageView checkSttOffline, View frameCheckOffLine, View warpCheckOffLine, ODTextView txtSttOffline) {
            int paddingGap = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);

            // Each side is restyled only if its label is visible, which setStateAttendee allows
            // only when that side has data. NO_SELECT leaves both sides unchecked, plain and fully
            // opaque. SERVER checks the server side with a gray fill and dims Me to 0.5 alpha, and
            // ME does the reverse. Any other state changes nothing.
            if(stt == Constants.SELECT_COM_ATTENDANCE.NO_SELECT) {
                if(txtSttOnline.getVisibility() == View.VISIBLE) {
                    checkSttOnline.setVisibility(View.GONE);
                    warpCheckOnline.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckOnline.setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
                    frameCheckOnline.setAlpha(1f);
                }

                if(txtSttOffline.getVisibility() == View.VISIBLE) {
                    checkSttOffline.setVisibility(View.GONE);
                    warpCheckOffLine.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckOffLine.setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
                    frameCheckOffLine.setAlpha(1f);
                }
            } else if(stt == Constants.SELECT_COM_ATTENDANCE.SERVER) {
                if(txtSttOnline.getVisibility() == View.VISIBLE) {
                    checkSttOnline.setVisibility(View.VISIBLE);
                    warpCheckOnline.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border_gray_bg));
                    frameCheckOnline.setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
                    frameCheckOnline.setAlpha(1f);
                }

                if(txtSttOffline.getVisibility() == View.VISIBLE) {
                    checkSttOffline.setVisibility(View.GONE);
                    warpCheckOffLine.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckOffLine.setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
                    frameCheckOffLine.setAlpha(0.5f);
                }
            } else if(stt == Constants.SELECT_COM_ATTENDANCE.ME) {
                if(txtSttOnline.getVisibility() == View.VISIBLE) {
                    checkSttOnline.setVisibility(View.GONE);
                    warpCheckOnline.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckOnline.setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
                    frameCheckOnline.setAlpha(0.5f);
                }

                if(txtSttOffline.getVisibility() == View.VISIBLE) {
                    checkSttOffline.setVisibility(View.VISIBLE);
                    warpCheckOffLine.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border_gray_bg));
                    frameCheckOffLine.setPadding(paddingGap, paddingGap, paddingGap, paddingGap);
                    frameCheckOffLine.setAlpha(1f);
                }
            }
        }

        protected void setLayoutAttendee(T item) {
            // Conflicting rows show both states and restyle them for the current choice. Other
            // rows hide the labels and reset the check visuals to plain and opaque.
            if(item.isConflictState()) {
                setStateAttendee(txtSttServer, sttServer, checkSttServer, frameCheckSttServer, item.getDataOnline());
                setStateAttendee(txtSttMe, sttMe, checkSttMe, frameCheckSttMe, item.getDataOffline());

                setLayout(item.getSttState(), checkSttServer, frameCheckSttServer, warpCheckSttServer, txtSttServer, checkSttMe, frameCheckSttMe, warpCheckSttMe, txtSttMe);
            } else {
                txtSttServer.setVisibility(View.GONE);
                sttServer.setVisibility(View.GONE);

                txtSttMe.setVisibility(View.GONE);
                sttMe.setVisibility(View.GONE);

                checkSttServer.setVisibility(View.GONE);
                warpCheckSttServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSttServer.setAlpha(1f);

                checkSttMe.setVisibility(View.GONE);
                warpCheckSttMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSttMe.setAlpha(1f);
            }
        }

        protected void setFeatureAttendee(T item) {
            PracticeAttendee model = (PracticeAttendee) item.getDataInfo();
            // Inactive attendees are light gray even if they are visitors. Visitors are green, and
            // everyone else is black.
            txtName.setTextColor(UIHelper.getResourceColor(model.isInActiveAttendee() ? R.color.light_gray : model.isVisitor() ? R.color.primary_green : R.color.primary_black));
        }

        private void setStateAttendee(ODTextView txtStateAtt, ODTextView attendanceState, ImageView sttCheck, View frameSttCheck, IAttendeeUIViewModel model) {
            // A side with no data hides its label, state and check mark and resets its frame to a
            // plain, opaque border.
            if(model != null) {
                txtStateAtt.setVisibility(View.VISIBLE);
                attendanceState.setVisibility(View.VISIBLE);
                setStateAttendeeInfo(attendanceState, model.getState());
            } else {
                txtStateAtt.setVisibility(View.GONE);
                attendanceState.setVisibility(View.GONE);

                sttCheck.setVisibility(View.GONE);
                frameSttCheck.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameSttCheck.setAlpha(1f);
            }
        }

        protected void setStateAttendeeInfo(ODTextView txtAttendanceInfo, int value) {
            // The stored value is looked up as an attendance type, and one badge drawable is
            // picked per known type. A type outside the listed six leaves the background as it
            // was.
            AttendanceType attendanceType = CacheDataManager.getAttendanceTypeValue(value);

            if (attendanceType.getType().equals(AttendanceType.ATTENDANCE_TYPE.IN)) {
                txtAttendanceInfo.setBackground(UIHelper.getDrawable(getContext(), R.drawable.att_in_text));
            } else if (attendanceType.getType().equals(AttendanceType.ATTENDANCE_TYPE.OUT)) {
                txtAttendanceInfo.setBackground(UIHelper.getDrawable(getContext(), R.drawable.att_out_text));
            } else if (attendanceType.getType().equals(AttendanceType.ATTENDANCE_TYPE.QUARTER)) {
                txtAttendanceInfo.setBackground(UIHelper.getDrawable(getContext(), R.drawable.att_14_text));
            } else if (attendanceType.getType().equals(AttendanceType.ATTENDANCE_TYPE.HALF)) {
                txtAttendanceInfo.setBackground(UIHelper.getDrawable(getContext(), R.drawable.att_12_text));
            } else if (attendanceType.getType().equals(AttendanceType.ATTENDANCE_TYPE.QUARTER_HALF)) {
                txtAttendanceInfo.setBackground(UIHelper.getDrawable(getContext(), R.drawable.att_34_text));
            } else if (attendanceType.getType().equals(AttendanceType.ATTENDANCE_TYPE.EXCUSED)) {
                txtAttendanceInfo.setBackground(UIHelper.getDrawable(getContext(), R.drawable.att_excused_text));
            }
        }
    }

    protected final void checkVisibilitySaveBtn(Constants.SELECT_COM_ATTENDANCE stt) {
        // Nothing is computed without a save listener. For example, choosing SERVER on one item
        // while another conflicting item is still NO_SELECT keeps save hidden; NO_SELECT always
        // hides it, and any other choice shows it.
        if(saveLister != null) {
            boolean showSave = true;
            if (stt == Constants.SELECT_COM_ATTENDANCE.ME || stt == Constants.SELECT_COM_ATTENDANCE.SERVER) {
                for (T item : getItems()) {
                    if (checkShowSaveBtn(item)) {
                        showSave = false;
                        break;
                    }
                }
            } else if (stt == Constants.SELECT_COM_ATTENDANCE.NO_SELECT) {
                showSave = false;
            }

            saveLister.showSaveBtn(showSave);
        }
    }

    protected boolean checkShowSaveBtn(T item) {
        // An item blocks saving only when it conflicts and still has no choice; subclasses can
        // widen or narrow this.
        return item.isConflictState() && item.getSttState() == Constants.SELECT_COM_ATTENDANCE.NO_SELECT;
    }
}
