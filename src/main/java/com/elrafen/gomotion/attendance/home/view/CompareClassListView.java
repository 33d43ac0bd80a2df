/*
 * Recycler list that compares, per attendee, the server's and the local class attendance. It
 * extends the generic compare list with a second conflict kind, skills. A row with a skill
 * conflict shows how many skills each side passed and lets the user pick a side through a dialog.
 * That choice feeds the save-button check and the select-all state. setSttCheckSkill applies one
 * choice to every row at once. Rows without a skill conflict have their skill controls hidden and
 * reset.
 */
package com.elrafen.gomotion.attendance.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.home.view.CompareAttendanceListView;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.entities.ComClassAttendee;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.ICompareClassTitle;
import com.elrafen.sestudio.ui.views.dialogs.CompareAttendanceSkillsDialog;

import java.util.Collection;

public class CompareClassListView extends CompareAttendanceListView<ComClassAttendee, ICompareClassTitle> {
    /**
     * One dialog reference shared by all rows, so a second tap while it is visible does not open
     * another.
     */
    private CompareAttendanceSkillsDialog skillsDialog;
    public CompareClassListView(Context context) {
        super(context);
    }

    public CompareClassListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompareClassListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Bulk choice for the skills column, for example choosing SERVER marks every attendee's skills
     * to come from the server. The save button is then re-evaluated.
     */
    public void setSttCheckSkill(Constants.SELECT_COM_ATTENDANCE stt) {
        for (ComClassAttendee comClassAttendee : getItems()) {
            comClassAttendee.setSttSkill(stt);
        }
        checkVisibilitySaveBtn(stt);
    }

    @Override
    public void setItems(Collection<ComClassAttendee> items) {
        // When checkHaveConflit reports no conflict for the new items, the listener hides the
        // skill checkbox before the base class stores the items.
        if (!checkHaveConflit(items, false) && getLister() != null) {
            getLister().hideSkillCheckBox();
        }
        super.setItems(items);
    }

    @Override
    protected boolean getConflict(ComClassAttendee model, boolean hasAttendanceState) {
        // Attendance conflicts are decided by the base class; otherwise a row conflicts only when
        // its skills differ.
        if (hasAttendanceState) return super.getConflict(model, hasAttendanceState);
        return model.isConflictSkills();
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Inflated without a parent; the base adapter attaches the returned holder.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.compare_class_attendance_item, null, false);
        return new CompareClassAttendanceViewHolder(view);
    }

    @Override
    protected boolean checkShowSaveBtn(ComClassAttendee model) {
        // Besides the base rule, a row also counts while it has a skill conflict and no side has
        // been chosen yet (NO_SELECT).
        return super.checkShowSaveBtn(model) || (model.isConflictSkills() && model.getSttSkill() == Constants.SELECT_COM_ATTENDANCE.NO_SELECT);
    }

    /**
     * Row holder with a server column and a local ("Me") column for skills, next to the base
     * attendance columns.
     */
    private class CompareClassAttendanceViewHolder extends CompareAttendanceListView<ComClassAttendee, ICompareClassTitle>.CompareAttendanceViewHolder {
        private ImageView checkSkillMe, checkSkillServer;
        private ODTextView countSkillMe, countSkillServer;
        private ODTextView icnMakeupsMember;
        private ODTextView txtSkillServer, txtSkillMe;
        private View frameCheckSkillServer, frameCheckSkillMe;
        private View warpCheckSkillServer, warpCheckSkillMe;
        public CompareClassAttendanceViewHolder(View view) {
            super(view);
            countSkillServer = (ODTextView) view.findViewById(R.id.countSkillServer);
            countSkillMe = (ODTextView) view.findViewById(R.id.countSkillMe);
            checkSkillServer = (ImageView) view.findViewById(R.id.checkSkillServer);
            checkSkillMe = (ImageView) view.findViewById(R.id.checkSkillMe);
            icnMakeupsMember = (ODTextView) view.findViewById(R.id.icnMakeupsMember);
            frameCheckSkillServer = view.findViewById(R.id.frameCheckSkillServer);
            frameCheckSkillMe = view.findViewById(R.id.frameCheckSkillMe);
            warpCheckSkillServer = view.findViewById(R.id.warpCheckSkillServer);
            warpCheckSkillMe = view.findViewById(R.id.warpCheckSkillMe);
            txtSkillServer = (ODTextView) view.findViewById(R.id.txtSkillServer);
            txtSkillMe = (ODTextView) view.findViewById(R.id.txtSkillMe);
        }

        @Override
        protected void setLayoutAttendee(ComClassAttendee model) {
            super.setLayoutAttendee(model);
            // Holders are recycled, so the non-conflict branch resets visibility, border and alpha
            // that a conflicting row may have set earlier.
            if (model.isConflictSkills()) {
                setSkillCount(txtSkillServer, countSkillServer, checkSkillServer, frameCheckSkillServer, model.getDataOnline());
                setSkillCount(txtSkillMe, countSkillMe, checkSkillMe, frameCheckSkillMe, model.getDataOffline());
                setLayout(model.getSttSkill(), checkSkillServer, frameCheckSkillServer, warpCheckSkillServer, txtSkillServer,
                        checkSkillMe, frameCheckSkillMe, warpCheckSkillMe, txtSkillMe);
            } else {
                txtSkillServer.setVisibility(View.GONE);
                countSkillServer.setVisibility(View.GONE);
                txtSkillMe.setVisibility(View.GONE);
                countSkillMe.setVisibility(View.GONE);
                checkSkillServer.setVisibility(View.GONE);
                warpCheckSkillServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSkillServer.setAlpha(1.0f);
                checkSkillMe.setVisibility(View.GONE);
                warpCheckSkillMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSkillMe.setAlpha(1.0f);
            }
        }

        @Override
        protected void setClickListener(final ComClassAttendee model) {
            super.setClickListener(model);
            // Each skill frame carries its side's data and the side it stands for, so the base
            // listener can route the tap back to handleClick.
            frameCheckSkillServer.setOnClickListener(getListenerState(model.getDataOnline(), model, Constants.SELECT_COM_ATTENDANCE.SERVER));
            frameCheckSkillMe.setOnClickListener(getListenerState(model.getDataOffline(), model, Constants.SELECT_COM_ATTENDANCE.ME));
        }

        @Override
        protected void handleClick(View anchor, final ComClassAttendee model, final Constants.SELECT_COM_ATTENDANCE state) {
            // Only taps on a skill frame of a row with conflicting skills open the skills dialog;
            // every other tap falls through to the base attendance handling.
            if (model.isConflictSkills() && (anchor.getId() == R.id.frameCheckSkillServer || anchor.getId() == R.id.frameCheckSkillMe)) {
                if (skillsDialog == null || !skillsDialog.isVisible()) {
                    skillsDialog = new CompareAttendanceSkillsDialog();
                    // The dialog gets both sides' attendee data plus the row's skill list to
                    // display the comparison.
                    skillsDialog.setCompareData(model.getDataOnline(), model.getDataOffline(), model.getSkillList());
                    skillsDialog.setListener(new CompareAttendanceSkillsDialog.CompareAttendanceSkillsDialogListener() {
                        @Override
                        public void didSelectSetSkills(Constants.SELECT_COM_ATTENDANCE selected) {
                            // The pick is stored on the model first, because setLayout,
                            // checkSelectAll and the save-button check all read the model's state.
                            model.setSttSkill(selected);
                            setLayout(selected, checkSkillServer, frameCheckSkillServer, warpCheckSkillServer, txtSkillServer,
                                    checkSkillMe, frameCheckSkillMe, warpCheckSkillMe, txtSkillMe);
                            if (getLister() != null) {
                                getLister().skillItemAllCheck(checkSelectAll(true));
                            }
                            checkVisibilitySaveBtn(state);
                        }
                    });
                    DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), skillsDialog);
                }
            } else {
                super.handleClick(anchor, model, state);
            }

        }

        @Override
        protected Constants.SELECT_COM_ATTENDANCE getStatusSelect(ComClassAttendee data, boolean isSkill) {
            // For the skills column the row's skill choice is returned instead of the attendance
            // choice.
            if (isSkill) return data.getSttSkill();
            return super.getStatusSelect(data, isSkill);
        }

        @Override
        protected void setFeatureAttendee(ComClassAttendee model) {
            Attendee att = model.getDataInfo();
            // Visitors and members under makeup get a green name; the makeup icon is shown for
            // visitors only.
            txtName.setTextColor(UIHelper.getResourceColor(att.isVisitor() || att.isUnderMakeUp() ? R.color.primary_green : R.color.primary_black));
            icnMakeupsMember.setVisibility(att.isVisitor() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void setStateAttendeeInfo(ODTextView txtStatusName, int state) {
            BaseOption statusOption = ClassDataManager.getSelectOptions().getClassAttendanceStatus(state);
            String txt = "";
            if (statusOption != null) {
                // Only the first letter of the status name is shown. If no option matches the
                // state, the text stays empty.
                txt = statusOption.getName().substring(0, 1);
            }
            txtStatusName.setText(txt);
            // A letter equal to "P" ignoring case, for example from a name starting with "p", gets
            // a green circle; any other text, empty included, gets red.
            UIHelper.setImageBackground(txtStatusName, UIHelper.getDrawable(getContext(),
                    "P".equalsIgnoreCase(txt) ? R.drawable.circle_fill_green : R.drawable.circle_fill_red));
        }

        private void setSkillCount(ODTextView txtTitle, ODTextView txtView, ImageView checkSkill, View frameCheckSkill, Attendee dataInfo) {
            // With side data present, the count is the number of passed skills, for example 3
            // passed skills shows "3". A missing side hides its title, count and check mark and
            // resets the frame to the gray border at full opacity.
            if (dataInfo != null) {
                txtTitle.setVisibility(View.VISIBLE);
                txtView.setVisibility(View.VISIBLE);
                txtView.setText(String.valueOf(dataInfo.getPassedSkills().size()));
            } else {
                txtTitle.setVisibility(View.GONE);
                txtView.setVisibility(View.GONE);
                checkSkill.setVisibility(View.GONE);
                frameCheckSkill.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSkill.setAlpha(1.0f);
            }
        }
    }
}
