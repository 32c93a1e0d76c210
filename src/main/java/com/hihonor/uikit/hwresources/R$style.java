/*
 * Holds one compile-time constant style resource ID, Widget_Magic.
 */
package com.hihonor.uikit.hwresources;

/**
 * Magic库中的style资源类，记录了自定义style的资源ID。
 */

public final class R$style {

    public static final int Widget_Magic = 2131821380;
}
