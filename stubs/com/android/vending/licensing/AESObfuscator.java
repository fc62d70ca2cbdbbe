// Stand-in for the old Android licensing library (com.android.vending.licensing): the AES
// obfuscator of the policy's stored answers. Nothing is stored, so it keeps nothing.
package com.android.vending.licensing;

public class AESObfuscator implements Obfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
