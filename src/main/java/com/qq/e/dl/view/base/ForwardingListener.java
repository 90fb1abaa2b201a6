/*
 * Sits between a renderer and at most one ChildListener. Start and end calls are passed on only
 * when a next listener is set. Each check is passed on and then applied to the ComponentView as
 * render data.
 */
package com.qq.e.dl.view.base;

import app.scratch.TouchAction;
import app.view.base.ChildListener;
import app.view.base.ViewComponent;

public class ForwardingListener implements ViewComponent.ViewListener {
    public final ComponentView delegate;
    public ChildListener next;

    public ForwardingListener(ComponentView delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart(ViewComponent view, TouchAction changeData) {
        if (next == null) {
            return;
        }
        next.onStart(view, changeData);
    }

    /**
     * Returns the next listener's answer, or false without one. Render data is applied whether or
     * not the check was consumed.
     */
    @Override
    public boolean onCheck(ViewComponent view, TouchAction changeData) {
        boolean consume = false;
        if (next != null) {
            consume = next.onCheck(view, changeData);
        }
        delegate.applyRenderData(view, changeData.key, changeData.outputs, changeData.inputs);
        return consume;
    }

    @Override
    public void onEnd(ViewComponent view, TouchAction changeData) {
        if (next == null) {
            return;
        }
        next.onEnd(view, changeData);
    }

    public void setNext(ChildListener next) {
        this.next = next;
    }
}
