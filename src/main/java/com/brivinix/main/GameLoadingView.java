/*
 * Forwards game download and unzip progress to a wrapped LoadingView, truncating float percentages
 * to int; every method does nothing when that view is null.
 */
package com.brivinix.main;

import android.content.Context;
import android.widget.FrameLayout;

public class GameLoadingView extends FrameLayout {
    private LoadingView m_pLoadingView;

    public GameLoadingView(Context context, LoadingView pLoadingView) {
        super(context);
        m_pLoadingView = pLoadingView;
    }

    public void onProgress(float progress) {
        if (m_pLoadingView != null) {
            m_pLoadingView.setProgress((int) progress);
        }
    }

    public void onGameZipUpdateError() {
    }

    public void onGameZipUpdateProgress(float progress) {
        if (m_pLoadingView != null) {
            m_pLoadingView.setProgress((int) progress);
        }
    }

    /**
     * After a successful unzip, switches the bar from fixed percentages to the looping animation
     * that startProgress starts.
     */
    public void onGameZipUpdateSuccess() {
        if (m_pLoadingView != null) {
            m_pLoadingView.startProgress();
        }
    }
}
