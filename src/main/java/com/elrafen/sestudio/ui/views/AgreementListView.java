/*
 * Shows a list of Agreement items as a ModernListView backed by a RecyclerView. Each row inflates
 * the agreement_item data binding, gets its agreement bound, and takes a background colour that
 * alternates by position. The list always reports itself as shown and has lazy loading turned on.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.AgreementItemBinding;
import com.elrafen.ondeck.entities.Agreement;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

public class AgreementListView extends ModernListView<Agreement> {

    /**
     * The holder keeps the row's binding so setupListItem can bind data and set the background
     * without looking views up again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private final AgreementItemBinding binding;

        public ViewHolder(final AgreementItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void setBackgroundColor(int color) {
            binding.ctlContainer.setBackgroundColor(color);
        }
    }

    public AgreementListView(Context context) {
        super(context);
    }

    public AgreementListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgreementListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewHolder getListItemHolder(int typeView) {
        // The row is inflated with no parent and without attaching it, so the RecyclerView
        // attaches the row itself later.
        AgreementItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.agreement_item,
                null,
                false);
        return new ViewHolder(itemBinding);
    }

    @Override
    protected void addResultLoadMoreToListView(List<Agreement> lstOutput) {
        super.addResultLoadMoreToListView(lstOutput);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected LinearLayoutManager getLinearLayoutManager() {
        return super.getLinearLayoutManager();
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int pos, Agreement item) {
        ViewHolder ownerHolder = (ViewHolder) holder;
        ownerHolder.binding.setAgreement(item);
        // Even positions get light gray and odd positions get white; for example rows 0, 1 and 2
        // are gray, white and gray.
        ownerHolder.setBackgroundColor(UIHelper.getResourceColor((pos % 2 == 0) ? R.color.bg_light_gray : R.color.white));
    }

    @Override
    public boolean isShowList() {
        return true;
    }

    @Override
    protected boolean supportLazyLoad() {
        // Turns on lazy loading, so the base list can fetch more rows through
        // addResultLoadMoreToListView.
        return true;
    }
}
