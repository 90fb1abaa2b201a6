/*
 * Holds a borderWidth property whose setter passes each animated integer to the component's
 * handleAction and whose getter always reports 0.
 */
package app.animation;

import android.util.Property;

import app.view.base.ViewComponent;

public class BorderWidthSpec extends AnimationEntry.PropertySpec {

	public final Property<ViewComponent, Integer> borderWidthProperty =
			new Property<ViewComponent, Integer>(Integer.class, "borderWidth") {
				public void set(ViewComponent object, Integer value) {
					object.handleAction(value);
				}
				public Integer get(ViewComponent object) {
					return 0;
				}
			};

}
