/*
 * Shows selected email addresses as a list of tags, where tapping a tag removes it. The view acts
 * as its own renderer: getViewAt inflates each tag and wires its click to removeItemIndex, and
 * renderItemView fills in the address text. The list's height is capped at 100dp.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.pos.model.EmailAddress;
import com.elrafen.pos.view.removablelist.RemovableTagView;

public class PosRemovableEmailListView extends RemovableTagView<EmailAddress> implements RemovableTagView.RemoveTagViewItemRender {

    @Override
    public View getViewAt(final int index, ViewGroup parent) {
        View approverItemView = LayoutInflater.from(getContext()).inflate(R.layout.pos_email_contact_selected_item, parent, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) UIHelper.dpToPixel(4), (int) UIHelper.dpToPixel(2));
        // Every tag ends up 30dp tall, replacing the height given in the constructor on the line
        // above.
        params.height = (int) UIHelper.dpToPixel(30);
        approverItemView.setLayoutParams(params);
        // The index is captured when the tag view is created, so a tap removes the item at that
        // position.
        approverItemView.setOnClickListener(view -> removeItemIndex(index));
        return approverItemView;
    }

    @Override
    public void renderItemView(View itemView, int index, Object item) {
        AppCompatTextView tvName = itemView.findViewById(R.id.tvName);
        tvName.setText(((EmailAddress) item).getAddress());
    }

    public PosRemovableEmailListView(Context context) {
        super(context);
        initView();
    }

    public PosRemovableEmailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setRender(this);
        setMaxHeight((int) UIHelper.dpToPixel(100));
    }

    /**
     * Posting the scroll makes it run after pending layout, so a tag that was just added counts
     * toward the scroll extent.
     */
    public void srollToBottom() {
        post(() -> fullScroll(View.FOCUS_DOWN));
    }
}
