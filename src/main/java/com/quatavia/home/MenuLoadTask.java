/*
 * Polls shared SessionStore flags every 500 ms on a pool thread until loading is judged finished,
 * then reports true to the callback on the main thread. The loop ends when all five flags are set,
 * or earlier once vodLoading is set and cachedUrl is non-empty. There is no timeout, so the
 * callback fires only after one of these holds.
 */
package com.quatavia.home;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.pridatro.portalmvp.config.SessionStore;

public class MenuLoadTask {
    public interface MenuLoadCallback {
        void onResult(Boolean ok);
    }

    private MenuLoadCallback callback;
    private int count = 0;

    public void start(Boolean mainThreadBlock, MenuLoadCallback callback) {
        this.callback = callback;
        // THREAD_POOL_EXECUTOR lets this poll run beside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        new MenuLoadAsyncTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, mainThreadBlock);
    }

    public class MenuLoadAsyncTask extends AsyncTask<Boolean, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... mainThreadBlocks) {

            while (true) {
                if (SessionStore.vodLoading && SessionStore.liveLoading &&
                        SessionStore.recordingOn && SessionStore.bufferingOn &&
                        SessionStore.updateAvailable) {
                    break;
                }

                // vodLoading plus a non-empty cachedUrl is enough to finish, even when the other
                // four flags are still false.
                if (SessionStore.vodLoading) {
                    if (!TextUtils.isEmpty(SessionStore.cachedUrl)) {
                        break;
                    }
                }
                // Interruption is only printed; the loop goes on polling.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            Log.i("HomeActivity", "节目单请求成功");

            return true;
        }

        /**
         * The result is always true. callback is read on the main thread when the loop ends, so
         * start must have set it first.
         */
        protected void deliverResult(Boolean ok) {
            callback.onResult(ok);
        }


        @Override
        protected void onPostExecute(Boolean ok) {

            deliverResult(ok);

        }
    }
}
