/*
 * Feeds a table view with one row per class membership. The row header joins class name and slot,
 * five cells hold program, sub program, session, location and formatted fee, and the corner shows
 * the first header label. Every cell, header and corner uses the same inflated layout and the
 * single ViewHolder. They differ only in typeface and in which border lines they hide.
 */
package com.elrafen.sestudio.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.tableview.AbstractTableAdapter;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassMemberShipAdapter extends AbstractTableAdapter<Account.ClassMemberShip, String, String, String> {

    /**
     * Index 0 labels the corner view. Indexes 1 to 5 are the column headers and must stay in the
     * same order as the cells added in getCellModelList.
     */
    private String[] listColumnHeader = {"Class Name", "Program", "Sub Program", "Session", "Class Location", "Class Fee"};


    public ClassMemberShipAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<String> getColumnHeaderModeList() {
        List<String> list = new ArrayList<>();
        // Starts at 1 because the first label belongs to the corner, so six labels give five
        // column headers.
        for (int i = 1; i < listColumnHeader.length; i++) {
            list.add(listColumnHeader[i]);
        }
        return list;
    }

    @Override
    protected List<String> getRowHeaderModelList(List<Account.ClassMemberShip> list) {
        List<String> rowHeaderList = new ArrayList<>();
        for (Account.ClassMemberShip item : getListData()) {
            // Row header text is the class name and slot joined by a pipe, so class name "Guppy"
            // with slot name "A" gives "Guppy|A".
            rowHeaderList.add(item.className + "|" + item.slotName);
        }
        return rowHeaderList;
    }

    @Override
    protected List<List<String>> getCellModelList(List<Account.ClassMemberShip> list) {
        List<List<String>> cellModelList = new ArrayList<>();
        for (Account.ClassMemberShip classMemberShip : getListData()) {
            List<String> cellList = new ArrayList<>();
            cellList.add(classMemberShip.programName);
            cellList.add(classMemberShip.subProgramName);
            cellList.add(classMemberShip.sessionName);
            cellList.add(classMemberShip.classLocationName);
            // The fee is the only value passed through a formatter; the other four cells show the
            // stored strings unchanged.
            cellList.add(Utils.formatPOSPrice(classMemberShip.classFee));
            cellModelList.add(cellList);
        }
        return cellModelList;
    }

    @Override
    protected void refreshCornerView() {

    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getViewHolder());
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        // Cell models are the strings built in getCellModelList, so this cast holds. Cells hide
        // the left, right and top lines and keep only the bottom one, so rows are divided by a
        // single rule.
        String textContent = (String) cellItemModel;
        ((ViewHolder) holder).bindData(textContent, Typeface.NORMAL,
                new int[]{R.id.lineLeft, R.id.lineRight, R.id.lineTop});
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getViewHolder());
    }

    /**
     * Column headers are bold and hide the left and right lines, keeping the top and bottom
     * borders.
     */
    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        ((ViewHolder) holder).bindData((String) columnHeaderItemModel, Typeface.BOLD,
                new int[]{R.id.lineLeft, R.id.lineRight});
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getViewHolder());
    }

    /**
     * Row headers hide only the top line, keeping the left, right and bottom borders.
     */
    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition) {
        ((ViewHolder) holder).bindData((String) rowHeaderItemModel, Typeface.NORMAL,
                new int[]{R.id.lineTop});
    }

    @Override
    public View onCreateCornerView() {
        View view = getViewHolder();
        TextView column = view.findViewById(R.id.text);
        column.setText(listColumnHeader[0]);
        // Passing the current typeface keeps the layout's font family while forcing bold, matching
        // the column headers.
        column.setTypeface(column.getTypeface(), Typeface.BOLD);
        return view;
    }

    private View getViewHolder() {
        // Inflates with a null parent and attachToRoot false, so the view is returned detached
        // from any hierarchy.
        return LayoutInflater.from(mContext)
                .inflate(R.layout.class_membership_no_payment_plan_item, null, false);
    }

    private class ViewHolder extends AbstractViewHolder {

        private TextView textView;
        /**
         * The four border lines a bound view can show; bindData sets each one to visible or gone
         * on every bind.
         */
        private int[] lineIds = {R.id.lineLeft, R.id.lineTop, R.id.lineRight, R.id.lineBottom};

        public ViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.text);
        }

        public void bindData(
                String dataContent,
                int typeface,
                int[] listLineGone) {
            this.textView.setText(dataContent);
            this.textView.setTypeface(this.textView.getTypeface(), typeface);
            // Each line is set explicitly both ways because holders are reused, so a line hidden
            // for one item must be shown again on the next bind. For example, listLineGone
            // {lineTop} hides the top line and shows left, right and bottom.
            for (int lineId : lineIds) {
                if (Arrays.stream(listLineGone).anyMatch(x -> x == lineId)) {
                    itemView.findViewById(lineId).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(lineId).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getCellItemViewType(int column) {
        // All three view type methods return 0, so one holder type serves every cell, column
        // header and row header.
        return 0;
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }
}
