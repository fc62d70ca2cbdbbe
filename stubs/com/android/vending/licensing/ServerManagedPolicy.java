// Stand-in for the old Android licensing library (com.android.vending.licensing): the policy that
// follows the server's answers. The checker stand-in refuses without asking it.
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
	}
}
