/*
 * Lets the user compose a new team feed post or edit an existing one, with description text,
 * attachments, share settings and social sources to share to. When given an item, it works on a
 * serialized clone. In media-edit mode it shows only media attachments and hands the edited
 * content list to a save handler instead of calling the service. Saving runs a cancellable
 * background Task that prepares each attachment through its content source, creates or updates the
 * post through ITeamFeedService, posts an EventBus event, remembers the last choices in Pref and
 * shares to the selected social sources. Back on the UI thread it reports sharing errors, runs the
 * InstagramSource hand-off and leaves the screen. The working teamFeedItem, the static
 * selected-source list of SocialSourceListView and the instagram fields filled by the background
 * task are shared across these steps.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.IdObject;
import com.elrafen.mainset.model.VideoContentItemDetail;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory;
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.content.IViewportHeightAwareView;
import com.elrafen.mainset.ui.views.content.MediaGridContentItemView;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.GoogleSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramMediaPicker;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialProvider;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceListView;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.IContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.PhotoContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.StickerContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.TeamFeedContentTypeGroup;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.TextNoteContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.VoiceNoteContentItemSource;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ResponseCode;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.services.IBusinessPublisherIntegrationService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TeamFeedListView;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * FloatingActionRealFragment supplies the frame: this class provides the scrolling content through
 * getFloatContentView, the main button through primaryFloatAction and the add-attachment buttons
 * through floatActionItems, and calls resetFloatActions whenever attachments change so that
 * enabled states are recomputed.
 */
public class EditTeamFeedFragment extends FloatingActionRealFragment {
    /**
     * Argument key: when true, isForceShareFeedMode hides the avatar, attachments and settings,
     * offers no float actions and titles the save item as share.
     */
    public static final String FORCE_SHARE_MODE = "force_share_mode";
    /**
     * Event name posted after createPost, with the created item as extra data.
     */
    public static final String TEAMFEED_ITEM_CREATED = "TEAMFEED_ITEM_CREATED";
    LinearLayout attachmentList;
    /**
     * Working copy that every edit writes into; the constructor that takes an item clones it, so
     * this is never the caller's instance.
     */
    TeamFeedItem teamFeedItem = null;
    /**
     * The instance passed to the constructor, before cloning.
     */
    TeamFeedItem originalTeamFeedItem = null;
    /**
     * Snapshot of the static selected social sources, taken in onPause and on some events;
     * onViewCreated applies it once and then sets it back to null.
     */
    private List<ISocialSource> selectedSources = null;
    /**
     * Height of the fragment view measured 300 ms after creation; while it is 0, height-aware
     * attachment views get no limit.
     */
    private int viewportMaxHeight = 0;
    /**
     * True when this fragment edits only the photos and videos of a post opened from a media grid.
     */
    private boolean editMediaMode = false;
    /**
     * When set, save hands the item to this handler instead of posting it, and the save item stays
     * enabled regardless of content.
     */
    private IHandler<TeamFeedItem> saveHandler = null;
    /**
     * Null until onCreateOptionsMenu runs, so updateSaveMenu does nothing before the menu exists.
     */
    private MenuItem saveMenuItem = null;

    private TextView guideInfoTextView = null;

    /**
     * Pref key for the public flag of the last new post.
     */
    public static final String LAST_POST_IS_PUBLIC = "last.post.is.public";

    /**
     * Pref key prefixes for the last roster and location selections; savePostImpl appends the team
     * user key, so each team user has its own value.
     */
    public static final String LAST_ROSTERS_SELECTION = "last.rosters.selection.";
    public static final String LAST_LOCATIONS_SELECTION = "last.locations.selection.";

    /**
     * -1 means no window soft-input mode is saved and there is nothing to restore.
     */
    private int originalSoftInputMode = -1;

    /**
     * Receives edit events from every attachment view built in updateAttachmentList.
     */
    private IContentItemEditListener contentItemEditListener = new IContentItemEditListener() {

        @Override
        public void onItemUpdated(ContentItemBaseModel model) {
        }

        @Override
        public void onDeleteRequested(ContentItemBaseModel model) {
            // Removal happens only if the model is still in the post; the list's contains uses the
            // model's equals.
            if (teamFeedItem.getContentItems().contains(model)) {
                DialogHelper.displayConfirmDialog(EditTeamFeedFragment.this.getActivity(),
                        "REMOVE ATTACHMENT?", "Are you sure to remove this attachment?", "REMOVE", "CANCEL",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            // In media-edit mode, pending edits in the other attachment views are
                            // written to their models first, because updateAttachmentList rebuilds
                            // every view from the models.
                            if (EditTeamFeedFragment.this.editMediaMode)
                                updateModelFromViews();
                            teamFeedItem.getContentItems().remove(model);
                            updateAttachmentList();
                            updateSaveMenu();
                            resetFloatActions();
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
            }
        }
    };

    /**
     * Tapping a media item opens a nested instance of this fragment in media-edit mode on the
     * current item, with the tapped model focused. Its save handler copies the edited content list
     * back, rebuilds the attachments and refreshes the menu.
     */
    MediaItemClickListener mediaItemClickListener = (view, model) -> {
        EditTeamFeedFragment formForEditMedia = new EditTeamFeedFragment(teamFeedItem,
                true, model);
        formForEditMedia.setSaveHandler(newTeamFeedItem -> {
            teamFeedItem.setContentItems(newTeamFeedItem.getContentItems());
            updateAttachmentList();
            requireActivity().invalidateOptionsMenu();
        });

        ((BaseActivity) requireActivity()).showView(formForEditMedia);
    };

    private ContentItemBaseModel focusRequestedModel;

    public EditTeamFeedFragment() {
        teamFeedItem = new TeamFeedItem();
    }

    /**
     * SerializationUtils.clone makes a deep copy through serialization, so changes stay out of the
     * caller's item until the post is saved.
     */
    public EditTeamFeedFragment(TeamFeedItem teamFeedItem, boolean editMediaMode, ContentItemBaseModel focusedContentItem) {
        this.editMediaMode = editMediaMode;
        this.originalTeamFeedItem = teamFeedItem;
        this.teamFeedItem = SerializationUtils.clone(teamFeedItem);
        this.focusRequestedModel = focusedContentItem;
    }

    public EditTeamFeedFragment(TeamFeedItem teamFeedItem, boolean editMediaMode) {
        this(teamFeedItem, editMediaMode, null);
    }

    /**
     * With no arguments at all this is false.
     */
    private boolean isForceShareFeedMode() {
        return getArguments() == null ? false : getArguments().getBoolean(FORCE_SHARE_MODE);
    }

    /**
     * An id of zero or less means the post is not stored yet. For example, id 0 goes through
     * createPost and id 42 through updatePost.
     */
    protected boolean isAddingNew() {
        return teamFeedItem.getId() <= 0;
    }

    /**
     * Writes the UI state back into the model before the views go away so that a recreated view
     * shows the same content. With a save handler, only the attachment models are refreshed.
     */
    @Override
    public void onDestroyView() {
        if (saveHandler != null) {
            updateModelFromViews();
        } else {
            updateTeamFeedItemFromUi();
        }
        super.onDestroyView();
    }

    /**
     * The description is trimmed and the title is always cleared. The notification flag comes from
     * the checkbox even when the checkbox is hidden.
     */
    private void updateTeamFeedItemFromUi() {
        teamFeedItem.setDescription(descriptionEditText.getText().toString().trim());
        teamFeedItem.setTitle("");


        teamFeedItem.setSendNotification(chkSendNotification.isChecked());

        updateModelFromViews();
    }

    private CheckBox chkSendNotification;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning OK from the account editor reloads the name and avatar shown at the top.
        if (requestCode == Constants.EDIT_ACCOUNT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // reload account info here
            initAccountInfo();
        }
    }

    protected View containerShareSetting;
    private AvatarImageGroupView myAvatarView;
    private TextView fullnameTextView;
    private EditText descriptionEditText;
    private ImageButton accountSettingButton;
    private SocialSourceListView socialAccountListView;

    private ShareSettingPostTeamFeedFragment feedSettingFragment;
    protected LinearLayout ltSettingSummary;

    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * For a new post it shows the current account and allows avatar editing. For an existing post
     * it shows the poster and allows editing, and shows the settings button, only when the
     * poster's id equals the current account's id. A missing account or poster falls back to an
     * empty name and id 0.
     */
    private void initAccountInfo() {
        String fullName = "";
        boolean editMode = false;
        Account account = CacheDataManager.getCurrentUser().getAccount();
        if (account != null) {
            fullName = account.getFullName();
        }

        int accountId = account == null ? 0 : account.getId();
        if (!isAddingNew()) {
            AccountInfo owner = this.teamFeedItem.getPostedBy();
            fullName = owner == null ? "" : owner.getFullName();
            accountId = owner == null ? 0 : owner.getId();
            if (account == null || accountId != account.getId()) {
                editMode = false;
                accountSettingButton.setVisibility(View.GONE);
            } else {
                editMode = true;
                accountSettingButton.setVisibility(View.VISIBLE);
            }
        } else {
            editMode = true;
        }

        // A final copy of the id so the avatar provider's callbacks can capture it.
        final int finalAccountId = accountId;
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size);
        myAvatarView.setRelatedId(accountId);
        myAvatarView.setAvatarProvider(new AvatarImageGroupView.IAvatarProvider() {
            @Override
            public String avatarUrl() {
                return AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, finalAccountId);
            }

            @Override
            public void removeAvatar() {
                ServiceFactory.get(IMediaService.class).deleteAccountAvatar(finalAccountId);
            }

            @Override
            public String uploadAvatar(File image) {
                ServiceFactory.get(IMediaService.class).uploadAccountAvatar(finalAccountId, image);
                return avatarUrl();
            }

            @Override
            public Uri originalBitmap() {
                return null;
            }
        });
        myAvatarView.setShowEditIcon(true);
        myAvatarView.setEditMode(editMode);
        fullnameTextView.setText(fullName);
    }

    private void updateSaveMenu() {
        if (saveMenuItem == null) {
            return;
        }

        // Always enabled when a save handler is set; otherwise enabled as allowSavePost decides.
        saveMenuItem.setEnabled(saveHandler != null || (saveHandler == null && allowSavePost()));
    }

    /**
     * True when there is description text or a visible, non-empty attachment list. For example,
     * empty text with the list GONE gives false, while empty text with one visible attachment
     * gives true.
     */
    private boolean allowSavePost() {
        return !(TextUtils.isEmpty(descriptionEditText.getText())
                && (attachmentList.getChildCount() == 0 || attachmentList.getVisibility() == View.GONE));
    }

    @Override
    protected View getFloatContentView(View parent) {
        // Inflated without a parent; the base fragment places the returned view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.edit_team_feed_view, null, false);
        guideInfoTextView = (TextView) contentView.findViewById(R.id.attachmentsGuideInfo);
        Spannable guideText = CommonUtil.getImageSpannableText(UIHelper.getResourceString(R.string.message_attachment_guide), false, R.drawable.circle_plus_fill_green);
        guideInfoTextView.setText(guideText);

        containerShareSetting = contentView.findViewById(R.id.containerShareSetting);
        chkSendNotification = (CheckBox) contentView.findViewById(R.id.chkSendNotification);

        socialAccountListView = (SocialSourceListView) contentView.findViewById(R.id.socialAccountListView);
        // Media-edit mode hides the social source list, the share settings and the notification
        // checkbox.
        socialAccountListView.setVisibility(editMediaMode? View.GONE : View.VISIBLE);
        containerShareSetting.setVisibility(editMediaMode? View.GONE : View.VISIBLE);
        chkSendNotification.setVisibility(editMediaMode? View.GONE : View.VISIBLE);
        accountSettingButton = (ImageButton) contentView.findViewById(R.id.setting_account);
        accountSettingButton.setOnClickListener(view -> {
            Account account = CacheDataManager.getCurrentUser().getAccount();
            if (account == null)
                return;
            getMainActivity().showEditAccountView(Constants.EDIT_ACCOUNT_REQUEST_CODE, account, Constants.ACCOUNT_TABS.ACCOUNT_INFO);
        });

        myAvatarView = (AvatarImageGroupView) contentView.findViewById(R.id.tfMyAvatarView);
        fullnameTextView = (TextView) contentView.findViewById(R.id.myFullNameTextView);

        descriptionEditText = (EditText) contentView.findViewById(R.id.tfDescriptionEditText);
        // Asks the enclosing ScrollView not to steal touches, so the text field can scroll its own
        // text. Returning false lets the field handle the touch as usual.
        descriptionEditText.setOnTouchListener((view, motionEvent) -> {
            if (getView() != null && getView() instanceof ScrollView) {
                ((ScrollView) getView()).requestDisallowInterceptTouchEvent(true);
            }

            return false;
        });

        attachmentList = (LinearLayout) contentView.findViewById(R.id.attachments);
        attachmentsGuide = contentView.findViewById(R.id.attachmentsGuide);
        ltSettingSummary = contentView.findViewById(R.id.ltSettingSummary);
        // setShareView also commits the settings child fragment into its container.
        setShareView(contentView);
        UIUtil.setupFocusLostKeyboardHandler(getView());

        return contentView;
    }

    private View attachmentsGuide;

    /**
     * Returns false when the list view is not created yet or the list view rejects the source;
     * otherwise returns whatever select reports.
     */
    private boolean selectSocialSource(ISocialSource source) {
        if(socialAccountListView == null)
            return false;
        if (socialAccountListView.isValid(source)) {
            boolean selected = socialAccountListView.select(source);
            LogUtil.d("Select " + source + " to sharing..." + selected);
            return selected;
        }
        return false;
    }

    /**
     * Reads views through getView, so it must run after the view exists; onViewCreated calls it
     * last.
     */
    private void initForceShareMode(){
        containerShareSetting.setVisibility(View.GONE);
        chkSendNotification.setVisibility(View.GONE);
        getView().findViewById(R.id.tfShareToBlock).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.tfAvatarBlock).setVisibility(View.GONE);
        getView().findViewById(R.id.tfAttachmentHeaderBlock).setVisibility(View.GONE);
        getView().findViewById(R.id.attachmentsContainer).setVisibility(View.GONE);
        setTitle("Share post");
        getActivity().invalidateOptionsMenu();
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View navBar = view.findViewById(R.id.modelDetail_navbar);

        if (navBar != null) {// for edit mode is not required navBar.
            navBar.setVisibility(View.GONE);
        }
        initAccountInfo();

        // Outside media-edit mode, restores the description and the social source selection from
        // the model and preferences.
        if (teamFeedItem != null && !editMediaMode) {
            feedSettingFragment.renderSummaryFeedSettings(getContext(), ltSettingSummary);
            descriptionEditText.setText(teamFeedItem.getDescription() == null ? "" : teamFeedItem.getDescription());
            Pref pref = Pref.getInstance(getContext());
            if (socialAccountListView.getVisibility() == View.VISIBLE) {
                socialAccountListView.initialize();
            }

            // A one-shot pref "forceSelectSource" plus the source name selects the source and is
            // then cleared. Otherwise new posts reuse the source name plus SHARED flag saved by
            // the last post, and existing posts deselect the source. Selection always also needs a
            // current social account; for example, a saved flag of true with no account deselects
            // the source.
            List<ISocialSource> sources = SocialProvider.getSocialSources();
            if (sources != null) {
                for (ISocialSource source : sources) {
                    String settingKey = source.name() + SHARED;

                    LogUtil.d("Setting selected source Key : " + settingKey);
                    String selectedKey = "forceSelectSource" + source.name();
                    boolean forceSelected = pref.get(selectedKey, false);

                    LogUtil.d("Temp selected " + source.name() + " -->" + forceSelected);
                    boolean valid = source.getCurrentSocialAccount() != null;
                    boolean isSelected = false;
                    if(forceSelected){
                        isSelected = valid;
                    }
                    else if (isAddingNew()) {

                        boolean selected = pref.get(settingKey, false);

                        isSelected = selected && valid;
                    }
                    LogUtil.d("Source " + source.name() + " selected " + isSelected);
                    if(isSelected){
                        selectSocialSource(source);
                    }
                    else{
                        SocialSourceListView.removeSelectedSource(source);
                    }
                    if(forceSelected){
                        pref.set(selectedKey, null);//remove after select
                    }
                }
                socialAccountListView.refreshView();
            }

            // A snapshot taken before the view was rebuilt overrides the preference-based choice;
            // it is cleared further down so it applies only once.
            if (selectedSources != null) {
                SocialSourceListView.getSelectedSources().clear();
                SocialSourceListView.getSelectedSources().addAll(selectedSources);
                socialAccountListView.refreshView();
            }
            // When the sharing page changes, every row is cleared, refreshed and re-notified so
            // its displayed target is redrawn.
            socialAccountListView.setListener(() -> {
                                                          LogUtil.d("Sharing page changed...");
                                                                                       socialAccountListView.clearViews();
                                                                                       socialAccountListView.refreshView();
                                                                                       int count = socialAccountListView.getItemCount();
                                                                                       for (int i = 0; i < count; i++) {
                                                                                           socialAccountListView.notifyDataChanged(i);
                                                                                       }
                                                                                   }

            );
        }

        if (editMediaMode) {
            getView().findViewById(R.id.tfAvatarBlock).setVisibility(View.GONE);
            getView().findViewById(R.id.tfShareToBlock).setVisibility(View.GONE);
            getView().findViewById(R.id.tfAttachmentHeaderBlock).setVisibility(View.GONE);
        } else {
            // Each text change re-evaluates whether the save item is enabled.
            descriptionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateSaveMenu();
                }
            });
        }
        // The 300 ms delay gives layout time to measure the view before its height is read; if the
        // view is gone, the screen height is used. updateView then rebuilds the attachments with
        // that limit.
        view.postDelayed(() -> {
            if (!editMediaMode) {
                GuiUtil.hideSoftKeyboard(descriptionEditText);
                descriptionEditText.requestFocus();
            }
            viewportMaxHeight = getView() == null ? MsPopoverView.getScreenSize(getContext()).y : getView().getMeasuredHeight();
            updateView();
        }, 300);

        selectedSources = null;

        if(isForceShareFeedMode()){
            initForceShareMode();
        }
    }

    /**
     * Splits with String.split, so the delimiter is a regex, and silently drops pieces that do not
     * parse. For example, "3,x,7" with "," gives [3, 7]. Empty or null input returns null rather
     * than an empty array.
     */
    private Integer[] toIds(String idString, String delimiter) {
        if (TextUtils.isEmpty(idString)) {
            return null;
        }

        String[] items = idString.split(delimiter);
        List<Integer> ids = new ArrayList<>();
        for (String item : items) {
            try {
                ids.add(Integer.parseInt(item, 10));
            } catch (Exception ex) {
            }
        }
        return ids.toArray(new Integer[] {});
    }

    /**
     * Does nothing without a view. Scrolling to the focused model is posted so that it runs after
     * the rebuilt list is laid out.
     */
    private void updateView() {
        if (getView() == null) return;
        updateAttachmentList();
        updateSaveMenu();
        resetFloatActions();

        if (focusRequestedModel != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(focusRequestedModel);
                }
            });
        }
    }

    @Override
    protected MsToolBar.ActionItem primaryFloatAction() {
        return new MsToolBar.ActionItem(0, R.drawable.ic_fab_plus);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregistration in onDetach, so events arrive for the
        // whole time the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the soft-input mode saved in onStart and resets the field to -1 so the restore
        // happens once per start.
        if (this.originalSoftInputMode >= 0) {
            LogUtil.d("DETACHED, restoring input mode");
            getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
            originalSoftInputMode = -1;
        }
        GuiUtil.hideSoftKeyboard(descriptionEditText);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Saves the window's soft-input mode, then switches to resize-with-keyboard and
        // visible-keyboard mode while this editor is shown.
        this.originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        LogUtil.d("ATTACHED, original mode = " + originalSoftInputMode);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        LogUtil.d("ATTACHED, after setting = " + getActivity().getWindow().getAttributes().softInputMode);
        GuiUtil.hideSoftKeyboard(descriptionEditText);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Login changes and disconnected sources snapshot the static
     * selection and reapply it; other events reload the header only when they concern the current
     * account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.isMe("on.login.change")) {
            // The snapshot is taken only when the list has rows and something is selected;
            // otherwise the current selection is left alone.
            if(socialAccountListView!=null && !CollectionUtils.isEmpty(socialAccountListView.getItems()) && !CollectionUtils.isEmpty(SocialSourceListView.getSelectedSources())){
                List<ISocialSource> newSelectedSources = new ArrayList<>();
                if (!CollectionUtils.isEmpty(SocialSourceListView.getSelectedSources())) {
                    newSelectedSources.addAll(SocialSourceListView.getSelectedSources());
                }

                this.selectedSources = newSelectedSources;
                refreshSelectSources();
            }
        } else if (event.isMe("social.source.disconnected")) {
            this.selectedSources = new ArrayList<>(SocialSourceListView.getSelectedSources());
            refreshSelectSources();
        } else {
            boolean accountChanged = false;
            User currentUser = CacheDataManager.getCurrentUser();
            Account myAccount = currentUser == null ? null : currentUser.getAccount();

            if (event.isMe("IMAGE_PROFILE_UPDATED")) {
                // The owner id is cast to Integer and unboxed for the comparison, so a non-Integer
                // owner id would throw.
                accountChanged = (Integer) event.getOwnerId() == CacheDataManager.getCurrentLoggedInAccountId();
            } else if (event.isMe("ACCOUNT_EDITED")) {
                Account editedAccount = (Account) event.getExtraData();
                if (editedAccount != null && myAccount != null) {
                    accountChanged = editedAccount.getId() == myAccount.getId();
                }
            }

            if (accountChanged) {
                LogUtil.d("My account changed ---> " + event);
                resetAvatar();
                initAccountInfo();

                return;
            }
        }

    }

    private void resetAvatar(){

    }
    /**
     * Suffix of the per-source pref key that remembers whether that source was selected on the
     * last new post.
     */
    public static final String SHARED = "_SHARED";
    public static final String IS_LINKED = "IsLinked";
    public static final String IS_PUBLIC = "IsPublic";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Media-edit mode takes precedence for the title; otherwise the title is create for a new
        // post and edit for an existing one.
        setTitle(getResources().getString(editMediaMode ? R.string.edit_photos_videos : isAddingNew() ? R.string.create_post : R.string.edit_post));

        // Serialized UIObjectList objects passed under "Videos" are appended to the content items
        // before any view exists.
        if (getArguments() != null && getArguments().containsKey("Videos")) {
            UIObjectList videos = (UIObjectList) getArguments().getSerializable("Videos");
            teamFeedItem.getContentItems().addAll(videos.getObjects());
        }
        // The settings child fragment is created through the view helper; its change listener
        // re-renders the summary, and it is given the working item.
        feedSettingFragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(ShareSettingPostTeamFeedFragment.class);
        feedSettingFragment.setListener(this::onDidChangedFeedSetting);
        if (this.feedSettingFragment != null) {
            feedSettingFragment.setTeamFeedItem(teamFeedItem);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            // The menu is cleared first so that items inherited from other fragments do not show
            // alongside save.
            menu.clear();
            inflater.inflate(R.menu.edit_teamfeed_menu, menu);

            // The save item is titled share in force-share mode, post for a new item and save
            // otherwise.
            if ((saveMenuItem = menu.findItem(R.id.action_menu_save)) != null) {
                if(isForceShareFeedMode()){
                    saveMenuItem.setTitle(R.string.label_share);
                }
                else {
                    saveMenuItem.setTitle(isAddingNew() ? R.string.post : R.string.label_save);
                }
            }
            updateSaveMenu();
        }
    }

    public void setSaveHandler(IHandler<TeamFeedItem> saveHandler) {
        this.saveHandler = saveHandler;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_menu_save) {
            // go to save method in this fragment
            if (saveHandler != null) {
                updateModelFromViews();
                saveHandler.handle(teamFeedItem);
                requireActivity().onBackPressed();
            } else {
                // When an InstagramSource is selected, the user is warned if the post has no photo
                // or video, or has a video that fails the size and duration check. Continue saves
                // anyway, and cancel stops.
                if (hasSharingToInstagram()) {
                    if (!isPhotoVideoAddedInPost()) {
                        DialogHelper.displayConfirmDialog(getActivity(), "No Photo/Video for Instagram",
                                UIHelper.getResourceString(getContext(), R.string.message_post_does_not_contain_photo_video)
                                , UIHelper.getResourceString(getContext(), R.string.label_continue),
                                UIHelper.getResourceString(getContext(), R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {
                                        savePost();
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {
                                    }
                                });
                    } else if (hasInvalidInstagramVideoAddedInPost()) {
                        DialogHelper.displayConfirmDialog(getActivity(), "Invalid Video for Instagram",
                                UIHelper.getResourceString(getContext(), R.string.message_invalid_video_instagram)
                                , UIHelper.getResourceString(getContext(), R.string.label_continue),
                                UIHelper.getResourceString(getContext(), R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onOKButtonClicked() {
                                        savePost();
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {
                                    }
                                });
                    } else {
                        savePost();
                    }
                } else {
                    savePost();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks each attachment view to write its edits into its model; children that are not content
     * item views are skipped.
     */
    private void updateModelFromViews() {
        View eachView;
        for (int i = 0; i < attachmentList.getChildCount(); i++) {
            eachView = attachmentList.getChildAt(i);
            if (eachView instanceof IBaseContentItemView) {
                ((IBaseContentItemView) eachView).updateModel();
            }
        }
    }

    /**
     * Views are flushed before adding because updateView rebuilds every attachment view from the
     * models.
     */
    private void addNewContent(ContentItemBaseModel model) {
        updateModelFromViews();
        this.teamFeedItem.getContentItems().add(model);
        updateView();
    }

    /**
     * Returns null when the type may be added, otherwise a message. Grouped types (practice,
     * scrapbook, photo/video) cannot mix with another group, and the same group is allowed again
     * only if multiple() is true. At most one voice note is allowed. For example, an existing
     * photo plus a new scrapbook gives the different-type message naming the photo/video group and
     * the scrapbook source.
     */
    private String getContentConflictErrorMessage(ContentItemType contentItemType) {
        TeamFeedContentTypeGroup currentGroup = getContentTypeGroup(contentItemType);
        String contentTypeName = getString(SourceRegistry.findContentSourceFor(contentItemType).getContentItemTypeDisplayName());
        if (currentGroup != null) {
            // The existing group is taken from the first grouped item in the post.
            TeamFeedContentTypeGroup existingGroup = getExistingTypeGroup();
            if (existingGroup != null) {
                if (existingGroup != currentGroup) {
                    return String.format(getString(R.string.teamfeed_standalone_diff_type_conflict_message), getContentTypeGroupName(existingGroup), contentTypeName);
                } else if (!existingGroup.multiple()) {
                    return String.format(getString(R.string.teamfeed_standalone_type_multiple_message), contentTypeName);
                }
            }
        } else if (contentItemType == ContentItemType.voicenote) {
            // only allow 1 voice note
            for (ContentItemBaseModel model : this.teamFeedItem.getContentItems()) {
                if (model.getType() == ContentItemType.voicenote) {
                    return getString(R.string.teamfeed_standalone_type_multiple_message, contentTypeName);
                }
            }
        }

        return null;
    }

    /**
     * The disabled state is computed when the item is built, and the conflict is checked again on
     * click because attachments may have changed since. New content is added and then scrolled to
     * after 100 ms so its view is laid out first.
     */
    private <T extends ContentItemBaseModel> MsToolBar.ActionItem createContentSourceActionItem(final IContentItemSource<T> contentSource) {
        MsToolBar.ActionItem actionItem = new MsToolBar.ActionItem(contentSource.getContentItemTypeDisplayName(), contentSource.getContentItemTypeIconDrawable());
        actionItem.setColorId(R.color.blue_ocean);
        final IHandler<T> addNewHandler = new IHandler<T>() {
            @Override
            public void handle(final T data) {
                addNewContent(data);
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollTo(data);
                    }
                }, 100);
            }
        };
        actionItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                String errorMessage = getContentConflictErrorMessage(contentSource.getContentItemType());
                if (errorMessage != null) {
                    DialogHelper.displayInfoDialog(getActivity(), errorMessage);
                } else {
                    ContentEditContext editContext = new ContentEditContext();
                    editContext.androidContext = getContext();
                    // Progress from the source is shown through the activity's snack-bar watcher
                    // with a loading label.
                    editContext.watcher = ((BaseActivity) GuiUtil.scanForActivity(getContext())).getSnackBarProgressWatcher(getContext().getString(R.string.loading), null);
                    contentSource.newContent(editContext, addNewHandler);
                }
            }
        });
        actionItem.setDisabled(getContentConflictErrorMessage(contentSource.getContentItemType()) != null);
        // Building the action also runs any pending launch shortcut for this source.
        runActionIfShortCut(contentSource, addNewHandler);
        return actionItem;
    }

    /**
     * The "SHORTCUT TAKE PHOTO" argument starts photo capture for the photo source. The key is
     * removed first so that rebuilding the float actions does not start capture again.
     */
    private void runActionIfShortCut(IContentItemSource contentSource, IHandler handler) {
        if (getArguments() == null) {
            return;
        }
        String shortcut = getArguments().getString("SHORTCUT");
        if ("SHORTCUT TAKE PHOTO".equals(shortcut) && contentSource instanceof PhotoContentItemSource) {
            getArguments().remove("SHORTCUT");
            PhotoContentItemSource.permissionRequiredAndTakingPhotos((BaseActivity) GuiUtil.scanForActivity(getContext()),
                    data -> PhotoContentItemSource.returnResultFromPath(data, handler));
        }
    }

    @Override
    protected List<MsToolBar.ActionItem> floatActionItems() {

        // Force-share mode offers no attachment buttons.
        if(isForceShareFeedMode()){
            return new ArrayList<>();
        }
        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
        // Sticker, text-note and voice-note sources are never offered, and media-edit mode offers
        // only media sources.
        for (IContentItemSource source : SourceRegistry.getMatchedAvailableSources()) {
            if (source instanceof StickerContentItemSource
                    || source instanceof TextNoteContentItemSource
                    || source instanceof VoiceNoteContentItemSource) {
                continue;
            }

            if (this.editMediaMode && !source.isMediaSource()) {
                continue;
            }

            actionItems.add(createContentSourceActionItem(source));
        }
        return actionItems;
    }

    /**
     * Finds the attachment view whose tagged ContentItemGroup contains the model; returns null if
     * no group does.
     */
    private View findContentViewFor(final ContentItemBaseModel model) {
        for (int i = 0 ; i < attachmentList.getChildCount() ; i++) {
            View contentView = attachmentList.getChildAt(i);
            Object attachedData = contentView.getTag(R.id.attached_object);
            if (attachedData != null && attachedData instanceof ContentItemGroup) {
                if (((ContentItemGroup) attachedData).getItems().contains(model)) {
                    return contentView;
                }
            }
        }
        return null;
    }

    /**
     * Asks the scroll view to bring the model's attachment view into view and focuses it; does
     * nothing if the model has no view or the fragment has no view.
     */
    private void scrollTo(ContentItemBaseModel model) {
        View contentView = findContentViewFor(model);
        if (contentView != null && getView() != null) {
            ((ScrollView) getView().findViewById(R.id.tfScrollView)).requestChildFocus(contentView, contentView);
            contentView.requestFocus();
        }
    }

    private void updateAttachmentList() {
        attachmentList.removeAllViews();
        List<ContentItemGroup> groups;

        // Normal mode groups items with TeamFeedListView.distributeNodes. Media-edit mode makes
        // one group per media model and drops models without a registered source.
        if (!this.editMediaMode) {
            groups = TeamFeedListView.distributeNodes(teamFeedItem.getContentItems(), teamFeedItem);
        } else {
            groups = new ArrayList<>();
            for (ContentItemBaseModel model : teamFeedItem.getContentItems()) {
                IContentItemSource source = SourceRegistry.findContentSourceFor(model);
                if (source != null) {
                    if (!source.isMediaSource()) {
                        continue;
                    }

                    groups.add(new ContentItemGroup(model));
                }
            }
        }

        // With no groups, the guide text replaces the hidden list, which also makes allowSavePost
        // ignore attachments.
        if (groups.isEmpty()) {
            attachmentsGuide.setVisibility(View.VISIBLE);
            attachmentList.setVisibility(View.GONE);
            return;
        } else {
            attachmentsGuide.setVisibility(View.GONE);
            attachmentList.setVisibility(View.VISIBLE);
        }

        for (ContentItemGroup group : groups) {
            // The view type depends on the first item and on whether the group holds more than one
            // item.
            int type = ContentItemViewFactory.getItemViewTypeByDataType(group.first(), group.getItems().size() > 1);
            View itemView = (View) ContentItemViewFactory.createItemViewByType(getContext(), type);

            // A null view from the factory ends the loop, so later groups are not built.
            if (itemView == null) {
                return;
            }

            // Outside media-edit mode, taps in a media grid open the nested media editor.
            if (!this.editMediaMode && itemView instanceof MediaGridContentItemView) {
                ((MediaGridContentItemView) itemView).setMediaItemClickListener(mediaItemClickListener);
            }

            IBaseContentItemView contentItemView = (IBaseContentItemView) itemView;
            contentItemView.setEditEventListener(contentItemEditListener);

            // A positive preferred height becomes the view's minimum height; 0 or less leaves the
            // height to wrap content.
            int height = contentItemView.getPreferredHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);

            if (height > 0) {
                itemView.setMinimumHeight(height);
            }

            if (contentItemView instanceof IViewportHeightAwareView) {
                if (viewportMaxHeight > 0) {
                    // detect maximum content height
                    ((IViewportHeightAwareView) contentItemView).setViewportMaxHeight(viewportMaxHeight);
                }
            }

            ((View) contentItemView).setTag(R.id.attached_object, group);
            attachmentList.addView(itemView, layoutParams);

            ContentViewRenderingOptions renderingOptions = new ContentViewRenderingOptions();
            renderingOptions.withPadding = true;
            renderingOptions.withSeparator = true;
            renderingOptions.withCaption = true;
            renderingOptions.useBriefCaption = true;
            renderingOptions.editMode = true;
            // Views are prepared at the fragment view's current measured width, in edit mode with
            // brief captions.
            contentItemView.prepare(group.getItems(), getView().getMeasuredWidth(), renderingOptions);
            contentItemView.render();
        }
    }

    /**
     * An empty array stands for all items selected; otherwise the ids of the real items are
     * returned in list order.
     */
    private static Integer[] getItemIds(RemovableListView<? extends IdObject> listView) {
        if(listView.isAllItemsSelected()){
            return new Integer[]{};
        }

        List<Integer> ids = new ArrayList<Integer>();
        for (IdObject item : listView.getRealItems()) {
            ids.add(item.getId());
        }
        return ids.toArray(new Integer[] {});
    }

    /**
     * Runs the InstagramSource hand-off only when that source is selected and was captured by the
     * save task, media items exist and no video fails the check. A single item is shared directly
     * with the callback. Several items open the media picker after 100 ms with the clone taken
     * before saving. In every other case the callback runs at once.
     */
    private void shareTeamFeedPostToInstagram(final Runnable callback) {
        if (hasSharingToInstagram() && instagramSource != null && instagramMediaItems.size() > 0 && !hasInvalidInstagramVideoAddedInPost()) {
            if (instagramMediaItems.size() == 1) {
                InstagramMediaPicker.InstagramHelper.share((ContentItemWithPreviewModel) instagramMediaItems.get(0), callback);
                try {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "create_post_social", instagramSource.name().toLowerCase());
                } catch (Exception ex) {

                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InstagramMediaPicker.showInstagramMediaPicker(rawTeamFeedItem);
                    }
                }, 100);
            }
        } else {
            callback.run();
        }
    }

    /**
     * Every attachment with a registered content source is prepared before saving; items without a
     * source are left as they are.
     */
    protected List<ContentItemBaseModel> findItemsNeedPrepareForSaving() {
        List<ContentItemBaseModel> items = new ArrayList<>();
        List<ContentItemBaseModel> modelList = this.teamFeedItem.getContentItems();
        IContentItemSource source;
        for (ContentItemBaseModel model : modelList) {
            source = SourceRegistry.findContentSourceFor(model);
            if (source == null) {
                continue;
            }
            items.add(model);
        }

        return items;
    }

    /**
     * Sets share flags on the item only for public posts; the flags are set to true here and never
     * cleared. A FacebookSource also sets shareToMyFacebook when its personal sharing target is
     * marked shared.
     */
    private void updateTeamFeedShareSocialOptions(){
        List<ISocialSource> selectedSources = socialAccountListView == null ? null : SocialSourceListView.getSelectedSources();
        if (selectedSources != null && teamFeedItem.isPublic()) {
            for (ISocialSource source : selectedSources) {
                if (source instanceof GoogleSource) {
                    teamFeedItem.setShareGoogle(true);

                } else if (source instanceof FacebookSource) {
                    if (source.getCurrentSocialAccount() != null && source.getCurrentSocialAccount().getSharingTarget() != null
                            && source.getCurrentSocialAccount().getSharingTarget().isShared())
                        teamFeedItem.setShareToMyFacebook(true);
                    teamFeedItem.setShareFacebook(true);
                }
            }
        }
    }
    /**
     * Runs on the background thread. Each item is prepared through its source, with progress
     * reported, and cancellation is checked between items and once more before the network call; a
     * cancelled task returns null.
     */
    private TeamFeedItem savePostImpl(final Task task, List<ContentItemBaseModel> needPrepareItems, IProgressListener progressListener) {

        IContentItemSource source;
        for (ContentItemBaseModel model : needPrepareItems) {
            source = SourceRegistry.findContentSourceFor(model);
            if (source == null) {
                continue;
            }

            if (task.isCancelled()) {
                return null;
            }

            source.prepareForSaving(model, progressListener);
        }

        if (task.isCancelled()) {
            return null;
        }

        TeamFeedItem postItem;

        ITeamFeedService postService = ServiceFactory.get(ITeamFeedService.class);

        updateTeamFeedShareSocialOptions();
        if (isAddingNew()) {
            postItem = postService.createPost(teamFeedItem);
            MessageEvent createdEvent = new MessageEvent(TEAMFEED_ITEM_CREATED);
            createdEvent.setExtraData(postItem);
            EventBus.getDefault().post(createdEvent);
        } else {
            postItem = postService.updatePost(teamFeedItem.getId(), teamFeedItem);
            MessageEvent updatedEvent = new MessageEvent("TEAMFEED_ITEM_UPDATED");
            updatedEvent.setExtraData(postItem);
            EventBus.getDefault().post(updatedEvent);
        }

        //save last choices in shared preferences
        if(isAddingNew()) {
            try {
                Pref prefs = Pref.getInstance();
                prefs.set(LAST_POST_IS_PUBLIC, postItem.isPublic());

                // Ids are joined with commas and stored as an empty string when there are none.
                // For example, roster ids [4, 9] are stored as "4,9".
                String ids = postItem.getRosterGroupIds() == null || postItem.getRosterGroupIds().length == 0 ? "" : StringUtils.join(postItem.getRosterGroupIds(), ",");
                LogUtil.d("Last roster ids: " + ids);
                prefs.set(LAST_ROSTERS_SELECTION + CacheDataManager.getTeamUserKey(), ids);

                ids = postItem.getLocationIds() == null || postItem.getLocationIds().length == 0 ? "" : StringUtils.join(postItem.getLocationIds(), ",");
                LogUtil.d("Last location ids: " + ids);
                prefs.set(LAST_LOCATIONS_SELECTION + CacheDataManager.getTeamUserKey(), ids);
            } catch(Exception e) {
                LogUtil.d("SharedPreferences Exception: " + e.getMessage());
            }
        }

        return postItem;
    }

    /**
     * On the UI thread it hides the keyboard, copies the UI into the model and captures the
     * selected sources before the background task starts.
     */
    private void savePost() {
        BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        IProgressWatcher progressWatcher = activity.getDefaultProgressWatcher(isForceShareFeedMode()? "Sharing post..." : isAddingNew() ? "Posting..." : "Updating post...");
        GuiUtil.hideSoftKeyboard(descriptionEditText);
        updateTeamFeedItemFromUi();

        final List<ISocialSource> selectedSources = socialAccountListView == null ? null : SocialSourceListView.getSelectedSources();

        Invoker.invoke(new Task<Void, TeamFeedItem>() {
            List<ContentItemBaseModel> needPrepareSavings = null;
            Map<ISocialSource,SocialResponse> sharedToResults = null;
            @Override
            public TeamFeedItem operate(Void... voids) throws Exception {
                // Progress comes from the background thread, so each update is posted to the UI
                // thread for the watcher.
                IProgressListener progressListener = new IProgressListener() {
                    @Override
                    public void onProgress(final float percentCompleted, final String status) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressWatcher.onInfo(percentCompleted, status);
                            }
                        });
                    }

                    @Override
                    public void onDone() {
                    }
                };

                /**
                 * need instagramMediaItems and rawTeamFeedItem variable for sharing instagram
                 **/
                instagramMediaItems = getPhotoVideoItems(teamFeedItem);
                rawTeamFeedItem = SerializationUtils.clone(teamFeedItem);

                needPrepareSavings = findItemsNeedPrepareForSaving();
                TeamFeedItem savedItem = savePostImpl(this, needPrepareSavings, progressListener);
                List<ISocialSource> sources = SocialProvider.getSocialSources();
                Pref pref = Pref.getInstance();
                if (sources != null) {
                    // For new posts, each known source's selection is stored under its name plus
                    // SHARED, so the next new post starts with the same choices.
                    boolean isNew = isAddingNew();

                    if (isNew) {
                        for (ISocialSource source : sources) {
                            String settingKey = source.name() + SHARED;
                            boolean selected = selectedSources != null && selectedSources.contains(source);
                            LogUtil.d("set sharing config : " + settingKey + " selected (" + selected + ")");
                            pref.set(settingKey, selected);
                        }
                    }
                }

                // Sharing happens only for a saved public post; results keep the selection order
                // in a LinkedHashMap.
                if (selectedSources != null && savedItem != null && savedItem.isPublic()) {
                    sharedToResults = new LinkedHashMap<>(selectedSources.size());
                    ITeamFeedService postService = ServiceFactory.get(ITeamFeedService.class);
                    JSONObject data;
                    SocialResponse response;
                    for (ISocialSource source : selectedSources) {
                        try {
                            if (source instanceof InstagramSource) {
                                // cannot share instagram if savedItem is private
                                instagramSource = source; // keep instagram source for sharing photos & videos
                            } else {
                                // This path collects the ids of targets marked shared and sends
                                // postId, tokenType, publishingTargetIds and, for a FacebookSource
                                // personal page, sharePersonalPage. Its outcome is not put into
                                // sharedToResults, so it never adds an error message.
                                if (source.useBPISharing()) {
                                    List<Long> targetIds = new ArrayList<>();
                                    for (SocialAccount.SharingTarget target : source.getCurrentSocialAccount().getSharingTargets()) {
                                        if (target.isShared())
                                            targetIds.add(Long.valueOf(target.getId()));
                                    }
                                    Map<String, Object> postData = new HashMap<>();
                                    postData.put("postId", savedItem.getId());
                                    postData.put("tokenType", source.tokenType());
                                    boolean hasSharingTarget = source instanceof FacebookSource
                                            && source.getCurrentSocialAccount().getSharingTarget() != null
                                            && source.getCurrentSocialAccount().getSharingTarget().isShared();
                                    if (hasSharingTarget)
                                        postData.put("sharePersonalPage", true);
                                    postData.put("publishingTargetIds", targetIds);
                                    ServiceFactory.get(IBusinessPublisherIntegrationService.class).shareTeamFeed(postData);
                                    try {
                                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "create_post_social", source.name().toLowerCase());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    // Other sources go through sharePostToSocial with a JSON body.
                                    // For a FacebookSource, shareToGroup is 1 when the sharing
                                    // target's type equals 70. Each response is kept for updateUI.
                                    data = new JSONObject();
                                    data.put("postId", savedItem.getId());
                                    if (source instanceof FacebookSource) {
                                        boolean shareToGroup = source.getCurrentSocialAccount().getSharingTarget().getType() == 70;
                                        data.put("shareToGroup", shareToGroup ? 1 : 0);
                                    }
                                    JSONStringParam postData = new JSONStringParam(data);
                                    response = postService.sharePostToSocial(source.name().toLowerCase(), postData);
                                    LogUtil.d("Sharing result " + response.getResponseCode()
                                            + " getSocialPostId: " + response.getSocialPostId()
                                    );
                                    sharedToResults.put(source, response);
                                    try {
                                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "create_post_social", source.name().toLowerCase());
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // A failure for one source is printed and the loop moves on to the
                            // next source.
                            ex.printStackTrace();
                        }
                    }
                }
                return savedItem;
            }

            @Override
            protected void onTaskCanceled() {
                // If there were items to prepare, each source is asked to cancel its preparation
                // of that item.
                boolean isNeedCancelCloudUploading = this.needPrepareSavings != null && this.needPrepareSavings.size() > 0;
                LogUtil.d("Saving task was cancelled... has prepare saving " + isNeedCancelCloudUploading);
                if (!isNeedCancelCloudUploading)
                    return;

                for (ContentItemBaseModel model : this.needPrepareSavings) {
                    IContentItemSource source = SourceRegistry.findContentSourceFor(model);
                    if (source == null) {
                        continue;
                    }
                    source.cancelPrepareSaving(model);
                }
            }

            @Override
            public void updateUI(TeamFeedItem postItem) {
                // A null result, which a cancelled save returns, leaves the screen as it is.
                if (postItem == null) {
                    return;
                }
                StringBuilder errorMessages = new StringBuilder();

                if (this.sharedToResults != null) {
                    LogUtil.d("Shared post to social results: " + this.sharedToResults);
                    Set<ISocialSource> sources = this.sharedToResults.keySet();
                    if (sources != null && sources.size() > 0) {
                        SocialResponse response;
                        for (ISocialSource source : sources) {
                            response = this.sharedToResults.get(source);
                            // Any response code other than "SUCCESS" adds its cached label, or a
                            // generic disconnected-or-expired message naming the source. Messages
                            // are appended with no separator.
                            if ("SUCCESS".equals(response.getResponseCode())) {
                                continue;
                            }
                            ResponseCode responseCode = CacheDataManager.getResponseCodeByCode(response.getResponseCode());
                            if (responseCode != null && !TextUtils.isEmpty(responseCode.getLabel())) {
                                errorMessages.append(responseCode.getLabel());
                            } else {
                                errorMessages.append(String.format("Your account has been disconnected from %s, or your %s session is expired.", source.name(), source.name()));
                            }
                        }
                    }
                }
                // The server's copy replaces the working item before the view is rebuilt.
                teamFeedItem = postItem;
                updateView();
                // success

                try {
                    if (isAddingNew()) {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "create_post", teamFeedItem.getGAContentTypes());
                    } else {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "edit_post");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // With sharing errors, the dialog's OK runs the InstagramSource hand-off and then
                // closes the screen; without errors both happen at once.
                if (errorMessages.length() > 0) {
                    UIUtil.askAndExecute(getContext(), errorMessages.toString(),
                            getResources().getString(R.string.label_ok), null,
                            null, new Runnable() {
                                @Override
                                public void run() {
                                    shareTeamFeedPostToInstagram(new Runnable() {
                                        @Override
                                        public void run() {
                                            requireActivity().onBackPressed();
                                        }
                                    });
                                }
                            }, null,
                            null, null, null, null, "Sharing error".toUpperCase());
                } else {
                    shareTeamFeedPostToInstagram(new Runnable() {
                        @Override
                        public void run() {
                            requireActivity().onBackPressed();
                        }
                    });
                }
            }

            @Override
            public long getTimeoutMs() {
                return 0;
            }

            @Override
            public boolean supportCancel() {
                // Tells Invoker the task can be cancelled, which is what leads to onTaskCanceled.
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Only practice, scrapbook, photo and video belong to a group; every other type returns null
     * and is treated as ungrouped.
     */
    private TeamFeedContentTypeGroup getContentTypeGroup(ContentItemType type) {
        if (type == ContentItemType.mspractice) {
            return TeamFeedContentTypeGroup.Practice;
        } else if (type == ContentItemType.scrapbook) {
            return TeamFeedContentTypeGroup.Scrapbook;
        } else if (type == ContentItemType.photo || type == ContentItemType.video) {
            return TeamFeedContentTypeGroup.PhotoVideo;
        }
        return null;
    }

    /**
     * Returns an empty string for groups it has no name for.
     */
    private String getContentTypeGroupName(TeamFeedContentTypeGroup group) {
        if (group == TeamFeedContentTypeGroup.PhotoVideo) {
            return getString(R.string.photos_videos);
        } else if (group == TeamFeedContentTypeGroup.Practice) {
            return getString(
                    SourceRegistry.findContentSourceFor(ContentItemType.mspractice).getContentItemTypeDisplayName()
            ).toLowerCase();
        } else if (group == TeamFeedContentTypeGroup.Job) {
            return getString(R.string.a_job_posting);
        } else if (group == TeamFeedContentTypeGroup.Event) {
            return getString(R.string.an_event);
        } else if (group == TeamFeedContentTypeGroup.Results) {
            return getString(R.string.results);
        } else if (group == TeamFeedContentTypeGroup.Scrapbook) {
            return getString(
                    SourceRegistry.findContentSourceFor(ContentItemType.scrapbook).getContentItemTypeDisplayName()
            );
        }
        return "";
    }

    /**
     * Returns the group of the first grouped item, or null when the post has no grouped item.
     */
    private TeamFeedContentTypeGroup getExistingTypeGroup() {
        TeamFeedContentTypeGroup current = null;
        for (ContentItemBaseModel model : this.teamFeedItem.getContentItems()) {
            current = getContentTypeGroup(model.getType());
            if (current != null) {
                return current;
            }
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Snapshots the static selection so it can be reapplied when the view is rebuilt.
        this.selectedSources = new ArrayList<>(SocialSourceListView.getSelectedSources());
    }

    private boolean isPhotoVideoAddedInPost() {

        for (ContentItemBaseModel model : this.teamFeedItem.getContentItems()) {
            if (model.getType() == ContentItemType.photo
                    || model.getType() == ContentItemType.video) {
                return true;
            }
        }

        return false;
    }

    /**
     * Videos with a non-empty getWistiaId are skipped. Any other video fails when its duration is
     * below 3 or either side is below 640. For example, 1280x720 with duration 10 passes, while
     * 600x800 fails on width.
     */
    private boolean hasInvalidInstagramVideoAddedInPost() {

        for (ContentItemBaseModel model : this.teamFeedItem.getContentItems()) {
            if (model.getType() == ContentItemType.video) {
                VideoContentItemModel item = (VideoContentItemModel) model;
                VideoContentItemDetail content = item.getContent();
                if (!TextUtils.isEmpty(content.getWistiaId())) {
                    continue;
                }
                if (content.getDuration() < 3
                        || content.getWidth() < 640
                        || content.getHeight() < 640) {

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The media items, the captured source and the raw clone are written by the save task on the
     * background thread and read later by shareTeamFeedPostToInstagram.
     */
    private List<ContentItemBaseModel> instagramMediaItems;
    private ISocialSource instagramSource = null;
    private TeamFeedItem rawTeamFeedItem = null;

    /**
     * Reads the static selected list; returns false when the list view was never created.
     */
    private boolean hasSharingToInstagram() {
        List<ISocialSource> selectedSources = socialAccountListView == null ? null : SocialSourceListView.getSelectedSources();
        if (selectedSources != null) {
            for (ISocialSource source : selectedSources) {
                if (source instanceof InstagramSource) {
                    return true;
                }
            }
        }

        return false;
    }

    private List<ContentItemBaseModel> getPhotoVideoItems(TeamFeedItem item) {
        List<ContentItemBaseModel> items = new ArrayList<>();
        for (ContentItemBaseModel model : item.getContentItems()) {
            if (model.getType() == ContentItemType.photo
                    || model.getType() == ContentItemType.video) {
                items.add(model);
            }
        }
        return items;
    }

    private void setShareView(View contentView) {
        FrameLayout llSourceShareView = (FrameLayout) contentView.findViewById(R.id.llSourceShareView);
        ImageView shareSetting = contentView.findViewById(R.id.shareSetting);
        shareSetting.setOnClickListener(v -> {
            // A missing tag counts as expanded, so the first tap collapses the panel. Rotation 90
            // marks collapsed and -90 marks expanded.
            boolean expanded = shareSetting.getTag() == null || (Boolean) shareSetting.getTag();
            if(expanded) {
                UIHelper.collapse(llSourceShareView);
                shareSetting.setTag(false);
                shareSetting.setRotation(90);
            }
            else {
                UIHelper.expand(llSourceShareView);
                shareSetting.setTag(true);
                shareSetting.setRotation(-90);
            }
        });
        onShareSettingClicked();
    }

    /**
     * Puts the settings child fragment into the share container; setShareView calls it once when
     * the content view is built.
     */
    protected void onShareSettingClicked() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.llSourceShareView, feedSettingFragment)
                .commit();
    }

    /**
     * Re-renders the summary row from the settings fragment after any setting changes.
     */
    private void onDidChangedFeedSetting(TeamFeedItem teamFeedItem) {
        feedSettingFragment.renderSummaryFeedSettings(getContext(), ltSettingSummary);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Does nothing while the list is hidden. Otherwise it reapplies a non-empty snapshot, or
     * reinitializes the list when the snapshot is null or empty.
     */
    private void refreshSelectSources(){
        if(socialAccountListView.getVisibility() == View.GONE){
            return;
        }
        if(selectedSources != null && selectedSources.size() > 0){
            SocialSourceListView.getSelectedSources().clear();
            SocialSourceListView.getSelectedSources().addAll(selectedSources);
            socialAccountListView.refreshView();
        }
        else{
            socialAccountListView.initialize();
        }
    }
}
