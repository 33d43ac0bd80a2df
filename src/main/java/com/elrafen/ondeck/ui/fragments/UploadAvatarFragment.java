/*
 * Lets the user crop, rotate and flip an avatar image and then uploads the result. An
 * IAvatarProvider supplies the source image URI and performs the actual upload, so it must be set
 * through setAvatarProvider before onStart, which loads the image. The save button or the save
 * menu item triggers an asynchronous crop. The cropped bitmap goes to the static uploadAvatar,
 * which runs uploadAvatarFile as a background Task. On success it posts an IMAGE_PROFILE_UPDATED
 * event and navigates back with RESULT_OK.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.Utils;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class UploadAvatarFragment extends BaseFragment {

    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    public static final int UPLOAD_PHOTO_REQUEST = 3456;
    private CropImageView cropImageView;
    private ODButton saveButton;

    /**
     * Used both to load the original image and to upload the crop, so it must be non-null before
     * onStart and before saving.
     */
    private AvatarImageGroupView.IAvatarProvider avatarProvider;
    public void setAvatarProvider(AvatarImageGroupView.IAvatarProvider avatarProvider) {
        this.avatarProvider = avatarProvider;
    }

    public UploadAvatarFragment() {
        viewName = UploadAvatarFragment.class.getSimpleName();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first so only these items remain: four transform actions ordered 1
        // to 4, followed by the items inflated from save_menu.
        if(inflater != null){
            menu.clear();
            menu.add(Menu.FIRST, R.id.action_menu_rotate_right, 1, "Rotate Right").setIcon(R.drawable.crop_image_menu_rotate_right);
            menu.add(Menu.FIRST, R.id.action_menu_rotate_left, 2, "Rotate Left").setIcon(R.drawable.crop_image_menu_rotate_left);
            menu.add(Menu.FIRST, R.id.action_menu_flip_vertical, 3, "Flip Vertical").setIcon(R.drawable.crop_image_menu_flip);
            menu.add(Menu.FIRST, R.id.action_menu_flip_horizontal, 4, "Flip Horizontal").setIcon(R.drawable.crop_image_menu_flip);
            inflater.inflate(R.menu.save_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.action_menu_save){
            // The save menu item goes through the save button's click handler, so both paths run
            // the same upload.
            saveButton.performClick();
            return true;
        }else if(itemId == R.id.action_menu_rotate_left){
            // Negative degrees turn the image counterclockwise: -90 is a quarter turn left and 90
            // a quarter turn right.
            cropImageView.rotateImage(-90);
            return true;
        }else if(itemId == R.id.action_menu_rotate_right){
            cropImageView.rotateImage(90);
            return true;
        }
        else if(itemId == R.id.action_menu_flip_vertical){
            cropImageView.flipImageVertically();
            return true;
        }
        else if(itemId == R.id.action_menu_flip_horizontal){
            cropImageView.flipImageHorizontally();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upload_avatar_fm, container, false);
        initUIControls(view);
        return  view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(final View view){
        super.initUIControls(view);
        saveButton = view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finishEditingBitmap();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getMainActivity().backToParent(getFragmentCodeRequest(), 202);
            }
        });
        cropImageView = view.findViewById(R.id.CropImageView);
        // The crop window keeps a fixed aspect ratio and a rectangular shape.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        cropImageView.setAutoZoomEnabled(true);
        cropImageView.setShowProgressBar(true);
        // Each side of the crop result is bounded between 128 and 1024 pixels.
        cropImageView.setMaxCropResultSize(1024, 1024);
        cropImageView.setMinCropResultSize(128, 128);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the provider's original image is loaded into the crop view again
        // each time the fragment becomes visible.
        loadBitmap();
    }

    public void executeUpload() {
        // Setting the listener again on every call replaces any earlier one; the crop runs
        // asynchronously and its result arrives here.
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                Bitmap croppedBitmap = result.getBitmap();
                // A null bitmap ends the flow with no upload and no message to the user.
                if(croppedBitmap == null) return;
                LogUtil.d("Cropped image w " + croppedBitmap.getWidth()+ " , " + croppedBitmap.getHeight());
                // Debug builds also write a quality-100 copy to a temporary file for inspection;
                // an IOException there is only printed, and the upload still proceeds.
                if(CoreAppService.BuildConfig.DEBUG) {
                    try {
                        File file = Utils.createTemporaryPhotoTakenFile();
                        LogUtil.d("Save upload file at " + file.getAbsolutePath());
                        Utils.saveBitmapToFile(croppedBitmap, file.getAbsolutePath(), croppedBitmap.getWidth(), croppedBitmap.getHeight(), 100);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                uploadAvatar(getContext(), croppedBitmap, avatarProvider, new Runnable() {
                    @Override
                    public void run() {
                        // relateId becomes the event's owner id; it is 0 when there are no
                        // arguments or the key is absent.
                        Bundle bundle = getArguments();
                        int relateId = bundle != null ?
                                bundle.getInt("relateId", 0) : 0;
                        postUploadSuccessMessageEvent(relateId, avatarProvider);
                        // This runs only after uploadAvatar reports a non-null remote location.
                        BaseActivity.getInstance().back(getFragmentCodeRequest(), Activity.RESULT_OK);
                    }
                });
            }
        });

        cropImageView.getCroppedImageAsync();
    }

    /**
     * Posts to the default EventBus a message carrying the provider as extra data and relateId as
     * the owner id, so subscribers can tell whose avatar changed.
     */
    public static void postUploadSuccessMessageEvent(int relateId, AvatarImageGroupView.IAvatarProvider avatarProvider) {
        MessageEvent avtarUpdatedEvent = new MessageEvent("IMAGE_PROFILE_UPDATED");
        avtarUpdatedEvent.setExtraData(avatarProvider);
        avtarUpdatedEvent.setOwnerId(relateId);
        EventBus.getDefault().post(avtarUpdatedEvent);
        LogUtil.d("Publish event " + avtarUpdatedEvent);
    }

    /**
     * Static, so it can be called without this fragment. The file work runs in the Task's operate
     * method through Invoker, with the default progress watcher showing the uploading message.
     * onFinished runs in updateUI only when it is non-null and the upload returned a non-null
     * location.
     */
    public static void uploadAvatar(final Context context,
                                    final Bitmap updatedBitmap,
                                    final AvatarImageGroupView.IAvatarProvider avatarProvider,
                                    final Runnable onFinished) {
        Task<Void, String> task = new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                return uploadAvatarFile(context, updatedBitmap, avatarProvider);
            }

            @Override
            public void updateUI(String data) {
                if(onFinished != null && data != null){
                    onFinished.run();
                }
            }

            @Override
            public long getTimeoutMs() {
                return 0;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_uploading_photo);
            }
        };

        // BaseActivity.getInstance() must return a live activity here, because its progress
        // watcher is used.
        Invoker.invoke(task, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * Compresses the bitmap to a JPEG at quality 100 in the external cache file and hands that
     * file to the provider, which returns a remote location. IOExceptions propagate to the Task.
     */
    private static String uploadAvatarFile(Context context, Bitmap updatedBitmap, AvatarImageGroupView.IAvatarProvider avatarProvider) throws IOException {
        String remoteLocation;
        File file = Utils.getExternalCachePhotoFilePath(context);
        FileOutputStream out = new FileOutputStream(file);
        updatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
        LogUtil.d("Upload file " + file.getAbsolutePath());
        remoteLocation = avatarProvider.uploadAvatar(file);
        //Delete local cache file
        if (remoteLocation != null && !remoteLocation.equals(file.getAbsolutePath())) {
            LogUtil.d("Delete file " + file.getAbsolutePath());
            file.delete();
        }
        // The image loader drops its cached entry for this location, so the next load fetches the
        // new avatar.
        CoreAppService.getInstance().getImageLoader().invalidateCache(remoteLocation);
        return remoteLocation;
    }

    private void loadBitmap(){
        Uri uri = avatarProvider.originalBitmap();
        // Load errors are only printed to the log; the user sees no message.
        cropImageView.setOnSetImageUriCompleteListener((view, uri1, error) -> {
            LogUtil.d("Set image uri complete " + uri1);
            if(error != null) error.printStackTrace();
        });
        cropImageView.setImageUriAsync(uri);
    }

    private void finishEditingBitmap(){
        executeUpload();
    }
}
