/*
 * View binding for the store subscription fragment layout. inflate expands the layout without
 * attaching it, adds it to the parent only when asked, then hands it to bind. bind looks up the
 * app bar and list children by ID and throws NullPointerException naming the first required child
 * that is absent, checking app_bar before list. The root is kept as the LinearLayout that getRoot
 * returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.obranor.jshook.R;

public final class FragmentStoreSubscriptionBinding implements ViewBinding {
   public final AppBarBinding appBar;
   public final RecyclerView list;
   private final LinearLayout rootView;

   public FragmentStoreSubscriptionBinding(LinearLayout rootView, AppBarBinding appBar, RecyclerView list) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.list = list;
   }

   public static FragmentStoreSubscriptionBinding bind(View view) {
      // Starts as the app bar ID and switches to the list ID only after the app bar is found, so
      // the error names the first view that is absent.
      int missingId = R.id.app_bar;
      View appBarView = ViewBindings.findChildViewById(view, R.id.app_bar);
      if (appBarView != null) {
         AppBarBinding appBar = AppBarBinding.bind(appBarView);
         RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(view, R.id.list);
         if (list != null) {
            // The layout root must be a LinearLayout, or this cast fails.
            return new FragmentStoreSubscriptionBinding((LinearLayout)view, appBar, list);
         }

         missingId = R.id.list;
      }

      String resourceName = view.getResources().getResourceName(missingId);
      // For example, with the app bar present but no list, the message ends with the resource name
      // of the list ID.
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
      throw exception;
   }

   public static FragmentStoreSubscriptionBinding inflate(LayoutInflater inflater) {
      // No parent and no attaching, so the caller places the root itself.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static FragmentStoreSubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Always inflates unattached so attaching happens once, explicitly, and with attachToParent
      // true the parent must be non-null.
      View view = inflater.inflate(R.layout.fragment_storesubscription, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
