/*
 * Runs two requests as a primary and a fallback under one shared lock, keeping one state code for
 * each. begin starts only the first. When attach reports the first, the first is marked failed and
 * the second is started. Reports about the second, and detach reports, go up to the parent node.
 * The parent, when present, can veto addChild, contains and removeChild. Status queries combine
 * the two states: it is running or complete if either side is, and cleared only if both are.
 */
package unnamed;

public final class PairedRequest implements TreeNode, Request {
    public final TreeNode parent;
    /**
     * Every method except isEquivalentTo synchronizes on this object, so code sharing the lock
     * sees consistent states.
     */
    public final Object lock;
    /**
     * first must be assigned before begin, clear or isEmpty is called, because they use it without
     * a null check; second is needed once attach, pause or isEmpty reaches it.
     */
    public volatile Request first;
    public volatile Request second;
    // States: 1 running, 2 paused, 3 cleared, 4 complete, 5 failed (second request takes over)
    public int firstState = 3;
    /**
     * Both sides start at 3, so a new instance reports isCleared true and isRunning false.
     */
    public int secondState = 3;

    public PairedRequest(Object lock, TreeNode parent) {
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public final boolean addChild(Request request) {
        synchronized (this.lock) {
            TreeNode parent = this.parent;
            // A parent that refuses this node makes the answer false, whatever the request is.
            if (parent != null && !parent.addChild(this)) {
                return false;
            }

            // Only the first request can be accepted, even after the second has taken over.
            return request.equals(this.first);
        }
    }

    @Override
    public final TreeNode getRoot() {
        synchronized (this.lock) {
            TreeNode parent = this.parent;
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public final boolean removeChild(Request request) {
        synchronized (this.lock) {
            TreeNode parent = this.parent;
            // With no parent, removal is always allowed.
            return parent == null || parent.removeChild(this);
        }
    }

    @Override
    public final boolean contains(Request request) {
        synchronized (this.lock) {
            TreeNode node = this.parent;
            boolean ok;
            if (node == null || node.contains(this)) {
                // Until the first has failed, only it qualifies. After that, the second qualifies
                // only once it is complete or failed. For example, firstState 5 with secondState 1
                // gives false.
                if (this.firstState != 5) {
                    ok = request.equals(this.first);
                } else if (request.equals(this.second)) {
                    ok = this.secondState == 4 || this.secondState == 5;
                } else {
                    ok = false;
                }
            } else {
                ok = false;
            }

            return ok;
        }
    }

    @Override
    public final boolean isRunning() {
        synchronized (this.lock) {
            boolean running;
            if (this.firstState != 1 && this.secondState != 1) {
                running = false;
            } else {
                running = true;
            }

            return running;
        }
    }

    @Override
    public final void attach(Request request) {
        synchronized (this.lock) {
            // A failure of the second request is marked and passed to the parent, and the first is
            // left unchanged.
            if (request.equals(this.second)) {
                this.secondState = 5;
                TreeNode parent = this.parent;
                if (parent != null) {
                    parent.attach(this);
                }

                return;
            }

            // Any other request is taken as the first failing. The second is started unless it is
            // already running, so a paused second (2) is started again.
            this.firstState = 5;
            if (this.secondState != 1) {
                this.secondState = 1;
                this.second.begin();
            }
        }
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            // Calling this again while the first is running does nothing; the second is started
            // only through attach.
            if (this.firstState != 1) {
                this.firstState = 1;
                this.first.begin();
            }
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            // The first is always cleared, but the second only if its state shows it left 3.
            this.firstState = 3;
            this.first.clear();
            if (this.secondState != 3) {
                this.secondState = 3;
                this.second.clear();
            }
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (this.lock) {
            boolean complete;
            if (this.firstState != 4 && this.secondState != 4) {
                complete = false;
            } else {
                complete = true;
            }

            return complete;
        }
    }

    @Override
    public final boolean isCleared() {
        synchronized (this.lock) {
            boolean cleared;
            if (this.firstState == 3 && this.secondState == 3) {
                cleared = true;
            } else {
                cleared = false;
            }

            return cleared;
        }
    }

    @Override
    public final boolean isEmpty() {
        synchronized (this.lock) {
            // True if either side reports empty.
            return this.first.isEmpty() || this.second.isEmpty();
        }
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        // Reads both pairs without taking the lock and compares first with first and second with
        // second.
        if (request instanceof PairedRequest) {
            PairedRequest other = (PairedRequest) request;
            if (this.first.isEquivalentTo(other.first) && this.second.isEquivalentTo(other.second)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void detach(Request request) {
        synchronized (this.lock) {
            // A request matching neither side changes no state, but the parent is still notified.
            if (request.equals(this.first)) {
                this.firstState = 4;
            } else if (request.equals(this.second)) {
                this.secondState = 4;
            }

            TreeNode parent = this.parent;
            if (parent != null) {
                parent.detach(this);
            }
        }
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Only running sides move to paused (2). Because 2 is not 1, a later begin starts the
            // first again.
            if (this.firstState == 1) {
                this.firstState = 2;
                this.first.pause();
            }

            if (this.secondState == 1) {
                this.secondState = 2;
                this.second.pause();
            }
        }
    }
}
