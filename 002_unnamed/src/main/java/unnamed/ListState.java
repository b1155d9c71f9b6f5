/*
 * Holds a snapshot of list state. The no-arg constructor marks index, selected index and offset as
 * absent with -1, sets count to zero, and sets all final flags to false. Most getters pair a raw
 * value with a has-check against those sentinels. Only changed and dirty can be modified after
 * construction.
 */
package unnamed;

public final class ListState extends BaseListState {
    public final boolean loading;
    public boolean changed;
    public final int index;
    public final int selectedIndex;
    public final int count;
    public boolean dirty;
    public final boolean finished;
    public final int offset;
    public final boolean enabled;

    @Override
    public final boolean isPending() {
        // Reads the same field as isLoading.
        return this.loading;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final boolean isFinished() {
        return this.finished;
    }

    @Override
   public final boolean hasIndex() {
       // A value of -1 means no index, so a new state reports false.
       return this.index != -1;
    }

    @Override
    public final boolean hasChanged() {
        // True when exactly one of dirty and changed is set; both start false, so a new state
        // reports no change.
        return this.dirty != this.changed;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final boolean hasCount() {
        // Zero counts as no count, so an empty list reports false.
        return this.count != 0;
    }

    @Override
    public final boolean isDirty() {
        return this.dirty;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final boolean hasOffset() {
        return this.offset != -1;
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final boolean isComplete() {
        // Reads the same field as isFinished, so the two never differ.
        return this.finished;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isActive() {
        // Reads the same field as isEnabled.
        return this.enabled;
    }

    @Override
    public final boolean isLoading() {
        return this.loading;
    }

    @Override
    public final boolean hasSelection() {
        return this.selectedIndex != -1;
    }

    public ListState() {
        this.index = -1;
        this.selectedIndex = -1;
        this.count = 0;
        this.loading = false;
        this.finished = false;
        this.offset = -1;
        this.enabled = false;
    }
}
