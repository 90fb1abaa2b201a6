/*
 * Wraps an integer color Property for a ViewComponent, with two ready subclasses, one for border
 * color and one for background color.
 */
package app.animation;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

import app.view.base.ViewComponent;

public class ColorSpec extends AnimationEntry.PropertySpec {

	public final Property<ViewComponent, Integer> property;

	public ColorSpec(Property<ViewComponent, Integer> property) {
		this.property = property;
	}

	public static class BorderColorSpec extends ColorSpec {

		public BorderColorSpec() {
			super(new Property<ViewComponent, Integer>(Integer.class, "borderColor") {
				public void set(ViewComponent object, Integer value) {
					// The border color value is passed to applyState.
					object.applyState(value);
				}
				// The getter always reports 0, so nothing about the current border color is read
				// back.
				public Integer get(ViewComponent object) {
					return 0;
				}
			});
		}

	}

	public static class BackgroundColorSpec extends ColorSpec {

		public BackgroundColorSpec() {
			super(new Property<ViewComponent, Integer>(Integer.class, "backgroundColor") {
				// Each animated value is passed to handleVisibilityChange.
				public void set(ViewComponent object, Integer value) {
					object.handleVisibilityChange(value);
				}
				public Integer get(ViewComponent object) {
					// A color is read back only when the view exists and its background is a
					// ColorDrawable; in any other case, such as no view or a different drawable,
					// the getter gives 0.
					View view = object.getView();
					if (view == null) return 0;
					Drawable drawable = view.getBackground();
					if (!(drawable instanceof ColorDrawable)) return 0;
					ColorDrawable d = (ColorDrawable) drawable;
					return d.getColor();
				}
			});
		}

	}

}
