/*
 * Wraps an android.os.LocaleList in a LocaleListHolder and builds it from a comma-separated
 * language-tag string, with a shared EMPTY value for null or empty input. Equality goes through
 * the holders, while hashCode and toString read the wrapped LocaleList directly.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {

    public static final LocaleListCompat EMPTY;

    static {
        Locale[] localeArray = new Locale[0];
        LocaleList list = new LocaleList(localeArray);
        EMPTY = new LocaleListCompat(new LocaleListHolder(list));

    }

    public final LocaleListHolder impl;


    public static LocaleListCompat forLanguageTags(String str) {
        if (str != null) {
            if (!str.isEmpty()) {
                // Limit -1 keeps trailing empty pieces, so "en-US,fr," yields three tags, the last
                // one empty; each piece is parsed on its own by Locale.forLanguageTag.
                String[] array = str.split(",", -1);
                int n = array.length;
                Locale[] localeArray = new Locale[n];
                for (int i = 0; i < n; i++) {
                    localeArray[i] = Locale.forLanguageTag(array[i]);
                }
                // LocaleList rejects repeated locales, so input such as "en,en" throws
                // IllegalArgumentException here.
                LocaleList list = new LocaleList(localeArray);
                return new LocaleListCompat(new LocaleListHolder(list));
            }
        }
        // null and "" both return the same EMPTY instance, not a new one.
        return EMPTY;
    }


    public LocaleListCompat(LocaleListHolder holder) {
        impl = holder;
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocaleListCompat)) {
            return false;
        }
        LocaleListCompat listCompat = (LocaleListCompat) obj;
        LocaleListHolder own = this.impl;
        LocaleListHolder other = listCompat.impl;
        return own.equals(other);
    }

    @Override
    public int hashCode() {
        return impl.localeList.hashCode();
    }

    @Override
    public String toString() {
        return impl.localeList.toString();
    }
}
