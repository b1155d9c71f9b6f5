/*
 * View binding for the loading layout. It inflates that layout, requires the card background and
 * icon children, and keeps them with the root LinearLayout. Every inflate path ends in bind, so a
 * missing child throws at inflation time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.obranor.jshook.R;

public final class LoadingBinding implements ViewBinding {

   private final LinearLayout rootView;
   public final CardView background;
   public final ImageView icon;

   public LoadingBinding(LinearLayout rootView, CardView background, ImageView icon) {
      this.rootView = rootView;
      this.background = background;
      this.icon = icon;
   }

   public static LoadingBinding bind(View view) {
      // id follows the lookup in progress, so the exception names the first required child that is
      // missing.
      int id = R.id.bg;
      CardView background = (CardView) ViewBindings.findChildViewById(view, R.id.bg);
      if (background != null) {
         id = R.id.icon;
         ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
         if (icon != null) {
            // The cast assumes the bound view is the layout's root LinearLayout; any other view
            // type throws ClassCastException.
            LinearLayout rootView = (LinearLayout) view;
            return new LoadingBinding(rootView, background, icon);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static LoadingBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }

   public final LinearLayout getRootLayout() {
      return this.rootView;
   }

   public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false still lets the parent supply layout parameters; the
      // view is added by hand afterwards when that is requested.
      View view = inflater.inflate(R.layout.fragment_loading, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }
}
