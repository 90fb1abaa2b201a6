/*
 * A FrameLayout whose measure, layout and drawing are wrapped in optional LogEntry callbacks and
 * steered by the attached ViewComponent. Drawing puts the component's CanvasEffect background
 * under the normal frame drawing and its content over it. Measuring takes specs from the
 * component's frame host and may run a second pass. Visibility and background colour changes go to
 * the component.
 */
package com.qq.e.dl.view.frame;

import layouts.LogEntry;
import app.layout.LogPanelHost;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import app.graphics.CanvasEffect;
import app.view.base.ViewComponent;

public class FrameContainerView extends FrameLayout {
    protected ViewComponent content;

    private LogEntry drawListener;

    public FrameContainerView(Context context) {
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // beforeDraw and afterDraw get false here for child drawing and true in draw for the whole
        // view, so the listener can tell the passes apart.
        if (drawListener != null) {
            drawListener.beforeDraw(false);
        }
        super.dispatchDraw(canvas);
        if (drawListener != null) {
            drawListener.afterDraw(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawListener != null) {
            drawListener.beforeDraw(true);
        }
        CanvasEffect free = content == null ? null : content.getActionHandler();
        // Width and height stay 0 without an effect. Both effect calls use the size read before
        // drawing.
        int width=0,height=0;
        if (free!=null){
            width=(getWidth());
            height=(getHeight());
            free.drawBackground(canvas,width,height);
        }
        super.draw(canvas);
        if (free!=null){
            free.drawContent(canvas,width,height);
        }
        if (drawListener != null) {
            drawListener.afterDraw(true);
        }
    }

    public void setDrawListener(LogEntry drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (drawListener != null) {
            drawListener.beforeLayout();
        }
        super.onLayout(changed, l, t, r, b);
        if (drawListener != null) {
            drawListener.afterLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (drawListener != null) {
            drawListener.beforeMeasure();
        }
        // content must be set before the first measure, because the frame host is read without a
        // null check.
        LogPanelHost<Object> provider = content.getFrameHost();
        Pair<Integer, Integer> dimens = provider.getMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(dimens.first, dimens.second);
        // A non-null remeasure pair runs a second measure pass with those specs, and its result
        // replaces the first.
        Pair<Integer, Integer> measured = provider.getRemeasureSpecs(widthMeasureSpec, heightMeasureSpec);
        if (measured != null) {
            super.onMeasure(measured.first, measured.second);
        }
        if (drawListener != null) {
            drawListener.afterMeasure();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (content != null) {
            content.notifyStateChange(changedView, visibility);
        }
    }

    /**
     * The colour is handed to the component and is not applied to this view's background. content
     * must be set.
     */
    @Override
    public void setBackgroundColor(int color) {
        content.handleVisibilityChange(color);
    }

    public void setContent(ViewComponent panel) {
        this.content = panel;
    }
}
