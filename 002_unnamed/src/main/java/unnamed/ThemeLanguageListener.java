package unnamed;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.util.Locale;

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
            listPreference.ʻʿˏʾʼ(newValue.toString());
            String key = newValue.toString();
            // Only the first three entries are matched. Index 0 deletes the stored "theme" so
            // nothing persists, and night mode is set to -1. Indexes 1 and 2 store the value and
            // set mode 2 or 1. Any other value changes nothing here.
            if (NullChecks.areEqual(key, listPreference.ˏˈʽיˋˑˏˏ[0])) {
               listPreference.ˈˎˊˋˈ(listPreference.ˏˆʻˎˑ[0]);
               Storage.deleteKey(Storage.instance, "theme");
               ThemeManager.setNightMode(-1);
            } else if (NullChecks.areEqual(key, listPreference.ˏˈʽיˋˑˏˏ[1])) {
               listPreference.ˈˎˊˋˈ(listPreference.ˏˆʻˎˑ[1]);
               Storage.instance.put("theme", newValue.toString(), false);
               ThemeManager.setNightMode(2);
            } else if (NullChecks.areEqual(key, listPreference.ˏˈʽיˋˑˏˏ[2])) {
               listPreference.ˈˎˊˋˈ(listPreference.ˏˆʻˎˑ[2]);
               Storage.instance.put("theme", newValue.toString(), false);
               ThemeManager.setNightMode(1);
            }

            // Recreating the activity applies the new mode. Returning false stops the framework
            // from persisting the value, since Storage already holds it.
            activity.ˊˈʾˆיˏיʿ().recreate();
            return false;
         default:
            listPreference.ˈˎˊˋˈ(newValue.toString());
            listPreference.ʻʿˏʾʼ(newValue.toString());
            key = newValue.toString();
            // Four entries are matched here. An unmatched value changes neither storage nor
            // locale, but the activity is still recreated.
            if (NullChecks.areEqual(key, listPreference.ˏˈʽיˋˑˏˏ[0])) {
               listPreference.ˈˎˊˋˈ(listPreference.ˏˆʻˎˑ[0]);
               Storage.deleteKey(Storage.instance, "language");
               // Index 0 deletes the stored "language" and falls back to the system locale.
               Locale locale = AppLocale.systemLocale;
               NullChecks.checkNotNullParameter(locale, "<set-?>");
               AppLocale.currentLocale = locale;
            } else if (NullChecks.areEqual(key, listPreference.ˏˈʽיˋˑˏˏ[1])) {
               listPreference.ˈˎˊˋˈ(listPreference.ˏˆʻˎˑ[1]);
               Storage.instance.put("language", newValue.toString(), false);
               Locale locale = AppLocale.currentLocale;
               Locale locale1 = Locale.ENGLISH;
               NullChecks.checkNotNullExpressionValue(locale1, "ENGLISH");
               AppLocale.currentLocale = locale1;
            } else if (NullChecks.areEqual(key, listPreference.ˏˈʽיˋˑˏˏ[2])) {
               listPreference.ˈˎˊˋˈ(listPreference.ˏˆʻˎˑ[2]);
               Storage.instance.put("language", newValue.toString(), false);
               Locale locale = AppLocale.currentLocale;
               Locale locale1 = Locale.CHINA;
               NullChecks.checkNotNullExpressionValue(locale1, "CHINA");
               AppLocale.currentLocale = locale1;
            } else if (NullChecks.areEqual(key, listPreference.ˏˈʽיˋˑˏˏ[3])) {
               listPreference.ˈˎˊˋˈ(listPreference.ˏˆʻˎˑ[3]);
               Storage.instance.put("language", newValue.toString(), false);
               Locale locale = AppLocale.currentLocale;
               Locale locale1 = Locale.TAIWAN;
               NullChecks.checkNotNullExpressionValue(locale1, "TAIWAN");
               AppLocale.currentLocale = locale1;
            }

            // Recreating applies the new locale. Returning false leaves persistence to Storage
            // alone.
            activity.ˊˈʾˆיˏיʿ().recreate();
            return false;
      }
   }
}
