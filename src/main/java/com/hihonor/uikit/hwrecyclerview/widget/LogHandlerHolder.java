/*
 * Final class with no members, so its instances carry no state.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

public final class LogHandlerHolder {
}
