/*
 * Base for a data-driven view node that holds an Android View plus bindings, animations and child
 * nodes, and turns JSON data into view property changes. applyValues feeds data to animations,
 * then children, then array bindings, and then re-evaluates the style definitions. Each changed
 * value goes through bindValue, which tries applyStyle, then stateRules, then context.
 * applyProperty maps string keys either to View setters or to the shared actionHandler, whose
 * handlers report whether the view must be redrawn. Visibility is kept as a 0/1/2 level that
 * computeVisibility combines with ancestor levels, and notifyStateChange reports changes in that
 * level to listeners.
 */
package app.view.base;

import app.graphics.CanvasEffect;
import app.graphics.StubCanvasEffect;
import app.layout.GroupComponent;
import app.layout.LogPanelHost;
import app.player.PlayerHost;
import app.scratch.GestureTouchHandler;
import app.scratch.TouchAction;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.qq.e.dl.view.base.o0ooO0oo_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.binding.ArrayBinding;
import app.binding.Binder;
import app.binding.BinderFactory;
import app.binding.ConditionBinder;
import app.binding.Expression;
import app.binding.ParamParser;

import app.transition.LogAdapter;
import app.transition.TransitionRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.cache.CacheKey;

public abstract class ViewComponent implements o0ooO0oo_2 {

    /**
     * Visibility level: 0 visible, 1 invisible, 2 removed. It is written by setVisibilityState and
     * read on ancestors by computeVisibility.
     */
    public int visibility;
    /**
     * Set once the camera distance has been enlarged, so ensureCameraDistance scales it at most
     * once.
     */
    public boolean cameraAdjusted;
    /**
     * Written only by the property key "45" in applyProperty.
     */
    public int priority;
    /**
     * Last combined level sent to state listeners; a new notification fires only when the computed
     * level differs from it.
     */
    public int lastState;

    public ViewListener layoutListener;
    public ChangeListener transitionListener;

    public LogPanelHost<Object> frameHost;
    public com.qq.e.dl.l.n.oooo_2 layoutEngine;
    public List<TouchAction> animations;
    public List<LogAdapter> childNodes;
    public GestureTouchHandler animationRunner;
    public TransitionRunner transitionRunner;
    public View view;
    public List<StateChangeListener> stateListeners;
    public StateRules stateRules;
    /**
     * 数据绑定
     */
    public Map<CacheKey, ArrayBinding> valueBindings;
    /**
     * 值绑定
     */
    public Map<String, Binder> bindings;
    /**
     * Last Binder bound per style key; while it is empty, the next applyValues is a first pass
     * that binds every non-null value.
     */
    public Map<String, Binder> resolvedValues;
    /**
     * Style key to definition; re-evaluated against each data object in applyValues.
     */
    public Map<String, ConditionBinder> styleDefinitions;
    public GroupComponent parentNode;
    /**
     * Shared sink for action, state, status, index and argument updates; each handler returns
     * whether the view needs redrawing.
     */
    public StubCanvasEffect actionHandler;
    public DebugLog context;
    /**
     * Gates data application through isBlocked, and creation of the animation and transition
     * runners through isEnabled.
     */
    public MainThread enablement;
    public PlayerHost styleProvider;

    /**
     * Final entry point that delegates to the overridable layoutFrame, so subclasses change layout
     * behavior there.
     */
    public final void layout(boolean changed, int left, int top, int right, int bottom) {
        layoutFrame(changed, left, top, right, bottom);
    }

    public int getPriority() {
        return priority;
    }

    /**
     * 获取动画
     */
    public List<TouchAction> getAnimations() {
        return animations;
    }

    @Override
    public void a(String str, JSONObject jSONObject) {
    }

    public void drawContent(Canvas canvas) {
    }

    /**
     * Final, so every draw goes through the drawContent hook, which draws nothing by default.
     */
    public final void drawSelf(Canvas canvas) {
        drawContent(canvas);
    }

    /**
     * 绑定数据/执行动画等
     */
    public void applyValues(JSONObject data) {
        // Null or empty data, or data the enablement blocks, leaves all bindings and children
        // untouched.
        if (data == null || data.length() <= 0 || enablement.isBlocked(data)) {
            return;
        }
        // Order is animations, child nodes, array bindings, then style definitions; only the last
        // step can trigger commitFrame.
        for (TouchAction animation : animations) {
            animation.fillBindings(data);
        }
        for (LogAdapter child : childNodes) {
            child.applyData(data);
        }
        applyArrayValues(data);
        Map<String, ConditionBinder> map = styleDefinitions;
        if (map == null || map.size() == 0) {
            return;
        }
        // When no values have been resolved yet, every non-null result is bound regardless of
        // equality; later passes bind only keys whose new Binder differs from the cached one.
        boolean firstPass = resolvedValues.size() == 0;
        boolean changed = false;
        for (Map.Entry<String, ConditionBinder> entry : styleDefinitions.entrySet()) {
            Object definition = entry.getValue();
            // On the first pass the expression comes from the definition's get(); on later passes
            // the definition itself is evaluated as an Expression.
            Object value = (firstPass ? ((ConditionBinder) definition).get() : (Expression) definition).evaluate(data);
            // A null result leaves the key's cached value and its view property unchanged.
            if (value != null) {
                Binder binder = BinderFactory.toBinder(value);
                String key = entry.getKey();
                // Example: "a" is cached as 1 and "b" as 3; new data yields 1 for "a" and 2 for
                // "b", so only "b" is re-bound and changed becomes true.
                if (firstPass || !binder.equals(resolvedValues.get(key))) {
                    resolvedValues.put(key, binder);
                    bindValue(key, binder);
                    changed = true;
                }
            }
        }
        // The frame host is committed at most once per call, and only when some style value was
        // re-bound.
        if (changed) {
            commitFrame();
        }
    }

    /**
     * Null listeners are ignored, the list is created on first add, and duplicates are kept, so a
     * listener added twice is notified twice.
     */
    public void addStateListener(StateChangeListener stateChangeListener) {
        if (stateChangeListener == null) {
            return;
        }
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }
        stateListeners.add(stateChangeListener);
    }

    /**
     * 绑定key value
     */
    public void bindAllValues() {
        // Pushes every stored binding through bindValue without comparing against earlier values;
        // does nothing when the map is null or empty.
        Map<String, Binder> map = bindings;
        if (map == null || map.size() <= 0) {
            return;
        }
        for (Map.Entry<String, Binder> entry : bindings.entrySet()) {
            bindValue(entry.getKey(), entry.getValue());
        }
    }

    public DebugLog getContext() {
        return context;
    }

    public final GroupComponent getParentNode() {
        return parentNode;
    }

    public LogPanelHost<Object> getFrameHost() {
        return frameHost;
    }

    public StateRules getStateRules() {
        return stateRules;
    }

    public MainThread getEnablement() {
        return enablement;
    }

    public boolean isEnabled() {
        return enablement.isEnabled();
    }

    public void addActionListener(CanvasEffect eventListener) {
        if (eventListener == null) {
            return;
        }
        actionHandler.attach(eventListener);
    }

    /**
     * 设置外部事件观察
     */
    public void setLayoutListener(ViewListener viewListener) {
        // Assigning the listener also tries to build the animation runner, which needs it.
        layoutListener = viewListener;
        initAnimation();
    }

    /**
     *  设置过度动画
     */
    public void setTransitionListener(ChangeListener changeListener) {
        transitionListener = changeListener;
        initTransition();
    }

    public void initAnimation() {
        // Creates the runner at most once. It needs an enabled component, a layout listener and at
        // least one animation.
        if (!isEnabled() || layoutListener == null || animationRunner != null || animations.size() <= 0) {
            return;
        }
        GestureTouchHandler acrossHandler = new GestureTouchHandler(this, layoutListener);
        this.animationRunner = acrossHandler;
        acrossHandler.setup(animations);
    }

    public final void initTransition() {
        // Like initAnimation, this builds at most one runner, and only for an enabled component
        // with a transition listener and at least one child node.
        if (!isEnabled() || transitionListener == null || transitionRunner != null) {
            return;
        }
        List<LogAdapter> list = this.childNodes;
        if (list == null || list.size() <= 0) {
            return;
        }
        // The runner is stored before the parent check, so if the parent is disabled at this
        // point, later calls return early and never start it.
        transitionRunner = new TransitionRunner(this, transitionListener);
        if (parentNode.isEnabled()) {
            transitionRunner.start(childNodes);
        }
    }

    public final void applyLayoutSize(int i, int i2) {
        applyFrame(i, i2);
    }

    public Rect getGlobalRect() {
        // Returns null when the view is missing, not shown, or has no visible part.
        View view = getView();
        if (view == null || !view.isShown()) {
            return null;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return null;
        }
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        int[] windowLocation = new int[2];
        view.getLocationInWindow(windowLocation);
        // Adds the gap between the view's screen and window positions to both edges on each axis.
        // Example: screen location (0,300) and window location (0,0) give dy=300, so a top edge of
        // 50 becomes 350.
        int dx = screenLocation[0] - windowLocation[0];
        if (dx != 0) {
            rect.right += dx;
            rect.left += dx;
        }
        int dy = screenLocation[1] - windowLocation[1];
        if (dy != 0) {
            rect.bottom += dy;
            rect.top += dy;
        }
        return rect;
    }

    /**
     * Tries handlers in order and stops at the first that accepts the key: applyStyle, then
     * stateRules, then context. False means no handler took it.
     */
    public final boolean bindValue(String str, Expression expression) {
        return applyStyle(str, expression) || stateRules.applyRule(str, expression) || context.applyRule(str, expression);
    }

    /**
     * 按属性键应用属性值
     */
    public final boolean applyProperty(String str, Expression expression, int i, int i2) {
        // 65535 marks an unknown key. hashCode narrows the candidate and equals confirms it, so a
        // different string with a colliding hash still falls to default and returns false.
        char c = 65535;
        switch (str.hashCode()) {
            case 1572:
                if (str.equals("15")) {
                    c = 0;
                    break;
                }
                break;
            case 1573:
                if (str.equals("16")) {
                    c = 1;
                    break;
                }
                break;
            case 1574:
                if (str.equals("17")) {
                    c = 2;
                    break;
                }
                break;
            case 1575:
                if (str.equals("18")) {
                    c = 3;
                    break;
                }
                break;
            case 1576:
                if (str.equals("19")) {
                    c = 4;
                    break;
                }
                break;
            case 1598:
                if (str.equals("20")) {
                    c = 5;
                    break;
                }
                break;
            case 1604:
                if (str.equals("26")) {
                    c = 6;
                    break;
                }
                break;
            case 1636:
                if (str.equals("37")) {
                    c = 7;
                    break;
                }
                break;
            case 1660:
                if (str.equals("40")) {
                    c = '\b';
                    break;
                }
                break;
            case 1661:
                if (str.equals("41")) {
                    c = '\t';
                    break;
                }
                break;
            case 1662:
                if (str.equals("42")) {
                    c = '\n';
                    break;
                }
                break;
            case 1665:
                if (str.equals("45")) {
                    c = 11;
                    break;
                }
                break;
            case 1667:
                if (str.equals("47")) {
                    c = '\f';
                    break;
                }
                break;
            case 1668:
                if (str.equals("48")) {
                    c = '\r';
                    break;
                }
                break;
            case 1669:
                if (str.equals("49")) {
                    c = 14;
                    break;
                }
                break;
            case 1727:
                if (str.equals("65")) {
                    c = 15;
                    break;
                }
                break;
            case 1728:
                if (str.equals("66")) {
                    c = 16;
                    break;
                }
                break;
            case 1729:
                if (str.equals("67")) {
                    c = 17;
                    break;
                }
                break;
            case 454217397:
                if (str.equals("viewTag")) {
                    c = 18;
                    break;
                }
                break;
        }
        // i and i2 are the size passed in (stateRules width and height via applyStyle); only the
        // reference, index and touch-index keys use them.
        switch (c) {
            case 0:
                setVisibilityState(expression.getIntValue());
                break;
            case 1:
                handleVisibilityChange(ParamParser.resolveInt(expression));
                break;
            case 2:
                applyAlpha(expression.getFloat());
                break;
            case 3:
                handleAction(expression.getRef().resolve(i, i2));
                break;
            case 4:
                runAnimation(expression);
                break;
            case 5:
                handleIndexes(ParamParser.resolveIndexes(expression, i, i2));
                break;
            case 6:
                dispatchViewEvent(expression.getIntValue());
                break;
            case 7:
                evaluateExpression(expression);
                break;
            case '\b':
                applyPivotX(expression.getRef().resolve(i, i2));
                break;
            case '\t':
                applyPivotY(expression.getRef().resolve(i, i2));
                break;
            case '\n':
                setRotationValue(expression.getFloat());
                break;
            case 11:
                // Only stored; this key triggers no view update or redraw.
                priority = expression.getIntValue();
                break;
            case '\f':
                loadImage(expression.toString());
                break;
            case '\r':
                // A null pair skips the update entirely; a null component inside the pair leaves
                // that axis as it is.
                Pair<Float, Float> resolveTranslation = ParamParser.resolveTranslation(expression);
                if (resolveTranslation != null) {
                    applyTranslation(resolveTranslation.first, resolveTranslation.second);
                    break;
                }
                break;
            case 14:
                Pair<Float, Float> resolveScale = ParamParser.resolveScale(expression);
                if (resolveScale != null) {
                    applyScale(resolveScale.first, resolveScale.second);
                    break;
                }
                break;
            case 15:
                applyRotationX(expression.getFloat());
                break;
            case 16:
                applyRotationY(expression.getFloat());
                break;
            case 17:
                handleTouchIndexes(ParamParser.resolveTouchIndexes(expression, i, i2));
                break;
            // The tag is the expression's string form; without a View the key is still reported as
            // handled.
            case 18:
                View view = getView();
                if (view != null) {
                    view.setTag(expression.toString());
                    break;
                }
                break;
            default:
                // Unknown keys return false so bindValue can offer them to stateRules and then to
                // context.
                return false;
        }
        return true;
    }

    public int getFrameIndex() {
        return frameHost.getIndex();
    }

    public int getFrameCount() {
        return frameHost.getCount();
    }

    public void applyFrame(int i, int i2) {
        frameHost.apply(i, i2);
    }

    public void commitFrame() {
        frameHost.commit();
    }

    public final PlayerHost getStyleProvider() {
        return styleProvider;
    }

    public View getView() {
        return view;
    }

    public com.qq.e.dl.l.n.oooo_2 getLayoutEngine() {
        return layoutEngine;
    }

    /**
     * Invalidates only when the action handler reports that the code changed something.
     */
    public void handleAction(int i) {
        if (actionHandler.handleCode(i)) {
            invalidateView();
        }
    }

    public void loadImage(String str) {
        // Null or empty strings are ignored. Otherwise the string is wrapped in a Binder and
        // loaded through the style provider's loader, and each delivered integer goes to
        // handleStatus.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        ParamParser.loadImage(BinderFactory.toBinder(str), styleProvider.getLoader(), new ParamParser.IntCallback() {
            @Override
            public void onValue(int i) {
                if (actionHandler.handleStatus(i)) {
                    refreshView();
                }
            }
        });
    }

    public void runAnimation(Expression expression) {
        // Each integer the loader callback delivers goes to handleState and, when accepted,
        // redraws through refreshView.
        ParamParser.loadImage(expression, getStyleProvider().getLoader(), new ParamParser.IntCallback() {
            @Override
            public void onValue(int i) {
                if (actionHandler.handleState(i)) {
                    refreshView();
                }
            }
        });
    }

    private void evaluateExpression(Expression expression) {
        // Arguments delivered by the observer go to handleArgs; styleProvider must be set before
        // this runs.
        ParamParser.observeArgs(expression, getStyleProvider().getLoader(), new ParamParser.ArgsCallback() {
            @Override
            public void onArgs(Object[] objArr) {
                if (actionHandler.handleArgs(objArr)) {
                    refreshView();
                }
            }
        });
    }

    public void handleVisibilityChange(int i) {
        if (actionHandler.handleStatus(i)) {
            invalidateView();
        }
    }

    public void applyState(int i) {
        if (actionHandler.handleState(i)) {
            invalidateView();
        }
    }

    public void handleIndexes(int[] iArr) {
        if (actionHandler.handleIndexList(iArr)) {
            invalidateView();
        }
    }

    /**
     * Unlike handleIndexes, this uses refreshView, so a view marked will-not-draw is enabled for
     * drawing first.
     */
    public void handleTouchIndexes(int[] iArr) {
        if (actionHandler.handleTouchList(iArr)) {
            refreshView();
        }
    }

    /**
     * 绑定属性 evaluate(jsonObject)
     */
    private void applyArrayValues(JSONObject data) {
        Map<CacheKey, ArrayBinding> map = valueBindings;
        if (map == null || map.size() <= 0) {
            return;
        }
        for (Map.Entry<CacheKey, ArrayBinding> entry : valueBindings.entrySet()) {
            ArrayBinding binding = entry.getValue();
            if (binding != null) {
                // The result's string form is parsed as a JSON array. Results that fail to parse
                // are skipped, and the binding keeps its previous value.
                Object result = binding.getExpression().evaluate(data);
                if (result != null) {
                    try {
                        binding.setValue(new JSONArray(result.toString()));
                    } catch (Throwable unused) {
                    }
                }
            }
        }
    }

    /**
     * Does nothing when there is no View.
     */
    private void invalidateView() {
        View v = getView();
        if (v == null) {
            return;
        }
        v.invalidate();
    }

    private void refreshView() {
        View view = getView();
        // A view flagged willNotDraw skips its own drawing, so the flag is cleared before
        // invalidating; asynchronous callbacks and touch-index updates go through this path.
        if (view != null && view.willNotDraw()) {
            view.setWillNotDraw(false);
        }
        invalidateView();
    }

    public final void applyTranslation(Float x, Float y) {
        View view = getView();
        if (view == null) {
            return;
        }
        // Each axis is optional: a null component keeps the current translation on that axis.
        if (x != null) {
            view.setTranslationX(x);
        }
        if (y != null) {
            view.setTranslationY(y);
        }
    }

    public final void applyScale(Float x, Float y) {
        View view = getView();
        if (view == null) {
            return;
        }
        // As with translation, a null component leaves that axis's scale untouched.
        if (x != null) {
            view.setScaleX(x);
        }
        if (y != null) {
            view.setScaleY(y);
        }
    }

    private final void applyPivotX(int i) {
        View view = getView();
        if (view == null) {
            return;
        }
        view.setPivotX(i);
    }

    private final void applyPivotY(int i) {
        View view = getView();
        if (view == null) {
            return;
        }
        view.setPivotY(i);
    }

    /**
     * 首次三维旋转前加大镜头距离
     */
    private void ensureCameraDistance() {
        // Runs at most once per component. The flag is set before the distance is read, so even
        // the first attempt is final.
        if (cameraAdjusted) {
            return;
        }
        View view = this.view;
        if (view == null) {
            return;
        }
        cameraAdjusted = true;
        float cameraDistance = view.getCameraDistance();
        // A non-positive reading falls back to 1920 before scaling; for example, 1920 * 2.56576 is
        // about 4926.26.
        if (cameraDistance <= 0.0f) {
            cameraDistance = 1920.0f;
        }
        this.view.setCameraDistance(cameraDistance * 2.56576f);
    }

    public final void applyAlpha(float f) {
        View view = getView();
        if (view == null) {
            return;
        }
        view.setAlpha(f);
    }

    public final void setRotationValue(float f) {
        View view = getView();
        if (view == null) {
            return;
        }
        view.setRotation(f);
    }

    public final void applyRotationX(float f) {
        View view = getView();
        if (view == null) {
            return;
        }
        // The camera distance is enlarged before the rotation is set, so the first X rotation
        // already uses the larger distance.
        ensureCameraDistance();
        view.setRotationX(f);
    }

    public final void applyRotationY(float f) {
        View view = getView();
        if (view == null) {
            return;
        }
        ensureCameraDistance();
        view.setRotationY(f);
    }

    private final void dispatchViewEvent(int i) {
        View view = getView();
        if (view == null) {
            return;
        }
        // Needs both a View and a listener from the style provider; otherwise the event code is
        // dropped.
        app.player.ViewListener viewEventListener = styleProvider.getViewListener();
        if (viewEventListener == null) {
            return;
        }
        viewEventListener.onViewEvent(view, i);
    }

    public final int getVisibility() {
        return visibility;
    }

    public void setVisibilityState(int i) {
        // Stored before the View check, so computeVisibility sees the level even when no View
        // exists.
        visibility = i;
        View view = getView();
        if (view == null) {
            return;
        }
        int i2 = visibility;
        // 0 可见, 1 不可见, 2 移除
        view.setVisibility(i2 != 1 ? i2 != 2 ? View.VISIBLE : View.GONE : View.INVISIBLE);
    }

    /**
     * 结合父节点计算可见状态
     */
    public final int computeVisibility(int viewVisibility) {
        // 8 and 4 are View.GONE and View.INVISIBLE. GONE always yields 2, and INVISIBLE raises the
        // level to at least 1.
        if (viewVisibility == 8) {
            return 2;
        }
        int level = this.visibility;
        if (level == 2) {
            return 2;
        }
        if (viewVisibility == 4) {
            level = 1;
        }
        // Walks up the ancestors keeping the highest level, stopping at the root or as soon as the
        // level reaches 2. Example: own level 0, view VISIBLE, parent 1, grandparent 2 gives 2.
        ViewComponent parentNode = this;
        do {
            parentNode = parentNode.getParentNode();
            if (parentNode == null) {
                return level;
            }
            int visibility = parentNode.getVisibility();
            if (visibility > level) {
                level = visibility;
            }
        } while (level != 2);
        return level;
    }

    /**
     * True only for level 0; ancestors are not considered here.
     */
    public final boolean isVisible() {
        return visibility == 0;
    }

    public void layoutFrame(boolean changed, int left, int top, int right, int bottom) {
        // The frame host is laid out only when changed is true.
        if (changed) {
            frameHost.layout(left, top, right, bottom);
        }
    }

    public final void notifyStateChange(View view, int viewVisibility) {
        // With no listeners nothing is computed, and lastState stays unchanged.
        if (stateListeners == null || stateListeners.size() <= 0) {
            return;
        }
        int level = computeVisibility(viewVisibility);
        if (level == lastState) {
            return;
        }
        // Listeners receive the old and the new level; lastState is updated only after all of them
        // have been called.
        for (StateChangeListener stateChangeListener : stateListeners) {
            stateChangeListener.onStateChanged(this, lastState, level);
        }
        lastState = level;
    }

    public boolean applyStyle(String str, Expression expression) {
        // Resolves size-dependent values against the width and height from stateRules.
        return applyProperty(str, expression, stateRules.getWidth(), stateRules.getHeight());
    }

    public CanvasEffect getActionHandler() {
        return actionHandler;
    }

    /**
     * Listener type handed to the GestureTouchHandler when animations are set up.
     */
    public interface ViewListener extends ChildListener {

    }

    public interface AttachListener {

    }

    /**
     * Listener handed to the TransitionRunner built in initTransition.
     */
    public interface ChangeListener {
        void onUpdate(ViewComponent control, LogAdapter child);
    }

    /**
     * Receives the previous and the new combined visibility level from notifyStateChange.
     */
    public interface StateChangeListener {
        void onStateChanged(ViewComponent control, int i, int i2);
    }
}
