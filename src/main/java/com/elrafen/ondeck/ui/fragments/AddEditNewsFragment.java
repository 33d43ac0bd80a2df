/*
 * Runs the screen for creating or editing one News item. The fragment hosts an AddEditNewsView: it
 * gives the view the current News when the view is first shown and again after a state restore.
 * The view reports user actions back through its listener, and the fragment answers them with
 * dialogs, the camera, the gallery, the voice-note recorder and the rich-text editor. Photos from
 * any source are decoded, written to a cache file, and that file path is handed to the view.
 * Saving reads a News back from the view and sends it through NewsDataManager; on success the
 * screen returns to its parent with a refresh result.
 */
package com.elrafen.ondeck.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.dialogs.CarouselDialog;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PhotoActionDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AddEditNewsView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.SignalEntity;
import com.elrafen.ondeck.utilities.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class AddEditNewsFragment extends BaseFragment {
    /**
     * Request code tagged onto the voice-note recorder screen; viewWithSuccessResult compares
     * against it to know that a recording came back.
     */
    private static final int VOICE_NOTE_RECORD_FRAGMENT_REQUEST_CODE = 111;
    /**
     * Result code handed to backToParent after a successful save.
     */
    private static final int RESULT_REQUIRE_REFRESH_DATA = 200;
    private static final String BUNDLE_REQUEST_CODE_KEY = "RequestCode";
    private static final String VOICE_NOTE_KEY = "voicenote";

    /**
     * The News being created or edited. It comes from the constructor or the saved state, saveNews
     * replaces it with what the view reads, and updateRTEContent changes its content.
     */
    private News currentNews;
    private AddEditNewsView newsInfoView;

    /**
     * Starts as the default NEWS_RECIPIENT filter in the one-argument constructor and stays null
     * with the no-argument one. The view listener overwrites it, and it is pushed back to the view
     * only in onViewStateRestored.
     */
    private CustomizedFilter currentEmailOption;

    /**
     * Request code captured on first show. The voice-note round trip replaces the fragment's
     * request code, and viewWithSuccessResult puts this value back afterwards.
     */
    private int persistRequestCode;
    /**
     * Leaves currentNews null. Unless saved state later supplies a News, onStart leaves the
     * screen.
     */
    public AddEditNewsFragment() {
        viewName = "AddEditNewsFragment";
    }
    public AddEditNewsFragment(News currentNews) {
        viewName = "AddEditNewsFragment";
        this.currentNews = currentNews;
        this.currentEmailOption = CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.NEWS_RECIPIENT);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View v = inflater.inflate(R.layout.add_edit_news_fm, container, false);

        initUIControls(v);

        return v;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "currentNews" key that onViewStateRestored reads, which requires
        // News to be Serializable.
        outState.putSerializable("currentNews", currentNews);
        System.out.println("put current news to outSate = " + currentNews);
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null when there is no earlier state, so the News from the constructor is
        // kept.
        News restoredPost = savedInstanceState == null ? null : (News)savedInstanceState.getSerializable("currentNews");
        System.out.println("restored current news = " + currentNews);
        if(restoredPost != null){
            currentNews = restoredPost;
        }
        // The restored News and email option are pushed into the view so its fields match the
        // fragment's state.
        if(newsInfoView != null){
            System.out.println("Reset currentNews for view = " + currentNews);
            newsInfoView.setCurrentNews(currentNews);
            newsInfoView.setEmailOption(currentEmailOption);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_edit_news_menu, menu);

    }

    /**
     * Time of the last accepted menu save, in milliseconds; it starts at 0, so the first tap
     * always passes.
     */
    private long lastTimeClick;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Menu saves less than 2000 ms apart are ignored: taps at t=0 and t=1500 save once, and a
        // tap at t=2100 saves again.
        if (id == R.id.action_menu_save && System.currentTimeMillis() - lastTimeClick > 2000) {
            lastTimeClick = System.currentTimeMillis();
            saveNews();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v){
        super.initUIControls(v);

        newsInfoView = (AddEditNewsView)v.findViewById(R.id.newsInfoView);
        newsInfoView.setListener(new AddEditNewsView.AddEditNewsViewListener() {
            @Override
            public void displayWaitingMessage(String message) {
                AddEditNewsFragment.this.displayWaitingScreen(message);
            }

            @Override
            public void dismissWaitingMessage() {
                AddEditNewsFragment.this.dismissWaitingScreen();
            }

            @Override
            public void onRichTextEditorClicked() {
                // The current content is decoded before being shown in the rich editor; the edited
                // HTML comes back through updateRTEContent.
                synchronized (currentNews) {
                    getMainActivity().showRichEditorView(currentNews != null ? currentNews.getDecodeContent() : "");
                }
            }

            @Override
            public void onImageClicked(final int imageIndex, final String imageUrl, boolean isRemoveEnabled) {
                DialogHelper.displayNewsPhotoActionDialog(getActivity(), new PhotoActionDialog.PhotoActionDialogListener() {
                    @Override
                    public void onTakePictureClicked() {
                        dispatchTakePictureIntent();
                    }

                    @Override
                    public void onRemovePictureClicked() {
                        // The deletion mark goes on both the fragment's News and the News the view
                        // holds, and then the view redraws.
                        if (currentNews != null) {
                            currentNews.markRemoteImageDeleted(imageIndex, imageUrl);
                        }
                        newsInfoView.getCurrentNews().markRemoteImageDeleted(imageIndex, imageUrl);
                        newsInfoView.showData();
                    }

                    @Override
                    public void onStocksPictureClicked() {
                        dispatchPickCarouselPhotoIntent();
                    }

                    @Override
                    public void onChooseGalleryClicked() {
                        dispatchPhotoLibraryIntent();
                    }

                }, isRemoveEnabled);
            }

            @Override
            public void onSendMailOptionChanged(CustomizedFilter option) {
                currentEmailOption = option;
            }

            @Override
            public void onRecordButtonClicked(News currentNews) {
                // The bundle carries the recorder's request code and the News. The result returns
                // through viewWithSuccessResult, which checks that code.
                Bundle context = new Bundle();
                context.putInt(BUNDLE_REQUEST_CODE_KEY, VOICE_NOTE_RECORD_FRAGMENT_REQUEST_CODE);
                context.putSerializable(VOICE_NOTE_KEY, currentNews);
                getMainActivity().showRecordVoiceNoteView(context, currentNews);
            }

            @Override
            public void onDatePickerButtonClicked(Date selectedDate) {
                displayDatePickerDialog(selectedDate);
            }
        });

        // The on-screen button calls saveNews directly, without the menu's 2-second gap.
        View btnSave = v.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNews();
            }
        });
    }

    @Override
    public void onStart() {
        // With no News to edit (the no-arg constructor with nothing restored), the screen leaves
        // at once so nothing is shown for a null News.
        super.onStart();
        if(currentNews == null){
            getMainActivity().backToParent();
            return;
        }

        // An id above 0 marks a stored News and selects the edit title; id 0 selects the create
        // title.
        if(currentNews != null && currentNews.getId() > 0){
            setTitle(getString(R.string.label_edit_news));
        } else {
            setTitle(getString(R.string.label_create_news));
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Asks the view to save its title each time the fragment stops.
        newsInfoView.saveNewsTitle();
    }

    /**
     * Request codes for the camera and the gallery. onActivityResult matches them and ignores any
     * result other than RESULT_OK.
     */
    static final int REQUEST_TAKE_PHOTO = 10001;
    static final int REQUEST_PHOTO_LIBRARY = 10002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TAKE_PHOTO){
            if (resultCode == Activity.RESULT_OK) {
                handleCameraPhoto(data);
            }
        } else if (requestCode == REQUEST_PHOTO_LIBRARY) {
            if (resultCode == Activity.RESULT_OK) {
                handlePickPhotoFromGallery(data);
            }
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Recorded before the voice-note flow can change the fragment's request code.
        persistRequestCode = getFragmentCodeRequest();
        newsInfoView.setCurrentNews(currentNews);
        showDetailView();
    }

    @Override
    public void viewWithSuccessResult(){
        Bundle context = getFragmentResultBundle();
        // Only a return from the voice recorder gets extra handling; every success return redraws
        // the view.
        if(getFragmentCodeRequest() == VOICE_NOTE_RECORD_FRAGMENT_REQUEST_CODE){//Record voice complete
            if(context != null) {
                if(context.getSerializable(VOICE_NOTE_KEY) != null){
                    newsInfoView.setVoiceNote((VoiceNoteObject) context.getSerializable(VOICE_NOTE_KEY));
                    // A stored News (id above 0) has an earlier voice-note file at a path built
                    // from its id, and that file is deleted once the new note is set. A new News
                    // has no such file.
                    if(currentNews != null && currentNews.getId() > 0) {//Delete the current voice note file
                        Utils.deleteFile(Utils.getNewsVoiceNoteFilePath(getContext(), currentNews.getId()));
                    }
                }
            }
            // Restores the code captured in viewFirstShown, so a later backToParent reports the
            // original request code.
            setFragmentCodeRequest(persistRequestCode);
        }
        showDetailView();
    }
    @Override
    public void restoreViewState() {
        showDetailView();
    }

    private void showDetailView(){
        newsInfoView.showData();
    }

    /**
     * Sends the News through NewsDataManager.appendNews. onPrepare shows a waiting message chosen
     * by id (editing if above 0, creating otherwise). onResponse treats a null or empty string as
     * failure and shows a warning. A non-empty string shows a success dialog whose OK returns to
     * the parent with RESULT_REQUIRE_REFRESH_DATA. onError shows the matching failure message.
     */
    private void appendNews(final News news) {
        NewsDataManager.appendNews(new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onResponse(final String result) {
                dismissWaitingScreen();
                if(TextUtils.isEmpty(result)){
                    DialogHelper.displayWarningDialog(getActivity(),
                            getResources().getString(news.getId() > 0 ? R.string.message_news_edit_failed : R.string.message_news_created_failed),
                            new InfoDialog.InfoDialogListener() {
                                @Override
                                public void onOKButtonClicked() {
                                }
                            });
                }else {
                    String message = getString(R.string.message_news_created_successful);
                    if(news.getId() > 0){
                        message = getString(R.string.message_news_edit_successful);
                    }
                    DialogHelper.displayInfoDialog(getActivity(), message, new InfoDialog.InfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            getMainActivity().backToParent(getFragmentCodeRequest(), RESULT_REQUIRE_REFRESH_DATA);
                        }
                    }, false);
                }
            }

            @Override
            public void onPrepare() {
                if(news.getId() > 0){
                    displayWaitingScreen(getString(R.string.message_editing_news));
                } else {
                    displayWaitingScreen(getString(R.string.message_creating_news));
                }
            }

            @Override
            public void onError(String message) {
                dismissWaitingScreen();
                if (news.getId() > 0) {
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_news_edit_failed));
                } else {
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_news_created_failed));
                }
            }
        }, news);
    }

    /**
     * Does nothing when the view returns null. For a News with id 0, it goes straight to
     * appendNews. For any other id, deleteNewsImagesAndVoiceNote runs first and appendNews is
     * called only from its onResponse, so an error in the delete step stops the save with an
     * edit-failed dialog.
     */
    public void saveNews(){
        final News news = newsInfoView.readNewsInfo();
        if(news != null){
            // currentNews is replaced before the request, so if the save fails the user's edits
            // are still held here.
            currentNews = news;
            if(news.getId() == 0){
                appendNews(news);
            }else {
                NewsDataManager.deleteNewsImagesAndVoiceNote(news, new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        appendNews(news);
                    }

                    @Override
                    public void onPrepare() {
                        if (news.getId() > 0) {
                            displayWaitingScreen(getString(R.string.message_editing_news));
                        } else {
                            displayWaitingScreen(getString(R.string.message_creating_news));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        dismissWaitingScreen();
                        DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_news_edit_failed));
                    }
                }, null);
            }
        }
    }

    private String mCurrentPhotoPath;
    /**
     * Opens the system image picker on external media; the result arrives in onActivityResult
     * under REQUEST_PHOTO_LIBRARY.
     */
    private void dispatchPhotoLibraryIntent(){
        Intent takePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(takePictureIntent, REQUEST_PHOTO_LIBRARY);
    }

    private void dispatchPickCarouselPhotoIntent(){
        DialogHelper.displayCarouselDialog(getActivity(), new CarouselDialog.CarouselDialogListener() {
            @Override
            public void onPhotoPicked(String photoName) {
                try {
                    AssetManager assetManager = getActivity().getAssets();
                    // Bundled photos are read from the app's assets under "images/". If decoding
                    // fails the method returns silently, and an IOException is only printed.
                    InputStream is = assetManager.open("images/" + photoName);
                    Bitmap photoBitmap = BitmapFactory.decodeStream(is);
                    if(photoBitmap == null){
                        return;
                    }
                    // Like the camera and gallery paths, the bitmap is rewritten to a cache file
                    // and only that file path reaches the view.
                    String filePath = Utils.getExternalCachePhotoFilePath(getActivity()).getAbsolutePath();
                    Utils.saveBitmapToFile(photoBitmap, filePath);
                    newsInfoView.setImageURI(filePath);
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles a permission signal: when the permission is allowed it starts the camera, and
     * otherwise it sends the user to the app settings with a message.
     */
    public void onEvent(SignalEntity signalEntity){
        if(signalEntity.isPermissionAllowed()){
            startTakingPhoto();
        }else {
            getHostActivity().gotoApplicationSettings("Permission Denied!\r\nCamera Permission is turn off. Please go to Application Settings to turn it on");
        }
    }

    private void dispatchTakePictureIntent() {
        // Asks BaseActivity to run startTakingPhoto once the CAMERA permission is granted, passing
        // the denial message shown when it is not.
        BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(getContext());
        activity.runPermissionRequiredAction(new String[]{Manifest.permission.CAMERA}, new Runnable() {
            @Override
            public void run() {
                startTakingPhoto();
            }
        }, activity.getString(R.string.camera_permission_denied_message), null);
    }
    private void startTakingPhoto(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(((BaseActivity)UIHelper.scanForActivity(getContext())).getPackageManager()) != null) {
            // Create the File where the photo should go
            File imageFile = Utils.getExternalTemporaryImageFilePath(getActivity());
            // Continue only if the File was successfully created
            if (imageFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(getContext(),
                            CoreAppService.BuildConfig.APPLICATION_ID + ".provider", imageFile);
                } else {
                    photoURI = Uri.fromFile(imageFile);
                }
                // The Uri string is kept for handleCameraPhoto, and EXTRA_OUTPUT makes the camera
                // write the full image to that Uri.
                mCurrentPhotoPath = photoURI.toString();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }
    private void handlePickPhotoFromGallery(Intent resultData){
        // A result without an Intent or with an undecodable image adds nothing.
        if(resultData == null){
            return;
        }
        Uri currentImageUri = resultData.getData();
        Bitmap photoBitmap = Utils.decodeBitmapFromUri(getActivity(), currentImageUri);
        if(photoBitmap == null){
            return;
        }
        String filePath = Utils.getExternalCachePhotoFilePath(getActivity()).getAbsolutePath();
        Utils.saveBitmapToFile(photoBitmap, filePath);
        newsInfoView.setImageURI(filePath);
    }
    private void handleCameraPhoto(Intent resultData) {
        // Reads the full-size image the camera wrote to the Uri kept in startTakingPhoto, not the
        // Intent data. As in the gallery path, a null bitmap is ignored.
        if (mCurrentPhotoPath == null) {
            return;
        }
        Bitmap photoBitmap = Utils.decodeBitmapFromUri(getActivity(), Uri.parse(mCurrentPhotoPath));
        if (photoBitmap == null) {
            return;
        }

        String filePath = Utils.getExternalCachePhotoFilePath(getActivity()).getAbsolutePath();
        Utils.saveBitmapToFile(photoBitmap, filePath);
        newsInfoView.setImageURI(filePath);
    }
    /**
     * The picker opens on the given date, and the chosen date goes to the view through setDate.
     */
    private void displayDatePickerDialog(Date selectedDate){
        DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void onSelectButtonClicked(Date selectedDate) {
                setDate(selectedDate);
            }
        }, selectedDate);
    }

    private void setDate(Date selectedDate){
        newsInfoView.setDate(selectedDate);
    }

    @Override
    public void updateRTEContent(String htmlContent) {
        // Logs the full HTML returned from the rich-text editor.
        LogUtils.d(String.format("News, updateRTEContent, content:\n%s", htmlContent));
        // The new HTML goes to both the fragment's News and the view, so saveNews and state saving
        // see the same content.
        if(currentNews != null){
            currentNews.setContent(htmlContent);
        }
        newsInfoView.setContent(htmlContent);
    }
}
