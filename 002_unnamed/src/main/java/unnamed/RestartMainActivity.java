/*
 * Restarts the app into MainActivity. On creation it finishes every activity tracked in AppState
 * and clears the tracked activities and fragments. It then starts MainActivity with the incoming
 * data URI and extras, and finishes itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import me.obranor.jshook.activity.MainActivity;

public class RestartMainActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        // Back simply closes this screen instead of returning to an earlier one.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState appState = AppState.instance;
        if(appState == null) {
            // AppState.instance must be set before this activity is created. If it is null, an
            // UninitializedPropertyAccessException is thrown.
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }

        if(appState.activities.size() > 0) {
            appState = AppState.instance;
            if(appState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }

            ArrayList<Activity> activities = appState.activities;
            int count = activities.size();
            int index = 0;
            while(index < count) {
                // The count is taken beforehand, so the loop walks the list as it was when
                // finishing began.
                activities.get(index++).finish();
            }

            appState = AppState.instance;
            if(appState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }

            appState.activities.clear();
            appState = AppState.instance;
            if(appState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }

            appState.fragments.clear();
        }

        Intent intent = new Intent(this, MainActivity.class);
        // Each extra is read back with getString, so a value that is not a String arrives in
        // MainActivity as null.
        intent.setData(this.getIntent().getData());
        Bundle extras = this.getIntent().getExtras();
        if(extras != null) {
            for(String key: extras.keySet()) {
                intent.putExtra(key, extras.getString(key));
            }
        }

        this.startActivity(intent);
        this.finish();
    }
}
