/*
 * Plays audio from a URL or a local file, and records from the microphone to M4A or WAV, reporting
 * progress through optional listener callbacks. One MediaPlayer is kept and replaced on each play
 * call, while playState and pausedPosition track pause and resume. downloadAndPlayAudio reuses a
 * local copy when one exists and otherwise downloads the file before playing it. Recording uses a
 * MediaRecorder for M4A and ExtAudioRecorder for WAV, and each start method pairs with its stop
 * method.
 */
package com.elrafen.ondeck.utilities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.elrafen.ondeck.asynctasks.DownloadFileTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioHelper
{
	/**
	 * Listeners are optional; every call site checks them for null.
	 */
	public interface AudioPlayerListener
	{
		void onPreparePlaying ();
		void onStreamReady (int durationInSeconds);
		void onPlayError ();
		void onStopPlaying ();
		void onPausePlaying ();
	}

	public interface AudioRecorderListener {
		void onPrepareRecording();
		void onFinishRecording();
		void onRecordError();
	}

	public enum PLAY_STATE {
		PLAYING,
		PAUSED,
		STOPPED
	}

	/**
	 * Stays null until the first play, pause or stop, so isPaused and isStopped return false
	 * before then.
	 */
	private PLAY_STATE playState;
	private MediaPlayer mMediaPlayer;
	private MediaRecorder myAudioRecorder;
	private ExtAudioRecorder extAudioRecorder;
	private AudioPlayerListener playerListener;
	private AudioRecorderListener recorderListener;
	/**
	 * Position in milliseconds captured at pause; resumePlaying seeks back to it.
	 */
	private int pausedPosition;

	public AudioHelper ( ) {}

	public AudioHelper (AudioPlayerListener listener) {
		this.playerListener = listener;
	}

	public AudioHelper (AudioRecorderListener listener) {
		this.recorderListener = listener;
	}

	public AudioHelper (AudioPlayerListener playerListener, AudioRecorderListener recorderListener) {
		this.recorderListener = recorderListener;
		this.playerListener = playerListener;
	}

	/**
	 * Runs a DownloadFileTask. An empty result path is reported as a play error; otherwise the
	 * saved file is played as soon as the download finishes.
	 */
	public void downloadAudioFile (String url, String filePath) {
		DownloadFileTask assetDownloader = new DownloadFileTask(url, filePath);
		assetDownloader.setDownloadListener(new DownloadFileTask.DownloadListener()
		{
			@Override
			public void onProgressUpdate(float progressPercent) { }

			@Override
			public void onPreExecute() {
				if (playerListener != null) {
					playerListener.onPreparePlaying();
				}
			}

			@Override
			public void onPostExecute(String assetFilePath) {
				if (TextUtils.isEmpty(assetFilePath)) {
					if (playerListener != null) {
						playerListener.onPlayError();
					}
				} else {
					play (assetFilePath);
				}
			}

			@Override
			public void onCancelled(String assetFilePath) {

			}

			@Override
			public void onCancelled() { }
		});
		assetDownloader.execute();
	}

	/**
	 * Skips the download when the destination file already exists.
	 */
	public void downloadAndPlayAudio (String url, String dst) {
		File dstFile = new File (dst);
		if (dstFile.exists()) {
			play (dst);
		} else {
			downloadAudioFile(url, dst);
		}
	}

	/**
	 * Streams asynchronously: prepareAsync returns at once and playback starts in onPrepared.
	 * playState therefore becomes PLAYING only once the stream is ready. Any player left from an
	 * earlier call is released first.
	 */
	public void playAudioUrl (String url)
	{
		if (playerListener != null) {
			playerListener.onPreparePlaying();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mediaPlayer)
			{
				playState = PLAY_STATE.STOPPED;
				if (playerListener != null)
				{
					playerListener.onStopPlaying();
				}
			}
		});
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{

			@Override
			public void onPrepared(MediaPlayer mediaPlayer)
			{
				if (playerListener != null)
				{
					// The duration is converted from milliseconds to seconds for the listener.
					playerListener.onStreamReady(getTimeDurationInSeconds(mediaPlayer.getDuration()));
				}
				mediaPlayer.start();
				playState = PLAY_STATE.PLAYING;
			}
		});
		try
		{
			LogUtils.i("OnDeck-playing Audio URL=" + url);
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.prepareAsync();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			if (playerListener != null)
			{
				playerListener.onPlayError();
			}
		}
	}

	/**
	 * Plays a local file synchronously and returns its duration in milliseconds. It returns 0 when
	 * the path gives no file or when preparing or starting fails.
	 */
	public int play (String audioPath)
	{
		LogUtils.i("OnDeck-playing Audio File="+audioPath);
		if (mMediaPlayer != null)
		{
			mMediaPlayer.release();
		}
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mediaPlayer)
			{
				if (playerListener != null)
				{
					playerListener.onStopPlaying();
				}
			}
		});
		FileInputStream fis = null;
		if (Utils.getFileFromPath (audioPath) != null)
			try
			{
				fis = Utils.getFileInputStreamFromPath (audioPath);
				// The player reads from the stream's descriptor. The finally block closes the
				// stream on every path, after prepare and start have run.
				mMediaPlayer.setDataSource(fis.getFD());
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				playState = PLAY_STATE.PLAYING;
				if (playerListener != null)
				{
					playerListener.onStreamReady(getTimeDurationInSeconds(mMediaPlayer.getDuration()));
				}
				return mMediaPlayer.getDuration();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				if (playerListener != null)
				{
					playerListener.onPlayError();
				}
			}
			finally
			{
				if (fis != null)
				{
					try
					{
						fis.close();
					}
					catch (IOException e)
					{
					}
				}
			}
		return 0;
	}
	/**
	 * The player is paused only while it is playing, but the listener's onPausePlaying is called
	 * either way.
	 */
	public void pausePlaying() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying())
		{
			mMediaPlayer.pause();
			playState = PLAY_STATE.PAUSED;
			pausedPosition = mMediaPlayer.getCurrentPosition();
		}
		if (playerListener != null)
		{
			playerListener.onPausePlaying();
		}
	}

	/**
	 * Expects a player from an earlier play; it seeks to the saved position before starting.
	 */
	public void resumePlaying() {
		playState = PLAY_STATE.PLAYING;
		mMediaPlayer.seekTo(pausedPosition);
		mMediaPlayer.start();
	}

	/**
	 * Stops the player and drops the reference. The listener is told even when no player existed.
	 */
	public void stopPlaying ()
	{
		playState = PLAY_STATE.STOPPED;
		if (mMediaPlayer != null)
		{
			mMediaPlayer.stop();
			mMediaPlayer = null;
		}
		if (playerListener != null)
		{
			playerListener.onStopPlaying();
		}
	}

	/**
	 * Rounds up to whole seconds. For 2500 ms the quotient is 2 with remainder 500, giving 3; 2000
	 * ms gives exactly 2; 0 gives 0.
	 */
	private int getTimeDurationInSeconds (int timeInMilliSeconds)
	{
		int result = timeInMilliSeconds/1000;
		int residual = timeInMilliSeconds%1000;
		if (residual > 0)
		{
			result++;
		}
		return result;
	}

	/**
	 * Unlike recordM4a, this sends no onPrepareRecording callback.
	 */
	public void recordToWavs(String fullFilePath)
	{
		extAudioRecorder = ExtAudioRecorder.getInstanse(false);
		extAudioRecorder.setOutputFile (fullFilePath);
		extAudioRecorder.prepare();
		extAudioRecorder.start();
	}
	public void recordM4a (String fullFilePath)
	{
		myAudioRecorder = new MediaRecorder();
		// MediaRecorder needs the source and the output format set before the encoder, so these
		// setters must keep this order.
		myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		myAudioRecorder.setOutputFile(fullFilePath);
		// The listener gets onPrepareRecording before prepare runs. A failure in prepare or start
		// then sends onRecordError.
		if (recorderListener != null)
		{
			recorderListener.onPrepareRecording();
		}
		try
		{
			myAudioRecorder.prepare();
			myAudioRecorder.start();

		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			if (recorderListener != null)
			{
				recorderListener.onRecordError();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			if (recorderListener != null)
			{
				recorderListener.onRecordError();
			}
		}
	}

	public void stopRecordingWav ()
	{
		if (extAudioRecorder != null)
		{
			extAudioRecorder.stop ();
			extAudioRecorder.release();
			if (recorderListener != null)
			{
				recorderListener.onFinishRecording();
			}
		}
		else
		{
			if (recorderListener != null)
			{
				recorderListener.onRecordError();
			}
		}
	}

	public void stopRecordingM4a ()
	{
		if (myAudioRecorder != null)
		{
			try
			{
				// stop can throw a runtime exception. It is caught so that release and the finish
				// callback still happen.
				myAudioRecorder.stop();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			myAudioRecorder.release();
			myAudioRecorder = null;
			if (recorderListener != null)
			{
				recorderListener.onFinishRecording();
			}
		}
		else
		{
			if (recorderListener != null)
			{
				recorderListener.onRecordError();
			}
		}
	}

	public boolean isPaused ()
	{
		return playState == PLAY_STATE.PAUSED;
	}

	public boolean isStopped ()
	{
		return playState == PLAY_STATE.STOPPED;
	}

	/**
	 * Requires both the tracked state and the player itself to report playing.
	 */
	public boolean isPlaying() {
		return playState == PLAY_STATE.PLAYING
				&& mMediaPlayer != null
				&& mMediaPlayer.isPlaying();
	}

	/**
	 * Rounds the saved millisecond position up to whole seconds.
	 */
	public int getPausedPositionInSeconds() {
		return getTimeDurationInSeconds(pausedPosition);
	}
}
