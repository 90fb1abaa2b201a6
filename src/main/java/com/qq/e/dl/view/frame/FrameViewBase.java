/*
 * Abstract group component type for frame views, adding no members of its own.
 */
package com.qq.e.dl.view.frame;

import app.layout.GroupComponent;

public abstract class FrameViewBase extends GroupComponent {
}
