/*
 * Tests, under Robolectric, the screens that tiles open and the activity that runs launcher
 * shortcuts. open runs a tile against the application, checks which screen it started, and builds
 * that screen from the started intent so the screen gets the tile's extras. The volume, note and
 * missing-app screens are then driven through their views. Results are read from AudioManager,
 * from the tiles saved in SettingDb, from broadcasts and from started activities.
 * ActionExcutorActivity is checked by its broadcasts, vibration and started activities.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivavan.quicksettings.Device;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionFactory;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.perso.NoteAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TileScreensTest {
	/**
	 * Its shadow records the activities started and the broadcasts sent during a test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshDatabase() {
		Device.newProcess();
	}

	private <T extends Activity> T open(Class<T> screen, Action tile) {
		// The tile runs on the application context, so what it starts is recorded on the
		// application's shadow.
		tile.execute(app);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Building from the started intent carries the tile's extras into the screen.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void volumeScreenShowsEachStreamAndWritesTheDraggedOne() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Music is set before the screen opens so its bar starts at 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		VolumeControlActivity screen = open(VolumeControlActivity.class, ActionFactory.create(15));
		SeekBar media = screen.findViewById(R.id.skbMedia), alarm = screen.findViewById(R.id.skbAlarm);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), media.getMax());
		assertEquals(5, media.getProgress());

		// The listener is called directly, as a user drag would call it: tracking starts, then a
		// change marked fromUser writes 2 to the alarm stream.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(alarm).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(alarm);
		drag.onProgressChanged(alarm, 2, true);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
		// A change the screen makes itself (not the user's) writes no volume.
		media.setProgress(1);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// OK closes the screen.
		screen.findViewById(R.id.btn_vl_ok).performClick();
		assertTrue(screen.isFinishing());
	}

	private List<String> savedTiles() {
		List<String> data = new ArrayList<>();
		// The flattened form of each stored tile, in stored order.
		for (Action a : SettingDb.getInstance(app).getActionSet()) data.add(a.flatten());
		return data;
	}

	private int noteBroadcasts() {
		int n = 0;
		// Counts across all broadcasts sent so far in the test, so the expected count in the note
		// test rises 0, 1, 2.
		for (Intent i : shadowOf(app).getBroadcastIntents()) if (CONST.BCAST_UPDATE_NOTE.equals(i.getAction())) n++;
		return n;
	}

	@Test
	public void noteScreenSavesAndDeletesTheNoteTile() {
		SettingDb db = SettingDb.getInstance(app);
		ActionSet set = db.getActionSet();
		// The note tile is stored first, as note:buy%20milk, so the screen has a stored tile to
		// replace and delete.
		set.add(new NoteAction("buy milk"));
		db.insertThemeAction(set);

		// The screen is opened from a new NoteAction with the same text, and it shows that text.
		NoteSettingActivity screen = open(NoteSettingActivity.class, new NoteAction("buy milk"));
		EditText edit = screen.findViewById(R.id.edit_note);
		assertEquals("buy milk", edit.getText().toString());
		// Saving unchanged text writes and tells nothing.
		screen.findViewById(R.id.button_save).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(0, noteBroadcasts());

		screen = open(NoteSettingActivity.class, new NoteAction("buy milk"));
		((EditText) screen.findViewById(R.id.edit_note)).setText("buy bread & jam");
		screen.findViewById(R.id.button_save).performClick();
		assertTrue(savedTiles().contains("note:buy%20bread%20%26%20jam"));
		assertFalse(savedTiles().contains("note:buy%20milk"));
		assertEquals(1, noteBroadcasts());

		screen = open(NoteSettingActivity.class, new NoteAction("buy bread & jam"));
		// Deleting removes the tile, sends a second broadcast and finishes.
		screen.findViewById(R.id.button_delete_note).performClick();
		assertFalse(savedTiles().contains("note:buy%20bread%20%26%20jam"));
		assertEquals(2, noteBroadcasts());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void missingAppScreenOffersInstallOrUpdateAndOpensTheStore() {
		// This tile's screen names the explorer app and offers install; the button opens the app's
		// store page through the market pattern and closes the screen.
		MissingRequestAppActivity screen = open(MissingRequestAppActivity.class, ActionFactory.create(55));
		assertEquals(app.getString(R.string.mivavan_explorer), ((TextView) screen.findViewById(R.id.text_appname)).getText().toString());
		assertEquals(app.getString(R.string.missing_request_app_mivavan_explorer),
				((TextView) screen.findViewById(R.id.text_message)).getText().toString());
		Button ok = screen.findViewById(R.id.action_ok);
		assertEquals(app.getString(R.string.install), ok.getText().toString());
		ok.performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(app.getString(R.string.common_market_app_pattern, "com.mivavan.explorer"), store.getDataString());
		assertTrue(screen.isFinishing());

		// Built directly: with a package and flag 2 the screen shows the too-old message and
		// offers update.
		Intent old = new Intent(app, MissingRequestAppActivity.class).putExtra("pkg", "com.x").putExtra("flag", 2);
		screen = Robolectric.buildActivity(MissingRequestAppActivity.class, old).setup().get();
		assertEquals(app.getString(R.string.missing_request_app_too_old),
				((TextView) screen.findViewById(R.id.text_message)).getText().toString());
		assertEquals(app.getString(R.string.update), ((Button) screen.findViewById(R.id.action_ok)).getText().toString());
		// Cancel closes the screen and starts nothing.
		screen.findViewById(R.id.action_cancel).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		// Nothing to ask for (no package, or flag 0): the screen closes at once.
		old.removeExtra("pkg");
		assertTrue(Robolectric.buildActivity(MissingRequestAppActivity.class, old).setup().get().isFinishing());
	}

	@Test
	public void launcherShortcutRunsItsTileAndCloses() {
		// The launch intent is marked as coming from a shortcut; only create is run, since the
		// activity finishes there.
		Intent shortcut = ActionFactory.create(26).getLaunchIntent(app).putExtra(CONST.EXTRA_CALLER, CONST.CALLER_SHORTCUT);
		ActionExcutorActivity runner = Robolectric.buildActivity(ActionExcutorActivity.class, shortcut).create().get();
		assertTrue(runner.isFinishing());
		// The broadcasts are copied before filtering, then reduced to media button broadcasts: two
		// are sent, and the second carries KEYCODE_MEDIA_NEXT.
		List<Intent> keys = new ArrayList<>(shadowOf(app).getBroadcastIntents());
		keys.removeIf(i -> !Intent.ACTION_MEDIA_BUTTON.equals(i.getAction()));
		assertEquals(2, keys.size());
		assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, ((KeyEvent) keys.get(1).getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
		// The run also vibrates for 40 ms.
		assertEquals(40, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// A tile that opens a screen: the RAM booster, not installed, asks for its app.
		Intent boost = ActionFactory.create(41).getLaunchIntent(app);
		Robolectric.buildActivity(ActionExcutorActivity.class, boost).create();
		assertEquals(MissingRequestAppActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A shortcut without a tile id runs the void tile: nothing happens.
		shadowOf(app).clearBroadcastIntents();
		// The intent has no tile id extra.
		Intent empty = new Intent(CONST.ACTION_SETTING).setClass(app, ActionExcutorActivity.class);
		assertTrue(Robolectric.buildActivity(ActionExcutorActivity.class, empty).create().get().isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}
