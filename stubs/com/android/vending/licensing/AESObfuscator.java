// SKELETON: signatures only, replaced by its real class before landing
package com.android.vending.licensing;


public class AESObfuscator implements Obfuscator { public AESObfuscator(byte[] salt, String applicationId, String deviceId) { } }
