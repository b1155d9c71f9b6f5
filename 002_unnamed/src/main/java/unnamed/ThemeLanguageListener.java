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
      int mode = this.mode;
      androidx.fragment.app.Fragment activity = this.preferenceFragment;
      ListPreference listPreference = this.listPreference;
      switch (mode) {
         case 0:
            listPreference.setValue(newValue.toString());
            String key = newValue.toString();
            // Only the first three entries are matched. Index 0 deletes the stored "theme" so
            // nothing persists, and night mode is set to -1. Indexes 1 and 2 store the value and
            // set mode 2 or 1. Any other value changes nothing here.
            if (Intrinsics.areEqual(key, listPreference.getEntryValues()[0])) {
               listPreference.setSummary(listPreference.getEntries()[0]);
               Storage.remove("theme");
               AppCompatDelegate.setDefaultNightMode(-1);
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[1])) {
               listPreference.setSummary(listPreference.getEntries()[1]);
               Storage.instance.put("theme", newValue.toString(), false);
               AppCompatDelegate.setDefaultNightMode(2);
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[2])) {
               listPreference.setSummary(listPreference.getEntries()[2]);
               Storage.instance.put("theme", newValue.toString(), false);
               AppCompatDelegate.setDefaultNightMode(1);
            }

            // Recreating the activity applies the new mode. Returning false stops the framework
            // from persisting the value, since Storage already holds it.
            activity.requireActivity().recreate();
            return false;
         default:
            listPreference.setSummary(newValue.toString());
            listPreference.setValue(newValue.toString());
            key = newValue.toString();
            // Four entries are matched here. An unmatched value changes neither storage nor
            // locale, but the activity is still recreated.
            if (Intrinsics.areEqual(key, listPreference.getEntryValues()[0])) {
               listPreference.setSummary(listPreference.getEntries()[0]);
               Storage.remove("language");
               // Index 0 deletes the stored "language" and falls back to the system locale.
               Locale locale = AppLocale.systemLocale;
               Intrinsics.checkNotNullParameter(locale, "<set-?>");
               AppLocale.currentLocale = locale;
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[1])) {
               listPreference.setSummary(listPreference.getEntries()[1]);
               Storage.instance.put("language", newValue.toString(), false);
               Locale locale = AppLocale.currentLocale;
               Locale locale1 = Locale.ENGLISH;
               Intrinsics.checkNotNullExpressionValue(locale1, "ENGLISH");
               AppLocale.currentLocale = locale1;
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[2])) {
               listPreference.setSummary(listPreference.getEntries()[2]);
               Storage.instance.put("language", newValue.toString(), false);
               Locale locale = AppLocale.currentLocale;
               Locale locale1 = Locale.CHINA;
               Intrinsics.checkNotNullExpressionValue(locale1, "CHINA");
               AppLocale.currentLocale = locale1;
            } else if (Intrinsics.areEqual(key, listPreference.getEntryValues()[3])) {
               listPreference.setSummary(listPreference.getEntries()[3]);
               Storage.instance.put("language", newValue.toString(), false);
               Locale locale = AppLocale.currentLocale;
               Locale locale1 = Locale.TAIWAN;
               Intrinsics.checkNotNullExpressionValue(locale1, "TAIWAN");
               AppLocale.currentLocale = locale1;
            }

            // Recreating applies the new locale. Returning false leaves persistence to Storage
            // alone.
            activity.requireActivity().recreate();
            return false;
      }
   }
}
