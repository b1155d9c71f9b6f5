/*
 * Static helpers that each forward to one Notification.Builder or Notification.Action.Builder
 * setter and return the builder for chaining. Each sets a single item: the big, normal or heads-up
 * custom view, the remote input history, or whether generated replies are allowed.
 */
package unnamed;

import android.app.Notification;
import android.widget.RemoteViews;

public final class NotificationHelper {
   /**
    * Returns what the platform setter returns, which is the same builder.
    */
   public static Notification.Builder withBigContent(Notification.Builder builder, RemoteViews remoteViews) {
      return builder.setCustomBigContentView(remoteViews);
   }

   public static Notification.Builder withContent(Notification.Builder builder, RemoteViews remoteViews) {
      return builder.setCustomContentView(remoteViews);
   }

   public static Notification.Action.Builder withAllowGeneratedReplies(Notification.Action.Builder builder,
                                                                       boolean allow) {
      return builder.setAllowGeneratedReplies(allow);
   }

   public static Notification.Builder withRemoteInputHistory(Notification.Builder builder, CharSequence[] history) {
      return builder.setRemoteInputHistory(history);
   }

   public static Notification.Builder withHeadsUpContent(Notification.Builder builder,
                                                         RemoteViews remoteViews) {
      return builder.setCustomHeadsUpContentView(remoteViews);
   }
}
