// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.root;


public class ShellInterface {
  static String shell = "su";
  public static synchronized boolean isSuAvailable() { return false; }
}
