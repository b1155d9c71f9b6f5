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

/**
 * Holds the views of R.layout.fragment_home_ext. Each field's number matches the suffix of the ID
 * it was found by, for example ext10Card from home_ext_viwe10.
 */
public final class FragmentHomeExtBinding implements ViewBinding {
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
     * Arguments follow the lookup order in bind (suffixes 1, 10, 11, 2 … 9), not numeric order.
     * Swapping two arguments of the same type still compiles but binds the wrong view.
     */
    public FragmentHomeExtBinding(LinearLayout rootView, LinearLayout linearLayout, MaterialCardView materialCardView, MaterialTextView materialTextView, MaterialCardView materialCardView2, MaterialTextView materialTextView2, LinearLayout linearLayout2, MaterialCardView materialCardView3, MaterialTextView materialTextView3, LinearLayout linearLayout3, MaterialCardView materialCardView4, LinearLayout linearLayout4) {
        this.rootView = rootView;
        this.ext1Layout = linearLayout;
        this.ext10Card = materialCardView;
        this.ext11Text = materialTextView;
        this.ext2Card = materialCardView2;
        this.ext3Text = materialTextView2;
        this.ext4Layout = linearLayout2;
        this.ext5Card = materialCardView3;
        this.ext6Text = materialTextView3;
        this.ext7Layout = linearLayout3;
        this.ext8Card = materialCardView4;
        this.ext9Layout = linearLayout4;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentHomeExtBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. Inflating with false still lets parent
     * supply layout params, and the view is then added by hand.
     */
    public static FragmentHomeExtBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int i = R.layout.fragment_home_ext;
        LayoutInflater layoutInflater = inflater;
        View view = layoutInflater.inflate(i, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Every child ID is required, and the first one not found ends the lookup with an exception
     * naming it.
     */
    public static FragmentHomeExtBinding bind(View rootView) {
        // id1 always holds the ID currently being looked up, so after a failed lookup it names the
        // view that was missing.
        int id1 = R.id.home_ext_viwe1;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe1);
        if (linearLayout != null) {
            id1 = R.id.home_ext_viwe10;
            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe10);
            if (materialCardView != null) {
                id1 = R.id.home_ext_viwe11;
                MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe11);
                if (materialTextView != null) {
                    id1 = R.id.home_ext_viwe2;
                    MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe2);
                    if (materialCardView2 != null) {
                        id1 = R.id.home_ext_viwe3;
                        MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe3);
                        if (materialTextView2 != null) {
                            id1 = R.id.home_ext_viwe4;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe4);
                            if (linearLayout2 != null) {
                                id1 = R.id.home_ext_viwe5;
                                MaterialCardView materialCardView3 = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe5);
                                if (materialCardView3 != null) {
                                    id1 = R.id.home_ext_viwe6;
                                    MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe6);
                                    if (materialTextView3 != null) {
                                        id1 = R.id.home_ext_viwe7;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe7);
                                        if (linearLayout3 != null) {
                                            id1 = R.id.home_ext_viwe8;
                                            MaterialCardView materialCardView4 = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe8);
                                            if (materialCardView4 != null) {
                                                id1 = R.id.home_ext_viwe9;
                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.home_ext_viwe9);
                                                if (linearLayout4 != null) {
                                                    // The root itself must be a LinearLayout, otherwise
                                                    // this cast throws ClassCastException.
                                                    return new FragmentHomeExtBinding((LinearLayout) rootView, linearLayout, materialCardView, materialTextView, materialCardView2, materialTextView2, linearLayout2, materialCardView3, materialTextView3, linearLayout3, materialCardView4, linearLayout4);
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
        // Turns the numeric ID into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id1);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
