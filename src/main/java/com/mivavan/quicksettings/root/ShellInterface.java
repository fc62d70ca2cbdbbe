package com.mivavan.quicksettings.root;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Finds a working su where Android keeps it. ShellSession starts its shell from {@link #shell}.
 */
public class ShellInterface {

	private static final String[] SU_PATHS = { "/system/xbin/su", "/system/bin/su" };

	/**
	 * The su binary ShellSession starts; set to the one that answered as root.
	 */
	static String shell = SU_PATHS[0];

	/**
	 * null until the first check, then the cached answer.
	 */
	private static Boolean sSuAvailable = null;

	public static synchronized boolean isSuAvailable() {
		if (sSuAvailable == null) {
			sSuAvailable = false;
			for (String su : SU_PATHS) {
				if (new File(su).exists() && isRootShell(su)) {
					shell = su;
					sSuAvailable = true;
					break;
				}
			}
		}
		return sSuAvailable;
	}

	/**
	 * Runs "id" in the given su and checks that it answers uid=0.
	 */
	private static boolean isRootShell(String su) {
		Process process = null;
		try {
			process = new ProcessBuilder().command(su).redirectErrorStream(true).start();
			OutputStream os = process.getOutputStream();
			os.write("id\nexit\n".getBytes());
			os.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.contains("uid=0")) {
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return false;
	}
}
