/*
 * A view component that keeps its child components in a public, mutable list, read back by
 * position.
 */
package app.layout;

import java.util.ArrayList;
import java.util.List;

import app.view.base.ViewComponent;

/**
 * A component that holds child components.
 */
public abstract class GroupComponent extends ViewComponent {
    public final List<ViewComponent> children = new ArrayList<>();

    public int getChildCount() {
        return children.size();
    }

    /**
     * Indexes run from 0 to getChildCount() - 1; others throw IndexOutOfBoundsException.
     */
    public ViewComponent getChild(int index) {
        return children.get(index);
    }
}
