/*
 * Shows the Facebook account's shareable pages as a tappable list and lets the user choose the one
 * to post to. initViewContainer builds the views and the list. bindData then switches between the
 * list and a no-pages indicator and copies the account's current target into selectedTarget. A tap
 * goes through select(), which checks publish rights and submits the token for that target through
 * SocialSourceManager; once that completes, it posts a login-change event and redraws the
 * checkmarks. Back navigation is held while primary targets exist and none is chosen.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.DividerItemDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class FacebookSettingFragment extends SocialSettingsFragment {

    /**
     * Argument key read in select() and passed on to SocialSourceManager.submitSocialToken;
     * missing arguments or a missing key count as false.
     */
    public static final String ADD_TO_SELECTED_SOURCES = "add.to.selected.sources";
    public static final String SOCIAL_SOURCE_NAME = "social.source.name";
    /**
     * Name of the MessageEvent posted after a target is submitted; its extra data is the source's
     * name().
     */
    public static final String NOTIFY_LOGIN_CHANGE = "on.login.change";

    /**
     * Constant false, so initViewContainer always hides the group info view.
     */
    private static final boolean HAS_SHOW_FB_GROUP_INFO = false;

    SimplePageListView pageModernListView;
    SimplePageListView groupModernListView;

    ViewGroup noPagesIndicatorView;
    ViewGroup viewContainer;

    /**
     * Target drawn with a checkmark: loaded from the account in bindData and replaced only inside
     * the submit callback, so a refused tap or a pending submit leaves it unchanged.
     */
    SocialAccount.SharingTarget selectedTarget = null;

    /**
     * Returns null and builds nothing when there is no source or no account. Otherwise it inflates
     * the layout, keeps the indicator and container views for bindData, and fills the page list
     * from getShareableTargets().
     */
    @Override
    protected View initViewContainer() {
        SocialAccount fbAccount = socialSource == null ? null : socialSource.getCurrentSocialAccount();
        if (fbAccount == null) return null;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.facebook_setting_view, null, false);
        // Every row tap is routed to select().
        ListView.OnItemClicked<SocialAccount.SharingTarget> clicked = (position, obj) -> {
            select(obj);
            return false;
        };

        LinearLayout pageListViewContainer = contentView.findViewById(R.id.pageListViewContainer);
        noPagesIndicatorView = contentView.findViewById(R.id.noPagesIndicatorView1);
        viewContainer = contentView.findViewById(R.id.container);

        final View fbGroupViewInfo = contentView.findViewById(R.id.fbGroupViewInfo);
        fbGroupViewInfo.setVisibility(HAS_SHOW_FB_GROUP_INFO ? View.VISIBLE : View.GONE);

        pageModernListView = new SimplePageListView(getContext());
        pageModernListView.addItemDecoration(new DividerItemDecoration(getContext()));

        // Copied into a new ArrayList so the list view holds its own collection object rather than
        // the account's.
        List<SocialAccount.SharingTarget> pagesTargets = new ArrayList<>(fbAccount.getShareableTargets());
        pageModernListView.setItems(pagesTargets);
        pageModernListView.setOnItemClicked(clicked);

        pageListViewContainer.addView(pageModernListView);

        return contentView;
    }

    /**
     * Needs the views that initViewContainer assigned. A target in either the primary or the extra
     * list counts, so an account that has only extra targets still shows the list instead of the
     * no-pages indicator.
     */
    @Override
    protected void bindData() {
        super.bindData();

        SocialAccount fbAccount = socialSource == null ? null : socialSource.getCurrentSocialAccount();
        boolean hasAtLeastOneTarget = fbAccount != null && (!CollectionUtils.isEmpty(fbAccount.getSharingTargets()) || !CollectionUtils.isEmpty(fbAccount.getExtraSharingTargets()));

        LogUtils.d("ON BIND DATA: " + (fbAccount == null ? "null" : fbAccount.getSharingTarget()));
        selectedTarget = fbAccount == null ? null : fbAccount.getSharingTarget();

        noPagesIndicatorView.setVisibility(hasAtLeastOneTarget ? View.GONE : View.VISIBLE);
        viewContainer.setVisibility(hasAtLeastOneTarget ? View.VISIBLE : View.GONE);

        View noPageLearnMoreTV = noPagesIndicatorView.findViewById(R.id.noPageLearnMoreTextView1);
        final String url = socialSource.learnMoreUrl();
        noPageLearnMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("Open " + url);
                UIHelper.openWebLink(FacebookSettingFragment.this.getContext(), url);
            }
        });
        noPageLearnMoreTV.setVisibility(View.GONE);
    }

    /**
     * A tap on the object already selected is ignored; this check compares by reference, while the
     * checkmark matches by id. A page without publish rights only gets an explanatory dialog.
     * Otherwise the token is submitted for that page, and the selection, the event and the redraw
     * all happen inside the completion callback.
     */
    protected void select(SocialAccount.SharingTarget page) {
        LogUtils.d("ON LIST VIEW CLICK......: " + selectedTarget + " | " + page);
        if (selectedTarget != null && selectedTarget == page) {
            return;
        }

        if (!socialSource.hasPublishPermission(page)) {
            // The dialog's OK action is a no-op runnable, so the dialog only informs; the method
            // then returns without submitting anything.
            UIUtil.askAndExecute(getContext(),
                    "You can't share your post to this page. You must have Admin or Editor Role on this page to be able to post to it.",
                    getResources().getString(R.string.label_ok),
                    null,
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            return;
                        }
                    }, null, null,null,
                    null, null, "Publishing privileges");
            return;
        }

        boolean addToSelectedSources = getArguments() != null && getArguments().getBoolean(ADD_TO_SELECTED_SOURCES, false);

        SocialSourceManager.submitSocialToken(getContext(),
                socialSource, page,  addToSelectedSources, () -> {
                    selectedTarget = page;

                    // Listeners learn which source changed from the extra data, for example
                    // "Facebook" when the source is FacebookSource.
                    MessageEvent event = new MessageEvent(NOTIFY_LOGIN_CHANGE);
                    event.setExtraData(socialSource.name());
                    EventBus.getDefault().post(event);

                    selectedTarget = page;
                    // Redraws so rows rebind against the new selectedTarget, and makes the
                    // activity rebuild its options menu.
                    refreshView();
                });
    }

    /**
     * Blocks leaving while targets exist but none is chosen. When getCurrentSocialAccount()
     * returns null, leaving is allowed.
     */
    @Override
    public boolean handleBackPressed() {
        SocialAccount fbAccount = socialSource.getCurrentSocialAccount();
        // Only getSharingTargets() is checked here, so an account whose targets are all in the
        // extra list may leave without a selection. Returning true after the dialog consumes the
        // back press.
        if (selectedTarget == null && fbAccount != null &&
                !CollectionUtils.isEmpty(fbAccount.getSharingTargets())) {
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info),
                    "Missing sharing target! Please select at least one page or group to share?", null);
            return true;
        }
        return super.handleBackPressed();
    }

    private void refreshView() {
        pageModernListView.refreshView();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Page list whose empty view is always enabled and styled as bold medium text; isGroupMode
     * only changes the wording of that empty view.
     */
    private class SimplePageListView extends ModernListView<SocialAccount.SharingTarget> {

        private boolean isGroupMode = false;

        public SimplePageListView(Context context) {
            super(context);
        }

        public SimplePageListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Re-evaluates emptiness right after new items are set, so an account with no pages shows
         * the empty message immediately.
         */
        @Override
        public void setItems(Collection<SocialAccount.SharingTarget> items) {
            super.setItems(items);
            this.checkEmptyResult();
        }

        @Override
        protected boolean showEmptyView() {
            return true;
        }

        @Override
        protected void setupEmptyView(View emptyView) {
            if (emptyView instanceof TextView) {
                TextView emptyResultTextView = (TextView) emptyView;
                TextViewCompat.setTextAppearance(emptyResultTextView, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
                emptyResultTextView.setTypeface(UIHelper.defaultAppRegularFont, Typeface.BOLD);
                // Sizes are given in dp and converted to pixels: 10 dp padding on each side and a
                // 32 dp minimum height.
                int padding = (int) UIHelper.dpToPixel(10);
                emptyResultTextView.setPadding(padding, padding, padding, padding);
                int minHeight = (int) UIHelper.dpToPixel(32);
                emptyResultTextView.setMinHeight(minHeight);
                emptyResultTextView.setText(isGroupMode() ? "No Groups to show!" : "No Pages to show!");
            }
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return new SimpleViewHolder<SocialAccount.SharingTarget>(
                    getContext(), R.layout.page_list_item) {
                @Override
                public void init(SocialAccount.SharingTarget obj) {
                    TextView textView = (TextView) itemView.findViewById(R.id.text);
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.pageImageView);
                    textView.setText(obj.getName());
                    // Selection matches by id, not by reference, so a target from a reloaded list
                    // still shows as checked. A null id, or no current selection, leaves the row
                    // unchecked.
                    boolean isSelected = obj.getId() != null && selectedTarget != null && obj.getId().equals(selectedTarget.getId());
                    ImageView checkedImage = itemView.findViewById(R.id.imageView);
                    if (isSelected) {
                        checkedImage.setImageResource(R.drawable.checked_green);
                        checkedImage.setVisibility(View.VISIBLE);
                    } else {
                        checkedImage.setVisibility(View.INVISIBLE);
                    }

                    // Hands the target's avatar URL to the app-wide image loader for this row's
                    // image view.
                    CoreAppService.getInstance().getImageLoader().load(imageView, obj.getAvatarUrl(), 0, null);

                    // Selected rows get blue text and unselected rows black, alongside the
                    // checkmark.
                    textView.setTextColor(ContextCompat.getColor(SimplePageListView.this.getContext(), isSelected ? R.color.blue_ocean : R.color.primary_black));
                }
            };
        }

        public boolean isGroupMode() {
            return isGroupMode;
        }

        /**
         * Redraws immediately so the empty-view text switches between the pages and groups
         * wording.
         */
        public void setGroupMode(boolean groupMode) {
            this.isGroupMode = groupMode;
            refreshView();
        }
    }
}
