// Replaces com.uraroji.garage.android.mp3recvoice.RecMicToMp3 (a recorder library with a native
// LAME encoder, not served by any registry): records the microphone into an MP3 file, here with
// android.media.AudioRecord and the pure-Java LAME port de.sciss:jump3r.
package com.uraroji.garage.android.mp3recvoice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * start() records 16-bit mono PCM at the given sample rate on a thread of its own and encodes it
 * to MP3 into the file as it goes; stop() ends the recording and returns once the file is
 * complete. The handler given to setHandle is told when recording starts, when it stops and when
 * it fails (the file is then incomplete or missing).
 */
public class RecMicToMp3 {
	private static final int MSG_REC_STARTED = 0;
	private static final int MSG_REC_STOPPED = 1;
	private static final int MSG_ERROR = 2;

	/** Bit rate of the MP3 stream, in kbit/s. */
	private static final int BIT_RATE = 32;
	/** Longest time stop() waits for the last buffer to be written. */
	private static final long STOP_WAIT = 3000;

	private final String mFilePath;
	private final int mSampleRate;
	private Handler mHandler;
	private volatile boolean mIsRecording = false;
	private Thread mThread;

	public RecMicToMp3(String filePath, int sampleRate) {
		mFilePath = filePath;
		mSampleRate = sampleRate;
	}

	public void setHandle(Handler handler) {
		mHandler = handler;
	}

	/** Starts recording. */
	public void start() {
		mIsRecording = true;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				record();
			}
		}, "RecMicToMp3");
		mThread.start();
	}

	/** Ends the recording and waits until the MP3 file is written and closed. */
	public void stop() {
		mIsRecording = false;
		try {
			mThread.join(STOP_WAIT);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void record() {
		int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		if (minBufferSize < 0) {
			send(MSG_ERROR);
			return;
		}
		// about a tenth of a second of samples a read, never less than the device needs
		int chunk = Math.max(minBufferSize, mSampleRate / 10 * 2);
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, chunk * 2);
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			audioRecord.release();
			send(MSG_ERROR);
			return;
		}
		FileOutputStream output;
		try {
			output = new FileOutputStream(mFilePath);
		} catch (FileNotFoundException e) {
			audioRecord.release();
			send(MSG_ERROR);
			return;
		}
		LameEncoder encoder = new LameEncoder(
				new javax.sound.sampled.AudioFormat(mSampleRate, 16, 1, true, false), BIT_RATE,
				LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
		byte[] pcm = new byte[Math.min(chunk, encoder.getPCMBufferSize())];
		byte[] mp3 = new byte[encoder.getMP3BufferSize()];
		boolean failed = false;
		try {
			audioRecord.startRecording();
			if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				failed = true;
			} else {
				send(MSG_REC_STARTED);
				while (mIsRecording) {
					int read = audioRecord.read(pcm, 0, pcm.length);
					if (read < 0) {
						failed = true;
						break;
					}
					if (read > 0) {
						int encoded = encoder.encodeBuffer(pcm, 0, read, mp3);
						output.write(mp3, 0, encoded);
					}
				}
				audioRecord.stop();
				int flushed = encoder.encodeFinish(mp3);
				output.write(mp3, 0, flushed);
			}
		} catch (IOException e) {
			failed = true;
		} finally {
			audioRecord.release();
			encoder.close();
			try {
				output.close();
			} catch (IOException e) {
				failed = true;
			}
		}
		if (failed) {
			send(MSG_ERROR);
		} else {
			send(MSG_REC_STOPPED);
		}
	}

	private void send(int what) {
		mHandler.sendEmptyMessage(what);
	}
}
