package app.view.base;

import app.binding.Expression;

/**
 * The layout attributes of a component: its size and gravity, set from the style keys it accepts.
 */
public interface StateRules {
    boolean applyRule(String key, Expression value);

    int getWidth();

    int getHeight();

    int getGravity();
}
