/*
 * Binds the views of the fragment_home_ext layout to typed fields so callers reach them without
 * repeated lookups. A binding is made either by inflate, which inflates the layout and hands the
 * result to bind, or by calling bind on an existing view. bind looks up eleven child views in a
 * fixed order and builds the binding only if every one is found. Otherwise it throws with the
 * resource name of the first missing ID. getRoot returns the layout's top-level LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.obranor.jshook.R;

public final class FragmentHomeExtBinding implements ViewBinding {
    /**
     * The top-level view of the layout, returned by getRoot; bind casts the passed view to
     * LinearLayout, so the layout root must be one.
     */
    private final LinearLayout rootView;
    public final LinearLayout ext1Layout;
    public final MaterialCardView ext10Card;
    public final MaterialTextView ext11Text;
    public final MaterialCardView ext2Card;
    public final MaterialTextView ext3Text;
    public final LinearLayout ext4Layout;
    public final MaterialCardView ext5Card;
    public final MaterialTextView ext6Text;
    public final LinearLayout ext7Layout;
    public final MaterialCardView ext8Card;
    public final LinearLayout ext9Layout;

    /**
     * Only stores references; all lookups and null checks happen in bind, so calling this directly
     * skips those checks.
     */
    public FragmentHomeExtBinding(LinearLayout rootView, LinearLayout ext1Layout, MaterialCardView ext10Card, MaterialTextView ext11Text, MaterialCardView ext2Card, MaterialTextView ext3Text, LinearLayout ext4Layout, MaterialCardView ext5Card, MaterialTextView ext6Text, LinearLayout ext7Layout, MaterialCardView ext8Card, LinearLayout ext9Layout) {
        this.rootView = rootView;
        this.ext1Layout = ext1Layout;
        this.ext10Card = ext10Card;
        this.ext11Text = ext11Text;
        this.ext2Card = ext2Card;
        this.ext3Text = ext3Text;
        this.ext4Layout = ext4Layout;
        this.ext5Card = ext5Card;
        this.ext6Text = ext6Text;
        this.ext7Layout = ext7Layout;
        this.ext8Card = ext8Card;
        this.ext9Layout = ext9Layout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root's layout parameters are not resolved against any
     * container and the view is left unattached.
     */
    public static FragmentHomeExtBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeExtBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here and the view is added manually below, so a null parent
        // with attachToParent true throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.fragment_home_ext, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after any attach, so a missing view throws only once the view is already in
        // the parent.
        return bind(view);
    }

    public static FragmentHomeExtBinding bind(View rootView) {
        // id always holds the ID currently being looked up, so after a failed lookup it names the
        // view that was missing.
        int id = R.id.home_ext_viwe1;
        // Each lookup searches rootView's children for the ID and yields null if it is absent; a
        // view found with another type fails the cast with ClassCastException instead of the
        // missing-view error.
        LinearLayout ext1Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe1);
        if (ext1Layout != null) {
            id = R.id.home_ext_viwe10;
            MaterialCardView ext10Card = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe10);
            if (ext10Card != null) {
                id = R.id.home_ext_viwe11;
                MaterialTextView ext11Text = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe11);
                if (ext11Text != null) {
                    id = R.id.home_ext_viwe2;
                    MaterialCardView ext2Card = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe2);
                    if (ext2Card != null) {
                        id = R.id.home_ext_viwe3;
                        MaterialTextView ext3Text = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe3);
                        if (ext3Text != null) {
                            id = R.id.home_ext_viwe4;
                            LinearLayout ext4Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe4);
                            if (ext4Layout != null) {
                                id = R.id.home_ext_viwe5;
                                MaterialCardView ext5Card = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe5);
                                if (ext5Card != null) {
                                    id = R.id.home_ext_viwe6;
                                    MaterialTextView ext6Text = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe6);
                                    if (ext6Text != null) {
                                        id = R.id.home_ext_viwe7;
                                        LinearLayout ext7Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe7);
                                        if (ext7Layout != null) {
                                            id = R.id.home_ext_viwe8;
                                            MaterialCardView ext8Card = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe8);
                                            if (ext8Card != null) {
                                                id = R.id.home_ext_viwe9;
                                                LinearLayout ext9Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe9);
                                                if (ext9Layout != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null views.
                                                    return new FragmentHomeExtBinding((LinearLayout) rootView, ext1Layout, ext10Card, ext11Text, ext2Card, ext3Text, ext4Layout, ext5Card, ext6Text, ext7Layout, ext8Card, ext9Layout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, say, the home_ext_viwe4 lookup fails, id still holds that ID, and getResourceName
        // turns it into its full package:id/home_ext_viwe4 form so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
