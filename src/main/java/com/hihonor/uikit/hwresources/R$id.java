/*
 * Holds three int constants for ID resources named fast, normal and slow.
 */
package com.hihonor.uikit.hwresources;

/**
 * Magic库中<id>资源类，记录id资源ID。
 *
 */
public final class R$id {

    public static final int fast = 2131296507;

    public static final int normal = 2131296850;

    public static final int slow = 2131297014;
}
