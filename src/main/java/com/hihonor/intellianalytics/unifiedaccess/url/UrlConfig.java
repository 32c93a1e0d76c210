/*
 * Gson model of the url config: region groups, each a set of country or area codes with an id,
 * plus a map from service keys to urls. getUrlByLocale finds the first group holding the device
 * region and returns the url stored under the group id plus a suffix, or an empty string when any
 * step finds nothing.
 */
package com.hihonor.intellianalytics.unifiedaccess.url;

import android.text.TextUtils;

import util.StringHelpers;

import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.properties.SystemPropertiesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class UrlConfig {
    private static final String EMPTY_STRING = "";
    private static final String LOG_TAG = "UrlConfig";
    @SerializedName("countryOrAreaGroups")
    private List<CountryInfo> countryOrAreaGroups = new ArrayList<>();
    @SerializedName("serviceUrl")
    private Map<String, String> serviceUrl = new HashMap<>();

    public static class CountryInfo {
        @SerializedName("countriesOrAreas")
        private Set<String> countriesOrAreas;
        @SerializedName("id")
        private String id;

        public Set<String> getCountriesOrAreas() {
            Set<String> set = this.countriesOrAreas;
            // Null or empty yields a fresh empty set, so the filter in getUrlByLocale can call
            // contains without a null check.
            return (set == null || set.isEmpty()) ? new HashSet<>() : this.countriesOrAreas;
        }

        public String getId() {
            String id = this.id;
            // A missing id becomes empty, so the lookup key would be just the suffix.
            return id == null ? "" : id;
        }

        private CountryInfo() {
        }
    }

    private String getProductLocale() {
        return SystemPropertiesUtils.getProp("ro.product.locale.region", "");
    }

    // Looks up the service url for the group containing the device region, using the key "<group id><suffix>"
    public String getUrlByLocale(String suffix) {
        String productLocale;
        Map<String, String> map;
        List<CountryInfo> list = this.countryOrAreaGroups;
        if (list == null || list.isEmpty()) {
            RunLog.e(LOG_TAG, "countryOrAreaGroups is empty from assets");
            return "";
        }
        productLocale = getProductLocale();
        if (TextUtils.isEmpty(productLocale)) {
            RunLog.e(LOG_TAG, "countryCode should not be empty");
            return "";
        }
        // Locale.ENGLISH keeps the case mapping independent of the device language; group codes
        // must be stored in uppercase to match, e.g. region cn becomes CN.
        String upperLocale = productLocale.toUpperCase(Locale.ENGLISH);
        // Groups are checked in list order, so a code listed in several groups uses the first.
        Optional<CountryInfo> country = this.countryOrAreaGroups.stream()
                .filter(info -> info.getCountriesOrAreas().contains(upperLocale)).findFirst();
        map = this.serviceUrl;
        if (map == null || map.isEmpty() || !country.isPresent()) {
            RunLog.e(LOG_TAG, "serviceUrl map is empty or no country: ".concat(productLocale));
            return "";
        }
        RunLog.i(LOG_TAG, StringHelpers.newBuilder("id of country code: ", productLocale, " is: ")
                .append(country.get().getId()).toString());
        // Example: group id G1 with suffix _voice looks up G1_voice; an absent key gives an empty
        // string rather than null.
        String url = this.serviceUrl.get(country.get().getId() + suffix);
        return url == null ? "" : url;
    }
}
