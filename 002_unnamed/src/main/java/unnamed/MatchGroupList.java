package unnamed;

/**
 * A list of the group values captured by the match that {@link #matcher} holds.
 */
public final class MatchGroupList extends StringListBase {
    public final MatchHolder matcher;

    /**
     *
     * @param matcher the holder of the parent match state
     */
    public MatchGroupList(MatchHolder matcher) {
        super(0);
        this.matcher = matcher;
    }

    /**
     * Retrieves the text captured by the group at {@code index}.
     *
     * @param index the index of the group to be retrieved
     * @return the group's text, or an empty string if the group did not take part in the match
     */
    @Override
    public final Object get(int index) {
        String item = matcher.matcher.group(index);
        return (item == null) ? "" : item;
    }

    @Override
    public final int size() {
        // Group 0 is the whole match, so the pattern "(a)(b)" has groupCount 2 and size 3.
        return matcher.matcher.groupCount() + 1;
    }

    @Override
    public final int indexOf(Object o) {
        // Group values are strings, so other objects are never found and the base search is not
        // reached.
        if (!(o instanceof String)) {
            return -1;
        } else {
            return super.indexOf((String) o);
        }
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof String)) {
            return -1;
        } else {
            return super.lastIndexOf((String) o);
        }
    }

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof String)) {
            return false;
        } else {
            return super.contains((String) o);
        }
    }
}
