/*
 * Exercises voice posting in two screens. Holding the speak button records to Recondsound.mp3 on
 * external storage. Releasing it, or reaching the length cap, finishes the recorder and starts
 * VoiceSubmitActivity with the length in seconds. That screen plays the file and uploads it with a
 * confirm dialog. The other tests cover missing storage, playing with no file, and publishing
 * while signed out or offline.
 */
package com.android.house.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.house.HouseTestCase;
import com.android.house.protocol.ProtocolConst;
import com.galsavio.house.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class VoicePublishActivityTest extends HouseTestCase {

	/**
	 * Built with no intent, since the recorder reads no extras in these tests.
	 */
	private VoicePublishActivity recorder() {
		return Robolectric.buildActivity(VoicePublishActivity.class).setup().get();
	}

	/**
	 * Both the down time and the event time are now, and the position is 0,0. The event goes
	 * straight to hold_speak, so its touch handling sees a press or a release as if from a finger.
	 */
	private void touch(VoicePublishActivity a, int action) {
		long t = SystemClock.uptimeMillis();
		a.findViewById(R.id.hold_speak).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 0, 0, 0));
	}

	/**
	 * num is a private counter in the recorder. The tests read it to check the reported seconds
	 * and write it to jump close to the length cap.
	 */
	private Field num() throws Exception {
		Field num = VoicePublishActivity.class.getDeclaredField("num");
		num.setAccessible(true);
		return num;
	}

	/**
	 * Asserts that the next started activity is the submit screen and that the recorder is already
	 * finishing.
	 */
	private Intent submitIntent(VoicePublishActivity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VoiceSubmitActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		return next;
	}

	/**
	 * Returns the first showing dialog that has a dialog_ok button, or null if there is none.
	 * publishFailsWhenSignedOutOrOffline relies on that null.
	 */
	private Dialog allDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.dialog_ok) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void recordThenPublish() throws Exception {
		signIn(1, "sid-1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VoicePublishActivity a = recorder();
		touch(a, MotionEvent.ACTION_DOWN);
		TextView time = (TextView) a.findViewById(R.id.time_run);
		// Waits until the timer label reads 2 seconds, so there is something recorded before
		// release.
		waitFor(() -> time.getText().toString().equals("2秒"));
		touch(a, MotionEvent.ACTION_UP);
		Intent next = submitIntent(a);
		long second = (Long) next.getSerializableExtra("second");
		// Seconds are the counter rounded up to tens. For example, num 23 gives (23 + 9) / 10 = 3.
		assertEquals((num().getInt(a) + 9) / 10, second);
		// The bytes are kept so the upload can be compared with what was recorded.
		File mp3 = new File(Environment.getExternalStorageDirectory(), "Recondsound.mp3");
		byte[] recorded = Files.readAllBytes(mp3.toPath());

		// Every data source gets a 100 ms duration from the shadow player, so preparing and
		// starting it succeeds and isPlaying turns true.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		VoiceSubmitActivity s = Robolectric.buildActivity(VoiceSubmitActivity.class, next).setup().get();
		assertEquals(second + "秒", text(s, R.id.speak_text));
		s.findViewById(R.id.click_play_voice).performClick();
		assertTrue(s.mediaPlayer.isPlaying());
		s.findViewById(R.id.publish_voice).performClick();
		waitFor(() -> allDialog() != null);
		// The file fetched from the server under upload/house/3008 must equal the recorded bytes.
		assertArrayEquals(recorded, new URL(ProtocolConst.SERVER + "/app/web/upload/house/3008/file_Recondsound.mp3").openStream().readAllBytes());
		Dialog dialog = allDialog();
		// OK closes the dialog and finishes the submit screen.
		dialog.findViewById(R.id.dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(s.isFinishing());
	}

	@Test
	public void twentySecondsEndTheRecording() throws Exception {
		// With storage removed, the press only toasts. Setting num to 196 (rounded up: (196 + 9) /
		// 10 = 20) must then end the recording with no ACTION_UP and report 20 seconds.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		VoicePublishActivity a = recorder();
		touch(a, MotionEvent.ACTION_DOWN);
		assertEquals("SD卡不存在，请插入SD卡！", ShadowToast.getTextOfLatestToast());
		num().setInt(a, 196);
		waitFor(a::isFinishing);
		assertEquals(20L, submitIntent(a).getSerializableExtra("second"));
	}

	@Test
	public void playWithoutRecordingStartsNothing() throws Exception {
		// The canonical path is registered so that setDataSource throws IOException. ASSERT makes
		// any start on an unprepared player fail the test, so the click must leave the player
		// idle.
		String mp3 = Environment.getExternalStorageDirectory().getCanonicalFile() + "/Recondsound.mp3";
		ShadowMediaPlayer.addException(DataSource.toDataSource(mp3), new IOException("no recording"));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
		VoiceSubmitActivity s = Robolectric.buildActivity(VoiceSubmitActivity.class,
				new Intent().putExtra("second", 3L)).setup().get();
		s.findViewById(R.id.click_play_voice).performClick();
		assertFalse(s.mediaPlayer.isPlaying());
	}

	@Test
	public void publishFailsWhenSignedOutOrOffline() throws Exception {
		// A file exists, so the first failure comes from having no session: a toast and no OK
		// dialog. reset clears that toast, so the second check sees the toast from the offline
		// attempt.
		Files.write(new File(Environment.getExternalStorageDirectory(), "Recondsound.mp3").toPath(), new byte[] { -1, -5 });
		VoiceSubmitActivity s = Robolectric.buildActivity(VoiceSubmitActivity.class,
				new Intent().putExtra("second", 3L)).setup().get();
		s.findViewById(R.id.publish_voice).performClick();
		waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(allDialog());
		ShadowToast.reset();
		signIn(1, "sid-1");
		offline(() -> s.findViewById(R.id.publish_voice).performClick());
		assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
	}
}
