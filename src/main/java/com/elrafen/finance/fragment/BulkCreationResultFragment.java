/*
 * Shows the outcome of a bulk post: a summary of completed, succeeded and failed counts, an
 * optional posted line, and a list with one row per account. The result is read from the arguments
 * in onCreate and the summary texts come from subclass methods. The posted row and its divider
 * appear only when getTextBulkPosted returns text, and its default is an empty string. Rows are
 * drawn by a private list view and view holder that color each title by the item's status.
 */
package com.elrafen.finance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.finance.model.BulkCreationItem;
import com.elrafen.finance.model.BulkCreationResult;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ModernListView;

public abstract class BulkCreationResultFragment<BR extends BulkCreationResult> extends FinanceBaseDialogFragment {

    protected BR bulkCreationResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the object stored by BulkCreationFragment.getDataBundleResult under
        // the same key.
        bulkCreationResult = (BR) getArguments().getSerializable("bulkCreationResult");
    }

    @Override
    protected int getToolBarTitleTextColor() {
        return R.color.primary_white;
    }

    @Override
    protected int getToolBarBackgroundResource() {
        return R.color.primary_black;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bulk_creation_result_fm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView txtBulkPostCompleted = view.findViewById(R.id.txtBulkPostCompleted);
        TextView txtSucceeded = view.findViewById(R.id.succeeded);
        TextView txtFailed = view.findViewById(R.id.failed);
        TextView txtPosted = view.findViewById(R.id.posted);
        FrameLayout frameMain = view.findViewById(R.id.frameMain);
        ODButton cancelButton = view.findViewById(R.id.cancel);

        // The posted row and its divider line are both hidden when the posted text is empty, which
        // is the default.
        view.findViewById(R.id.llPostCharge).setVisibility(TextUtils.isEmpty(getTextBulkPosted()) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.line).setVisibility(TextUtils.isEmpty(getTextBulkPosted()) ? View.GONE : View.VISIBLE);

        txtBulkPostCompleted.setText(getTextBulkCompleted());
        txtSucceeded.setText(getTextBulkSucceeded());
        txtFailed.setText(getTextBulkFailed());
        txtPosted.setText(getTextBulkPosted());
        BulkCreationResultListView bulkCreationResultListView = new BulkCreationResultListView(getContext());
        bulkCreationResultListView.setItems(bulkCreationResult.getCreationItems());
        // Adds a 1 dp offset between list items, converted to pixels.
        bulkCreationResultListView.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(1)));
        frameMain.addView(bulkCreationResultListView);

        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Adds an "s" only when count is above 1: (3, "charge") gives "3 charges", while (1, "charge")
     * and (0, "charge") stay singular.
     */
    protected String getTextCount(int count, String text) {
        return count > 1 ? count + " " + text + "s" : count + " " + text;
    }

    protected abstract String getTextBulkCompleted();

    protected abstract String getTextBulkSucceeded();

    protected abstract String getTextBulkFailed();

    /**
     * Returns an empty string by default, which hides the posted row; subclasses override it to
     * show one.
     */
    protected String getTextBulkPosted() {
        return "";
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    /**
     * Binds one BulkCreationItem to a row with the account name, a title colored by status, and an
     * optional description.
     */
    private class BulkCreationResultViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView title;
        private TextView description;

        public BulkCreationResultViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }

        public void init(BulkCreationItem data) {
            name.setText(data.getAccountName());
            // TextUtils.isEmpty treats null as empty, so a missing description hides the view.
            description.setVisibility(TextUtils.isEmpty(data.getDescription()) ? View.GONE : View.VISIBLE);
            description.setText(data.getDescription());
            title.setText(data.getTitle());
            // The status gives a color resource id, which is resolved to an actual color here.
            title.setTextColor(UIHelper.getResourceColor(data.getStatus().getTextColor()));
        }
    }

    private class BulkCreationResultListView extends ModernListView<BulkCreationItem> {
        public BulkCreationResultListView(Context context) {
            super(context);
        }

        public BulkCreationResultListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BulkCreationResultListView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            // Inflating with a null parent means the layout_* attributes on the row's root are not
            // applied.
            return new BulkCreationResultViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bulk_creation_result_item, null, false));
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder itemHolder, int position, BulkCreationItem selectedItem) {
            // The cast holds because getListItemHolder only creates BulkCreationResultViewHolder.
            BulkCreationResultViewHolder bulkCreationResultViewHolder = (BulkCreationResultViewHolder) itemHolder;
            bulkCreationResultViewHolder.init(selectedItem);
        }
    }
}
