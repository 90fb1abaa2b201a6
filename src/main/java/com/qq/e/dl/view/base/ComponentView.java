/*
 * A view group that hosts one bound ViewComponent renderer. It hands measure, layout and drawing
 * to that renderer and passes it events and JSON data. bindRenderer chooses the root view,
 * wrapping it in a FrameLayout with a colour overlay when the host gives a source URL. It also
 * hooks attach and detach so they start or stop the host's controllers and play, resume or pause
 * animations from the AnimationController. Render updates arrive through onUpdate or the
 * ForwardingListener and end in applyRenderData. That method starts a style animation, pushes
 * props into this renderer and pushes event values into the component that raised the change.
 */
package com.qq.e.dl.view.base;

import app.layout.GroupComponent;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtemex.R;

import app.transition.LogAdapter;
import render.RenderListener;

import app.animation.AnimationController;
import app.animation.AnimationTask;
import app.animation.EndCallback;

import cache.TriggerEvents;

import app.player.Controller;
import app.player.PlayerHost;

import app.view.base.ChildListener;
import component.ComponentLayoutParams;
import app.view.base.ViewComponent;

import org.json.JSONObject;

public class ComponentView extends ViewGroup implements AdContainer, ViewComponent.ChangeListener {
    /**
     * Set by bindRenderer and null until then. The measure, layout, draw, event and data calls
     * skip their work while it is null.
     */
    protected ViewComponent renderer;

    /**
     * Animations keyed by id. They are rebuilt on each bindRenderer, started by applyStyle, paused
     * on detach and resumed on later attaches.
     */
    private final AnimationController resources;

    private RenderListener renderListener;
    private String cssClass;
    /**
     * Created on the first addListener that finds a renderer, and installed on the renderer once.
     * Later calls only swap its next listener.
     */
    private ForwardingListener attachListener;
    private final PlayerHost config;
    /**
     * Stays null when the bound panel has no view and is not a GroupComponent.
     */
    private View rootView;

    /**
     * True until the root view is first attached. It decides between playing ON_APPEAR and
     * resuming paused animations.
     */
    private boolean firstAttach = true;

    /**
     * config must be non-null, since its context is read at once.
     */
    public ComponentView(PlayerHost config) {
        super(config.getContext());
        this.config = config;
        resources = new AnimationController();
    }

    public ViewComponent getRenderer() {
        return renderer;
    }


    /**
     * Does nothing without a renderer. Only one listener is kept: each call replaces the previous
     * next listener in the shared ForwardingListener.
     */
    public void addListener(ChildListener listener) {
        if (renderer == null) {
            return;
        }
        if (attachListener == null) {
            attachListener = new ForwardingListener(ComponentView.this);
            renderer.setLayoutListener(attachListener);
        }
        attachListener.setNext(listener);
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public void bindRenderer(ViewComponent panel) {
        if (panel == null) {
            return;
        }
        renderer = panel;
        // Rebuilds the animation set for the newly bound renderer.
        resources.buildAnimations();
        View view = panel.getView();
        if (view != null) {
            // Layout params come from the panel's state rules and go on whichever view becomes the
            // root.
            ComponentLayoutParams layout = new ComponentLayoutParams(panel.getStateRules());
            String sourceURL = "";
            if(config != null) {
                sourceURL = config.getSourceUrl();
            }
            // A non-empty source URL is passed to Color.parseColor, so it must be a colour string
            // such as "#80FF0000". Any other non-empty text makes parseColor throw
            // IllegalArgumentException.
            if(!TextUtils.isEmpty(sourceURL)) {
                View watermark = new View(view.getContext());
                watermark.setBackgroundColor(Color.parseColor(sourceURL));
                watermark.setTag(R.string.abc_action_menu_overflow_description, "gdtdmmt");
                FrameLayout contentView = new FrameLayout(view.getContext());
                contentView.setLayoutParams(layout);
                contentView.addView(view);
                // The overlay is added once the posted runnable runs, on top of the content view.
                // The indexOfChild check stops it from being added twice.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (watermark != null && contentView != null && contentView.indexOfChild(watermark)<0){
                            watermark.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            contentView.addView(watermark);
                        }
                    }
                });
                rootView = contentView;
            }else{
                view.setLayoutParams(layout);
                rootView = view;
            }
            // Attach starts the host's main and buffered controllers. Detach stops both and pauses
            // all animations.
            rootView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Controller controller = configOf(ComponentView.this).getController();
                    if (controller != null){
                        controller.start();
                    }
                    controller = configOf(ComponentView.this).getBufferedController();
                    if (controller != null){
                        controller.start();
                    }
                    // Only the first attach plays ON_APPEAR. Later attaches resume what the
                    // previous detach paused.
                    if (isFirstAttach(ComponentView.this)) {
                        setFirstAttach(ComponentView.this, false);
                        applyStyle(TriggerEvents.ON_APPEAR);
                    } else {
                        resourcesOf(ComponentView.this).resumeAll();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Controller controller = configOf(ComponentView.this).getController();
                    if (controller != null){
                        controller.stop();
                    }
                    controller = configOf(ComponentView.this).getBufferedController();
                    if (controller != null){
                        controller.stop();
                    }
                    resourcesOf(ComponentView.this).pauseAll();
                }
            });
        } else if (panel instanceof GroupComponent) {
            // A group panel with no view of its own uses this ViewGroup as its root.
            rootView = this;
        }
    }

    public static PlayerHost configOf(ComponentView view) {
        return view.config;
    }

    public static AnimationController resourcesOf(ComponentView view) {
        return view.resources;
    }

    /**
     * Returns an empty string instead of null when no class was set.
     */
    public String getCssClass() {
        return cssClass == null ? "" : cssClass;
    }

    public void applyStyle(String animationId) {
        observeResource(animationId, null);
    }

    /**
     * Starts the animation with the given id and hands end to it. For an unknown id nothing starts
     * and end is dropped.
     */
    public void observeResource(String animationId, EndCallback end) {
        AnimationTask animation = findResource(animationId);
        if (animation == null) {
            return;
        }
        animation.start(end);
    }

    public AnimationTask findResource(String id) {
        return resources.getAnimation(id);
    }


    /**
     * The renderer must be bound first. This view registers as transition listener only when going
     * from no listener to one. Replacing or clearing the listener leaves that registration in
     * place, and onUpdate checks the field.
     */
    public void setRenderListener(RenderListener renderListener) {
        if (renderListener != null && this.renderListener == null) {
            renderer.setTransitionListener(this);
        }
        this.renderListener = renderListener;
    }

    /**
     * Each step is optional: an empty style, or a null or empty JSON object, skips that step.
     * Style and props act on this view, while event values go to from. They run in that order.
     */
    public void applyRenderData(ViewComponent from, String style, JSONObject props, JSONObject event) {
        if (!TextUtils.isEmpty(style)) {
            applyStyle(style);
        }
        if (props != null && props.length() > 0) {
            updateData(props);
        }
        if (event != null && event.length() > 0) {
            from.applyValues(event);
        }
    }


    public void updateData(JSONObject data) {
        if (renderer != null) {
            renderer.applyValues(data);
        }
    }


    @Override
    public PlayerHost getConfig() {
        return config;
    }

    /**
     * Passes the event on to the renderer and drops it when no renderer is bound.
     */
    @Override
    public void onEvent(String type, JSONObject args) {
        if (renderer != null) {
            renderer.a(type, args);
        }
    }

    /**
     * Overrides View.getRootView to return the bound root instead of the top of the view
     * hierarchy. Returns null before binding.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public AnimationController getAnimationController() {
        return resources;
    }

    /**
     * Ignored until a render listener is set. Otherwise the listener is told first, then the
     * change's style, props and event are applied.
     */
    @Override
    public void onUpdate(ViewComponent view, LogAdapter changeData) {
        if (renderListener == null) {
            return;
        }
        renderListener.onRender(view, changeData);
        applyRenderData(view, changeData.style, changeData.props, changeData.event);
    }

    public static boolean isFirstAttach(ComponentView view) {
        return view.firstAttach;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setFirstAttach(ComponentView view, boolean firstAttach){
        return view.firstAttach = firstAttach;
    }

    /**
     * The renderer draws after the base ViewGroup drawing, so it ends up on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer != null) {
            renderer.drawSelf(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (renderer != null) {
            renderer.layout(changed, left, top, right, bottom);
        }
    }

    /**
     * After applyLayoutSize, the renderer's getFrameIndex and getFrameCount become the measured
     * width and height. They replace the size the base measure set.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (renderer != null) {
            renderer.applyLayoutSize(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(renderer.getFrameIndex(), renderer.getFrameCount());
        }
    }
}
