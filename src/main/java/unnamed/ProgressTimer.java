package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Main-thread tick of the video player: while started, calls the listener every second with the
 * uptime in milliseconds, so the screen can refresh its time labels and bars.
 */
public class ProgressTimer extends Handler {
    private static final int MSG_TICK = 0;
    private static final long INTERVAL_MS = 1000;

    private Function1<? super Long, Unit> listener;

    public ProgressTimer() {
        super(Looper.getMainLooper());
    }

    public void setListener(Function1<? super Long, Unit> listener) {
        this.listener = listener;
    }

    public void start() {
        removeMessages(MSG_TICK);
        sendEmptyMessage(MSG_TICK);
    }

    public void stop() {
        removeMessages(MSG_TICK);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TICK) {
            return;
        }
        if (listener != null) {
            listener.invoke(SystemClock.uptimeMillis());
        }
        sendEmptyMessageDelayed(MSG_TICK, INTERVAL_MS);
    }
}
