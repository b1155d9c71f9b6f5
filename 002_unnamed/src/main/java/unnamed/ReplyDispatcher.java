/*
 * On an event, takes the handler list registered under its name from the shared Events.handlers
 * map and removes it while holding Events.lock, then calls each handler outside the lock; a later
 * event with no list registered returns at once.
 */
package unnamed;

import java.util.ArrayList;

public final class ReplyDispatcher implements Listener<Events.Event> {
    public final String eventName;

    public ReplyDispatcher(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public final void accept(Events.Event it) {
        ArrayList<Listener<Events.Event>> list;
        synchronized (Events.lock) {
            list = Events.handlers.get(this.eventName);
            if (list == null) {
                return;
            }
            Events.handlers.remove(this.eventName);
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).accept(it);
        }
    }
}
