/*
 * A marker interface with no methods, used only as a callback type.
 */
package com.vivo.mobilead.unified.base.overlay;

public interface TemplateCallback {
}
