/*
 * Frame view type holding a nested attach-listener hook with no members.
 */
package com.qq.e.dl.view.frame;

import app.view.base.ViewComponent;

public class FrameViewWrapper extends FrameViewBase {
    public static class FrameViewHook implements ViewComponent.AttachListener {
    }
}
