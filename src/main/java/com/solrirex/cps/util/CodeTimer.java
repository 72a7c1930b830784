package com.solrirex.cps.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The countdown of the "get SMS code" button: ticks once a second on the main thread from 60
 * down to 0.
 */
public class CodeTimer {

    public interface CountdownListener {
        void onTick(int seconds);
    }

    /** True once a countdown has reached 0. */
    public static boolean finished = true;

    private static final int SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int seconds;

    /**
     * tick counts down before it reports. So start's 61 shows 60 on the first tick, which runs at
     * once. The tick that reaches 0 sets finished, reports 0 and posts no further tick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (seconds <= 0) {
                seconds = 0;
                // finished is static, so it is shared by every CodeTimer and set by whichever one
                // ends.
                finished = true;
            } else {
                handler.postDelayed(this, 1000);
            }
            if (listener != null) {
                listener.onTick(seconds);
            }
        }
    };

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setCountdownListener(CountdownListener listener) {
        setListener(listener);
    }

    public void start() {
        // Removing the pending tick first keeps a restart from running two countdowns at once.
        handler.removeCallbacks(tick);
        finished = false;
        seconds = SECONDS + 1;
        tick.run();
    }

    /** Goes on counting from the given seconds; 0 ends the countdown now. */
    public void reset(int seconds) {
        handler.removeCallbacks(tick);
        finished = false;
        // The +1 is for the decrement in tick. reset(0) ends the countdown and reports 0 at once,
        // and so does any negative value.
        this.seconds = seconds + 1;
        tick.run();
    }

    public void resetTo(int seconds) {
        reset(seconds);
    }

    public void setTime(int seconds) {
        reset(seconds);
    }
}
