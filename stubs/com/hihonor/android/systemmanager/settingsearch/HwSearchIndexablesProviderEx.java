package com.hihonor.android.systemmanager.settingsearch;

import android.provider.SearchIndexablesProvider;

/**
 * Stand-in for the phone maker's settings-search provider base (framework class, not served by
 * any registry): the platform's SearchIndexablesProvider, which answers the settings app's
 * queries through queryXmlResources, queryRawData and queryNonIndexableKeys.
 */
public abstract class HwSearchIndexablesProviderEx extends SearchIndexablesProvider {
    @Override
    public boolean onCreate() {
        return true;
    }
}
