/*
 * Holds a single integer resource ID constant, magic_device_type.
 */
package com.hihonor.uikit.hwresources;

/**
 * Magic库中<integer>资源类，记录integer资源ID
 *
 */
public final class R$integer {

    public static final int magic_device_type = 2131361859;
}
