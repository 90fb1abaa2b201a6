/*
 * Turns a component's touch actions into gesture handlers and routes each MotionEvent of the
 * component's view through them. setup builds the handler lists and installs this object as the
 * view's touch listener, and sometimes as its click listener. onTouch sends down, move, up and
 * cancel events to the matching handle methods, and posts delayed checks on down. All handlers
 * share one gesture state. Once a handler's result passes listener.onCheck as true, state becomes
 * 3, and no later handler result changes it until ACTION_UP or ACTION_CANCEL resets it. onTouch's
 * return value tells the view whether the gesture was consumed.
 */
package app.scratch;

import app.player.Controller;

import app.util.Logger;

import app.view.base.ChildListener;
import app.view.base.ViewComponent;

import app.layout.GroupComponent;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import app.util.MainThreadUtil;

/**
 * Support to handle gesture types.
 */
public class GestureTouchHandler implements View.OnTouchListener, View.OnClickListener, ChildListener {

    public final ViewComponent host;
    public final ViewComponent.ViewListener listener;
    /**
     * Holds every handler built by setup, or null when there are none; in that case onTouch
     * records the down point and then returns false.
     */
    public List<TouchHandler> handlers;
    /**
     * Holds the handlers whose isAvailable was true. Only these receive ACTION_MOVE, and the list
     * is null when empty.
     */
    public List<TouchHandler> consumingHandlers;
    /**
     * Both are raw screen coordinates: downPoint is set on ACTION_DOWN, and currentPoint is set on
     * each later event.
     */
    public PointF downPoint, currentPoint;
    public View view;
    // 3: a handler holds the gesture, 1: held unless the view is clickable
    public int state = 0;
    /**
     * Holds the runnables posted for delayed handlers; cancelChecks removes them from the
     * main-thread handler on up or cancel.
     */
    public List<Runnable> pendingChecks;
    /**
     * The component under downPoint, computed lazily by checkAction and cleared on each
     * ACTION_DOWN.
     */
    public ViewComponent target;
    /**
     * The last event and view seen by onTouch are kept here so that MinDurationCheck can call
     * onRelease after its delay.
     */
    public MotionEvent lastEvent;
    public boolean cancelled;
    /**
     * A type-1 action that did not qualify for a ClickGuard; it is checked through checkAction
     * when the view is clicked.
     */
    public TouchAction clickAction;
    /**
     * Handlers with hasDelay true; each gets a MinDurationCheck posted on ACTION_DOWN.
     */
    public List<TouchHandler> delayedHandlers;

    public GestureTouchHandler(ViewComponent component, ViewComponent.ViewListener listener) {
        this.host = component;
        this.listener = listener;
    }

    /**
     * setup passes this object to controllers as their ChildListener; these three callbacks
     * forward unchanged to the wrapped listener.
     */
    @Override
    public void onStart(ViewComponent component, TouchAction action) {
        listener.onStart(component, action);
    }

    @Override
    public boolean onCheck(ViewComponent component, TouchAction action) {
        return listener.onCheck(component, action);
    }

    @Override
    public void onEnd(ViewComponent component, TouchAction action) {
        listener.onEnd(component, action);
    }

    public final void cancelChecks() {
        if (pendingChecks != null && !pendingChecks.isEmpty()) {
            for (Runnable item : pendingChecks) {
                MainThreadUtil.getHandler().removeCallbacks(item);
            }
        }
    }

    public final boolean isInState() {
        return state == 3;
    }

    /**
     * Only ACTION_UP and ACTION_CANCEL end a gesture. State therefore carries across moves, and it
     * is reset only after onTouch has computed its return value.
     */
    public final void resetState(int action) {
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                state = 0;
                cancelled = false;
                break;
        }
    }

    /**
     * Touch mode 2 from the style provider makes type-4 ClickGuards two-finger.
     */
    public final boolean isTwoFingerMode() {
        return host.getStyleProvider().getTouchMode() == 2;
    }

    /**
     * Setup any gestures defined for the {@link ViewComponent}.
     */
    public void setup(List<TouchAction> actions) {
        // Without a view there is nothing to listen to, so all handler lists stay null.
        final View v = host.getView();
        if (v == null) {
            return;
        }

        final int actionCount = actions.size();
        handlers = new ArrayList<>(actionCount);
        consumingHandlers = new ArrayList<>(actionCount);
        delayedHandlers = new ArrayList<>(actionCount);
        for (TouchAction action : actions) {
            TouchHandler handler = null;
            Controller controller;
            // Types 3, 6, 7 and 4 each build one handler. Type 1 builds a ClickGuard only when
            // eligible and otherwise falls back to the view's click listener. Types 5 and 8 build
            // no handler; they start a controller from the style provider, with the host's
            // priority as the action's status.
            switch (action.type) {
                case 3:
                    handler = new SlideHandler(action);
                    break;
                case 1:
                    if (ClickGuard.isEligible(action.params, host.getStyleProvider().getParams())) {
                        handler = new ClickGuard(action, false, host.getStyleProvider().getDefaultState());
                    } else {
                        clickAction = action;
                        // wrap View click event when has no click Actions
                        v.setOnClickListener(this);
                        v.setFocusable(false);
                    }
                    break;
                case 6:
                    handler = new PointsGesture(action);
                    break;
                case 7:
                    handler = new ScratchView(action);
                    break;
                case 5:
                    controller = host.getStyleProvider().getDelayController();
                    if (controller != null) {
                        action.setStatus(host.getPriority());
                        controller.prepare(host, action, this);
                        controller.start();
                    }
                    break;
                case 8:
                    controller = host.getStyleProvider().getDefaultController();
                    if (controller != null) {
                        action.setStatus(host.getPriority());
                        controller.prepare(host, action, this);
                        controller.start();
                    }
                    break;
                case 4:
                    handler = new ClickGuard(action, isTwoFingerMode(), host.getStyleProvider().getDefaultState());
                    break;
            }
            // A handler joins consumingHandlers when available and delayedHandlers when it has a
            // delay, and its listener is registered on the host.
            if (handler != null) {
                handlers.add(handler);
                if (handler.isAvailable()) {
                    consumingHandlers.add(handler);
                }
                if (handler.hasDelay()) {
                    delayedHandlers.add(handler);
                }
                host.addActionListener(handler.getListener());
            }
        }
        // Empty lists become null so that onTouch, handleMove and startMinDurationChecks can skip
        // them with a single null check.
        if (consumingHandlers.size() <= 0) {
            consumingHandlers = null;
        }
        if (delayedHandlers.size() <= 0) {
            delayedHandlers = null;
        }
        if (handlers.size() <= 0) {
            handlers = null;
        }
        // A click-only setup still needs the touch listener, so that the down point is recorded
        // before onClick runs checkAction.
        if (handlers != null || clickAction != null) {
            v.setOnTouchListener(this);
        }
    }

    /**
     * Handlers stop receiving onDown once one holds the gesture. Required configs still get onStart
     * for every handler.
     */
    public final void handleDown(View v, MotionEvent event) {
        for (TouchHandler handler : handlers) {
            if (!isInState()) {
                updateState(handler.onDown(v, event, downPoint), handler);
            }
            final TouchAction config = handler.getConfig();
            if (config != null && config.required) {
                listener.onStart(host, config);
            }
        }
    }

    /**
     * Handlers get the up point only until one holds the gesture. Every handler still has required
     * configs ended and pending work refreshed.
     */
    public final void handleUp(View v, MotionEvent event) {
        // cancelled is set here, and resetState clears it again at the end of the same onTouch
        // call.
        cancelled = true;
        currentPoint = toPoint(event);
        for (TouchHandler handler : handlers) {
            if (!isInState()) {
                // Each handler receives the up event through its onMove method.
                updateState(handler.onMove(v, event, downPoint, currentPoint), handler);
            }
            final TouchAction config = handler.getConfig();
            if (config != null && config.required) {
                listener.onEnd(host, config);
            }
            handler.refreshPending();
        }
    }

    /**
     * Unlike up, cancel feeds every handler regardless of state and ignores their results;
     * required configs are still ended.
     */
    public final void handleCancel(View v, MotionEvent event) {
        if (!cancelled) {
            currentPoint = toPoint(event);
            for (TouchHandler handler : handlers) {
                handler.onMove(v, event, downPoint, currentPoint);
                if (handler.getConfig() != null && handler.getConfig().required) {
                    listener.onEnd(host, handler.getConfig());
                }
                handler.refreshPending();
            }
        }
    }

    /**
     * Resolves the component under downPoint once per gesture, stamps its priority on the action
     * as status (0 if there is none), and lets the listener decide. For example, if the deepest
     * prioritized child under the touch has priority 2, the action is checked with status 2.
     */
    public final boolean checkAction(TouchAction action) {
        if (target == null) {
            target = findTarget(host, downPoint);
        }
        action.setStatus(target != null ? target.getPriority() : 0);
        return listener.onCheck(host, action);
    }

    public final void handleMove(View v, MotionEvent event) {
        currentPoint = toPoint(event);
        // Only consuming handlers see moves, through their onUp method, and only until one holds
        // the gesture.
        for (TouchHandler handler : consumingHandlers) {
            if (!isInState()) {
                updateState(handler.onUp(v, event, downPoint, currentPoint), handler);
            }
        }
    }

    /**
     * A null result gives state 1. If the listener accepts the action, true gives 3 and false
     * gives 1. If it rejects the action, true gives 1, false at state 0 gives 2, and false leaves
     * any other state untouched. For example, from state 0, a rejected false gives 2; a following
     * rejected true gives 1, so onTouch consumes the event if the view is not clickable.
     */
    public final void updateState(Boolean result, TouchHandler handler) {
        if (result == null) {
            state = 1;
        } else if (checkAction(handler.getConfig())) {
            state = result ? 3 : 1;
        } else {
            if (!result && state != 0) {
                return;
            }
            state = result ? 1 : 2;
        }
    }

    /**
     * Depth-first search from the highest child index down. It visits only groups, or children
     * with nonzero priority, whose global rect contains the point. The first nonzero-priority
     * result wins; otherwise the container itself is returned. A null point yields null, which
     * checkAction maps to status 0.
     */
    public final ViewComponent findTarget(ViewComponent target, PointF point) {
        if (point == null) {
            return null;
        }
        if (!(target instanceof GroupComponent)) {
            return target;
        }

        GroupComponent container = (GroupComponent) target;
        for (int i = container.getChildCount() - 1; i >= 0; --i) {
            final ViewComponent component = container.getChild(i);
            if (component instanceof GroupComponent || component.getPriority() != 0) {
                if (isPointInside(component, point)) {
                    final ViewComponent result = findTarget(component, point);
                    if (result.getPriority() != 0) {
                        return result;
                    }
                }
            }
        }
        return target;
    }

    @Override
    public void onClick(View v) {
        // Reached only for the fallback type-1 action; the downPoint recorded by onTouch selects
        // the target.
        checkAction(clickAction);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A view scaled to zero on either axis returns false on down without recording points,
            // so no handler sees that event.
            if (v != null && (v.getScaleX() == 0 || v.getScaleY() == 0)) {
                return false;
            }
            currentPoint = toPoint(event);
            downPoint = currentPoint;
            // target is cleared so that checkAction resolves it again for this gesture.
            target = null;
            if (host.getStyleProvider().shouldDisallowParent()) {
                requestParentDisallow(v, true);
            }
        }
        if (handlers == null) {
            return false;
        }
        // Kept for MinDurationCheck, which runs later on the main thread.
        lastEvent = event;
        this.view = v;
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                // Pending delayed checks are removed first so that none fire after the gesture has
                // ended.
                cancelChecks();
                handleCancel(v, event);
                break;
            case MotionEvent.ACTION_DOWN:
                handleDown(v, event);
                startMinDurationChecks();
                break;
            case MotionEvent.ACTION_MOVE:
                if (consumingHandlers != null) {
                    handleMove(v, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                cancelChecks();
                handleUp(v, event);
                break;
            // Other actions, such as extra pointers, are not consumed and do not reset state.
            default:
                return false;
        }
        boolean consumed = false;
        // The event is consumed when a handler holds the gesture, or when state is 1 and the view
        // would not take the event as a click itself.
        if (isInState()) {
            consumed = true;
        } else if (state == 1 && !v.isClickable()) {
            consumed = true;
        }
        resetState(action);
        return consumed;
    }

    /**
     * Posts one MinDurationCheck per delayed handler, each after that handler's getDelay
     * milliseconds; the pending list is created on first use.
     */
    public final void startMinDurationChecks() {
        if (delayedHandlers == null || delayedHandlers.isEmpty()) {
            return;
        }
        for (TouchHandler handler : delayedHandlers) {
            if (pendingChecks == null) {
                pendingChecks = new ArrayList<>(delayedHandlers.size());
            }
            final MinDurationCheck check = new MinDurationCheck(handler);
            pendingChecks.add(check);
            Logger.logDebug("postDelayed MinDurationCheck, getMinDuration = %d", handler.getDelay());
            MainThreadUtil.getHandler().postDelayed(check, handler.getDelay());
        }
    }

    public final boolean isPointInside(ViewComponent target, PointF point) {
        if (target == null) {
            return false;
        }
        final Rect rect = target.getGlobalRect();
        if (rect == null) {
            return false;
        }
        // The point is truncated to ints before the test, so (10.9, 5.2) is tested as (10, 5).
        return rect.contains((int) point.x, (int) point.y);
    }

    public final PointF toPoint(MotionEvent event) {
        // Raw screen coordinates are used so that points compare directly with global rects.
        return new PointF(event.getRawX(), event.getRawY());
    }

    public static void requestParentDisallow(View v, boolean disallow) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Runs after a delayed handler's minimum duration. If no handler holds the gesture yet, the
     * handler's onRelease result, computed with the latest event and points, goes through
     * updateState.
     */
    public final class MinDurationCheck implements Runnable {

        public TouchHandler handler;

        public MinDurationCheck(TouchHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            if (!isInState()) {
                updateState(handler.onRelease(view, lastEvent, downPoint, currentPoint), handler);
            }
        }
    }
}
