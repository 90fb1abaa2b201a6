/*
 * Exposes scaleX and scaleY properties for a ViewComponent that animate one axis each through
 * applyScale, passing null for the other axis.
 */
package app.animation;

import android.util.Property;
import android.view.View;

import app.view.base.ViewComponent;

public class ScaleSpec extends AnimationEntry.PropertySpec {

	public final Property<ViewComponent, Float> scaleXProperty =
			new Property<ViewComponent, Float>(Float.class, "scaleX") {
				public void set(ViewComponent object, Float value) {
					object.applyScale(value, null);
				}
				// The current scale is read from the view, falling back to 1 when there is no
				// view, so that case starts from unscaled.
				public Float get(ViewComponent object) {
					View v = object.getView();
					return v == null ? 1.f : v.getScaleX();
				}
			};

	public final Property<ViewComponent, Float> scaleYProperty =
			new Property<ViewComponent, Float>(Float.class, "scaleY") {
				public void set(ViewComponent object, Float value) {
					object.applyScale(null, value);
				}
				public Float get(ViewComponent object) {
					View v = object.getView();
					return v == null ? 1.f : v.getScaleY();
				}
			};

}
