package com.mivavan.quicksettings.model.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionFactory;
import com.mivavan.quicksettings.model.SettingToggleAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaKeysTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the tile and returns the broadcasts it sent. */
	private List<Intent> run(Action action) {
		shadowOf(app).clearBroadcastIntents();
		action.execute(app);
		return shadowOf(app).getBroadcastIntents();
	}

	private static KeyEvent key(Intent i) {
		assertEquals(Intent.ACTION_MEDIA_BUTTON, i.getAction());
		return i.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
	}

	@Test
	public void nextTileSendsKeyDownThenKeyUp() {
		SettingToggleAction next = ActionFactory.create(26);
		assertTrue(next.isSupported() && next.isStateless() && next.isInstantExcutable());
		assertEquals(app.getString(R.string.media_next), next.getLabel(app, 0));
		List<Intent> sent = run(next);
		assertEquals(2, sent.size());
		assertEquals(KeyEvent.ACTION_DOWN, key(sent.get(0)).getAction());
		assertEquals(KeyEvent.ACTION_UP, key(sent.get(1)).getAction());
		assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, key(sent.get(1)).getKeyCode());
	}

	@Test
	public void eachKeyTileSendsItsOwnKeyAndUnsupportedOnesSayNo() {
		int[][] keys = {{27, KeyEvent.KEYCODE_MEDIA_PAUSE}, {28, KeyEvent.KEYCODE_MEDIA_PLAY},
				{30, KeyEvent.KEYCODE_MEDIA_PREVIOUS}, {32, KeyEvent.KEYCODE_MEDIA_STOP},
				{33, KeyEvent.KEYCODE_MEDIA_RECORD}};
		for (int[] k : keys) {
			SettingToggleAction a = (SettingToggleAction) Action.Helper.unflatten("setting:" + k[0]);
			assertTrue(a.isSupported());
			List<Intent> sent = run(a);
			assertEquals(k[1], key(sent.get(0)).getKeyCode());
			assertEquals(k[1], key(sent.get(1)).getKeyCode());
		}
		// Fast forward, play/pause and rewind are not offered; the scanner only up to SDK 8.
		for (int id : new int[]{25, 29, 31, 24}) {
			assertFalse(String.valueOf(id), ActionFactory.create(id).isSupported());
		}
		// A saved id no factory case knows (43, between the keys and the boosters) sends nothing.
		assertTrue(run(Action.Helper.unflatten("setting:43")).isEmpty());
	}
}
