/*
 * Installs an APK file in place on a background thread by running "pm install -r" and scanning its
 * error output. On API 25 the command is written, shell-quoted, to the standard input of a
 * separately started process followed by "exit". On every other API level the command is run
 * directly. Two known pm failure tags and any exception are reported through an optional
 * InstallCallback; other error text produces no callback.
 */
package org.gartebex.applicationupdate;

import android.os.Build;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.gartebex.util.Logger;

public class UpdateHelper {

    /**
     * Receives either one of the two recognised pm failure tags or "status_failure_install" when
     * an exception is thrown; it is called on the worker thread.
     */
    public interface InstallCallback {
        void onInstallFailure(String msg);
    }

    /**
     * Returns as soon as the thread starts; the result arrives only through the callback, which
     * may be null, and a successful install gives no signal.
     */
    public static void installApk(final String apkpath, final InstallCallback callback) {
        Thread thread = null;
        if (Build.VERSION.SDK_INT != 25) {
             thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runtime.exec(String) splits on whitespace, so the path is passed unquoted
                    // and a path containing spaces becomes several arguments.
                    String command = "pm install -r " + apkpath;
                    Logger.d("UpdateHelper", "不是7.1系统，安装apkpath==" + apkpath);
                    Process process = null;
                    BufferedReader errorStream = null;
                    try {
                        process = Runtime.getRuntime().exec(command);
                        Logger.d("UpdateHelper", "安装apk");
                        process.waitFor();
                        // Error output is read only after the process has exited, and all its
                        // lines are joined without separators before the tag search.
                        errorStream =
                                new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        StringBuilder builder = new StringBuilder();
                        String s;
                        while ((s = errorStream.readLine()) != null) {
                            builder.append(s);
                        }
                        // The storage tag is checked first, so output containing both tags reports
                        // only insufficient storage.
                        if(builder.toString().contains("[INSTALL_FAILED_INSUFFICIENT_STORAGE]")){
                            if(callback != null) {
                                callback.onInstallFailure("[INSTALL_FAILED_INSUFFICIENT_STORAGE]");
                            }
                        } else if(builder.toString().contains("[INSTALL_FAILED_VERSION_DOWNGRADE]")){
                            if(callback != null) {
                                callback.onInstallFailure("[INSTALL_FAILED_VERSION_DOWNGRADE]");
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        if(callback != null) {
                            callback.onInstallFailure("status_failure_install");
                        }
                        Logger.d("install error", "install failure");
                    } finally {
                        try {
                            if (process != null) {
                                process.destroy();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else{
            thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Names the program that is started here; the install command is sent over its
                    // standard input.
                    final String PIPE_DIR = "opengra";
                    Process process = null;
                    DataOutputStream os = null;
                    BufferedReader errorStream = null;
                    Logger.d("UpdateHelper", "7.1系统，安装apkpath==" + apkpath);
                    try {
                        process = Runtime.getRuntime().exec(PIPE_DIR);
                        os = new DataOutputStream(process.getOutputStream());
                        // The path is quoted with quoteForShell because it is written as a line of
                        // shell input rather than passed as an argument array.
                        os.write(("pm install -r " + quoteForShell(apkpath) + "\n").getBytes(Charset.forName("utf-8")));
                        os.flush();
                        // Sends "exit" so the started process ends and waitFor below can return.
                        os.writeBytes("exit\n");
                        os.flush();
                        Logger.d("UpdateHelper", "安装apk");
                        process.waitFor();
                        errorStream =
                                new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        StringBuilder builder = new StringBuilder();
                        String s;
                        while ((s = errorStream.readLine()) != null) {
                            builder.append(s);
                        }
                        Logger.d("UpdateHelper", "安装apk完成");
                        if(builder.toString().contains("[INSTALL_FAILED_INSUFFICIENT_STORAGE]")){
                            if(callback != null) {
                                callback.onInstallFailure("[INSTALL_FAILED_INSUFFICIENT_STORAGE]");
                            }
                        } else if(builder.toString().contains("[INSTALL_FAILED_VERSION_DOWNGRADE]")){
                            if(callback != null) {
                                callback.onInstallFailure("[INSTALL_FAILED_VERSION_DOWNGRADE]");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if(callback != null) {
                            callback.onInstallFailure("status_failure_install");
                        }
                        Logger.d("install error", "install failure");
                    } finally {
                        try {
                            if (os != null) {
                                os.close();
                            }
                            if (errorStream != null) {
                                errorStream.close();
                            }
                            if (process != null) {
                                process.destroy();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        thread.start();
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '\'', so a'b becomes
     * 'a'\''b'.
     */
    private static String quoteForShell(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
