package layouts;

import android.view.ViewGroup;

import app.view.base.StateRules;

/**
 * Layout host of a container of type T: turns a child's layout attributes into the container's
 * layout params.
 */
public abstract class GroupLayout<T extends ViewGroup> {

    public abstract ViewGroup.LayoutParams createLayoutParams(StateRules attributes);
}
