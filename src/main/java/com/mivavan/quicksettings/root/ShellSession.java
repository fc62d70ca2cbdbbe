/*
 * Keeps a pool of at most five shell processes, each running one command at a time. getSession
 * returns an unlocked pooled session, starts a new one while fewer than five exist, and otherwise
 * throws ShellBusyException. For each command a reader thread is started on the process output,
 * the command and an echo of END_SIGNAL are written, and the caller waits until the reader reaches
 * that marker. Stderr is merged into stdout, so both appear in the collected text.
 */
package com.mivavan.quicksettings.root;

import android.text.TextUtils;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class ShellSession {

    private final static String END_SIGNAL = "--END_SHELL_COMMAND--";
    /**
     * Every command is followed by this echo so the reader knows where the output ends, also at
     * the end of a last line without newline. A real output line ending in END_SIGNAL would cut
     * the output short.
     */
    private final static String ECHO_END_SIGNAL = "echo " + END_SIGNAL + "\n";

    /**
     * Shared by all callers and guarded by both the class lock and its own monitor; sessions stay
     * in it until releaseSessions.
     */
    private static ArrayList<ShellSession> shellPool = new ArrayList<ShellSession>();

    public static synchronized ShellSession getSession() throws IOException {
        synchronized (shellPool) {
            for (ShellSession shell : shellPool) {
                if (shell.isAvailable()) {
                    return shell;
                }
            }

            // Reached only when every pooled session is locked; ShellHelper.getSession catches
            // this and retries.
            if (shellPool.size() >= 5) {
                throw new ShellHelper.ShellBusyException();
            }

            ShellSession session = new ShellSession();
            session.start();
            shellPool.add(session);
            return session;
        }
    }

    /**
     * Closes every process and empties the pool, so the next getSession starts fresh shells.
     */
    public static synchronized void releaseSessions() {
        synchronized (shellPool) {
            for (int i = 0; i < shellPool.size(); i++) {
                ShellSession shell = shellPool.get(i);
                shell.close();
            }
            shellPool.clear();
        }
    }

    /**
     * Reads one command's output on its own thread. With sink false it stores the text before the
     * end marker; with sink true it discards bytes until end of stream and leaves output null.
     */
    private static class InputStreamHandler extends Thread {

        private final InputStream stream;

        private final boolean sink;

        StringBuilder output;

        public String getOutput() {
            return output.toString();
        }

        InputStreamHandler(InputStream stream, boolean sink) {
            this.sink = sink;
            this.stream = stream;
        }

        @Override
        public void run() {
            try {
                if (!this.sink) {
                    // collect lines until the end marker echoed after the command
                    output = new StringBuilder();
                    BufferedReader stdOutReader = new BufferedReader(new InputStreamReader(stream));
                    String s;
                    boolean first = true;
                    while ((s = stdOutReader.readLine()) != null) {
                        // Output without a final newline has the end marker on its last line.
                        boolean last = s.endsWith(ShellSession.END_SIGNAL);
                        s = last ? s.substring(0, s.length() - ShellSession.END_SIGNAL.length()) : s;
                        // A marker alone on its line ends the output without adding an empty line.
                        // Example: lines "a", "b", END_SIGNAL give "a\nb", while output "a" with
                        // no newline arrives as "a" plus END_SIGNAL and gives "a".
                        if (last && s.isEmpty()) {
                            break;
                        }

                        // Newlines go only between lines, so the result has no trailing newline.
                        if (first) {
                            first = false;
                        } else {
                            output.append("\n");
                        }

                        output.append(s);
                        if (last) {
                            break;
                        }
                    }
                } else {
                    while (stream.read() != -1)
                        ;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private Process mProcess;
    private OutputStream mCommandStream;
    private InputStream mResultStream;
    /**
     * Cleared by lock and set by unlock; getSession hands out only sessions where this is true.
     */
    private boolean mIsAvailable = true;
    private boolean mIsClosed = false;

    public boolean isAvailable() {
        return mIsAvailable;
    }

    ShellSession() {
    }

    public void lock() {
        mIsAvailable = false;
    }

    public void unlock() {
        mIsAvailable = true;
    }

    public void start() throws IOException {
        mProcess = new ProcessBuilder()
                .command(ShellInterface.shell)
                .redirectErrorStream(true)
                .start();
        mIsClosed = false;
        mCommandStream = mProcess.getOutputStream();
        mResultStream = mProcess.getInputStream();
    }

    /**
     * Called before each command: restarts the shell after close, otherwise refetches any stream
     * that is null.
     */
    public void reNew() throws IOException {
        if (mIsClosed || mProcess == null) {
            start();
        } else {

            if (mCommandStream == null) {
                mCommandStream = mProcess.getOutputStream();
            }
            if (mResultStream == null) {
                mResultStream = mProcess.getInputStream();
            }

        }
    }

    /**
     * Repeat calls do nothing because of mIsClosed. Streams are closed before the process is
     * destroyed, and all three fields are nulled so the next reNew calls start again.
     */
    public void close() {
        if (!mIsClosed) {
            mIsClosed = true;
            try {
                if (mResultStream != null) {
                    mResultStream.close();
                    mResultStream = null;
                }

                if (mCommandStream != null) {
                    mCommandStream.close();
                    mCommandStream = null;
                }

                if (mProcess != null) {
                    mProcess.destroy();
                    mProcess = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    public synchronized String getProcessOutput(String cmd) throws IOException {
        this.reNew();

        // The reader is started before the command is written so it consumes output from the
        // beginning; it stops at the marker or at end of stream.
        InputStreamHandler out = new InputStreamHandler(this.mResultStream, false);
        out.start();
        byte[] bCmd = EncodingUtils.getBytes(cmd + "\n", Xml.Encoding.UTF_8.name());
        this.mCommandStream.write(bCmd);
        this.mCommandStream.flush();
        // The shell runs the echo after the command, so its marker follows the command's output.
        this.mCommandStream.write((ShellSession.ECHO_END_SIGNAL).getBytes());
        this.mCommandStream.flush();

        // Polls every 5 ms until the reader thread has ended; interrupts are ignored.
        while (out.isAlive()) {
            try {
                Thread.sleep(5);
            } catch (Exception e) {}
        }

        return out.getOutput();
    }

    public synchronized void runCommand(String cmd) throws IOException {
        this.reNew();

        InputStreamHandler out = new InputStreamHandler(this.mResultStream, false);
        out.start();
        byte[] bCmd = EncodingUtils.getBytes(cmd + "\n", Xml.Encoding.UTF_8.name());
        this.mCommandStream.write(bCmd);
        this.mCommandStream.flush();
        this.mCommandStream.write((ShellSession.ECHO_END_SIGNAL).getBytes());
        this.mCommandStream.flush();

        while (out.isAlive()) {
            try {
                Thread.sleep(5);
            } catch (Exception e) {}
        }

        // Any output, from stdout or stderr, is reported as an IOException carrying the trimmed
        // text; empty output means success.
        String output = out.getOutput().trim();

        if (!TextUtils.isEmpty(output)) {
            throw new IOException(output);
        }
    }


}
