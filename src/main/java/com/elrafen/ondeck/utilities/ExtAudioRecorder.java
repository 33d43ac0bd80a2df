/*
 * Records microphone audio to a file in a mode fixed at construction; the compressed mode leaves
 * all the work to MediaRecorder. In the WAV mode, prepare truncates the file and writes a header
 * with zero sizes. start then runs a thread that appends each block read from AudioRecord and
 * counts the bytes in payloadSize. stop ends that thread before rewriting the header with the
 * count. A failed prepare releases everything, so a later start records nothing.
 */
package com.elrafen.ondeck.utilities;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Audio recorder that writes either an uncompressed WAV file (16-bit PCM, mono, 44.1 kHz, read
 * from AudioRecord) or, when compressed, an AMR file through MediaRecorder. Call setOutputFile,
 * prepare, start, then stop and release.
 */
public class ExtAudioRecorder
{
	private static final int SAMPLE_RATE = 44100;
	private static final int CHANNELS = 1;
	private static final int BITS_PER_SAMPLE = 16;

	private final boolean compressed;
	private String filePath;
	private AudioRecord audioRecord;
	private MediaRecorder mediaRecorder;
	private RandomAccessFile randomAccessWriter;
	private Thread recordingThread;
	/**
	 * Volatile because the recording thread polls it while stop, or a failed write, clears it.
	 */
	private volatile boolean recording;
	private int bufferSize;
	private int payloadSize;

	private ExtAudioRecorder(boolean compressed)
	{
		this.compressed = compressed;
	}

	public static ExtAudioRecorder getInstanse(boolean recordingCompressed)
	{
		return new ExtAudioRecorder(recordingCompressed);
	}

	public void setOutputFile(String filePath)
	{
		this.filePath = filePath;
	}

	@SuppressLint("MissingPermission")
	public void prepare()
	{
		try
		{
			if (compressed)
			{
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				mediaRecorder.setOutputFile(filePath);
				mediaRecorder.prepare();
				return;
			}
			// The platform's minimum buffer for this format, but never less than 4096 bytes.
			bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			randomAccessWriter = new RandomAccessFile(filePath, "rw");
			randomAccessWriter.setLength(0);
			// Header with zero sizes, so the PCM data starts at byte 44; stop overwrites it with
			// the real sizes.
			writeWavHeader(0);
			payloadSize = 0;
		}
		catch (IOException | RuntimeException e)
		{
			LogUtils.e("ExtAudioRecorder.prepare: " + e.getMessage());
			release();
		}
	}

	public void start()
	{
		if (compressed)
		{
			if (mediaRecorder != null)
			{
				mediaRecorder.start();
			}
			return;
		}
		if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
		{
			return;
		}
		recording = true;
		audioRecord.startRecording();
		recordingThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				byte[] buffer = new byte[bufferSize];
				while (recording)
				{
					int read = audioRecord.read(buffer, 0, buffer.length);
					if (read > 0)
					{
						try
						{
							randomAccessWriter.write(buffer, 0, read);
							// Only this thread changes the count while recording; stop reads it
							// after join.
							payloadSize += read;
						}
						catch (IOException e)
						{
							LogUtils.e("ExtAudioRecorder.write: " + e.getMessage());
							recording = false;
						}
					}
				}
			}
		}, "ExtAudioRecorder");
		recordingThread.start();
	}

	/**
	 * Stops recording; the WAV header then gets the final sizes.
	 */
	public void stop()
	{
		if (compressed)
		{
			if (mediaRecorder != null)
			{
				try
				{
					mediaRecorder.stop();
				}
				catch (RuntimeException e)
				{
					LogUtils.e("ExtAudioRecorder.stop: " + e.getMessage());
				}
			}
			return;
		}
		recording = false;
		if (recordingThread != null)
		{
			try
			{
				// Waiting means no write is running when the header seeks back to 0, and
				// payloadSize is final. If the wait is interrupted, the interrupt flag is restored
				// and stop goes on.
				recordingThread.join();
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			recordingThread = null;
		}
		if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
		{
			audioRecord.stop();
		}
		if (randomAccessWriter != null)
		{
			try
			{
				writeWavHeader(payloadSize);
				randomAccessWriter.close();
			}
			catch (IOException e)
			{
				LogUtils.e("ExtAudioRecorder.stop: " + e.getMessage());
			}
			randomAccessWriter = null;
		}
	}

	public void release()
	{
		// A running WAV recording is stopped first, so its thread ends and the header is finished
		// before AudioRecord is freed.
		if (recording)
		{
			stop();
		}
		if (audioRecord != null)
		{
			audioRecord.release();
			audioRecord = null;
		}
		if (mediaRecorder != null)
		{
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * RIFF/WAVE header (44 bytes) for dataSize bytes of PCM data, written at the file start.
	 */
	private void writeWavHeader(int dataSize) throws IOException
	{
		// 44100 * 1 * 16 / 8 = 88200 bytes per second; the block size written below is 2 bytes per
		// sample.
		int byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
		randomAccessWriter.seek(0);
		randomAccessWriter.writeBytes("RIFF");
		// The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
		// RandomAccessFile writes big-endian, so each number is byte-reversed into WAV's
		// little-endian order.
		randomAccessWriter.writeInt(Integer.reverseBytes(36 + dataSize));
		randomAccessWriter.writeBytes("WAVE");
		randomAccessWriter.writeBytes("fmt ");
		randomAccessWriter.writeInt(Integer.reverseBytes(16));
		randomAccessWriter.writeShort(Short.reverseBytes((short) 1));
		randomAccessWriter.writeShort(Short.reverseBytes((short) CHANNELS));
		randomAccessWriter.writeInt(Integer.reverseBytes(SAMPLE_RATE));
		randomAccessWriter.writeInt(Integer.reverseBytes(byteRate));
		randomAccessWriter.writeShort(Short.reverseBytes((short) (CHANNELS * BITS_PER_SAMPLE / 8)));
		randomAccessWriter.writeShort(Short.reverseBytes((short) BITS_PER_SAMPLE));
		randomAccessWriter.writeBytes("data");
		randomAccessWriter.writeInt(Integer.reverseBytes(dataSize));
		// Puts the file pointer back at the end, so later writes append instead of overwriting
		// data.
		randomAccessWriter.seek(randomAccessWriter.length());
	}
}
