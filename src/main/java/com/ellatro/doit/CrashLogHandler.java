/*
 * Acts as an uncaught-exception handler created with DoitApplication. It prints the stack trace to
 * standard error, writes it to errlog.log at the root of external storage, and then kills the
 * app's own process, so no further code runs after the crash.
 */
package com.ellatro.doit;

import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;

class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    final DoitApplication doitApplication;

    CrashLogHandler(DoitApplication doitApplication) {
        this.doitApplication = doitApplication;
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        //write error message to file
        try {
            PrintWriter pw = null;
            File sdCardDir = Environment.getExternalStorageDirectory();
            if (sdCardDir != null) {
                pw = new PrintWriter(new StringBuilder(String.valueOf(sdCardDir.getAbsolutePath())).append("/errlog.log").toString());
            }
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //kill application process
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
