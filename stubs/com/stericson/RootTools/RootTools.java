// SKELETON: signatures only, replaced by its real class before landing
package com.stericson.RootTools;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class RootTools {
  public static boolean isRootAvailable() { return false; }
  public static List<String> sendShell(String cmd, int timeout) throws IOException, TimeoutException { return null; }
}
