/*
 * Margin layout params sized from the state rules' width and height, with every margin left at
 * zero.
 */
package component;

import android.view.ViewGroup;

import app.view.base.StateRules;

public class ComponentLayoutParams extends ViewGroup.MarginLayoutParams {

    public ComponentLayoutParams(StateRules attributes) {
        super(attributes.getWidth(), attributes.getHeight());
    }
}
