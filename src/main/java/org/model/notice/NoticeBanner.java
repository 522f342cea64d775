/*
 * Drives one or two text views that show the notice fetched by a polling NoticeService. The
 * service posts message 64 after each successful fetch. The handler then chooses between an inner
 * notice, the main notice or hiding. When the chosen notice carries a positive duration in
 * seconds, it schedules hideRunnable, which posts message 80 to hide both views. Shown text is
 * remembered in NoticeState.lastNotice so that a timed notice is not repeated. The Handler is
 * created with the no-argument constructor, so the banner must be built on a thread with a Looper.
 */
package org.model.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.model.network.AddressManager;
import org.model.network.AppLog;

public class NoticeBanner {

    /**
     * Visibility used whenever the banner hides a view; INVISIBLE keeps the view's layout space.
     */
    private int hiddenVisibility = View.INVISIBLE;
    NoticeService service = null;
    private TextView primaryView;
    private TextView secondaryView;
    /**
     * Seconds the shown notice stays visible. It is only assigned when text is shown, so otherwise
     * it keeps its earlier value.
     */
    private long displayDuration;

    /**
     * Passes -1 as the interval so the service keeps its 20-minute default. Constructing the
     * service starts polling at once.
     */
    public NoticeBanner(Context context, TextView view, String packageName, int versionCode, TextView view1, String serialNumber) {
        this.primaryView = view;
        this.secondaryView = view1;
        AddressManager.init(context);
        service = new NoticeService(-1, packageName, versionCode, serialNumber, handler);
    }

    /**
     * Stops polling and clears pending messages and the hide timer. Afterwards the handler is
     * null, so the banner cannot be reused. A second call does nothing because service is already
     * null.
     */
    public void release() {
        if (service != null) {
            service.stop();
            service = null;
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 64 means a fresh notice arrived; 80 means the display time ran out.
            switch (msg.what) {
                case 64:
                    // Only a notice whose status is the string 1 is shown; otherwise both views
                    // are hidden.
                    if (service != null && service.isActive()) {
                        if (primaryView != null) {
                            primaryView.setVisibility(View.VISIBLE);
                        }
                        if (secondaryView != null) {
                            secondaryView.setVisibility(View.VISIBLE);
                        }

                        if (service.hasInnerNotice()) {
                            NoteInner inner = service.getInnerNotice();
                            if (inner != null && !TextUtils.isEmpty(inner.getInfo())) {
                                AppLog.debug("NoticeManager", "显示频道公告");
                                if (primaryView != null) {
                                    primaryView.setText(inner.getInfo());
                                }
                                if (secondaryView != null) {
                                    secondaryView.setText(inner.getInfo());
                                }
                                displayDuration = inner.getDuration();
                            } else {
                                if (primaryView != null) {
                                    primaryView.setVisibility(hiddenVisibility);
                                }
                                if (secondaryView != null) {
                                    secondaryView.setVisibility(hiddenVisibility);
                                }
                            }
                        } else {
                            // With no inner notice only the primary view carries the main notice,
                            // so the secondary view is hidden first.
                            if (secondaryView != null) {
                                secondaryView.setVisibility(hiddenVisibility);
                            }
                            if (service != null && service.getNoteInfo() != null && !TextUtils.isEmpty(service.getNoteInfo().getInfo())) {
                                AppLog.debug("NoticeManager", "显示公告");
                                if (primaryView != null) {
                                    // a timed notice already shown once is not shown again
                                    if (service.getNoteInfo().getInfo().equals(NoticeState.lastNotice) && service.getNoteInfo().getDuration() > 0) {
                                        primaryView.setVisibility(View.INVISIBLE);
                                    } else {
                                        NoticeState.lastNotice = service.getNoteInfo().getInfo();
                                        primaryView.setText(service.getNoteInfo().getInfo());
                                        displayDuration = service.getNoteInfo().getDuration();
                                    }
                                } else {
                                    // Without a primary view the notice goes to the listener, but
                                    // only when it has a non-empty type.
                                    if (!TextUtils.isEmpty(service.getNoteInfo().getType())) {
                                        if (listener != null) {
                                            listener.show(service.getNoteInfo().getInfo(), service.getNoteInfo().getDuration(), service.getNoteInfo().getType());
                                        }
                                    }
                                }

                            } else {
                                AppLog.debug("NoticeManager", "不显示公告");
                                if (primaryView != null) {
                                    primaryView.setVisibility(hiddenVisibility);
                                }
                            }
                        }

                        // Durations are in seconds, so 15 becomes a 15000 ms delay. Removing the
                        // old callback first restarts the countdown instead of stacking hide
                        // messages.
                        if (displayDuration > 0) {
                            handler.removeCallbacks(hideRunnable);
                            handler.postDelayed(hideRunnable, displayDuration * 1000);
                        }

                    } else {
                        if (primaryView != null) {
                            primaryView.setVisibility(hiddenVisibility);
                        }
                        if (secondaryView != null) {
                            secondaryView.setVisibility(hiddenVisibility);
                        }

                    }
                    break;
                case 80:
                    if (primaryView != null) {
                        primaryView.setVisibility(hiddenVisibility);
                    }
                    if (secondaryView != null) {
                        secondaryView.setVisibility(hiddenVisibility);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts message 80 rather than changing views here, so hiding always goes through
     * handleMessage. Any exception is printed.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Message msg = handler.obtainMessage(80);
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Receives the text, duration in seconds and type of a notice when no primary view exists.
     */
    public interface NoticeListener {
        void show(String message, long duration, String type);
    }

    private NoticeListener listener;
}
