package app.holder;

import android.content.Context;

import net.torranor.GrsConfig;

/**
 * The one place where the GRS strategy keeps the application context and the latest GRS config, so
 * every GrsStrategy instance resolves urls with the same values.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public volatile Context context;
    public volatile GrsConfig config;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }
}
