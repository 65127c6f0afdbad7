/*
 * Moves a Circle's angle from its value at construction to a target angle, setting the angle and
 * requesting a new layout on each animation frame.
 */
package com.fensaro.hearscreenusa.ui.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.fensaro.hearscreenusa.ui.views.Circle;

public class CircleAngleAnimation extends Animation {

    private Circle circle;

    private float startAngle;
    private float endAngle;

    public CircleAngleAnimation(Circle circle, int newAngle) {
        this.startAngle = circle.getAngle();
        this.endAngle = newAngle;
        this.circle = circle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // This is a linear blend, so going from 90 to 270 at time 0.5 gives 180.
        float angle = startAngle + ((endAngle - startAngle) * interpolatedTime);
        circle.setAngle(angle);
        circle.requestLayout();
    }
}
