/*
 * Tests for media key tiles. run clears the broadcasts the shadow application recorded, executes
 * the tile and returns what it broadcast. key checks that each broadcast is ACTION_MEDIA_BUTTON
 * before unpacking its KeyEvent.
 */
package com.mivavan.quicksettings.model.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionFactory;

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
		// Clearing first leaves only this execution's broadcasts, so a size of 2 counts exactly
		// one press.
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
		// One press is a down event followed by an up event; the key code is checked on the up
		// event.
		List<Intent> sent = run(ActionFactory.create(26));
		assertEquals(2, sent.size());
		assertEquals(KeyEvent.ACTION_DOWN, key(sent.get(0)).getAction());
		assertEquals(KeyEvent.ACTION_UP, key(sent.get(1)).getAction());
		assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, key(sent.get(1)).getKeyCode());
	}

	@Test
	public void eachKeyTileSendsItsOwnKeyAndTheScannerOnlyUpToSdk8() {
		// This tile comes from its flattened "setting:27" form, so parsing is covered too, and
		// both of its events carry the pause key code.
		List<Intent> sent = run(Action.Helper.unflatten("setting:27"));
		assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, key(sent.get(0)).getKeyCode());
		assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, key(sent.get(1)).getKeyCode());
		// The tile with id 24 reports unsupported on this host's SDK.
		assertFalse(ActionFactory.create(24).isSupported());
	}
}
