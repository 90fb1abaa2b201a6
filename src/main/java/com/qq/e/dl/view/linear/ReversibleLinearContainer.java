/*
 * A LinearLayout that can lay its children out in reverse order without reordering them. It adds
 * the same component hooks as the frame container: callbacks around measure, layout and draw,
 * CanvasEffect drawing under and over the content, measure specs from the component's frame host,
 * and visibility and colour forwarding. onLayout sets a flag for the length of the base layout
 * pass. getChildAt reads the LinearItemProvider's reversed flag only while that flag is set, so
 * other callers see normal order.
 */
package com.qq.e.dl.view.linear;

import layouts.LogEntry;
import app.layout.LogPanelHost;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import app.graphics.CanvasEffect;
import app.view.base.ViewComponent;

class ReversibleLinearContainer extends LinearLayout {
    protected ViewComponent panel;

    private LogEntry drawListener;
    /**
     * True only while super.onLayout runs. It switches getChildAt into reversed lookup.
     */
    private boolean inLayout;

    public ReversibleLinearContainer(Context context) {
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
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
        // The effect background is drawn before the layout's own drawing and its content after,
        // both sized to this view's current width and height.
        CanvasEffect free = panel == null ? null : panel.getActionHandler();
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

    @Override
    public View getChildAt(int index) {
        // While laying out a reversed layout, children are handed out in reverse order
        if (inLayout) {
            // Here the frame host must be a LinearItemProvider, or the cast throws
            // ClassCastException.
            LinearItemProvider provider = (LinearItemProvider) (Object) panel.getFrameHost();
            if (provider.isReversed()) {
                // With 3 children, index 0 maps to 2, 1 to 1 and 2 to 0.
                return super.getChildAt(getChildCount() - index - 1);
            }
        }
        return super.getChildAt(index);
    }

    public void setDrawListener(LogEntry drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (drawListener != null) {
            drawListener.beforeLayout();
        }
        inLayout = true;
        super.onLayout(changed, l, t, r, b);
        inLayout = false;
        if (drawListener != null) {
            drawListener.afterLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (drawListener != null) {
            drawListener.beforeMeasure();
        }
        // panel must be set before measuring. A non-null remeasure pair runs a second pass whose
        // result replaces the first.
        LogPanelHost<Object> provider = panel.getFrameHost();
        Pair<Integer, Integer> dimens = provider.getMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(dimens.first, dimens.second);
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
        // Passed on only when a component is set.
        if (panel != null) {
            panel.notifyStateChange(changedView, visibility);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes to the component, not to this view's background. panel must be set.
        panel.handleVisibilityChange(color);
    }

    public void setContent(ViewComponent panel) {
        this.panel = panel;
    }
}
