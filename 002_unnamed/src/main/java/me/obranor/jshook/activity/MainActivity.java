/*
 * Hosts one MainFragment under the tag "view" and records both the activity and that fragment in
 * the shared AppState lists while the activity lives. On first creation it adds a new fragment.
 * After recreation it re-records the fragment that the fragment manager restored. onDestroy
 * removes both entries.
 */
package me.obranor.jshook.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import me.obranor.fragment.MainFragment;
import me.obranor.jshook.R;
import unnamed.ActivityMainBinding;
import unnamed.AppState;
import unnamed.BaseActivity;

public class MainActivity extends BaseActivity {
    private ActivityMainBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        // Track this activity and its hosted fragment in the shared app state
        AppState.instance.activities.add(this);
        // Only a fresh start adds a fragment, because on recreation the fragment manager has
        // already restored the tagged one.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            MainFragment fragment = new MainFragment();
            AppState.instance.fragments.add(fragment);
            transaction.add(R.id.nav_host_fragment, fragment, "view");
            transaction.commit();
        }
        else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("view");
            if (fragment != null) {
                AppState.instance.fragments.add(fragment);
            }
        }
    }

    @Override
    public void onDestroy() {
        AppState.instance.activities.remove(this);
        ArrayList<Fragment> fragments = AppState.instance.fragments;
        // The fragment is found again by its tag rather than kept in a field, so a lookup that
        // finds nothing passes null to remove.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("view");
        fragments.remove(fragment);
        super.onDestroy();
    }
}
