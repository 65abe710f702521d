/*
 * Listener told whether loading finished, plus a progress value and progress width.
 */
package com.brivinix.main;

public interface OnLoadingFinshedListener {
    void onLoadingFinshedListener(boolean isFinshed, int progress, int progressWidth);
}
