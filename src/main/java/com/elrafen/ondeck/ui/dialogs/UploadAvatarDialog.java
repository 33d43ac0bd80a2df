/*
 * Shows a crop screen for a profile photo, then crops it, uploads it and announces the result. On
 * start, the image from the avatar provider is loaded into the crop view. The toolbar menu rotates
 * or flips the image, and Save, from the button or the menu, starts an asynchronous crop. The
 * cropped bitmap is written as a JPEG cache file and passed to the provider's uploadAvatar on a
 * background task. When that returns a non-null value, an IMAGE_PROFILE_UPDATED event is posted
 * and the dialog closes. setAvatarProvider must be called before the dialog starts, because
 * loading and uploading both read the provider.
 */
package com.elrafen.ondeck.ui.dialogs;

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
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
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

public class UploadAvatarDialog extends BaseDialogFragment {
    private CropImageView cropImageView;
    private AvatarImageGroupView.IAvatarProvider avatarProvider;
    private ODButton saveButton;

    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }

    /**
     * Builds the layout and wires Save and Cancel. The crop view keeps a fixed aspect ratio and
     * limits the crop result to between 128x128 and 1024x1024 pixels.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.setTitle(UIHelper.getResourceString(R.string.label_move_scale_photo));
        this.setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.upload_avatar_dlg, viewGroup, false);
        this.saveButton = (ODButton)view.findViewById(R.id.btnSave);
        // Save goes through finishEditingBitmap to executeUpload. The menu's Save item clicks this
        // same button, so both paths share one handler.
        this.saveButton.setOnClickListener(v -> UploadAvatarDialog.this.finishEditingBitmap());
        // Cancel only dismisses, so no upload runs and no success event is posted.
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> UploadAvatarDialog.this.dismissAllowingStateLoss());
        this.cropImageView = (CropImageView) view.findViewById(R.id.CropImageView);
        this.cropImageView.setFixedAspectRatio(true);
        this.cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        this.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        this.cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        this.cropImageView.setAutoZoomEnabled(true);
        this.cropImageView.setShowProgressBar(true);
        this.cropImageView.setMaxCropResultSize(1024, 1024);
        this.cropImageView.setMinCropResultSize(128, 128);
        return view;
    }


    /**
     * The title is set and the toolbar refreshed here because the dialog shows as an activity.
     * loadBitmap runs on every start, so returning to the dialog reloads the provider's original
     * image.
     */
    public void onStart() {
        this.setTitle(UIHelper.getResourceString(R.string.label_move_scale_photo));
        ((BaseActivity) this.getActivity()).invalidateToolbarSingleFragment(UIHelper.getResourceString(R.string.label_move_scale_photo));
        super.onStart();
        this.loadBitmap();
    }

    @Override
    public void onDestroy() {
        // Posted on every destroy, whether the user saved or cancelled, so listeners refresh the
        // screen regardless of the outcome.
        AttendanceDetailEvent<String> changePhotoEvent = new AttendanceDetailEvent<String>("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(changePhotoEvent);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared and refilled only when an inflater is given. The four crop actions
        // go in group 1 with orders 1 to 4, followed by the items from save_menu.
        if (inflater != null) {
            menu.clear();
            menu.add(1, R.id.action_menu_rotate_right, 1, "Rotate Right").setIcon(R.drawable.crop_image_menu_rotate_right);
            menu.add(1, R.id.action_menu_rotate_left, 2, "Rotate Left").setIcon(R.drawable.crop_image_menu_rotate_left);
            menu.add(1, R.id.action_menu_flip_vertical, 3, "Flip Vertical").setIcon(R.drawable.crop_image_menu_flip);
            menu.add(1, R.id.action_menu_flip_horizontal, 4, "Flip Horizontal").setIcon(R.drawable.crop_image_menu_flip);
            inflater.inflate(R.menu.save_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Save menu item reuses the button's click so both entry points run the same upload
        // path.
        if (menuItem.getItemId() == R.id.action_menu_save) {
            this.saveButton.performClick();
            return true;
        }
        if (menuItem.getItemId() == R.id.action_menu_rotate_left) {
            // Negative degrees rotate left and positive rotate right, matching the menu titles.
            this.cropImageView.rotateImage(-90);
            return true;
        }
        if (menuItem.getItemId() == R.id.action_menu_rotate_right) {
            this.cropImageView.rotateImage(90);
            return true;
        }
        if (menuItem.getItemId() == R.id.action_menu_flip_vertical) {
            this.cropImageView.flipImageVertically();
            return true;
        }
        if (menuItem.getItemId() == R.id.action_menu_flip_horizontal) {
            this.cropImageView.flipImageHorizontally();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Back closes the dialog without uploading and returns true to mark the press as handled.
     */
    public boolean handleBackPressed() {
        this.dismissAllowingStateLoss();
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    public void setAvatarProvider(AvatarImageGroupView.IAvatarProvider avatarProvider) {
        this.avatarProvider = avatarProvider;
    }

    /**
     * The listener is registered before getCroppedImageAsync is called, so the crop result reaches
     * it. A null bitmap ends the flow silently and leaves the dialog open.
     */
    public void executeUpload() {
        this.cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult cropResult) {
                Bitmap cropped = cropResult.getBitmap();
                if (cropped == null) return;
                LogUtil.d("Cropped image w " + cropped.getWidth() + " , " + cropped.getHeight());
                // Debug builds also save a full-quality copy to a temporary file. An IOException
                // there is only printed, and the upload still proceeds.
                if (CoreAppService.BuildConfig.DEBUG) {
                    try {
                        File saveFile = Utils.createTemporaryPhotoTakenFile();
                        LogUtil.d("Save upload file at " + saveFile.getAbsolutePath());
                        Utils.saveBitmapToFile(cropped, saveFile.getAbsolutePath(), cropped.getWidth(), cropped.getHeight(), 100);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                uploadAvatar(UploadAvatarDialog.this.getContext(), cropped, UploadAvatarDialog.this.avatarProvider,
                        new Runnable() {
                            @Override
                            public void run() {
                                // The owner id is read from the "relateId" argument and defaults
                                // to 0 when there are no arguments or no such key.
                                Bundle bundle = UploadAvatarDialog.this.getArguments();
                                int ownerId = 0;
                                if (bundle != null) {
                                    ownerId =bundle.getInt("relateId", 0);
                                }
                                UploadAvatarDialog.this.postUploadSuccessMessageEvent(ownerId, UploadAvatarDialog.this.avatarProvider);
                                UploadAvatarDialog.this.dismissAllowingStateLoss();
                            }
                        });
            }
        });
        this.cropImageView.getCroppedImageAsync();
    }

    /**
     * The event carries the provider as extra data and the owner id, so receivers can tell which
     * avatar changed.
     */
    private void postUploadSuccessMessageEvent(int ownerId, AvatarImageGroupView.IAvatarProvider avatarProvider) {
        MessageEvent event = new MessageEvent("IMAGE_PROFILE_UPDATED");
        event.setExtraData(avatarProvider);
        event.setOwnerId(ownerId);
        EventBus.getDefault().post(event);
        LogUtil.d("Publish event " + event);
    }

    /**
     * Runs uploadAvatarFile through Invoker. operate does the blocking write and upload, and
     * updateUI gets the returned value and runs onFinished only when it is non-null. The default
     * progress watcher shows the uploading-photo description meanwhile.
     */
    private void uploadAvatar(final Context context, final Bitmap updatedBitmap, final AvatarImageGroupView.IAvatarProvider avatarProvider, final Runnable onFinished) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... voids) throws Exception {
                return UploadAvatarDialog.this.uploadAvatarFile(context, updatedBitmap, avatarProvider);
            }

            @Override
            public void updateUI(String path) {
                if (onFinished != null && path != null) {
                    onFinished.run();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_uploading_photo);
            }

            @Override
            public long getTimeoutMs() {
                return 0;
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * Compresses the bitmap as a quality-100 JPEG into the external cache photo path, uploads that
     * file through the provider and returns whatever the provider returns.
     */
    private String uploadAvatarFile(Context context, Bitmap updatedBitmap, AvatarImageGroupView.IAvatarProvider avatarProvider) throws IOException {
        //save updated bitmap to file
        File file = Utils.getExternalCachePhotoFilePath(context);
        FileOutputStream out = new FileOutputStream(file);
        updatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();

        //upload file
        LogUtil.d("Upload file " + file.getAbsolutePath());
        String url = avatarProvider.uploadAvatar(file);

        // The local file is deleted only when the provider returns a non-null value that differs
        // from the file's own path. If the provider returns the local path itself, the file is
        // kept because it is still where the image lives.
        if(url != null && !url.equals(file.getAbsolutePath())) {
            LogUtil.d("Delete file " + file.getAbsolutePath());
            file.delete(); //only delete temp file
        }
        // Invalidating the image loader's cache entry for the returned URL makes later loads fetch
        // the new image instead of a cached old one.
        CoreAppService.getInstance().getImageLoader().invalidateCache(url);
        return url;
    }

    private void loadBitmap() {
        // Reads avatarProvider, so the provider must be set before onStart. The completion
        // listener only logs, so a load error leaves the crop view empty with the dialog still
        // open.
        Uri originalUri = avatarProvider.originalBitmap();
        this.cropImageView.setOnSetImageUriCompleteListener((view, uri, error) -> {
            LogUtil.d("Set image uri complete " + String.valueOf(uri));
            if (error != null) {
                error.printStackTrace();
            }
        });
        this.cropImageView.setImageUriAsync(originalUri);
    }

    private void finishEditingBitmap() {
        this.executeUpload();
    }
}
