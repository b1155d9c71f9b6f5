package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import ext.main.jscore.ViewFun;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ViewFunBase {
    /**
     * Bound to the main looper, so posted callbacks always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public ViewFunBase() {}

    /**
     * This is a depth-first, pre-order walk. A null root adds nothing. A matching TextView that is
     * also a ViewGroup is added and then searched too.
     */
    public static void collectViewsByText(View view, String text, ArrayList list) {
        if (view == null)
            return;
        if ((view instanceof TextView) &&
                ((TextView) view).getText().toString().contains(text))
            list.add( view);
        if (!(view instanceof ViewGroup))
            return;
        int i = 0;
        int childCount = ((ViewGroup) view).getChildCount();
        while (i < childCount) {
            collectViewsByText(((ViewGroup) view).getChildAt(i), text, list);
            i++;
        }
    }
    public final List<View> findViewByText(String text) {
        ArgChecker.checkNotNull("text", text);
        ArrayList<View> views = new ArrayList<>();
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        View decorView = null;
        // With no current activity or window the root stays null, so the result is an empty list.
        Window window = currentActivity == null ? null : currentActivity.getWindow();
        if (window != null)
            decorView = window.getDecorView();
        collectViewsByText(decorView, text, views);
        return views;
    }
    /**
     * Returns one [x, y] pair per matching view, in the same order as findViewByText.
     */
    public final List<List<Integer>> findViewPositionByText(String text) {
        ArgChecker.checkNotNull("text",  text);
        ArrayList views = new ArrayList();
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        View decorView = null;
        Window window = currentActivity == null ? null : currentActivity.getWindow();
        if (window != null) {
            decorView = window.getDecorView();
        }
        collectViewsByText(decorView, text, views);
        ArrayList positions = new ArrayList();
        Iterator it = views.iterator();
        while (it.hasNext()) {
            positions.add(getPosition((View) it.next()));
        }
        return positions;
    }

    public final List<Integer> getPosition(View view) {
        ArgChecker.checkNotNull("view", view);
        int[] location = new int[2];
        // Fills the array as [x, y] in screen pixels. For example, a view drawn at left 40, top
        // 120 gives [40, 120].
        view.getLocationOnScreen(location);
        ArrayList position = new ArrayList(2);
        int i = 0;
        while (i < 2) {
            i = i + 1;
            position.add(location[i - 1]);
        }
        return position;
    }

    public final void runOnUiThread(ViewFun.Callback callback) {
        ArgChecker.checkNotNull("run",  callback);
        final Runnable r = callback::run;
        // On the main thread the callback runs synchronously before returning. From any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            this.handler.post(r);
        }
    }
}
