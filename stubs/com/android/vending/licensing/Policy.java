// Stand-in for the old Android licensing library (com.android.vending.licensing): the policy that
// decides from the server's answers. This app calls none of its members.
package com.android.vending.licensing;

public interface Policy {
}
