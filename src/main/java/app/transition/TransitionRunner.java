package app.transition;

import java.util.List;

import app.view.base.ViewComponent;

/**
 * Hands each child node of a component to the component's change listener.
 */
public class TransitionRunner {
    public final ViewComponent control;
    public final ViewComponent.ChangeListener listener;

    public TransitionRunner(ViewComponent control, ViewComponent.ChangeListener listener) {
        this.control = control;
        this.listener = listener;
    }

    public void start(List<LogAdapter> nodes) {
        for (LogAdapter node : nodes) {
            listener.onUpdate(control, node);
        }
    }
}
