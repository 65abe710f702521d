/*
 * Shows a loading bar image whose progress comes either from direct setProgress calls or from a
 * looping background thread. The worker started by start posts what=0 messages to a Handler, which
 * calls setProgress on the Handler's thread; setProgress clamps the value and reports it to the
 * listener. The m_bIsStop flag is shared by start, stop and the worker loop, so start does nothing
 * until stop has been called.
 */
package com.brivinix.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DFHProgressLoadingView extends ImageView {
    private int progress = 0;
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private int progressWidth = 0;
    private ImageView m_pProgressFore;
    /**
     * Created in init on the constructing thread, so the worker's progress messages are handled
     * there.
     */
    private Handler mHandler;
    private OnLoadingFinshedListener onLoadingFinshedListener;
    private Thread m_pThread = null;
    private boolean m_bIsStop = true;

    public DFHProgressLoadingView(Context context) {
        super(context);
    }

    public DFHProgressLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this attribute constructor calls init, so a view built with the one-argument
        // constructor has no Handler and no image set.
        init();
    }

    public void init() {
        this.setImageResource(ResUtils.getDrawable(dfh3Activity.getContext(), "progressfore"));
        mHandler = new Handler() {

            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    setProgress(msg.arg1);
                    break;
                }
            };
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setOnLoadingFinshedListener(OnLoadingFinshedListener onLoadingFinshedListener) {
        this.onLoadingFinshedListener = onLoadingFinshedListener;
    }

    public void setProgress(int progress) {
        // Clamps to 0..100; for example 150 becomes 100 and the listener gets finished=true.
        if (progress <= 0) {
            progress = 0;
        }
        if (progress >= 100) {
            progress = 100;
        }
        this.progress = progress;
        if (onLoadingFinshedListener != null) {
            onLoadingFinshedListener.onLoadingFinshedListener(this.progress >= 100, this.progress, progressWidth);
        }
    }

    public void start(OnLoadingFinshedListener onLoadingFinshedListener) {
        if (!m_bIsStop) {
            return;
        }
        this.onLoadingFinshedListener = onLoadingFinshedListener;
        m_bIsStop = false;
        m_pThread = new Thread(new Runnable() {

            @Override
            public void run() {
                int i = 0;
                // Counts 1 to 99, then wraps to 0, so the loop ends only when stop sets m_bIsStop;
                // at 30 ms a step, one cycle takes about 3 s.
                while (i < 100 && !m_bIsStop) {
                    if (++i == 100) {
                        i = 0;
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = i;
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        m_pThread.start();
    }

    public void stop() {
        m_pThread = null;
        m_bIsStop = true;
    }
}
