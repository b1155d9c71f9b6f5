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
    private final Handler HANDLER = new Handler(Looper.getMainLooper());
    public ViewFunBase() {}

    /**
     * This is a depth-first, pre-order walk. A null root adds nothing. A matching TextView that is
     * also a ViewGroup is added and then searched too.
     */
    public static void collectViewsByText(View view, String subtxt, ArrayList list) {
        View rootView = view;
        if (rootView == null)
            return;
        if ((rootView instanceof TextView) &&
                ((TextView) rootView).getText().toString().contains(subtxt))
            list.add( rootView);
        if (!(rootView instanceof ViewGroup))
            return;
        int i = 0;
        int childCount = ((ViewGroup) rootView).getChildCount();
        while (i < childCount) {
            collectViewsByText(((ViewGroup) rootView).getChildAt(i), subtxt, list);
            i++;
        }
    }
    public final List<View> findViewByText(String text) {
        ArgChecker.checkNotNull("text", text);
        ArrayList<View> arrayList = new ArrayList<>();
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        View decorView = null;
        // With no current activity or window the root stays null, so the result is an empty list.
        Window window = currentActivity == null ? null : currentActivity.getWindow();
        if (window != null)
            decorView = window.getDecorView();
        collectViewsByText(decorView, text, arrayList);
        return arrayList;
    }
    /**
     * Returns one [x, y] pair per matching view, in the same order as findViewByText.
     */
    public final List<List<Integer>> findViewPositionByText(String text) {
        ArgChecker.checkNotNull("text",  text);
        ArrayList arrayList = new ArrayList();
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        View view = null;
        Window window = currentActivity == null ? null : currentActivity.getWindow();
        if (window != null) {
            view = window.getDecorView();
        }
        collectViewsByText(view, text, arrayList);
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(getPosition((View) it.next()));
        }
        return arrayList2;
    }

    public final List<Integer> getPosition(View view) {
        ArgChecker.checkNotNull("view", view);
        int[] iArr = new int[2];
        // Fills the array as [x, y] in screen pixels. For example, a view drawn at left 40, top
        // 120 gives [40, 120].
        view.getLocationOnScreen(iArr);
        ArrayList arrayList = new ArrayList(2);
        int i = 0;
        while (i < 2) {
            i = i + 1;
            arrayList.add(Integer.valueOf(iArr[i - 1]));
        }
        return arrayList;
    }

    public final void runOnUiThread(ViewFun.Callback callback) {
        ArgChecker.checkNotNull("run",  callback);
        final Runnable r = callback::run;
        // On the main thread the callback runs synchronously before returning. From any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            this.HANDLER.post(r);
        }
    }
}
