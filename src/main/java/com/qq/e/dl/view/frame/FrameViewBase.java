package com.qq.e.dl.view.frame;

import layouts.GroupComponent;

/**
 * Base type for frame views; it adds nothing to GroupComponent.
 */
public abstract class FrameViewBase extends GroupComponent {
}
