/*
 * Holds the resource id that AppInitializer uses to look up its startup marker string.
 */
package app.startup;

public final class StartupIds
{
    public static final int androidx_startup;
    
    static {
        androidx_startup = 2131755046;
    }
}
