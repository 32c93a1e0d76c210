/*
 * Selection target for GenericMotionHandler that keeps the CardEffectHost it was constructed with.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import app.touch.GenericMotionHandler;

public final class CardEffectCallback implements GenericMotionHandler.SelectionTarget {
    public final CardEffectHost host;

    public CardEffectCallback(CardEffectHost host) {
        this.host = host;
    }
}
