// Stand-in for the old Android licensing library (com.android.vending.licensing): hides the
// policy's stored answers. This app calls none of its members.
package com.android.vending.licensing;

public interface Obfuscator {
}
