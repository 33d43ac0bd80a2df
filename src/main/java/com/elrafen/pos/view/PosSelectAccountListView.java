/*
 * A sectioned, expandable account picker: each group header shows its title and item count and
 * toggles open or closed on tap, and each child row shows one account's avatar, name, status,
 * city, payment method and saved-card badge. Clicks are intercepted by this view, which records
 * the clicked account, passes it on to the caller's listener and then redraws so the selected row
 * is highlighted. Paging works through the loader given to setGetMoreLoader, which the base list
 * receives via getLoader. setPageIndex moves the inner list's next page. An indefinite Snackbar is
 * shown while a load runs.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.databinding.PosSelectAccChildViewBinding;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

public class PosSelectAccountListView extends SectionRecyclerListView<DataViewSaleAccount> implements ListView.OnItemClicked {
    /**
     * Set by setGetMoreLoader and handed to the base list by getLoader, but only when it is a
     * PaginatedLoader.
     */
    private Loader getMoreLoader;
    /**
     * Account last clicked; null until the first click. Rows whose id equals its id are drawn
     * highlighted.
     */
    private DataViewSaleAccount selectedItem;
    /**
     * Caller's click listener, called from clicked() after selectedItem has been updated.
     */
    private ListView.OnItemClicked itemClickedListener;

    public PosSelectAccountListView(Context context) {
        super(context);
        initData();
    }

    public PosSelectAccountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }
    /**
     * Both constructors call this after super, so the selection starts empty and noResultView
     * starts marked gone.
     */
    public void initData() {
        this.selectedItem = null;
        UIHelper.setGoneView(noResultView, true);
    }

    /**
     * Only a PaginatedLoader has any effect, since getLoader returns null for any other Loader.
     */
    public void setGetMoreLoader(Loader getMoreLoader) {
        this.getMoreLoader = getMoreLoader;
    }

    @Override
    protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because the recycler
        // attaches the row itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.pos_select_acc_group_view, parent, false);
    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Child rows are built in code; AccountItemView inflates its own binding in its
        // constructor.
        return new AccountItemView(getContext());
    }

    @Override
    protected void onBindGroupViewHolder(View view, final int groupPosition, final SectionListView.Section section) {
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(section.getTitle());
        TextView txtCount = view.findViewById(R.id.txtCount);
        txtCount.setText(String.valueOf(section.getItems().size()));
        // The divider under the header shows only while the section is collapsed.
        view.findViewById(R.id.dividerLine).setVisibility(section.isOpenned() ? View.GONE : View.VISIBLE);
        // Open state is read when the tap happens, so each tap flips whatever state the section
        // has at that moment.
        view.findViewById(R.id.llHeader).setOnClickListener((v) -> {
            if(section.isOpenned()){
                collapseGroup(groupPosition);
            }else{
                expandGroup(groupPosition);
            }
        });
    }

    @Override
    protected void onBindChildViewHolder(View view, int groupPosition, int childPosition, final DataViewSaleAccount item_data) {
        AccountItemView itemView = (AccountItemView) view;
        // One pixel size serves as both width and height of the requested avatar image.
        int size = getContext().getResources().getDimensionPixelSize(com.elrafen.core.R.dimen.teamfeed_item_avatar_size);
        String url = AvatarIndicatorImageGroupView.getAvatarUrlById(size, size, item_data.getId());
        itemView.binding.avatarViewAcc.setData(url, R.color.teamfeed_list_media_bg);
        itemView.binding.txtName.setText(item_data.getAccountName());
        itemView.binding.txtStatus.setText(item_data.getStatus());
        itemView.binding.txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(item_data.getStatus()));
        itemView.binding.txtLocation.setText(item_data.getCity());
        // Prefers the short description and falls back to the full method name. For example, with
        // an empty short text and method "Card", the row shows "Card".
        String paymentMethod = TextUtils.isEmpty(item_data.getPaymentMethodShortDescription()) ? item_data.getPaymentMethod() : item_data.getPaymentMethodShortDescription();
        itemView.binding.txtPaymentType.setText(paymentMethod);
        // The payment divider is hidden when neither text is present.
        UIHelper.setGoneView(itemView.binding.dPaymentMethod, TextUtils.isEmpty(paymentMethod));
        // The card icon and count appear only for payment method ids 10 or 30, and only when the
        // card count is above zero.
        itemView.setShowPaymentMethod(showImgPaymentMethod(item_data.getPaymentMethodID()), item_data.getCcTypeImg(),item_data.getCardCount());
        // A row is highlighted if it is the clicked account (matched by id) or if the data itself
        // is flagged for highlight.
        itemView.setIsSelected((selectedItem != null && item_data.getId() == selectedItem.getId()) || item_data.isHighLight());
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder sholder, int groupPosition, int childPosition, DataViewSaleAccount item_data) {

    }

    @Override
    protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {
        return ExpandableRecyclerListView.LazyLoadType.AUTO;
    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }
    @Override
    public void setOnItemClicked(ListView.OnItemClicked<Object> itemClicked) {
        super.setOnItemClicked(this);
        this.itemClickedListener = itemClicked;
    }
    /**
     * Does nothing unless the inner list is a ModernListView.
     */
    public void setPageIndex(int value){
        if(!(getListView() instanceof ModernListView)){
            return;
        }
        ((ModernListView) getListView()).setNextPageIndex(value);
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }



    @Override
    protected boolean supportPullToRefresh() {
        return true;
    }

    @Override
    protected Loader<SectionListView.Section<DataViewSaleAccount>> getLoader() {
        // A loader that is not paginated, or none at all, results in null being returned to the
        // base list.
        if(getMoreLoader instanceof PaginatedLoader){
            return getMoreLoader;
        }
        return null;
    }

    @Override
    protected IProgressWatcher getProgressIndicator() {
        // Each call builds a new watcher with its own Snackbar. onTaskBegins dismisses any bar it
        // still shows before making a new one, so one watcher never stacks two bars, and the
        // indefinite bar stays up until onTaskEnds.
        return new IProgressWatcher() {
            private Snackbar snackbar;
            @Override
            public void onTaskBegins() {
                if(snackbar!= null){
                    snackbar.dismiss();
                    snackbar = null;
                }
                snackbar = Snackbar.make(getListView(), com.elrafen.core.R.string.pos_load_more_account, Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

            @Override
            public void onTaskEnds() {
                if(snackbar!= null){
                    snackbar.dismiss();
                    snackbar = null;
                }
            }

            @Override
            public void onInfo(float p, String message) {

            }
        };
    }

    @Override
    protected String getTextShowNoResult() {
        return UIHelper.getResourceString(R.string.pos_empty_data_account);
    }

    @Override
    public boolean clicked(int index, Object data) {
        // The data is cast without a check, so any other type of object would throw
        // ClassCastException here.
        this.selectedItem = (DataViewSaleAccount) data;
        if (this.itemClickedListener != null){
            this.itemClickedListener.clicked(index,this.selectedItem);
        }
        // Rebinds the rows so the highlight moves to the newly selected account.
        notifyChanged();
        return false;
    }
    /**
     * Returns null until an item has been clicked.
     */
    public DataViewSaleAccount getSelectedItem(){
        return this.selectedItem;
    }

    private boolean showImgPaymentMethod(int id){
        // True only for ids 10 and 30.
        return id == 10 || id == 30;
    }
    /**
     * Row view for one account. Its binding is package-visible so that the outer bind method can
     * fill the fields directly.
     */
    private class AccountItemView extends RelativeLayout {
        PosSelectAccChildViewBinding binding;

        public AccountItemView(Context context) {
            super(context);
            binding = PosSelectAccChildViewBinding.inflate(LayoutInflater.from(context), this, true);
        }

        void setIsSelected(Boolean isSlected){
            // Highlight colour when selected, otherwise plain white.
            int color = UIHelper.getResourceColor(isSlected ? R.color.ama_highlight_color : R.color.primary_white);
            binding.getRoot().setBackgroundColor(color);
        }

        void setShowPaymentMethod( Boolean isShow,String ccTypeUrl,int count){
            // The count and card icon are shown or hidden together. For example, isShow true with
            // count 2 shows "2" and loads the icon, while count 0 hides both whatever isShow is.
            boolean isVisible = isShow && count > 0;
            binding.txtCount.setVisibility(isVisible ? VISIBLE : GONE);
            binding.icnCreditCard.setVisibility(isVisible ? VISIBLE : GONE);
            if(isVisible){
                binding.txtCount.setText(String.valueOf(count));
                // The card-type path is first made into an executable URL, then into its thumbnail
                // storage URL.
                String imgUrl = Utils.getStorageUrlForSpec(URLConfiguration.Companion.getExecutableUrl(ccTypeUrl), Utils.SizeSpec.THUMB);
                UIHelper.getODImageLoader(getContext()).load(binding.icnCreditCard, imgUrl, 0, null);
            }
        }
    }
}
