/*
 * Callback receiving a rendered view component and its change data.
 */
package render;

import app.transition.LogAdapter;
import app.view.base.ViewComponent;

public interface RenderListener {
    void onRender(ViewComponent view, LogAdapter changeData);
}
