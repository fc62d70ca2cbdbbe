// SKELETON: signatures only, replaced by its real class before landing
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy { public ServerManagedPolicy(Context c, Obfuscator o) { } }
