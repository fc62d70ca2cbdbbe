/*
 * Front end for the pooled shell sessions. Each call takes a session from ShellSession, retrying
 * every 25 ms while every pooled session is busy, marks it in use with lock, and runs the command
 * built by String.format. It then unlocks in finally, so a failing command still frees the
 * session.
 */
package com.mivavan.quicksettings.root;

import java.io.IOException;

public class ShellHelper {

    public static class ShellBusyException extends IOException {

        private static final long serialVersionUID = 261229952592577549L;


    }

    public static String normalizeParameter(String param) {
        // Single quotes keep $, ` and \ literal; a single quote closes the quotes, is escaped and
        // reopens them. Example: it's $HOME becomes 'it'\''s $HOME'.
        return "'" + param.replace("'", "'\\''") + "'";
    }

    public static ShellSession getSession() throws IOException {
        // A busy pool is retried with no limit, so the caller waits instead of failing; other
        // IOExceptions still propagate.
        while (true) {
            try {
                return ShellSession.getSession();
            } catch (ShellBusyException e) {
                try {
                    Thread.sleep(25);
                } catch (Exception er) {}
                continue;
            }
        }
    }

    public static void runCommand(String cmd, Object... args) throws IOException {
        ShellSession sh = getSession();
        try {
            sh.lock();
            sh.runCommand(String.format(cmd, args));
        } finally {
            sh.unlock();
        }

    }

    public static String getProcessOutput(String cmd, Object... args) throws IOException {
        ShellSession sh = getSession();
        try {
            sh.lock();
            return sh.getProcessOutput(String.format(cmd, args));
        } finally {
            sh.unlock();
        }
    }


}
