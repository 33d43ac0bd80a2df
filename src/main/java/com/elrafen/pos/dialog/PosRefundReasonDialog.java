/*
 * Lets the user pick a refund reason from a list of radio rows or type a custom one, and reports
 * the choice through PosRefundReasonDiaLogListener on Done. The caller sets the items, an optional
 * current reason and the listener before the view is built. selectedId and selectReason track the
 * list choice, with -1 marking a typed reason. Typing in the text box clears the list choice, and
 * tapping a row replaces it.
 */
package com.elrafen.pos.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.model.RefundReason;

import java.util.List;

public class PosRefundReasonDialog extends BaseDialog {
    private RecyclerView listItem;
    private List<RefundReason> items;
    private ListAdapter adapter;
    /**
     * Id of the checked list row, or -1 when the reason comes from the text box; each row compares
     * its id to this value when it is bound.
     */
    private int selectedId;
    private RefundReason selectReason;
    private ODEditText tvAddReason;

    private PosRefundReasonDiaLogListener listener;
    /**
     * Text of the custom reason; handleDone turns it into a new RefundReason when selectedId is
     * -1.
     */
    private String addedReason;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_refund_reason_dlg, container, false);
        findViews(view);
        return view;
    }

    public void setItems(List<RefundReason> items) {
        this.items = items;
    }

    /**
     * Must be called before the view is created, because findViews copies addedReason into the
     * text box. A reason with id -1 counts as custom, and its name goes to the text box. Any other
     * id selects the matching row and empties the text. Null leaves selectedId unchanged.
     */
    public void setSelectReason(RefundReason selectReason){
        addedReason = "";
        this.selectReason = selectReason;
        if(this.selectReason == null) return;

        if(this.selectReason.getId() == -1){
            addedReason = this.selectReason.getName();
            selectedId = -1;
        }else{
            addedReason = "";
            selectedId = (int)this.selectReason.getId();
        }
    }

    private void findViews(View view) {
        listItem = view.findViewById(R.id.listItem);

        ODTextView lblAddReason = view.findViewById(R.id.lblAddReason);
        tvAddReason = view.findViewById(R.id.tvAddReason);
        // The text is set before the watcher is attached, so this initial text does not clear a
        // preselected list reason.
        tvAddReason.setText(addedReason);
        tvAddReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(selectReason == null && adapter != null)
                    adapter.notifyDataSetChanged();

                // Any edit drops the list choice and switches to the typed reason.
                selectReason = null;
                selectedId = -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addedReason = s.toString();
            }
        });


        adapter = new ListAdapter();
        listItem.setAdapter(adapter);
        listItem.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        listItem.setLayoutManager(new LinearLayoutManager(getContext()));

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.btnDone).setOnClickListener(this::handleDone);
    }

    private void handleDone(View view){
        // With a list row chosen, that reason is sent. With selectedId -1 and non-empty text, a
        // new reason built from the text is sent. With empty text the current selectReason is
        // used, and nothing is sent if it is null. The dialog closes in every case.
        RefundReason reason = selectReason;
        if(selectedId == -1){
            if(!TextUtils.isEmpty(addedReason)){
                reason = new RefundReason(addedReason);
            }
        }
        if(reason != null && listener != null){
            listener.ddiPickReason(reason);
        }
        dismiss();
    }

    public void setListener(PosRefundReasonDiaLogListener listener){
        this.listener = listener;
    }

    private class ListAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(getContext())
            .inflate(R.layout.pos_refund_reason_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder)holder;
            RefundReason item = items.get(position);
            // A row's checked state is worked out from selectedId on every bind rather than kept
            // in the holder.
            itemHolder.bindData(items.get(position), item.getId() == selectedId);
        }

        @Override
        public int getItemCount() {
            // Without setItems the list is simply empty.
            return items != null? items.size() : 0;
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder{
        private RadioButton radioButton;
        private RefundReason model;

        public ItemHolder(View itemView) {
            super(itemView);
            findView();
        }

        private void findView(){
            radioButton = itemView.findViewById(R.id.radio);
            tvAddReason = itemView.findViewById(R.id.tvAddReason);

            radioButton.setOnClickListener(this::handleRadioChecked);
            itemView.setOnClickListener(this::handleRadioChecked);
        }

        private void bindData(RefundReason item, boolean isSelected){
            model = item;
            radioButton.setChecked(isSelected);
            radioButton.setText(item.getName());
        }

        /**
         * Tapping either the radio or the row stores this row's reason and id, then redraws all
         * rows so only rows with a matching id stay checked.
         */
        private void handleRadioChecked(View view){
            selectReason = model;
            selectedId = (int)selectReason.getId();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback that receives the chosen reason when Done is pressed.
     */
    public interface PosRefundReasonDiaLogListener{
        void ddiPickReason(RefundReason reason);
    }
}
