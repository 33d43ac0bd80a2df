/*
 * Shows one voice-note item with a play/pause button, a remaining-time label and a progress bar,
 * and plays the audio through the nested SoundPool-based player. A tap resolves the model's URL:
 * an http or https URL is read from a file cached under the app cache's audio folder, and is
 * downloaded with DownloadFileTask when that file is missing or empty; any other URL is used as a
 * local path. Each file played gets a fresh AudioPlayer. The player loads the sample, times
 * completion and progress with a Handler against the model's duration, and reports back through
 * AudioPlaybackListener, which this view implements to update its icon, bar and label. prepare
 * must run before render, because render reads the options and model that prepare stores; destroy
 * stops and releases the player.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.AudioPlaybackListener;
import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AudioContentItemView extends LinearLayout implements IBaseContentItemView, AudioPlaybackListener, IPlaybackContentItemView{
    private IContentItemEditListener editListener;
    ContentViewRenderingOptions renderingOptions;
    private AudioNoteContentItemModel model = null;
    private TextView contentAudioDuration;
    private ImageButton playAudioButton;
    ImageView closeButton;
    private ProgressBar audioProgressBar;
    /**
     * Width handed to prepare and returned as the preferred width; it stays 0 until prepare runs.
     */
    private int preparedWidth = 0;
    private ImageButton muteButton;
    /**
     * View-level mute flag. play(String) applies it to each new player, so the mute choice
     * survives a player being replaced.
     */
    private boolean muted;

    /**
     * Plays one file from a SoundPool and derives elapsed time from the wall clock. duration is in
     * milliseconds, and startTime is shifted on resume so that now minus startTime stays equal to
     * the time actually played.
     */
    public static class AudioPlayer{
        private Handler handler;
        private File localFile;
        private long duration;
        private boolean isPlaying = false;
        private boolean loaded = false;
        private long startTime;
        private int soundId, streamId;
        private SoundPool soundPool;
        private AudioPlaybackListener listener;
        private float percent = 0.f;
        private long timeSinceStart = 0;
        private long endTime;
        private boolean paused, muted;
        /**
         * While playing, reports percent and remaining whole seconds, then reposts itself after
         * duration/100 ms, capped at 1000 ms. For example, a 30000 ms clip is polled every 300 ms,
         * and at 7500 ms played it reports 25 percent and (30000-7500)/1000 = 22 seconds. A 200000
         * ms clip is polled every 1000 ms. The loop ends once isPlaying is false.
         */
        private Runnable progressReportRunnable = new Runnable() {
            private float lastReport = 0;

            @Override
            public void run() {
                if(isPlaying) {
                    long now = System.currentTimeMillis();
                    long passed = (now - startTime);
                    percent = (float) (100 * passed) / duration;
                    if(percent != lastReport){
                        lastReport = percent;
                    }

                    if(listener != null){
                        listener.onProgress(lastReport, (duration - passed) / 1000);
                    }

                    handler.postDelayed(this, Math.min(duration / 100, 1000));
                }
            }
        };

        /**
         * Posted once for the remaining play time to mark the end. It only acts if playback is
         * still flagged, and then reports completion.
         */
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(isPlaying) {
                    isPlaying = false;
                    paused = false;
                    if(listener != null){
                        listener.onCompletion();
                    }
                }
            }
        };

        public AudioPlayer(){
            // On API 21 and up the pool is built with media usage and speech content attributes;
            // older devices use the legacy constructor with one stream on the music stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                SoundPool.Builder builder = new SoundPool.Builder();
                AudioAttributes.Builder attrBuilder=new AudioAttributes.Builder();
                attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
                attrBuilder.setUsage(AudioAttributes.USAGE_MEDIA);
                attrBuilder.setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED);
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else
            {
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }
        }

        /**
         * Acts only after a stream has started. Storing the played time in timeSinceStart makes
         * the next playNow resume the stream instead of starting a new one, and both pending
         * runnables are cancelled so neither the completion nor the progress report fires while
         * paused.
         */
        public void pause(){
            if(streamId > 0) {
                endTime = System.currentTimeMillis();
                timeSinceStart = endTime - startTime;
                soundPool.pause(streamId);
                LogUtil.d("Pause " + streamId);

                if(handler != null) {
                    handler.removeCallbacks(runnable);
                    handler.removeCallbacks(progressReportRunnable);
                }
                isPlaying = false;
                paused = true;

                if(listener != null) {
                    listener.onPause();
                }
            }
        }

        /**
         * Resets timeSinceStart to 0, so the next playNow starts a new stream from the beginning.
         * It also tells the listener onCompletion, just as a natural end does.
         */
        public void stop(){
            if(streamId > 0) {
                timeSinceStart = 0;
                soundPool.stop(streamId);
                LogUtil.d("Stop " + streamId);

                if(handler != null) {
                    handler.removeCallbacks(runnable);
                    handler.removeCallbacks(progressReportRunnable);
                }
                isPlaying = false;
                paused = false;
                if(listener != null) {
                    listener.onCompletion();
                }
            }
        }

        /**
         * The first call loads asynchronously and plays from the load callback; later calls play
         * or resume at once.
         */
        public void play(){
            if(!loaded) {
                loadAndPlay();
            } else {
                playNow();
            }
        }

        public static AudioPlayer create(File localFile, int duration){
            AudioPlayer player = new AudioPlayer();
            player.localFile = localFile;
            // The duration arrives in seconds and is kept in milliseconds, so 12 becomes 12000.
            player.duration = duration * 1000;

            return player;
        }

        public boolean isPlaying(){
            return this.isPlaying;
        }

        public void setPlaybackListener(AudioPlaybackListener listener){
            this.listener = listener;
        }

        private void loadAndPlay(){
            // load returns the sample id straight away; the result arrives later in the callback.
            // loaded is set there before the status is examined.
            soundId = soundPool.load(localFile.getAbsolutePath(), 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    loaded = true;
                    AudioPlayer.this.onLoadComplete(sampleId, status);
                }
            });
        }

        protected void onLoadComplete(int sampleId, int status) {
            // SoundPool reports status 0 for a successful load. Any other value clears the play
            // state and reports onError instead of playing.
            if(status == 0) {
                playNow();
                // Play sound
            } else {
                LogUtil.d("Load file failed...." + status);
                isPlaying = false;
                paused = false;

                if(listener != null){
                    listener.onError();
                }
            }
        }

        private void playNow() {
            // The guard stops repeated taps from starting a second stream while one plays, and
            // from playing before the load completes.
            if(loaded && !isPlaying) {
                if(timeSinceStart == 0) {
                    LogUtil.d("Play " + soundId);
                    startTime = System.currentTimeMillis();
                    // The first start applies the mute state directly, because setVolume does
                    // nothing before a stream id exists.
                    float volume = (muted ? 0f : 1f);
                    streamId = this.soundPool.play(soundId, volume, volume, 1, 0, 1f);
                } else {
                    setVolume();
                    soundPool.resume(streamId);
                    LogUtil.d("Resume " + streamId);

                    // Moves startTime back by the time already played. For example, start 1000,
                    // pause at 4000 (3000 ms played), resume at 10000: startTime becomes 7000, so
                    // now minus startTime continues from 3000.
                    startTime = System.currentTimeMillis() - (endTime - startTime);
                }
                // A new Handler is made on each start. Completion is scheduled for duration minus
                // time played, for example 12000 - 3000 = 9000 ms.
                handler = new Handler();
                handler.postDelayed(runnable, duration - timeSinceStart);
                handler.post(progressReportRunnable);
                isPlaying = true;
                if(listener != null){
                    listener.onPlay();
                }
            }
        }

        /**
         * Frees the SoundPool and nulls it. The player cannot load or play again afterwards; the
         * view creates a new player for the next file instead.
         */
        public void release(){
            paused = false;
            isPlaying = false;
            if(soundPool != null)
                soundPool.release();
            soundPool = null;
        }

        public boolean isPaused() {
            return paused;
        }

        public void unMute() {
            muted = false;
            setVolume();
        }

        public void setVolume() {
            // Does nothing until a stream exists. Both channels are set to 0 when muted and to 1
            // otherwise.
            if(soundPool != null && streamId > 0)
                soundPool.setVolume(streamId, (muted ? 0f : 1f), (!muted ? 1f : 0f));
        }

        public void mute() {
            muted = true;
            setVolume();
        }
    }

    private AudioPlayer audioPlayer;

    /**
     * The icon follows muted. The button is visible only when rendering options are set and ask
     * for the node icon.
     */
    private void invalidateMuteButton() {
        muteButton.setImageResource(muted ? R.drawable.voice_note_icon_muted : R.drawable.voice_note_icon);
        muteButton.setVisibility(renderingOptions != null && renderingOptions.withIconForNode ? View.VISIBLE : View.GONE);
    }

    public AudioContentItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.content_audio_item, this);
        contentAudioDuration = (TextView) findViewById(R.id.contentAudioDuration);
        playAudioButton = (ImageButton) findViewById(R.id.playAudioButton);
        muteButton = (ImageButton) findViewById(R.id.muteButton);
        // The mute toggle and the long-press cache delete are wired only in debug builds.
        if(CoreAppService.BuildConfig.DEBUG) {
            muteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (muted) {
                        muted = false;
                        if (audioPlayer != null) {
                            audioPlayer.unMute();
                        }
                    } else {
                        muted = true;
                        if (audioPlayer != null) {
                            audioPlayer.mute();
                        }
                    }

                    invalidateMuteButton();
                }
            });
            muteButton.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deleting the cached file makes the next tap on play download it again.
                    File localFile = getLocalSoundFile();
                    if (localFile.exists()) {
                        LogUtil.d("Deleted file: " + localFile.getAbsolutePath());
                        localFile.delete();
                    }

                    return true;
                }
            });
        }
        audioProgressBar = (ProgressBar) findViewById(R.id.audioProgressBar);
        audioProgressBar.setProgress(0);

        playAudioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses while playing and resumes when paused. In any other state, such as before
                // the first play or after stop or completion, it goes through play(), which builds
                // a new player or downloads the file first.
                if(audioPlayer!= null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                else if(audioPlayer != null && audioPlayer.isPaused()){
                    audioPlayer.play();
                }
                else {
                    play();
                }
            }
        });

        closeButton = (ImageView) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editListener != null)
                    editListener.onDeleteRequested(model);
            }
        });

        setClickable(true);
    }

    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    @Override
    public int getPreferredHeight() {
        return 0;
    }

    @Override
    public void prepare(List<ContentItemBaseModel> dataModels, int width, ContentViewRenderingOptions renderingOptions) {
        this.renderingOptions = renderingOptions;
        model = (AudioNoteContentItemModel) dataModels.get(0);
        preparedWidth = width;
        if(!this.renderingOptions.withPadding){
            findViewById(R.id.audioRootView).setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void render() {
        // The close button shows only in edit mode. The label shows the model duration, which is
        // treated as seconds here, in AudioPlayer.create and in onProgress.
        if (renderingOptions.editMode) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        model.getContent();
        long duration = model.getDuration();

        LogUtil.d("Duration -- > " + duration);

        contentAudioDuration.setText(""+ FormatterUtil.formatElapsedTime(duration, true));

        invalidateMuteButton();
    }

    /**
     * Shared by every download this view starts. onPreExecute builds a watcher that hides the play
     * button and shows the activity's progress watcher; the watcher ends on cancellation or on
     * finish.
     */
    DownloadFileTask.DownloadListener downloadListener = new DownloadFileTask.DownloadListener() {
        IProgressWatcher watcher;
        IProgressWatcher downloadingWatcher = null;

        @Override
        public void onCancelled() {
            if(watcher != null) {
                watcher.onTaskEnds();
            }
        }

        @Override
        public void onCancelled(String s) {
            if(watcher != null) {
                watcher.onTaskEnds();
            }
        }

        @Override
        public void onPostExecute(String result) {
            if(watcher != null) {
                watcher.onTaskEnds();
            }
            // An empty result counts as a failed download and only shows an error dialog;
            // otherwise the downloaded path is played.
            if(TextUtils.isEmpty(result)) {
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.download_sound_failed_msg), new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else {
                LogUtil.d("Download ok --> " + result);
                play(result);
            }
        }

        @Override
        public void onProgressUpdate(float percent) {

        }

        @Override
        public void onPreExecute() {
            downloadingWatcher = BaseActivity.scanForActivity(getContext()).getDefaultProgressWatcher("Downloading audio...");
            watcher = new IProgressWatcher() {
                @Override
                public void onTaskBegins() {
                    playAudioButton.setVisibility(View.INVISIBLE);
                    downloadingWatcher.onTaskBegins();
                }

                @Override
                public void onTaskEnds() {
                    playAudioButton.setVisibility(View.VISIBLE);
                    downloadingWatcher.onTaskEnds();
                    // Resets the bar to 0 and the label to the full duration once the download is
                    // over.
                    onProgress(0, model.getDuration());
                }

                @Override
                public void onInfo(float progress, String addtionalInfo) {

                }
            };
            watcher.onTaskBegins();
        }
    };

    private void play(){
        // A missing content or an empty URL does nothing. For an http or https URL, a cache file
        // that is missing or has zero length triggers a download, and playback then continues in
        // downloadListener.onPostExecute. Any other URL is used directly as a file path.
        String url = (model.getContent() == null ? "" : model.getContent().getUrl());
        LogUtil.d("Play --> " + url);
        if(TextUtils.isEmpty(url)) {
            return;
        }
        File localFile;
        if(url.startsWith("http://") || url.startsWith("https://")) {

            localFile = getLocalSoundFile();
            if (!localFile.exists() || localFile.length() == 0) {
                downloadFile(url, downloadListener);
                return;
            }
        } else {
            localFile = new File(model.getContent().getUrl());
        }

        play(localFile.getAbsolutePath());
    }

    /**
     * Resolves the cache file as cacheDir/audio/<model value>, creating the audio folder if
     * needed. The same model always maps to the same file.
     */
    protected File getLocalSoundFile() {
        File cacheDir = getContext().getCacheDir();
        File audioFolder = new File(cacheDir, "audio");

        if(!audioFolder.exists()) {
            audioFolder.mkdir();
        }

        File localFile = new File(audioFolder, model.getValue());
        return localFile;
    }

    /**
     * Creates an empty placeholder file before downloading. If a file with data already exists, it
     * calls onPostExecute with that path and runs no task.
     */
    private void downloadFile(String url, DownloadFileTask.DownloadListener downloadListener) {

        File localFile = getLocalSoundFile();

        if(!localFile.exists()){
            try {
                localFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if(localFile.length() > 0) {
            // Already downloaded, use the cached file
            downloadListener.onPostExecute(localFile.getAbsolutePath());
            return;
        }

        DownloadFileTask downloadFileTask = new DownloadFileTask(url, localFile.getAbsolutePath());

        downloadFileTask.setDownloadListener(downloadListener);

        downloadFileTask.execute();
    }

    /**
     * Any previous player is released first, so the view holds at most one SoundPool. If Utils
     * returns no file, nothing plays. Mute is applied before play so that the first stream starts
     * at the muted volume.
     */
    private void play(String fullPath){
        LogUtil.d("Play audio file " + fullPath);
        if(audioPlayer != null) {
            audioPlayer.release();
        }

        File localFile = Utils.getFileFromPath(fullPath);

        if(localFile != null) {
            audioPlayer = AudioPlayer.create(localFile, (int)model.getDuration());
            if (muted) {
                audioPlayer.mute();
            }
            audioPlayer.setPlaybackListener(AudioContentItemView.this);
            audioPlayer.play();
        }
    }

    @Override
    public void updateModel() {

    }

    @Override
    public void destroy() {
        if(audioPlayer != null) {
            if(audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();

            audioPlayer = null;
        }
    }

    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        // Returns a one-element list holding the single model.
        return Arrays.asList(new ContentItemBaseModel[]{model});
    }

    @Override
    public void setEditEventListener(IContentItemEditListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onPlay() {
        onProgress(0, model.getDuration());
        playAudioButton.setImageResource(R.drawable.pause_icon);
    }

    @Override
    public void onError() {
        onProgress(0, model.getDuration());
        playAudioButton.setImageResource(R.drawable.play_icon_white_trans);

        GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.load_voice_note_failed), new Runnable() {
            @Override
            public void run() {
                boolean deleted = getLocalSoundFile().delete();
                LogUtil.d("Delete failed file " + deleted);
            }
        });
    }

    @Override
    public void onCompletion() {
        LogUtil.d("Play done.");
        onProgress(100, model.getDuration());
        playAudioButton.setImageResource(R.drawable.play_icon_white_trans);
        contentAudioDuration.setText(""+ FormatterUtil.formatElapsedTime(model.getDuration(), true));
    }

    @Override
    public void onProgress(float percent, long remainingTime) {
        LogUtil.d("Progress : " + percent);
        audioProgressBar.setProgress((int) percent);
        contentAudioDuration.setText(""+ FormatterUtil.formatElapsedTime(remainingTime, true));
    }

    @Override
    public void onPause() {
        playAudioButton.setImageResource(R.drawable.play_icon_white_trans);
    }

    @Override
    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    @Override
    public void stop() {
        try {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        } catch (Exception exp) {}
    }
}
