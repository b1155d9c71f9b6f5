/*
 * Holds several unrelated roles in one class, picked by an integer type, with the fields used as
 * untyped slots whose contents depend on that type. Type 3 keeps fragments: mActive maps each
 * fragment's who to its FragmentStateManager, mAdded lists the added fragments, and mSavedState
 * maps who to a Bundle. The default type holds a dependency graph whose edge lists sit in
 * mSavedState and are walked by dfs. Types 0, 1 and 4 only store what their constructors receive
 * or build. Each method casts fields to one role's types, so call it only on an instance whose
 * type built those fields.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;

public final class FragmentStore {
    /**
     * Fixed at construction, and it decides what the other fields hold; toString returns
     * mSavedState only for type 1.
     */
    public final int mType;
    /**
     * For type 3, makeInactive sets entries to null instead of removing them, which is why the
     * readers below skip or report null values.
     */
    public final Object mActive;
    public final Object mSavedState;
    /**
     * For type 3, this list is also the lock that guards its own add and copy.
     */
    public final Object mAdded;
    /**
     * The type-3 constructor leaves this null, so it must be assigned a FragmentStateListener
     * before makeActive or makeInactive call into it.
     */
    public Object mStateListener;

    // The type selects which role this instance plays and what its fields hold.
    public FragmentStore(int type) {
        mType = type;
        switch (type) {
            case 3:
                mAdded = new ArrayList<>();
                mActive = new HashMap<>();
                mSavedState = new HashMap<>();
                return;
            case 4:
                mActive = new KeyedMap<>();
                mSavedState = new SparseArray<>();
                mStateListener = new KeyedArray<>();
                mAdded = new KeyedMap<>();
                return;
            default:
                mActive = new ListPool(10);
                mSavedState = new NodeMap<>();
                mAdded = new ArrayList<>();
                mStateListener = new HashSet<>();
                return;
        }
    }

    public FragmentStore(ArrayList list, ContentQuery query, ContentLoader loader, ContentResolver resolver) {
        mType = 0;
        mActive = query;
        mSavedState = loader;
        mStateListener = resolver;
        mAdded = list;
    }

    /**
     * Type 1 throws IllegalArgumentException when envelopeTypes is empty.
     */
    public FragmentStore(Class[] envelopeTypes) {
        mType = 1;
        mActive = "nio".toLowerCase();
        if (((String) mActive).length() == 0) {
            throw new IllegalArgumentException("providerName is empty.");
        }
        mSavedState = "socket".toLowerCase();
        if (((String) mSavedState).length() == 0) {
            throw new IllegalArgumentException("name is empty.");
        }
        if (envelopeTypes.length == 0) {
            throw new IllegalArgumentException("envelopeTypes is empty.");
        }
        mStateListener = InetSocketAddress.class;
        mAdded = NioChannel.class;
        MapBackedSet types = new MapBackedSet<>(new IdentityHashMap<>());
        for (Class type : envelopeTypes) {
            types.add(type);
        }
        Collections.unmodifiableSet(types);
    }

    @Override
    public String toString() {
        switch (mType) {
            case 1:
                return (String) mSavedState;
            default:
                return super.toString();
        }
    }

    // Depth-first visit: a node is appended to result after all of its dependencies;
    // nodes still on the current path are kept in tmpMarked to detect cycles.
    public void dfs(Object node, ArrayList result, HashSet tmpMarked) {
        // Nodes already emitted are skipped, so a node reached along several paths appears once in
        // result.
        if (result.contains(node)) {
            return;
        }
        // A node still on the current path means a cycle: for A→B→A, A is found here while
        // visiting B's edges.
        if (tmpMarked.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        tmpMarked.add(node);
        // A node with no entry in the graph has no dependencies and is emitted right away.
        ArrayList edges = (ArrayList) ((NodeMap) mSavedState).get(node);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                dfs(edges.get(i), result, tmpMarked);
            }
        }
        // Unmarking before appending lets a later path reach this node without it being taken for
        // a cycle; the result check then skips it.
        tmpMarked.remove(node);
        result.add(node);
    }

    // Active Fragments

    public void makeActive(FragmentStateManager fragmentStateManager) {
        Fragment f = fragmentStateManager.mFragment;
        String who = f.mWho;
        HashMap active = (HashMap) mActive;
        // A who already mapped to a non-null manager keeps its first manager, but a null left by
        // makeInactive is replaced.
        if (active.get(who) != null) {
            return;
        }
        active.put(f.mWho, fragmentStateManager);
        // A retain-instance change made while the fragment was detached is reported now, and the
        // flag is cleared so it is reported once.
        if (f.mRetainInstanceChangedWhileDetached) {
            if (f.mRetainInstance) {
                ((FragmentStateListener) mStateListener).onAttach(f);
            } else {
                ((FragmentStateListener) mStateListener).onDetach(f);
            }
            f.mRetainInstanceChangedWhileDetached = false;
        }
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            f.toString();
        }
    }

    public void makeInactive(FragmentStateManager fragmentStateManager) {
        HashMap active = (HashMap) mActive;
        Fragment f = fragmentStateManager.mFragment;
        // Retained fragments are reported even when the manager check below fails.
        if (f.mRetainInstance) {
            ((FragmentStateListener) mStateListener).onDetach(f);
        }
        // Only the manager currently registered for this who is cleared, and the key stays with a
        // null value.
        if (active.get(f.mWho) == fragmentStateManager
                && active.put(f.mWho, null) != null && FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            f.toString();
        }
    }

    public <F extends Fragment> F findFragmentByWho(String who) {
        for (FragmentStateManager fragmentStateManager
                : (Collection<FragmentStateManager>) ((HashMap) mActive).values()) {
            if (fragmentStateManager != null) {
                Fragment f = fragmentStateManager.mFragment;
                // A fragment that does not match has its child store searched, so the whole tree
                // is covered; the first match in map order wins.
                if (!who.equals(f.mWho)) {
                    f = f.mChildFragmentManager.mFragmentStore.findFragmentByWho(who);
                }
                if (f != null) {
                    //noinspection unchecked
                    return (F) f;
                }
            }
        }
        return null;
    }

    public Fragment findActiveFragment(String who) {
        FragmentStateManager fragmentStateManager = (FragmentStateManager) ((HashMap) mActive).get(who);
        return fragmentStateManager != null ? fragmentStateManager.mFragment : null;
    }

    // Added Fragments

    public void addFragment(Fragment fragment) {
        // Adding the same fragment twice throws IllegalStateException and leaves its mAdded flag
        // as it was.
        if (((ArrayList) mAdded).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (mAdded) {
            ((ArrayList) mAdded).add(fragment);
        }
        fragment.mAdded = true;
    }

    public List<Fragment> getAddedFragments() {
        // An empty store returns a shared immutable list; otherwise the caller gets a copy taken
        // under the lock.
        if (((ArrayList) mAdded).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (mAdded) {
            return new ArrayList<>((ArrayList<Fragment>) mAdded);
        }
    }

    public ArrayList<FragmentStateManager> getActiveFragments() {
        ArrayList<FragmentStateManager> active = new ArrayList<>();
        for (FragmentStateManager fragmentStateManager
                : (Collection<FragmentStateManager>) ((HashMap) mActive).values()) {
            if (fragmentStateManager != null) {
                active.add(fragmentStateManager);
            }
        }
        return active;
    }

    public ArrayList<Fragment> getAllFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (FragmentStateManager fragmentStateManager
                : (Collection<FragmentStateManager>) ((HashMap) mActive).values()) {
            if (fragmentStateManager != null) {
                Fragment f = fragmentStateManager.mFragment;
                fragments.add(f);
            } else {
                // Unlike getActiveFragments, nulls are kept as elements, so the result size equals
                // the map size.
                fragments.add(null);
            }
        }
        return fragments;
    }

    // Saved State

    public Bundle setSavedState(String who, Bundle bundle) {
        HashMap savedState = (HashMap) mSavedState;
        // A null bundle removes the entry instead of storing null; either way the previous Bundle,
        // or null, is returned.
        if (bundle != null) {
            return (Bundle) savedState.put(who, bundle);
        }
        return (Bundle) savedState.remove(who);
    }
}
