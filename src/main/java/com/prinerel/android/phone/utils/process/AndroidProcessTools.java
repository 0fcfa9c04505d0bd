/*
 * Lists app processes running on the device by scanning /proc, and offers debug logging gated by
 * one static flag. listAndroidProcesses turns each numeric /proc entry into an AndroidAppProcess
 * and drops the entries that constructor rejects. It reports read failures through
 * logDebugWithThrowable, which prints only after setDebug(true).
 */
package com.prinerel.android.phone.utils.process;

import android.util.Log;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AndroidProcessTools {
    public static final String logTag = "AndroidProcesses";
    /**
     * The flag is shared by all callers and off by default, so both log methods do nothing until
     * setDebug(true).
     */
    private static boolean debugEnabled = false;

    public static void setDebug(boolean enabled) {
        AndroidProcessTools.debugEnabled = enabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void logDebug(String message, Object... args) {
        if (debugEnabled) {
            // The message is formatted only when arguments are given, so a message with a literal
            // % and no arguments is logged as is.
            if (args.length != 0) message = String.format(message, args);
            Log.d(logTag, message);
        }
    }

    public static void logDebugWithThrowable(Throwable t, String message, Object... args) {
        if (debugEnabled) {
            if (args.length != 0) message = String.format(message, args);
            Log.d(logTag, message, t);
        }
    }

    public static List<AndroidAppProcess> listAndroidProcesses()
    {
        // Create list for processes
        List<AndroidAppProcess> processes = new ArrayList<AndroidAppProcess>();

        // Search for all /proc/<pid>/ entries
        for (File f : new File("/proc").listFiles())
        {
            // Only directories whose name parses as a pid represent a process
            if (f.isDirectory()) {
                int pid;
                try {
                    // Entries such as /proc/self or /proc/net fail to parse and are skipped.
                    pid = Integer.parseInt(f.getName());
                }
                catch (NumberFormatException e) {
                    continue;
                }

                // Found a process
                try {
                    // The constructor reads the process's /proc files. A
                    // NotAndroidAppProcessException drops the entry silently, while an
                    // IOException, for example when the process exits mid-scan, is logged in debug
                    // mode and the entry is also dropped.
                    AndroidAppProcess process = new AndroidAppProcess(pid);
                    processes.add(process);
                }
                catch (AndroidAppProcess.NotAndroidAppProcessException e) {
                    // Ignored
                }
                catch (IOException e) {
                    // Some other error
                    logDebugWithThrowable(e, "Error reading from /proc/%d.", pid);
                }
            }
        }

        return processes;
    }
}
