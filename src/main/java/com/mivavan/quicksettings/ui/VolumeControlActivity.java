/*
 * Shows one slider for each of six audio streams (ring, notification, media, alarm, voice call and
 * system) and sets that stream's volume as the user drags the slider. initView binds each bar,
 * registers this activity as its listener and sets its maximum to the stream's maximum. initData
 * then moves each bar to the stream's current volume. A user change resolves the bar's stream into
 * the shared type field and writes the new level, and the OK button closes the screen.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.LocaleUtil;

public class VolumeControlActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener {
	private SeekBar ringer;
	private SeekBar notification;
	private SeekBar media;
	private SeekBar alarm;
	private SeekBar voiceCall;
	private SeekBar system;
	private AudioManager audioManager;
	/**
	 * Stream that the next volume write goes to, taken from the bar last touched or changed.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_volumn_control);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		// initView must run first: the bars need their listener and their stream-sized maximum
		// before initData sets progress, so that each current volume lands on the right scale.
		initView();
		initData();
	}

	private void initView() {
		ringer = (SeekBar) findViewById(R.id.skbRinger);
		ringer.setOnSeekBarChangeListener(this);
		ringer.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));

		notification = (SeekBar) findViewById(R.id.skbNotification);
		notification.setOnSeekBarChangeListener(this);
		notification.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));

		media = (SeekBar) findViewById(R.id.skbMedia);
		media.setOnSeekBarChangeListener(this);
		media.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

		alarm = (SeekBar) findViewById(R.id.skbAlarm);
		alarm.setOnSeekBarChangeListener(this);
		alarm.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));

		voiceCall = (SeekBar) findViewById(R.id.skbVoiceCall);
		voiceCall.setOnSeekBarChangeListener(this);
		voiceCall.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));

		system = (SeekBar) findViewById(R.id.skbSystem);
		system.setOnSeekBarChangeListener(this);
		system.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
	}

	/**
	 * Only the OK button id finishes the activity; any other view id is ignored.
	 */
	public void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_vl_ok:
			finish();
			break;

		default:
			break;
		}

	}

	private void initData() {
		ringer.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_RING));
		notification.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		media.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		alarm.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_ALARM));
		voiceCall.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		system.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_SYSTEM));

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user changes write a volume, so the setProgress calls in initData do not write
		// volumes back. The changed bar picks the stream, touched or not.
		if (fromUser) {
			onStartTrackingTouch(seekBar);
			// The flag removes any sound or vibration that would otherwise play because of the
			// volume change.
			audioManager.setStreamVolume(type, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}

	}

	/**
	 * Picks the stream of the bar that is touched or changed.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar.getId() == R.id.skbAlarm)
			type = AudioManager.STREAM_ALARM;
		else if (seekBar.getId() == R.id.skbMedia)
			type = AudioManager.STREAM_MUSIC;
		else if (seekBar.getId() == R.id.skbNotification)
			type = AudioManager.STREAM_NOTIFICATION;
		else if (seekBar.getId() == R.id.skbRinger)
			type = AudioManager.STREAM_RING;
		else if (seekBar.getId() == R.id.skbSystem)
			type = AudioManager.STREAM_SYSTEM;
		else if (seekBar.getId() == R.id.skbVoiceCall)
			type = AudioManager.STREAM_VOICE_CALL;
	}

	/**
	 * Nothing happens on release, since each change was already written while dragging.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
