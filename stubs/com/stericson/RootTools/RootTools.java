// Stand-in for RootTools (com.stericson.RootTools), the root shell of a rooted device. It never
// runs a command: it reports root only where Android keeps su, and keeps every command it was
// sent in SENT, where a test can read them.
package com.stericson.RootTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class RootTools {

	public static final List<String> SENT = new ArrayList<String>();

	/** Where the device's file system starts. */
	public static File ROOT = new File("/");

	public static boolean isRootAvailable() {
		return new File(ROOT, "system/xbin/su").exists() || new File(ROOT, "system/bin/su").exists();
	}

	/**
	 * Keeps the command and returns no output; without root, throws IOException as the shell
	 * cannot be opened.
	 */
	public static List<String> sendShell(String command, int timeout) throws IOException, TimeoutException {
		SENT.add(command);
		if (!isRootAvailable()) {
			throw new IOException("su not found");
		}
		return new ArrayList<String>();
	}
}
