package solmeren;

// This file is just a group of resource ids.

public final class LifecycleResourceIds {
    /**
     * Must match the generated id; compile-time constant, copied into callers.
     */
    public static final int view_tree_lifecycle_owner = 2131297185;

}
