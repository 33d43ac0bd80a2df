/*
 * Shows two attendance records side by side as lists of passed skills. Skill ids are turned into
 * names through the static skillList. The left column is titled with the last modifier of the left
 * attendee, and the right column with "Me". Pressing a column's Done button dismisses the dialog
 * and reports SERVER for the left column or ME for the right. setCompareData must be called before
 * the view is created, because bindControlEvents reads the titles and id lists it sets.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.entities.Skill;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

public class CompareAttendanceSkillsDialog extends BaseDialog {

    /**
     * Static because the static ListSkillView resolves names through getTitleSkill; every instance
     * shares it, and the most recent setCompareData call wins.
     */
    private static List<Skill> skillList;

    private RelativeLayout vContainerColumnLeft;
    private RelativeLayout vContainerColumnRight;

    private ListSkillView columnLeft;
    private ListSkillView columnRight;

    private ODButton btnLDone;
    private ODButton btnRDone;

    /**
     * Passed-skill ids for each side; they become names only when each row is bound.
     */
    private List<Integer> lListItems;
    private List<Integer> rListItems;
    private CompareAttendanceSkillsDialogListener listener;

    private ODTextView lblLeftColumn;
    private ODTextView lblRightColumn;
    private String lTitle;
    private String rTitle;

    public CompareAttendanceSkillsDialog() {
    }

    public interface CompareAttendanceSkillsDialogListener {
        void didSelectSetSkills(Constants.SELECT_COM_ATTENDANCE type);
    }

    public void setListener(CompareAttendanceSkillsDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.off_attendance_compare_select_skill_dlg, container, false);
        bindControlEvents(contentView);
        return contentView;
    }

    protected void bindControlEvents(final View view) {
        vContainerColumnLeft = (RelativeLayout)view.findViewById(R.id.vColumnLeft);
        vContainerColumnRight = (RelativeLayout)view.findViewById(R.id.vColumnRight);

        btnLDone = (ODButton)view.findViewById(R.id.btnLDone);
        btnRDone = (ODButton)view.findViewById(R.id.btnRDone);

        lblLeftColumn = (ODTextView)view.findViewById(R.id.lblLeftColumn);
        lblRightColumn = (ODTextView)view.findViewById(R.id.lblRightColumn);

        btnLDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectBtn(Constants.SELECT_COM_ATTENDANCE.SERVER);
            }
        });

        btnRDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectBtn(Constants.SELECT_COM_ATTENDANCE.ME);
            }
        });

        // The column views must exist before setColumnItem can fill them, since it skips columns
        // that are still null.
        addListView();

        setTitle(false);
        setTitle(true);

        setColumnItem(lListItems, false);
        setColumnItem(rListItems, true);

    }

    private void addListView() {
        // The null check creates each column view only once and only if its container was found in
        // the layout.
        if(vContainerColumnLeft !=null && columnLeft ==null){
            columnLeft = new ListSkillView(this.getContext());
            // -1 is the Android MATCH_PARENT value, so each list fills its container in both
            // directions.
            RelativeLayout.LayoutParams paramsColumnLeft = new RelativeLayout.LayoutParams(-1,-1);

            vContainerColumnLeft.addView(columnLeft, paramsColumnLeft);
            btnLDone.setTag(columnLeft);

            setColumnItem(lListItems, false);

        }

        if(vContainerColumnRight !=null && columnRight ==null){
            columnRight = new ListSkillView(this.getContext());
            RelativeLayout.LayoutParams paramsColumnRight = new RelativeLayout.LayoutParams(-1,-1);

            vContainerColumnRight.addView(columnRight, paramsColumnRight);
            btnRDone.setTag(columnRight);

            setColumnItem(rListItems, true);

        }
    }

    /**
     * A null attendee gives an empty title and an empty list, so that column later shows the "Left
     * Side" or "Right Side" placeholder with no rows.
     */
    public void setCompareData(Attendee leftItem, Attendee rightItem, List<Skill> list) {
        if(leftItem != null){
            lTitle = leftItem.getLastModifiedBy();
            lListItems = leftItem.getPassedSkills();
        } else{
            lTitle = "";
            lListItems = new ArrayList<>();
        }

        if(rightItem != null){
            // The right title is always the literal "Me" and is not taken from the attendee.
            rTitle = "Me";
            rListItems = rightItem.getPassedSkills();
        } else{
            rTitle = "";
            rListItems = new ArrayList<>();
        }

        skillList = list;
    }

    private void setTitle(boolean right) {
        if (!right){
            // A null or empty title falls back to a fixed placeholder label.
            lblLeftColumn.setText(lTitle!= null && !lTitle.isEmpty() ? lTitle : "Left Side");
        } else{
            lblRightColumn.setText(rTitle!= null && !rTitle.isEmpty() ? rTitle : "Right Side");
        }


    }

    /**
     * Does nothing for a column whose view has not been created yet.
     */
    private void setColumnItem(List<Integer> mListItems, boolean right) {
        if (right && columnRight != null){
            columnRight.setItems(mListItems);
            columnRight.refreshView();
        }

        if (!right && columnLeft != null){
            columnLeft.setItems(mListItems);
            columnLeft.refreshView();
        }
    }

    protected static class ListSkillView extends ModernListView<Integer> {
        public ListSkillView(Context context) {
            super(context);
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder listItemHolder, int position, Integer data) {
            ListSkillViewHolder ieListRowHolder = (ListSkillViewHolder) listItemHolder;
            // Each row shows the skill name looked up from the id; unknown ids show as empty text.
            ieListRowHolder.setTitle(getTitleSkill(data));
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
            // Inflated with no parent, so the root's layout parameters from the item XML are not
            // applied against a parent.
            return new ListSkillViewHolder(layoutInflater.inflate(R.layout.select_skill_item, null));
        }
    }

    private static class ListSkillViewHolder extends RecyclerView.ViewHolder {
        private ODTextView txtName;

        private ListSkillViewHolder(View itemView) {
            super(itemView);
            bindView();
        }

        private void bindView() {
            txtName = (ODTextView)itemView.findViewById(R.id.txtName);
        }

        private void setTitle(String name) {
            txtName.setText(name);
        }
    }

    /**
     * Linear search that returns the first skill with a matching id; a missing list or an unknown
     * id gives an empty string.
     */
    private static String getTitleSkill(int id) {
        if (skillList == null){
            return "";
        }

        for (Skill s: skillList){
            if (s.getId() == id){
                return s.getName();
            }
        }
        return "";
    }

    private void handleSelectBtn(Constants.SELECT_COM_ATTENDANCE type) {
        // Dismisses first and then reports which side's skills the user chose to keep.
        dismiss();
        if (listener != null){
            listener.didSelectSetSkills(type);
        }
    }
}
