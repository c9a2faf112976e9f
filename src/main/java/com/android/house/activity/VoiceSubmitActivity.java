/*
 * Plays back and submits a voice recording kept as an mp3 file on external storage. onCreate
 * registers the inner PublishBusinessResponse as a listener on a HosuePublishModel. intView then
 * shows the recording length passed by the launching intent and binds the click handlers. onClick
 * either replays the file through startPlayer, returns to VoicePublishActivity to record again, or
 * uploads the file and builds a dialog. The server reply later shows that dialog on success or a
 * toast on failure. The dialog's callBack closes the activity, and onDestroy releases any player
 * still held.
 */
package com.android.house.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.DialogInterface;
import com.android.house.model.HosuePublishModel;
import com.android.house.view.AllDialog;
import com.baidu.mapapi.model.LatLng;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSubmitActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView title_back;
	private TextView title;
	private RelativeLayout click_play_voice;
	private TextView new_entering_voice;
	private TextView speak_text;
	private TextView publish_voice;
	
	private PublishBusinessResponse businessResponse;
	private HosuePublishModel hosuePublishModel;
	private AllDialog allDialog;
	/**
	 * Null until the first tap on play; startPlayer replaces it each time and onDestroy releases
	 * it.
	 */
	MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_publish_play);
		hosuePublishModel = new HosuePublishModel(VoiceSubmitActivity.this);
		businessResponse = new PublishBusinessResponse();
		// The listener is registered here, before any publish request, so the reply to
		// voicePublishStart reaches PublishBusinessResponse.
		hosuePublishModel.addResponseListener(businessResponse);
		
		intView();
	}

	private void intView() {
		title = (TextView) findViewById(R.id.title_text);
		title_back = (ImageView) findViewById(R.id.title_back);
		title.setText("语音发布");
		
		click_play_voice = (RelativeLayout) findViewById(R.id.click_play_voice);
		new_entering_voice = (TextView) findViewById(R.id.new_entering_voice);
		speak_text = (TextView) findViewById(R.id.speak_text);
		publish_voice = (TextView) findViewById(R.id.publish_voice);
		
		Bundle bundle = getIntent().getExtras();
		// The extra is read as a Serializable and parsed through its string form, so an Integer 12
		// or a String "12" both show as 12 plus the seconds suffix. With no extras, getExtras
		// returns null and the call on it throws; a missing or non-numeric value makes parseInt
		// throw NumberFormatException.
		int second = Integer.parseInt(String.valueOf(bundle.getSerializable("second")));
		speak_text.setText(second+"秒");
		setOnClickListener();
		
		
	}

	private void setOnClickListener() {
		title_back.setOnClickListener(this);
		click_play_voice.setOnClickListener(this);
		new_entering_voice.setOnClickListener(this);
		publish_voice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.click_play_voice:
				startPlayer();
				break;
			case R.id.new_entering_voice:
				// Opens the recording screen again and finishes this one, so pressing back there
				// does not return to this playback.
				Intent intent = new Intent(VoiceSubmitActivity.this,VoicePublishActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.publish_voice:
				String recordPath = "";
				try {
					// The same file that startPlayer plays; if getCanonicalFile throws, recordPath
					// stays as the empty string it was given above.
					recordPath = Environment.getExternalStorageDirectory().getCanonicalFile() +  "/" + "Recondsound" + ".mp3";
				} catch (IOException e) {
					e.printStackTrace();
				}
				File file = new File(recordPath);
				
				// The reply to this request is handled by PublishBusinessResponse, which shows the
				// allDialog built just below.
				hosuePublishModel.voicePublishStart(1, 1, file);
				// The dialog is only built here; OnMessageResponse shows it once the server
				// confirms the publish.
				allDialog = new AllDialog(VoiceSubmitActivity.this, "语音提交成功", "立即为您匹配服务经纪人");
				allDialog.setDialogInterface(new DialogInterface() {
					@Override
					public void callDialog(LatLng mapCenterLatLng) {
					}
					
					@Override
					public void callBack() {
						finish();
					}
				});
				
				
				break;
			default:
				break;
			}
	}
	
	/**
	 * Each tap releases the previous player and creates a new one. It starts only once prepared.
	 */
	private void startPlayer(){
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        
        try {
			// prepare() is the blocking form, so start() can follow at once; if either call throws
			// IOException, the new player stays unstarted until the next tap or onDestroy releases
			// it.
			mediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getCanonicalFile() + "/Recondsound.mp3");
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stays null if the user never tapped play.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}
	
	/**
	 * Receives the reply to the publish request from hosuePublishModel and decides between the
	 * success dialog and the failure toast.
	 */
	class PublishBusinessResponse implements BusinessResponse{

		@Override
		public void OnMessageResponse(String url, JSONObject jo,
				AjaxStatus status) throws JSONException {
				
			// Success needs both status "200" and this exact message. Any other reply, or none,
			// shows the failure toast.
			if (jo != null && jo.optString("status").equals("200") && jo.optString("msg").equals("发布成功")) {
				allDialog.show();
			}else {
				Toast.makeText(VoiceSubmitActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
}
