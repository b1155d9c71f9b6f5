/*
 * Binds the views of the fragment_store_left_item layout. The inflate methods build the view tree,
 * and bind finds the required children and wraps them in one object. The root must itself be a
 * LinearLayout and also serves as the layout field. The text and card children are found by id,
 * and bind throws a NullPointerException naming the first id it cannot find.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import me.obranor.jshook.R;

public final class FragmentStoreLeftItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout layout;

    @androidx.annotation.NonNull
    public final com.google.android.material.textview.MaterialTextView textView;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardView;

    public FragmentStoreLeftItemBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.LinearLayout layout, @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView textView, @androidx.annotation.NonNull com.google.android.material.card.MaterialCardView cardView) {
        this.rootView = rootView;
        this.layout = layout;
        this.textView = textView;
        this.cardView = cardView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentStoreLeftItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentStoreLeftItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, and the flag is applied just below. When attachToParent
        // is true, parent must be non-null or addView fails.
        android.view.View root = inflater.inflate(R.layout.fragment_store_left_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentStoreLeftItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Look up each required child view; the first one missing is reported by its resource name.
        int id;
        // Each failed lookup stores its id and breaks out of this block, skipping the return so
        // control falls through to the throw. For example, if view3 is present and view4 is
        // missing, view4's name is reported.
        missingId: {
            // This cast throws ClassCastException before any lookup when the root is not a
            // LinearLayout.
            android.widget.LinearLayout layout = (android.widget.LinearLayout) rootView;

            id = R.id.view3;
            com.google.android.material.textview.MaterialTextView textView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.view3);
            if (textView == null) {
                break missingId;
            }

            id = R.id.view4;
            com.google.android.material.card.MaterialCardView cardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.view4);
            if (cardView == null) {
                break missingId;
            }

            return new FragmentStoreLeftItemBinding((android.widget.LinearLayout) rootView, layout, textView,
                    cardView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
