// SKELETON: signatures only, replaced by its real class before landing
package com.android.vending.licensing;


public interface Obfuscator { }
