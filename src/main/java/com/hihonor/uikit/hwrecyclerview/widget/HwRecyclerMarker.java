/*
 * Declares no methods; implementing it only tags a type.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

public interface HwRecyclerMarker {

}
