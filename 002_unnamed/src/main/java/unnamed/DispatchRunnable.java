/*
 * Runs one of several small main-thread jobs, chosen by kind, on the object held in target. Kind 0
 * drives a per-frame animation pass that posts itself to the Choreographer again for as long as
 * callbacks remain. Other kinds enable a target, refresh a menu, start a background task, release
 * a holder, finish a permission request, collapse a toolbar's action view or perform an action.
 * Any other kind shows the soft keyboard.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; target must have the type that branch casts to, or run throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The scheduler is reached through the frame callback's owner, so target must be a
                // FrameScheduler whose callback is wired back to it.
                FrameScheduler scheduler = ((FrameScheduler) this.target).frameCallback.owner;
                long frameTime = SystemClock.uptimeMillis();
                ArrayList<FrameScheduler.AnimationCallback> callbacks = scheduler.callbacks;
                long now = SystemClock.uptimeMillis();
                // Callbacks whose start time is still in the future are skipped for this frame
                for (int i = 0; i < callbacks.size(); i++) {
                    FrameScheduler.AnimationCallback callback = callbacks.get(i);
                    if (callback != null) {
                        DependencyMap<FrameScheduler.AnimationCallback, Long> dependencies = scheduler.dependencies;
                        Long startTime = dependencies.get(callback);
                        if (startTime != null) {
                            if (startTime >= now) {
                                continue;
                            }
                            // A start time that has passed is removed, so that callback runs on
                            // every later frame without being checked again; for example a start
                            // of 1000 with now at 1005 runs it.
                            dependencies.remove(callback);
                        }
                        callback.doFrame(frameTime);
                    }
                }

                // Null entries mark removed callbacks. They are only compacted here, after the
                // pass, so indices stay stable while callbacks run.
                if (scheduler.dispatching) {
                    // Iterating from the end keeps the remaining indices valid while removing.
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }

                    // On API 33 and later the duration scale listener is dropped once no callbacks
                    // remain, and its field is cleared.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        FrameScheduler.DurationScaleHolder durationHolder = scheduler.durationHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener(durationHolder.listener);
                        durationHolder.listener = null;
                    }

                    scheduler.dispatching = false;
                }

                // Reposting the same frameRunnable keeps the pass running on each frame. It stops
                // on its own once the list is empty.
                if (callbacks.size() > 0) {
                    FrameScheduler.ChoreographerHolder choreographerHolder = scheduler.choreographerHolder;
                    DispatchRunnable frameRunnable = scheduler.frameRunnable;
                    choreographerHolder.choreographer.postFrameCallback(new RunnableFrameCallback(frameRunnable, 0));
                }

                return;
            }
            case 1: {
                Continuation1 continuation = (Continuation1) this.target;
                // Hands the continuation to a coroutine that resumes it on the UI thread.
                AppUtils.launchCoroutine(new RunOnUiThreadCoroutine(continuation, null));
                return;
            }
            case 2: {
                ((AnimationTarget) this.target).setEnabled(true);
                return;
            }
            case 3: {
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            }
            case 4: {
                Context context = (Context) this.target;
                // The pool has no core threads and at most one worker, so the ContextTask runs off
                // the calling thread and the worker is not kept once it goes idle.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ContextTask(context, 2));
                return;
            }
            case 5: {
                ((LazyHolder) this.target).release();
                return;
            }
            case 6: {
                PermissionFragmentBase requester = (SettingsPermissionRequester) this.target;
                Object host = requester.host;
                // The request is only completed while the host fragment is attached, is not being
                // removed, and its activity is not destroyed; otherwise nothing happens.
                if (((HostFragment) host).isAdded() && !((HostFragment) host).isRemoving()
                        && !PermissionUtil2.isDestroyed(((HostFragment) host).getActivity())) {
                    // The field is cleared before the task runs, so a second delivery finds null
                    // and cannot run it twice.
                    PendingTask pendingTask = requester.pendingTask;
                    requester.pendingTask = null;
                    if (pendingTask != null) {
                        // The captured target must be non-null before the captured runnable is
                        // run; if it is null, requireNonNull throws.
                        Objects.requireNonNull(pendingTask.capturedTarget);
                        pendingTask.capturedRunnable.run();
                    }

                    // The flag is set before dismissing so that code reacting to the dismissal can
                    // see it.
                    requester.isRecreating = true;
                    ((HostFragment) host).dismiss();
                }

                return;
            }
            case 7: {
                Toolbar.ExpandedActionViewMenuPresenter presenter = ((Toolbar) this.target).mExpandedMenuPresenter;
                MenuItemImpl item;
                if (presenter == null) {
                    item = null;
                } else {
                    item = presenter.mCurrentExpandedItem;
                }
                // Nothing happens when the toolbar has no expanded-menu presenter or no item is
                // expanded.
                if (item != null) {
                    item.collapseActionView();
                }

                return;
            }
            case 8: {
                ((ActionHolder) this.target).perform();
                return;
            }
            // Any kind outside 0 to 8 lands here, and its target must be a View.
            default: {
                View view = (View) this.target;
                // The keyboard generally appears only for a view that has focus.
                ContextServices.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
    }
}
