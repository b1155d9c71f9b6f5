/*
 * Runnable that finishes a refresh on a SmartRefreshLayout in two passes, with step telling them
 * apart. The first pass either clears a pending Refreshing value, stops a running animator, or,
 * when the layout is Refreshing, sets RefreshFinish and reposts itself after delayMillis with step
 * incremented. The second pass asks the header for a finishing height, sends synthetic touch
 * events to close any open gesture, then animates the spinner offset back or resets the state to
 * None. In the first pass a TRUE loadingFlag always triggers a layout call with true, while FALSE
 * does so only in the Refreshing branch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SmartRefreshTask implements Runnable {
    public final int delayMillis;
    public final boolean fromUser;
    /**
     * 0 on the first run; it is incremented before reposting, so the delayed run takes the
     * finishing branch.
     */
    public int step;
    /**
     * Compared by identity with Boolean.TRUE and Boolean.FALSE; null triggers neither layout call.
     */
    public final Boolean loadingFlag;
    public final SmartRefreshLayout refreshLayout;

    public SmartRefreshTask(SmartRefreshLayout refreshLayout, int delayMillis, Boolean loadingFlag, boolean fromUser) {
        this.refreshLayout = refreshLayout;
        this.delayMillis = delayMillis;
        this.loadingFlag = loadingFlag;
        this.fromUser = fromUser;
        this.step = 0;
    }

    @Override
    public final void run() {
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (this.step != 0) {
            // Stays 0 when the layout has no header, so the spinner then animates back to 0.
            int endHeight = 0;
            RefreshHeaderView refreshKernel = smartRefreshLayout.ˆˊˉʽˉ;
            if (refreshKernel != null) {
                endHeight = refreshKernel.onFinish(smartRefreshLayout, this.fromUser);
            }
            // A header result of Integer.MAX_VALUE skips all the closing work below.
            if (endHeight < Integer.MAX_VALUE) {
                // When either of two layout flags is set, synthetic MotionEvents stamped with the
                // current time go to the layout's handlers, and each flag is cleared as its events
                // are sent.
                if (smartRefreshLayout.ʽʿʼʻ || smartRefreshLayout.ʿיˑˑʾ) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (smartRefreshLayout.ʽʿʼʻ) {
                        // The DOWN y is the stored y plus the spinner offset minus twice another
                        // layout field, and the MOVE y is the stored y plus the offset; e.g.
                        // stored 100, offset 50 and field 10 give DOWN at 130 and MOVE at 150.
                        float touchY = smartRefreshLayout.ʻʻˆˊˉʼˋ = smartRefreshLayout.ʿˎˏˉʻʿˏˎ;
                        smartRefreshLayout.ʼˈˑיˈʼ = 0;
                        smartRefreshLayout.ʽʿʼʻ = false;
                        SmartRefreshLayout.ʿʽʼˆˈˆ(smartRefreshLayout,
                                MotionEvent.obtain(currentTimeMillis, currentTimeMillis, MotionEvent.ACTION_DOWN, smartRefreshLayout.ʽˊˑˈʽ,
                                touchY + smartRefreshLayout.ˉʻˏˉˈʿˉˆʿ - smartRefreshLayout.ˈˑˋˑʽˋי * 2, 0));
                        SmartRefreshLayout.ʻˎʻˆ(smartRefreshLayout,
                                MotionEvent.obtain(currentTimeMillis, currentTimeMillis, MotionEvent.ACTION_MOVE, smartRefreshLayout.ʽˊˑˈʽ,
                                smartRefreshLayout.ʿˎˏˉʻʿˏˎ + smartRefreshLayout.ˉʻˏˉˈʿˉˆʿ, 0));
                    }
                    if (smartRefreshLayout.ʿיˑˑʾ) {
                        smartRefreshLayout.ʿˎʿˈ = 0;
                        SmartRefreshLayout.ˋʾʾˆˎˋˉˊ(smartRefreshLayout,
                                MotionEvent.obtain(currentTimeMillis, currentTimeMillis, MotionEvent.ACTION_UP, smartRefreshLayout.ʽˊˑˈʽ,
                                smartRefreshLayout.ʿˎˏˉʻʿˏˎ, 0));
                        smartRefreshLayout.ʿיˑˑʾ = false;
                        smartRefreshLayout.ʼˈˑיˈʼ = 0;
                    }
                }
                int spinner = smartRefreshLayout.ˉʻˏˉˈʿˉˆʿ;
                // Positive and negative offsets both start an animation toward endHeight; only the
                // positive case may attach an extra update listener, and only when a layout flag
                // is set and both animator and listener are non-null.
                if (spinner > 0) {
                    ValueAnimator.AnimatorUpdateListener updateListener = null;
                    ValueAnimator valueAnimator = smartRefreshLayout.ˉʻˏˉˈʿˉˆʿ(0, endHeight, smartRefreshLayout.ˑיʽʿˏˊˋ, smartRefreshLayout.ˈˈˏˆ);
                    if (smartRefreshLayout.ʽˈˑʾˎ) {
                        updateListener = smartRefreshLayout.ˆˈˆˏ.ˈˆˆˎˏʿʾˎˈ(smartRefreshLayout.ˉʻˏˉˈʿˉˆʿ);
                    }
                    if (valueAnimator != null && updateListener != null) {
                        valueAnimator.addUpdateListener(updateListener);
                    }
                } else if (spinner < 0) {
                    smartRefreshLayout.ˉʻˏˉˈʿˉˆʿ(0, endHeight, smartRefreshLayout.ˑיʽʿˏˊˋ, smartRefreshLayout.ˈˈˏˆ);
                } else {
                    smartRefreshLayout.ˋˊˎʻʿˊ.ʻˎʻˆ(0, false);
                    smartRefreshLayout.ˋˊˎʻʿˊ.ˋʾʾˆˎˋˉˊ(RefreshState.None);
                }
            }
            return;
        }
        RefreshState refreshState = smartRefreshLayout.יˈʾʽˏˋיˋˎ;
        RefreshState refreshState2 = RefreshState.None;
        // When the state is None but the second state field holds Refreshing, that field is just
        // cleared, and this pass does nothing more apart from the loadingFlag check.
        if (refreshState == refreshState2 && smartRefreshLayout.ˑˈˆʻˑʼ == RefreshState.Refreshing) {
            smartRefreshLayout.ˑˈˆʻˑʼ = refreshState2;
        } else {
            ValueAnimator valueAnimator = smartRefreshLayout.ʽˎˋʽˎˎˑˊˎ;
            // A running animator whose state passes both flag checks, or is RefreshReleased, is
            // stopped by zeroing its duration and then cancelling. The new state is None when a
            // kernel call with 0 returns null, and PullDownCanceled otherwise.
            if (valueAnimator != null && refreshState.ˈˑˋˑʽˋי && (refreshState.ʼˈˑיˈʼ || refreshState == RefreshState.RefreshReleased)) {
                valueAnimator.setDuration(0L);
                smartRefreshLayout.ʽˎˋʽˎˎˑˊˎ.cancel();
                smartRefreshLayout.ʽˎˋʽˎˎˑˊˎ = null;
                if (smartRefreshLayout.ˋˊˎʻʿˊ.ʿʽʼˆˈˆ(0) == null) {
                    smartRefreshLayout.ʽʿʼʻ(refreshState2);
                } else {
                    smartRefreshLayout.ʽʿʼʻ(RefreshState.PullDownCanceled);
                }
            } else if (refreshState == RefreshState.Refreshing) {
                this.step++;
                // The same task is reposted, so the finishing pass runs delayMillis later with the
                // step already raised.
                smartRefreshLayout.ʽˈʼˈˑ.postDelayed(this, this.delayMillis);
                smartRefreshLayout.ʽʿʼʻ(RefreshState.RefreshFinish);
                if (this.loadingFlag == Boolean.FALSE) {
                    smartRefreshLayout.ˈˎˊˋˈ(false);
                }
            }
        }
        // Runs after every first-pass branch, including the cleared-state case.
        if (this.loadingFlag == Boolean.TRUE) {
            smartRefreshLayout.ˈˎˊˋˈ(true);
        }
    }
}
