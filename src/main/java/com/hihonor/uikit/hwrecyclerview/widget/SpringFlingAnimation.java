/*
 * DampedSpringModel built from start position, velocity and target; the constructor passes all
 * three to the superclass and leaves the four fields declared here at zero.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import e4.DampedSpringModel;

public final class SpringFlingAnimation extends DampedSpringModel {
    public float position;

    public long startTimeMillis;

    public float velocity;

    public float targetPosition;

    public SpringFlingAnimation(float position, float velocity, float targetPosition) {
        super(position, velocity, targetPosition);
    }
}
