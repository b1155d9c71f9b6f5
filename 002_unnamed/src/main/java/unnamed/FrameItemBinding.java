/*
 * Inflates the item_frame layout for one row of the frames list and holds its many parts. These
 * are text views for the title, description, name and pid, three state views, two icons, six cards
 * and an action button. The private constructor resolves all of them once from the LinearLayout
 * root built by inflate, and getRoot returns that root as the row's view. Filling and toggling
 * these views is left to callers; this class only looks them up.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.material.card.MaterialCardView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of item_frame. */
public final class FrameItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a caller that needs a more specific type must cast it. The same holds
   * for the other View fields below.
   */
  public final View rootLayout;
  public final TextView titleView;
  public final TextView descriptionView;
  public final TextView nameView;
  public final TextView pidView;
  public final View statusTop;
  public final View fridaBadge;
  public final View pidRow;
  public final View notFoundView;
  public final View stoppedView;
  public final View runningView;
  public final ImageView fridaIcon;
  public final ImageView gadgetIcon;
  public final MaterialCardView cardInstall;
  public final MaterialCardView cardRemove;
  public final MaterialCardView cardOpen;
  public final MaterialCardView cardDetail;
  public final MaterialCardView cardLink;
  public final MaterialCardView cardExtra;
  public final View actionButton;

  private FrameItemBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.rootLayout = rootView.findViewById(R.id.root_layout);
    this.titleView = rootView.findViewById(R.id.title_view);
    this.descriptionView = rootView.findViewById(R.id.description_view);
    this.nameView = rootView.findViewById(R.id.name_view);
    this.pidView = rootView.findViewById(R.id.pid_view);
    this.statusTop = rootView.findViewById(R.id.status_top);
    this.fridaBadge = rootView.findViewById(R.id.frida_badge);
    this.pidRow = rootView.findViewById(R.id.pid_row);
    // notFoundView, stoppedView and runningView are three separate views with no link between them
    // here, so showing one does not hide the others.
    this.notFoundView = rootView.findViewById(R.id.not_found_view);
    this.stoppedView = rootView.findViewById(R.id.stopped_view);
    this.runningView = rootView.findViewById(R.id.running_view);
    this.fridaIcon = rootView.findViewById(R.id.frida_icon);
    this.gadgetIcon = rootView.findViewById(R.id.gadget_icon);
    // The six card fields are declared MaterialCardView, so the layout must use that class for
    // each id; otherwise the assignment throws ClassCastException.
    this.cardInstall = rootView.findViewById(R.id.card_install);
    this.cardRemove = rootView.findViewById(R.id.card_remove);
    this.cardOpen = rootView.findViewById(R.id.card_open);
    this.cardDetail = rootView.findViewById(R.id.card_detail);
    this.cardLink = rootView.findViewById(R.id.card_link);
    this.cardExtra = rootView.findViewById(R.id.card_extra);
    this.actionButton = rootView.findViewById(R.id.action_button);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FrameItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FrameItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FrameItemBinding((LinearLayout) root);
  }
}
