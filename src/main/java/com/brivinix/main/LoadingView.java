/*
 * Builds the loading screen by inflating the activity_load layout and finding its progress bar and
 * text view by resource name. setProgress shows a fixed percentage and stops the looping bar
 * first, because the bar's worker would otherwise keep overwriting the value. startProgress clears
 * the text and restarts the loop.
 */
package com.brivinix.main;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingView extends FrameLayout {
    private RelativeLayout m_pLoadingView;
    private DFHProgressLoadingView m_pProgressLoadingView;
    private TextView m_pLoadingText;

    public LoadingView(Context context) {
        super(context);
        LayoutInflater factory = LayoutInflater.from(context);
        m_pLoadingView = (RelativeLayout) factory.inflate(ResUtils.getLayout(context, "activity_load"), null);
        m_pLoadingView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.addView(m_pLoadingView);
        // Both lookups go by name through ResUtils.getId, so the layout must contain views with
        // ids "progress" and "loading_text".
        m_pProgressLoadingView = m_pLoadingView.findViewById(ResUtils.getId(context, "progress"));
        m_pLoadingText = m_pLoadingView.findViewById(ResUtils.getId(context, "loading_text"));
        m_pLoadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }
    
    public void setLoadTip(String tip) {
    	m_pLoadingText.setText(tip);
    }

    public void setProgress(int progress) {
        m_pProgressLoadingView.stop();
        // For example, 42 shows "更新版本中:42%".
        String loadingTip = "更新版本中:" + progress + "%";
        m_pLoadingText.setText(loadingTip);
        m_pProgressLoadingView.setProgress(progress);
    }

    public void startProgress() {
    	ResUtils.debug("startProgress");
        m_pLoadingText.setText("");
        // Passes a null listener, which replaces any listener set before. start does nothing if
        // the loop is already running.
        m_pProgressLoadingView.start(null);
    }

    public void stopProgress() {
        m_pProgressLoadingView.stop();
    }
}
