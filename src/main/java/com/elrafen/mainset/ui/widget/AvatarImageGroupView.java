/*
 * Shows an avatar loaded from a URL supplied by an IAvatarProvider, with an optional token badge
 * and an edit icon that shows only when edit mode and showEditIcon are both on. In edit mode a tap
 * on the avatar or the edit icon opens a popover that lists picture sources. A picked photo goes
 * to an upload screen, either a fragment or a dialog. Removal runs through a background task.
 * After removal a MessageEvent tagged IMAGE_PROFILE_UPDATED is posted with relatedId as owner, and
 * every attached instance with the same relatedId reloads with its image cache invalidated. Each
 * instance registers with the default EventBus on attach and unregisters on detach.
 */
package com.elrafen.mainset.ui.widget;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.utilities.RuntimePermissionUtil;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.PhotoContentItemDetail;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.UploadAvatarFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemFragment;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.PhotoContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.VideoContentItemSource;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AvatarImageGroupView extends FrameLayout {
    /**
     * Tag used when posting the removal event and when filtering incoming events in
     * onMessageEvent.
     */
    public static final String IMAGE_PROFILE_UPDATED = "IMAGE_PROFILE_UPDATED";
    /**
     * Bundle key under which relatedId is handed to the upload screen in startCropImageFrom.
     */
    public static final String RELATE_ID = "relateId";
    private ImageGroupView imageGroupView;
    private ImageView tokenView;
    /**
     * The last popover shown by the edit click; item clicks and updateActions dismiss it.
     */
    MsPopoverView popoverView;
    boolean editMode = false;
    /**
     * Identifies whose avatar this is; an event reloads this view only when its owner id equals
     * this value, and it is also stamped on events this view posts.
     */
    public int relatedId = 0;
    /**
     * Edit icon visibility is recomputed from this and editMode together in both setShowEditIcon
     * and setEditMode.
     */
    private boolean showEditIcon = false;

    /**
     * originalBitmap gives the source image Uri for the upload screen, while uploadAvatar and
     * removeAvatar perform the changes; removeAvatar is called from the operate step of an Invoker
     * task.
     */
    public interface IAvatarProvider{
        Uri originalBitmap();
        String avatarUrl();
        String uploadAvatar(File imageFile);
        void removeAvatar();
    }

    public interface LazyAvatarProvider extends IAvatarProvider{

    }

    private IAvatarProvider avatarProvider;
    private LinearLayout editView;

    public LinearLayout getEditView() {
        return editView;
    }

    /**
     * Takes effect immediately: for example with editMode false the icon stays GONE even when this
     * is set to true.
     */
    public void setShowEditIcon(boolean showEditIcon) {
        this.showEditIcon = showEditIcon;
        if(editView != null){
            editView.setVisibility(editMode && showEditIcon? View.VISIBLE: View.GONE);
        }
    }

    public void setRelatedId(int relatedId){
        this.relatedId = relatedId;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onAttachedToWindow so a detached view stops receiving
        // profile events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if(messageEvent.isMe(IMAGE_PROFILE_UPDATED)){
            Object ownerId = messageEvent.getOwnerId();
            // An owner id that is not an Integer never matches, so only events whose boxed owner
            // equals relatedId trigger a reload.
            if(ownerId instanceof Integer && ((Integer) ownerId).intValue() == relatedId){
                LogUtil.d("Profile updated. Reload now");
                // Forced reload invalidates the cached image first, so a new picture served at the
                // same URL is fetched again.
                reload(true);
            }
        }
    }

    /**
     * Loads the provider's URL at once without invalidating the cache; a null provider leaves the
     * image unchanged.
     */
    public void setAvatarProvider(IAvatarProvider avatarProvider){
        this.avatarProvider = avatarProvider;
        reload(false);
    }

    /**
     * Does nothing without a provider. When forced, the cache entry is dropped before setUrl so
     * the loader cannot reuse the old bitmap. editView is read without a null check, so init must
     * have run.
     */
    private void reload(boolean force){
        if(avatarProvider == null){
            return;
        }
        String avatarUrl = avatarProvider.avatarUrl();
        if(force){
            CoreAppService.getInstance().getImageLoader().invalidateCache(avatarUrl);
        }
        if(editView.getVisibility() != VISIBLE) {
            setVisibilityIndicatorView();
        }
        setUrlImagegroupView(avatarUrl, R.color.teamfeed_list_media_bg);
    }

    /**
     * Hook called from reload only while the edit icon is not visible; it does nothing here.
     */
    public void setVisibilityIndicatorView(){
        //NOP
    }

    public void setUrlImagegroupView(String imageUrl, int defaultImageResourceId) {
        imageGroupView.setUrl(imageUrl, defaultImageResourceId);
    }


    /**
     * All constructors go through init; this one passes null attributes, so edit mode stays off
     * and the XML size attributes are not read.
     */
    public AvatarImageGroupView(Context context) {
        super(context);
        init(null);
    }

    public AvatarImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AvatarImageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    /**
     * View that currently holds the picker click listener; null while not in edit mode.
     */
    private View clickToEditView;
    private boolean editModeFireWhenClickOnAvatar = true;

    /**
     * Whether, in edit mode, a tap on the avatar itself opens the picker (true, the default) or
     * only a tap on the edit icon does. Takes effect at the next setEditMode.
     */
    public void setEditModeFireWhenClickOnAvatar(boolean editModeFireWhenClickOnAvatar) {
        this.editModeFireWhenClickOnAvatar = editModeFireWhenClickOnAvatar;
    }

    /**
     * With editMode false the click target becomes null. The listener set on the previous
     * click target is removed first, so taps no longer open the picker.
     */
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        if(clickToEditView != null){
            clickToEditView.setOnClickListener(null);
        }
        // Example: editMode true with editModeFireWhenClickOnAvatar true makes the avatar image
        // the target, and with false makes the edit icon the target.
        clickToEditView = !editMode ? null : (editModeFireWhenClickOnAvatar ? imageGroupView : editView);
        editView.setVisibility(editMode && showEditIcon? View.VISIBLE: View.GONE);
        if(clickToEditView != null){
            clickToEditView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View anchorView) {
                    // The menu is rebuilt on every tap, so the offered entries reflect the camera
                    // count and load state at that moment.
                    ModernListView mediaPickupView = VideoContentItemSource.MediaSourceSelectionFragment.createMediaPickupView(getContext());

                    List<VideoContentItemSource.MediaPickupSource> availableSources = new ArrayList<>();
                    availableSources.add(VideoContentItemSource.MediaPickupSource.PhotoLibrary);
                    // Taking a photo is offered only when the device reports at least one camera.
                    if(Camera.getNumberOfCameras() > 0) {
                        availableSources.add(VideoContentItemSource.MediaPickupSource.TakePhoto);
                    }

                    // Viewing and removing are offered only when the current image loaded; the
                    // view-detail entry is further limited to debug builds.
                    if(!imageGroupView.isLoadImageFailed()) {
                        if (CoreAppService.BuildConfig.DEBUG) {
                            availableSources.add(VideoContentItemSource.MediaPickupSource.ViewDetail);
                        }
                        // A null entry stands for the "remove picture" option
                        availableSources.add(null);
                    }

                    // Resulting order: library, then camera if present, then view-detail and the
                    // null remove entry when applicable.
                    mediaPickupView.setItems(availableSources);

                    mediaPickupView.setOnItemClicked(new ListView.OnItemClicked<VideoContentItemSource.MediaPickupSource>() {
                        @Override
                        public boolean clicked(int position, VideoContentItemSource.MediaPickupSource data) {
                            // The popover is closed before acting so the confirmation dialog or
                            // next screen is not covered by it.
                            if (popoverView != null) {
                                popoverView.dismissToolTips();
                            }

                            if(data == null){
                                removeImage();
                            }else{
                                onSelect(data);
                            }

                            return false;
                        }
                    });

                    LinearLayout popupContainer = new LinearLayout(getContext());
                    popupContainer.setOrientation(LinearLayout.VERTICAL);

                    TextView toolbarTitle = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    toolbarTitle.setText(R.string.label_update_profile_picture);
                    toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
                    toolbarTitle.setAllCaps(true);
                    int mediumGap = getResources().getDimensionPixelSize(R.dimen.mediumGap);
                    toolbarTitle.setPadding(mediumGap, mediumGap, mediumGap, mediumGap);
                    toolbarTitle.setTypeface(toolbarTitle.getTypeface(), Typeface.BOLD);
                    popupContainer.addView(toolbarTitle);
                    popupContainer.addView(mediaPickupView);
                    // Anchored at the tapped view and kept in popoverView so item clicks and
                    // updateActions can close it.
                    popoverView = MsPopoverView.showPopup(anchorView, popupContainer, null, 0, Float.valueOf(0.65f));
                }
            });
        }
    }


    /**
     * Called when an image load succeeds or fails. If a popover is open it is closed and the click
     * is replayed, so the menu is rebuilt for the new load state; for example, after a failed load
     * the remove entry disappears. Otherwise it only logs.
     */
    protected void updateActions(){
        if(clickToEditView != null){
            if(popoverView != null && popoverView.isOpening()) {

                if (popoverView != null && popoverView.isOpening()) {
                    popoverView.dismissToolTips();
                    popoverView = null;
                }

                // Re-runs the listener set in setEditMode, which builds and shows a fresh popover.
                clickToEditView.performClick();

                LogUtil.d("Invalidate action items...");
                return;
            }
        }
        LogUtil.d("Reject update actions...");
    }

    /**
     * Same as the four-argument form with noDefault false.
     */
    public static String getAvatarUrlById(int width, int height, int accountId){
        return getAvatarUrlById(width, height, accountId, false);
    }
    public static String getAvatarUrlById(int width, int height, int accountId, boolean noDefault){
       // A negative account id yields an empty string; otherwise only the width, not the height,
       // is passed to URLConfiguration.
       return accountId < 0 ? "" : URLConfiguration.Companion.getAvatarUrlById(accountId, width, noDefault);
    }

    /**
     * Order matters: imageGroupView and editView are looked up before setEditMode, which
     * dereferences both.
     */
    protected void init(AttributeSet attrs){
        LayoutInflater.from(getContext()).inflate(R.layout.avatar_view, this, true);

        imageGroupView = (ImageGroupView) findViewById(R.id.avatarView);
        // Both outcomes of a load call updateActions so an open picker menu is refreshed; the
        // loading callback does nothing.
        imageGroupView.setStatusListener(new ImageGroupView.ImageStatusListenerAdapter() {
            @Override
            public void loading() {

            }

            @Override
            public void onGot(Bitmap drawable) {
               updateActions();
            }

            @Override
            public void failed() {
                updateActions();
            }
        });

        editView = (LinearLayout) findViewById(R.id.editAvatarView);
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AvatarImageGroupView);
            boolean editMode = a.getBoolean(R.styleable.AvatarImageGroupView_editMode, false);
            setEditMode(editMode);

            int avatarWidth = a.getDimensionPixelSize(R.styleable.AvatarImageGroupView_avatar_width, -1);
            int avatarHeight = a.getDimensionPixelSize(R.styleable.AvatarImageGroupView_avatar_height, -1);
            // Size is applied only when both attributes are present and positive; a missing
            // attribute reads as -1 and the layout size is kept.
            if(avatarWidth > 0 && avatarHeight > 0){
                ViewGroup.LayoutParams layoutParams = imageGroupView.getLayoutParams();
                layoutParams.width = avatarWidth;
                layoutParams.height = avatarHeight;
            }
        }

        // tokenView is looked up only here, so setTokenView and setTokenSize depend on init having
        // run.
        tokenView = (ImageView) findViewById(R.id.tokenView);
    }

    /**
     * Handles the three non-remove sources; any other value falls through and nothing happens. The
     * context must resolve to a BaseActivity because of the cast.
     */
    protected void onSelect(VideoContentItemSource.MediaPickupSource sourceSelected){
        final BaseActivity activity = (BaseActivity) GuiUtil.scanForActivity(this.getContext());

        if (sourceSelected== VideoContentItemSource.MediaPickupSource.ViewDetail) {
            PhotoContentItemModel photoContent = new PhotoContentItemModel();

            PhotoContentItemDetail detail = new PhotoContentItemDetail();
            String url = avatarProvider.avatarUrl();
            if(url != null){
                // Drops the query string, for example "a.jpg?w=100" becomes "a.jpg", and the cache
                // entry for that bare URL is cleared before viewing.
                if(url.contains("?")){
                    url = url.substring(0, url.indexOf("?"));
                }
            }

            LogUtil.d("Real url: " + url);
            detail.setUrl(url);
            CoreAppService.getInstance().getImageLoader().invalidateCache(url);
            photoContent.setContent(detail);
            photoContent.setType(ContentItemType.photo);
            photoContent.setLocal(true);

            photoContent.setValue(url);
            photoContent.setId(0);
            TeamFeedItemFragment.openTheaterMode(getContext(), Arrays.asList(new ContentItemGroup(photoContent)), photoContent, 1080, null, null);
            return;
        }
        if (sourceSelected== VideoContentItemSource.MediaPickupSource.TakePhoto) {
            // The camera is started only once the CAMERA permission is granted; otherwise the
            // given denial message is shown.
            activity.runPermissionRequiredAction(new String[]{Manifest.permission.CAMERA}, new Runnable() {
                @Override
                public void run() {
                    PhotoContentItemSource.startTakingPhotos(activity, new IHandler<PhotoContentItemSource.PhotoInfo>() {
                        @Override
                        public void handle(PhotoContentItemSource.PhotoInfo data) {
                            startCropImageFrom(data);
                        }
                    });
                }
            }, activity.getString(R.string.camera_permission_denied_message), null);
            return;
        }

        // Library picking needs the image permissions from RuntimePermissionUtil; the denial
        // message comes from its video-permission text.
        if (sourceSelected== VideoContentItemSource.MediaPickupSource.PhotoLibrary) {
            //Check for Permission
            activity.runPermissionRequiredAction(
                    RuntimePermissionUtil.Companion.imagesPermissions().toArray(new String[0]),
                    () -> PhotoContentItemSource.startPickingPhotos(activity, (PhotoContentItemSource.PhotoInfo data) -> startCropImageFrom(data), false),
                    RuntimePermissionUtil.Companion.videoPermissionMessageDenied(),
                    null
            );
            return;
        }


    }

    /**
     * Ignores a null photo or an empty path. The wrapper reads the avatarProvider field on each
     * call, so upload and removal go to whichever provider is current; only originalBitmap is
     * replaced with a file Uri of the picked photo.
     */
    protected void startCropImageFrom(PhotoContentItemSource.PhotoInfo newPhotoInfo) {
        if(newPhotoInfo == null) return;
        if(TextUtils.isEmpty(newPhotoInfo.getPath())){
            return;
        }
        LogUtil.d("Path: " + newPhotoInfo.getPath());

        IAvatarProvider actualProvider = new IAvatarProvider(){

            @Override
            public String avatarUrl() {
                return avatarProvider.avatarUrl();
            }

            @Override
            public void removeAvatar() {
                avatarProvider.removeAvatar();
            }

            @Override
            public String uploadAvatar(File imageFile) {
                return avatarProvider.uploadAvatar(imageFile);
            }

            @Override
            public Uri originalBitmap(){
                File imageFile = new File(newPhotoInfo.getPath());
                return Uri.fromFile(imageFile);
            }
        };


        Bundle args = new Bundle();
        args.putInt(RELATE_ID, relatedId);
        // Inside MainActivity the upload fragment opens there with a request code; any other
        // activity gets the upload dialog. Both receive RELATE_ID.
        if(BaseActivity.getInstance() instanceof MainActivity) {
            UploadAvatarFragment fragment = new UploadAvatarFragment();
            fragment.setAvatarProvider(actualProvider);
            args.putInt("RequestCode", UploadAvatarFragment.UPLOAD_PHOTO_REQUEST);
            MainActivity mainActivity = (MainActivity) BaseActivity.getInstance();
            mainActivity.openFragment(args, fragment, true, mainActivity.createMenuItem(getResources().getString(R.string.title_menu_membership), Constants.MENU_ITEMS.MEMBERSHIP));
        }else{
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayUploadAvatarDialog(args, actualProvider);
        }
    }

    /**
     * Removal runs only after the user confirms; the cancel action does nothing.
     */
    private void removeImage() {
        GuiUtil.askAndExecute(getContext(), getResources().getString(R.string.label_remove_profile_picture), getResources().getString(R.string.remove_profile_picture_msg), getResources().getString(R.string.label_remove), getResources().getString(R.string.label_cancel), new Runnable() {
            @Override
            public void run() {
                removeImageImpl();
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    /**
     * The provider's removeAvatar runs in operate. updateUI then posts the event and reloads.
     * Because this view is registered and the owner id is its own relatedId, it may reload again
     * when it receives its own event.
     */
    private void removeImageImpl(){

        Invoker.invoke(new Task<Object, Void>() {
            @Override
            public Void operate(Object... params) throws Exception {
                avatarProvider.removeAvatar();
                return null;
            }

            @Override
            public String getDescription() {
                return getResources().getString(R.string.label_removing_picture);
            }

            @Override
            public void updateUI(Void dataToUpdate) {
                MessageEvent messageEvent = new MessageEvent(IMAGE_PROFILE_UPDATED);
                messageEvent.setExtraData(avatarProvider);
                messageEvent.setOwnerId(relatedId);
                EventBus.getDefault().post(messageEvent);

                reload(true);
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(this.getContext())).getDefaultProgressWatcher());

    }

    /**
     * A null or missing file is ignored; otherwise the decoded bitmap is uploaded, and on success
     * an upload message event carrying relatedId and the provider is posted.
     */
    public void performSave(File file){

        if(file == null || !file.exists()) return;
        Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        UploadAvatarFragment.uploadAvatar(getContext(), newBitmap, avatarProvider, new Runnable() {
            @Override
            public void run() {
                UploadAvatarFragment.postUploadSuccessMessageEvent(relatedId, avatarProvider);
            }
        });
    }

    /**
     * Empty string when no provider has been set.
     */
    public String getCurrentUrl(){
        return avatarProvider == null ? "" : avatarProvider.avatarUrl();
    }

    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageGroupView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        imageGroupView.setLayoutParams(layoutParams);
    }

    /**
     * A resourceId of 0 keeps the current drawable and changes only the visibility.
     */
    public void setTokenView(int resourceId,int visibility){
        if(resourceId!=0) {
            Drawable drawable = UIHelper.getDrawable(resourceId);
            tokenView.setImageDrawable(drawable);
        }
        tokenView.setVisibility(visibility);
    }

    /**
     * The cast needs tokenView's parent to give FrameLayout layout params. The drawable is always
     * reset to ic_installed_app, replacing any image set by setTokenView.
     */
    public void setTokenSize(int width, int height) {
        LayoutParams layoutParams = (LayoutParams) tokenView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        tokenView.setLayoutParams(layoutParams);

        Drawable drawable =UIHelper.getDrawable(R.drawable.ic_installed_app);
        tokenView.setImageDrawable(drawable);
    }
}
