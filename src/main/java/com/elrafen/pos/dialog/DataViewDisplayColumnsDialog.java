/*
 * Dialog that lists table columns with a checkbox each and tracks which ones are checked by field
 * name. Callers set the columns and the starting selection before showing it; each checkbox click
 * then updates checkedColumns directly. Done dismisses the dialog and hands the column list to the
 * listener, which reads the selection through getAllCheckedColumns(). Because the adapter reads
 * the columns and checkedColumns fields at bind time, setters called before the list binds are
 * reflected in the rows.
 */
package com.elrafen.pos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.databinding.PosSettingDisplayColumnItemBinding;
import com.elrafen.core.databinding.PosSettingDisplayColumnViewBinding;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DataViewDisplayColumnsDialog extends BaseDialog {
    private List<TableColumn> columns;
    private PosSettingDisplayColumnViewBinding viewBinding;
    private ISettingDisplayColumnsListener listener;
    /**
     * Keyed by TableColumn field name and changed in place, so getAllCheckedColumns() returns this
     * live list, not a snapshot.
     */
    private List<String> checkedColumns = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = PosSettingDisplayColumnViewBinding.inflate(inflater, container, false);
        findViews();
        return viewBinding.getRoot();
    }

    private void findViews() {
        // The adapter may exist before setColumns is called; getItemCount then reports zero rows.
        viewBinding.listItem.setAdapter(new ListAdapter());
        viewBinding.listItem.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        viewBinding.listItem.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.cancel.setOnClickListener(view -> dismiss());
        viewBinding.done.setOnClickListener(this::handleDone);
    }

    public ISettingDisplayColumnsListener getListener() {
        return listener;
    }

    /**
     * Replaces the whole selection; null or empty input leaves it empty. The names are copied in,
     * so later changes to the caller's list do not reach the dialog.
     */
    public void setSelectedColumns(List<String> cols) {
        checkedColumns.clear();
        if (!CollectionUtils.isEmpty(cols)) {
            checkedColumns.addAll(cols);
        }
    }

    public void setColumns(List<TableColumn> columns) {
        this.columns = columns;
    }

    /**
     * Dismisses first, then notifies. The listener gets the same list given to setColumns; the
     * checked state is not written into it here, so the listener must call getAllCheckedColumns().
     */
    private void handleDone(View view) {
        dismiss();
        if (listener != null) {
            listener.didSettingColumns(this, columns);
        }
    }

    public void setListener(ISettingDisplayColumnsListener listener) {
        this.listener = listener;
    }

    public List<String> getAllCheckedColumns() {
        return checkedColumns;
    }

    public interface ISettingDisplayColumnsListener {
        void didSettingColumns(DataViewDisplayColumnsDialog dialog, List<TableColumn> listColumns);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private PosSettingDisplayColumnItemBinding itemBinding;
        /**
         * Reassigned on every bind, so the click listener set once in findView acts on whichever
         * column the recycled holder currently shows.
         */
        private TableColumn model;

        public ItemHolder(PosSettingDisplayColumnItemBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
            findView();
        }

        private void findView() {
            // The move handle in the item layout is hidden, so this dialog offers no reordering.
            UIHelper.setGoneView(itemBinding.btnMove, true);
            itemBinding.chkTitle.setOnClickListener(view -> {
                // Runs after the click has toggled the box: a checked box adds the field name, an
                // unchecked one removes it.
                if (itemBinding.chkTitle.isChecked()) {
                    checkedColumns.add(model.getFieldName());
                } else {
                    checkedColumns.remove(model.getFieldName());
                }
            });
        }

        private void bindData(TableColumn model){
            this.model = model;
            itemBinding.chkTitle.setText(model.getTitle());
            // The checked state comes from checkedColumns, not from the recycled view; setChecked
            // does not fire the OnClickListener, so binding never changes the list.
            itemBinding.chkTitle.setChecked(checkedColumns.contains(model.getFieldName()));

            // Clickability is driven by the column's isRemovable() flag.
            UIHelper.setClickableViewStatusNotFocus(itemBinding.chkTitle, model.isRemovable());
        }
    }

    private class ListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PosSettingDisplayColumnItemBinding viewBinding = PosSettingDisplayColumnItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            ItemHolder itemHolder = new ItemHolder(viewBinding);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder item = (ItemHolder)holder;
            TableColumn model = columns.get(position);
            item.bindData(model);
        }

        @Override
        public int getItemCount() {
            // Zero rows until setColumns supplies a non-null list.
            return columns != null ? columns.size() : 0;
        }
    }
}
