/*
 * Handles a change to the theme or language list preference. It sets the list's value and summary
 * itself, stores the choice or clears it, and applies night mode or the app locale before
 * recreating the activity. Returning false tells the preference framework not to apply the value
 * again, since the listener already did. Choices are matched against the list's entry values by
 * position, so the entry order in the list resources decides what each choice means.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import me.obranor.common.Storage;
import me.obranor.fragment.InfoFragment;

// Mode 0 handles the theme list, any other mode the language list.
public final class ThemeLanguageListener implements Preference.OnPreferenceChangeListener {

   public final int mode;

   public final ListPreference listPreference;

   public final InfoFragment.PreferenceFragment preferenceFragment;

   public ThemeLanguageListener(ListPreference listPreference, InfoFragment.PreferenceFragment preferenceFragment, int mode) {
      this.mode = mode;
      this.listPreference = listPreference;
      this.preferenceFragment = preferenceFragment;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      switch (mode) {
         case 0:
            // The value is set before matching, so the list shows the selection even though false
            // is returned.
            listPreference.setValue(newValue.toString());
            String key = newValue.toString();
            // Only the first three entries are matched. Index 0 deletes the stored "theme" so
            // nothing persists, and night mode follows the system. Indexes 1 and 2 store the value
            // and turn night mode on or off. Any other value changes nothing here.
            if (Intrinsics.areEqual(key, listPreference.getEntryValues()[0])) {
               listPreference.setSummary(listPreference.getEntries()[0]);
               Storage.remove("theme");
               AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[1])) {
               listPreference.setSummary(listPreference.getEntries()[1]);
               Storage.instance.put("theme", newValue.toString(), false);
               AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[2])) {
               listPreference.setSummary(listPreference.getEntries()[2]);
               Storage.instance.put("theme", newValue.toString(), false);
               AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }

            // This also runs when no entry matched, so every change recreates the activity.
            preferenceFragment.requireActivity().recreate();
            return false;
         default:
            // The summary first shows the raw value. It is replaced below by the entry label when
            // the value matches one of the first four entries.
            listPreference.setSummary(newValue.toString());
            listPreference.setValue(newValue.toString());
            key = newValue.toString();
            // Entry 0 clears the stored language and restores the system locale. Entries 1 to 3
            // store the value and select English, China or Taiwan. For example, the value at index
            // 3 is stored under language and sets currentLocale to Locale.TAIWAN.
            if (Intrinsics.areEqual(key, listPreference.getEntryValues()[0])) {
               listPreference.setSummary(listPreference.getEntries()[0]);
               Storage.remove("language");
               // The null check rejects a missing system locale before it is stored in
               // currentLocale.
               Locale locale = AppLocale.systemLocale;
               Intrinsics.checkNotNullParameter(locale, "<set-?>");
               AppLocale.currentLocale = locale;
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[1])) {
               listPreference.setSummary(listPreference.getEntries()[1]);
               Storage.instance.put("language", newValue.toString(), false);
               Locale locale = Locale.ENGLISH;
               Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
               AppLocale.currentLocale = locale;
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[2])) {
               listPreference.setSummary(listPreference.getEntries()[2]);
               Storage.instance.put("language", newValue.toString(), false);
               Locale locale = Locale.CHINA;
               Intrinsics.checkNotNullExpressionValue(locale, "CHINA");
               AppLocale.currentLocale = locale;
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[3])) {
               listPreference.setSummary(listPreference.getEntries()[3]);
               Storage.instance.put("language", newValue.toString(), false);
               Locale locale = Locale.TAIWAN;
               Intrinsics.checkNotNullExpressionValue(locale, "TAIWAN");
               AppLocale.currentLocale = locale;
            }

            preferenceFragment.requireActivity().recreate();
            return false;
      }
   }
}
