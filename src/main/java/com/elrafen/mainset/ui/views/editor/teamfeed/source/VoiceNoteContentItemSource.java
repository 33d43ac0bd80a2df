/*
 * Supplies voice-note content items to the team feed editor. newContent asks for the microphone
 * permission through the hosting BaseActivity, then shows a recording dialog and turns its result
 * into a local model that points at the recorded file. prepareForSaving later uploads that file
 * through the media service, stores the server filename and clears the local flag. The local flag
 * is the state that links the two steps: items already marked non-local are skipped when saving.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.Manifest;
import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.mainset.model.AudioContentItemDetail;
import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.views.editor.teamfeed.VoiceNoteRecordingFragment;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.MediaUploadResult;
import com.elrafen.ondeck.entities.VoiceNoteObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VoiceNoteContentItemSource implements IContentItemSource<AudioNoteContentItemModel> {
    @Override
    public void newContent(ContentEditContext context, IHandler<AudioNoteContentItemModel> callback) {

        // The callback only fires when the recording result is non-null, has a nonzero duration
        // and has a non-empty local path; in any other case the caller is never called back.
        VoiceNoteRecordingFragment voiceNoteRecordingFragment = new VoiceNoteRecordingFragment(new IHandler<VoiceNoteObject>() {
            @Override
            public void handle(VoiceNoteObject result) {
                if(result != null
                        && result.getVoiceNoteDuration() != 0
                        && !TextUtils.isEmpty(result.getVoiceNoteLocalFilePath())) {

                    AudioNoteContentItemModel model = new AudioNoteContentItemModel();

                    Map<String, Object> extras = new HashMap<>();
                    // The duration is stored as a string through concatenation, so a duration of
                    // 12 becomes "12".
                    extras.put("duration", result.getVoiceNoteDuration() + "");
                    model.setExtras(extras);

                    AudioContentItemDetail audioContentDetail = new AudioContentItemDetail();

                    // The url holds the local file path here; prepareForSaving reads it back to
                    // find the file to upload.
                    audioContentDetail.setUrl(result.getVoiceNoteLocalFilePath());
                    model.setContent(audioContentDetail);
                    model.setType(ContentItemType.voicenote);
                    // An id of -1 together with the local flag marks an item that is not yet
                    // saved; prepareForSaving decides whether to upload by checking isLocal.
                    model.setId(-1);
                    model.setLocal(true);
                    callback.handle(model);

                }

            }
        });

        // The cast needs the edit context's Android context to be a BaseActivity; any other
        // context throws ClassCastException.
        BaseActivity activity = (BaseActivity) context.androidContext;
        // The dialog is only shown after RECORD_AUDIO is granted; the string resource is the
        // message passed for the denied case.
        activity.runPermissionRequiredAction(new String[]{Manifest.permission.RECORD_AUDIO}, new Runnable() {
            @Override
            public void run() {
                voiceNoteRecordingFragment.show(activity.getSupportFragmentManager(), VoiceNoteRecordingFragment.class.getName());
            }
        }, activity.getString(R.string.microphone_permission_denied_message), null);

    }

    @Override
    public void editContent(AudioNoteContentItemModel model, ContentEditContext context, IContentItemEditListener editProcessListener) {
    }

    @Override
    public void prepareForSaving(ContentItemBaseModel contentItem, IProgressListener progressListener) {
        // Items already uploaded return at once, so a second save does not upload again.
        if(!contentItem.isLocal()) {
            return;
        }

        IMediaService mediaService = ServiceFactory.get(IMediaService.class);
        // The cast needs the item to be an AudioNoteContentItemModel; its url is still the local
        // path that newContent set.
        File contentFile = new File(((AudioNoteContentItemModel)contentItem).getContent().getUrl());
        if(!contentFile.exists()) {
            throw new RuntimeException("File not exists");
        }
        // uploadAudio returns its result directly, so this method does not return until the upload
        // finishes; each progress step is forwarded with a fixed label.
        MediaUploadResult result = mediaService.uploadAudio(contentFile, new RemoteInvocationHandler.IProgressWatcher() {
            @Override
            public void progressed(float percent) {
                progressListener.onProgress(percent, "Uploading voice note");
            }
        });
        // onDone is reported before the status is checked, so the listener sees completion even
        // when the next check throws.
        progressListener.onDone();

        // Any status other than "OK", in any letter case, throws, and the item keeps its local
        // flag and path.
        if(!"OK".equalsIgnoreCase(result.getStatus())) {
            throw new RuntimeException("Uploading failed with status = " + result.getStatus());
        }

        // The server filename replaces the local path as the item's value, and clearing the flag
        // makes later saves skip this item.
        contentItem.setValue(result.getFilename());
        contentItem.setLocal(false);
    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel contentItem) {
        if(!contentItem.isLocal()) {
            return;
        }
        AudioNoteContentItemModel imageContentItemModel = null;
        if(contentItem instanceof AudioNoteContentItemModel) {
            imageContentItemModel = (AudioNoteContentItemModel)contentItem;
        }
        else {
            return;
        }
    }

    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.voicenote;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.label_voice_note;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.voice_note_icon;
    }

    @Override
    public boolean isMediaSource() {
        return false;
    }
}
