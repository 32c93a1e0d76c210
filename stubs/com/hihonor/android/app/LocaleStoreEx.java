package com.hihonor.android.app;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the phone maker's locale store (framework class, not served by any registry):
 * keeps one LocaleInfo per locale id (a BCP 47 language tag) it is asked for, with the locale's
 * name in the user's current language.
 */
public final class LocaleStoreEx {
    private static final ConcurrentHashMap<String, LocaleInfo> LOCALES = new ConcurrentHashMap<>();

    private LocaleStoreEx() {
    }

    public static LocaleInfo getLocaleInfo(String localeId) {
        return LOCALES.computeIfAbsent(localeId, LocaleInfo::new);
    }

    /**
     * A locale as the store keeps it.
     */
    public static final class LocaleInfo {
        private final String id;
        private final Locale locale;

        LocaleInfo(String id) {
            this.id = id;
            this.locale = Locale.forLanguageTag(id);
        }

        public String getId() {
            return id;
        }

        public Locale getLocale() {
            return locale;
        }

        /**
         * The locale's full name in the current default language, first letter in upper case.
         */
        public String getFullNameInUiLanguage() {
            Locale uiLocale = Locale.getDefault();
            String name = locale.getDisplayName(uiLocale);
            if (name.isEmpty()) {
                return id;
            }
            return name.substring(0, 1).toUpperCase(uiLocale) + name.substring(1);
        }
    }
}
