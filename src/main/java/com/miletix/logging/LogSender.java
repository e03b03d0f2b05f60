package com.miletix.logging;

import android.app.Activity;

import com.miletix.util.SupportReporter;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Sends this process's recent log lines to support by mail (debug settings).
 */
public class LogSender {
    private static final int MAX_LINES = 500;
    private static final LogSender instance = new LogSender();

    public static LogSender getInstance() {
        return instance;
    }

    public void send(Activity activity) {
        SupportReporter.getInstance().sendSupportEmail(activity, "Log", readLog());
    }

    String readLog() {
        StringBuilder log = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", String.valueOf(MAX_LINES),
                    "--pid=" + android.os.Process.myPid()});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return log.toString();
    }
}
