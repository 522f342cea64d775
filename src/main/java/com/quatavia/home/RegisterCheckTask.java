/*
 * Waits on a pool thread, in 500 ms ticks, for a delay derived from SessionStore settings, then
 * reports true to the callback on the main thread. In debug mode the wait ends on the first pass.
 * Otherwise retries only start counting once logEnabled is set or waitedTicks passes bitrateLevel
 * minutes. The loop ends when retries passes retryInterval minutes' worth of further ticks.
 */
package com.quatavia.home;

import android.os.AsyncTask;

import com.pridatro.portalmvp.config.SessionStore;
import com.quatavia.util.AppConfig;

public class RegisterCheckTask {
    public interface RegisterCallback {
        void onResult(Boolean ok);
    }

    private RegisterCallback callback;
    /**
     * Both counters live on the outer object and are never reset, so a second execute continues
     * from the counts left by the first.
     */
    private int waitedTicks = 0;
    private int retries = 0;
    private String tag = "RegisterCheckTask";

    public void execute(Boolean mainThreadBlock, RegisterCallback callback) {
        this.callback = callback;
        new RegisterCheckAsyncTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, mainThreadBlock);
    }

    public class RegisterCheckAsyncTask extends AsyncTask<Boolean, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... mainThreadBlocks) {

            while (true) {
                // ticks are 500 ms, so minutes * 60 * 2
                if (AppConfig.debugEnabled || SessionStore.logEnabled
                        || waitedTicks > SessionStore.bitrateLevel * 60 * 2) {
                    // For example, with bitrateLevel 1, retryInterval 1 and logging off, retries
                    // starts at waitedTicks 121 and passes 120 at waitedTicks 241, about two
                    // minutes of sleeping.
                    retries++;
                    if (AppConfig.debugEnabled || retries > SessionStore.retryInterval * 60 * 2) {

                        break;
                    }
                }
                waitedTicks++;

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return true;
        }

        /**
         * The result is always true; callback is read on the main thread, so execute must have set
         * it.
         */
        protected void deliverResult(Boolean ok) {
            callback.onResult(ok);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            deliverResult(aBoolean);

        }
    }
}
