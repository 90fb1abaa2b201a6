/*
 * Builds a tree of display nodes from XML layout markup and computes each node's absolute
 * transform by walking up its parent links. parseView reads the element's attributes into
 * Expression objects. It then loops over child start tags and sends each one through a map from
 * tag name to callback, which creates child nodes, animations, sliders and buttons and registers
 * the named ones in the shared context. Each absolute getter recurses up the parent chain, summing
 * positions and rotations and multiplying alpha and visibility. The setters store runtime offsets
 * and pass change notifications to the registered listeners; visibility changes also start or stop
 * animations and show or hide sliders.
 */
package com.zk.adengine.lk_view;

import android.text.TextUtils;

import com.zk.adengine.lk_animation.Animation;
import com.zk.adengine.lk_animation.AlphaAnimation;
import com.zk.adengine.lk_animation.PositionAnimation;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_command.Button2;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression.ExpressionListener;
import com.zk.adengine.lk_sdk.SdkContext;
import com.zk.adengine.lk_sdk.interfaces.ChangeListener;
import com.zk.adengine.lk_sdk.interfaces.ParserCallback;
import com.zk.adengine.lk_sdk.interfaces.StateListener;
import com.zk.adengine.lk_unlock.Slider;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Acts both as a listener (of its parent, once setParent runs) and as a notifier of its own
 * listeners, so a change announced at one level is forwarded to every listener registered below
 * it.
 */
public class Widget implements StateListener, ExpressionListener, ChangeListener {

    public SdkContext context;
    /**
     * Receives every notifyChanged call and, for those that also implement ChangeListener, every
     * notifyEvent call; nested groups add themselves here through setParent.
     */
    public ArrayList<StateListener> listeners;
    public String name;
    /**
     * Multiplier in the effective visibility: read once from the "active" attribute (default 1)
     * and later replaced only by setVisibility, so 0 hides this widget and everything beneath it.
     */
    public float active;

    /**
     * All these expressions are created in parseView, so the absolute getters and size getters may
     * only be called after parsing; before that they dereference null.
     */
    public Expression xExpression;
    public Expression yExpression;
    public Expression widthExpression;
    public Expression heightExpression;
    public Expression alphaExpression;
    public Expression rotationExpression;
    public Expression rotationXExpression;
    public Expression rotationYExpression;
    public Expression visibilityExpression;
    public Expression layeredExpression;
    public Expression clipExpression;

    /**
     * Runtime adjustments applied on top of the parsed expressions; they start at 0, so only the
     * expression values count until a setter changes them.
     */
    public float offsetX, offsetY;
    public float rotation, rotationX, rotationY;
    /**
     * Alpha on a 0 to 255 scale, starting fully opaque at 255 and combined with alphaExpression
     * and the parent's alpha.
     */
    public float alphaValue;
    public float pivotX, pivotY;

    public Widget parent;
    public ArrayList<Animation> animations;
    public ArrayList<Slider> sliders;
    public ArrayList<Button2> commands;
    /**
     * Holds only the source-less images found inside a layered group; other images are attached
     * through addImage and are not stored here.
     */
    public ArrayList<ImageNode> images;
    public Object tag;

    /**
     * Maps a child tag name such as "Image" or "Group" to the callback that parses it; parseView
     * ignores tags with no entry.
     */
    public HashMap<String, ParserCallback<XmlPullParser, Void>> parsers;

    public Widget(SdkContext context) {
        this.context = context;
        listeners = new ArrayList<>();
        alphaValue = 255;
        animations = new ArrayList<>();
        sliders = new ArrayList<>();
        commands = new ArrayList<>();
        images = new ArrayList<>();
        // Must run in the constructor, because parseView looks up every child tag in the parsers
        // map.
        registerParsers();
    }

    /**
     * Scales by the parent's absolute alpha as a fraction of 255, then rounds. Example: parent
     * 128, alphaExpression 255, alphaValue 255 gives 128/255 * 255 * 255 / 255 = 128.0, plus 0.5,
     * truncated to 128. A root with expression 200 and alphaValue 255 gives 200.
     */
    public float getAbsoluteAlpha() {
        float localAlpha = 1;
        if (parent != null) {
            localAlpha = parent.getAbsoluteAlpha() / 255.0f;
        }
        // Adding 0.5 before the int cast rounds half up for non-negative products, so the result
        // is always a whole number.
        int absAlpha = (int) (localAlpha * alphaExpression.getValue() * alphaValue / 255.0f + 0.5f);
        return absAlpha;
    }

    /**
     * Rotations add down the chain: a parent at 30, an own expression of 15 and a runtime rotation
     * of 10 give 55.
     */
    public float getAbsoluteRotation() {
        float parentRotation = 0;
        if (parent != null) {
            parentRotation = parent.getAbsoluteRotation();
        }
        return parentRotation + rotationExpression.getValue() + rotation;
    }

    public float getAbsoluteRotationX() {
        float parentRotationX = 0;
        if (parent != null) {
            parentRotationX = parent.getAbsoluteRotationX();
        }
        return parentRotationX + rotationXExpression.getValue() + rotationX;
    }

    public float getAbsoluteRotationY() {
        float parentRotationY = 0;
        if (parent != null) {
            parentRotationY = parent.getAbsoluteRotationY();
        }
        return parentRotationY + rotationYExpression.getValue() + rotationY;
    }

    /**
     * Sums the parent's absolute X, the expression, the runtime offset and the pivot. Example:
     * parent 100, x 20, offsetX 5, pivotX 0 gives 125; the pivot shifts the reported position too.
     */
    public float getAbsoluteX() {
        float parentX = 0;
        if (parent != null) {
            parentX = parent.getAbsoluteX();
        }
        return parentX + xExpression.getValue() + offsetX + pivotX;
    }

    public float getAbsoluteY() {
        float parentY = 0;
        if (parent != null) {
            parentY = parent.getAbsoluteY();
        }
        return parentY + yExpression.getValue() + offsetY + pivotY;
    }

    /**
     * A product down the chain, so a 0 at any level hides the subtree: parent 1, visibility 1 and
     * active 0 give 0.
     */
    public float getEffectiveVisibility() {
        float parentVisibility = 1;
        if (parent != null) {
            parentVisibility = parent.getEffectiveVisibility();
        }
        return parentVisibility * visibilityExpression.getValue() * active;
    }

    public float getHeight() {
        return heightExpression.getValue();
    }

    public ArrayList<StateListener> getListeners() {
        return listeners;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SdkContext getContext() {
        return this.context;
    }

    public ArrayList<ImageNode> getImages() {
        return images;
    }

    public float getWidth() {
        return widthExpression.getValue();
    }

    public void addCommand(Button2 command) {
        commands.add(command);
    }

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void handleAction(String action) {
        // Only "play" and "stop" have an effect; any other action is ignored.
        if (action.equals("play")) {
            playAnimations();
        } else if (action.equals("stop")) {
            stopAnimations();
        }
    }

    /**
     * Subscribes this widget to the new parent's notifications, so changes the parent forwards
     * reach it; frame must be non-null.
     */
    public void setParent(Widget frame) {
        this.parent = frame;
        frame.addListener(this);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void setVisibilityValue(float visibility) {
        visibilityExpression.setValue(visibility);
    }

    /**
     * The frame is tagged, attached and registered under its name only when loadFrame succeeds; on
     * failure nothing is kept.
     */
    public final void parseFrame(XmlPullParser p) {
        FrameNode frame = new FrameNode(context);
        if (frame.loadFrame(p, "Frame")) {
            frame.setTag(tag);
            frame.attachTo(this);
            if (frame.getName() != null) {
                context.namedElements.put(frame.getName(), frame);
            }
        }
    }

    public final void parseImage(XmlPullParser p) {
        ImageNode image = new ImageNode(context);
        // layeredExpression was created in parseView before the child loop began, so the enclosing
        // element's "layered" attribute decides which branch each image takes.
        if (image.loadImage(p, "Image")) {
            // In a layered group, images without a source expression are only collected, not registered
            if (layeredExpression.getValue() == 1 &&
                    TextUtils.isEmpty(image.getSourceExpression())) {
                addStaticImage(image);
            } else {
                addImage(image);
            }
        }
    }

    public final void parseImageNumber(XmlPullParser p) {
        ImageNumberNode imageNumber = new ImageNumberNode(context);
        if (imageNumber.loadElement(p, "ImageNumber")) {
            imageNumber.setTag(tag);
            imageNumber.attachTo(this);
            if (imageNumber.getName() != null) {
                context.namedElements.put(imageNumber.getName(), imageNumber);
            }
        }
    }

    public final void parseText(XmlPullParser p) {
        TextNode textNode = new TextNode(context);
        if (textNode.loadElement(p, "Text")) {
            textNode.setTag(tag);
            textNode.attachTo(this);
            if (textNode.getName() != null) {
                context.namedElements.put(textNode.getName(), textNode);
            }
        }
    }

    /**
     * Each animation goes both into the context and into the local list, so playAnimations,
     * stopAnimations and start here affect only this widget's animations.
     */
    public final void parsePositionAnimation(XmlPullParser p) {
        PositionAnimation animation = new PositionAnimation(this);
        if (animation.loadAnimation(p)) {
            context.addAnimation(animation);
            animations.add(animation);
        }
    }

    public final void parseRotationAnimation(XmlPullParser p) {
        RotationAnimation animation = new RotationAnimation(this);
        if (animation.loadAnimation(p)) {
            context.addAnimation(animation);
            animations.add(animation);
        }
    }

    public final void parseAlphaAnimation(XmlPullParser p) {
        AlphaAnimation animation = new AlphaAnimation(this);
        if (animation.loadAnimation(p)) {
            context.addAnimation(animation);
            animations.add(animation);
        }
    }

    /**
     * The slider becomes a touch target in the context and is also kept locally, so visibility
     * changes in setX can show or hide it.
     */
    public final void parseSlider(XmlPullParser p) {
        Slider slider = new Slider(context);
        if (slider.loadSlider(p, "Slider")) {
            context.touchTargets.add(slider);
            if (slider.getName() != null) {
                context.namedElements.put(slider.getName(), slider);
            }
            sliders.add(slider);
        }
    }

    /**
     * The button becomes a touch target but is not added to commands; commands only holds buttons
     * passed to addCommand, and only those are repositioned on moves.
     */
    public final void parseButton(XmlPullParser p) {
        Button2 command = new Button2(context);
        command.setOwner(this);
        if (command.loadButton(p, "Button")) {
            context.touchTargets.add(command);
            if (command.getName() != null) {
                context.namedElements.put(command.getName(), command);
            }
        }
    }

    /**
     * Recursion: the nested Widget parses its own subtree up to its own closing Group tag, then
     * links to this widget as its parent. The tag is copied before parsing so the group's children
     * inherit it.
     */
    public final void parseGroup(XmlPullParser p) {
        Widget group = new Widget(context);
        group.setTag(tag);
        if (group.parseView(p, "Group")) {
            group.setParent(this);
            if (group.getName() != null) {
                context.namedElements.put(group.getName(), group);
            }
        }
    }

    /**
     * Returns true only after reaching the end tag whose name equals source. It returns false at
     * end of document, or on any Throwable, which is printed; fields set before the failure stay
     * set.
     */
    public boolean parseView(XmlPullParser p, String source) {
        try {
            name = p.getAttributeValue(null, "name");

            xExpression = new Expression(context, "x", p.getAttributeValue(null, "x"), 0, null, true);

            yExpression = new Expression(context, "y", p.getAttributeValue(null, "y"), 0, null, true);

            // The short attribute name wins: "w" is used when present and "width" only when "w" is
            // missing; the same holds for "h" over "height" and "rotation" over "angle".
            String wStr = p.getAttributeValue(null, "w");
            if (wStr == null) {
                wStr = p.getAttributeValue(null, "width");
            }
            widthExpression = new Expression(context, "width", wStr, 0, null, true);

            String hStr = p.getAttributeValue(null, "h");
            if (hStr == null) {
                hStr = p.getAttributeValue(null, "height");
            }
            heightExpression = new Expression(context, "height", hStr, 0, null, true);

            alphaExpression = new Expression(context, "alpha", p.getAttributeValue(null, "alpha"), 255, null, false);

            String angle = p.getAttributeValue(null, "rotation");
            if (angle == null) {
                angle = p.getAttributeValue(null, "angle");
            }
            rotationExpression = new Expression(context, "rotation", angle, 0, null, false);

            rotationXExpression = new Expression(context, "rotationX", p.getAttributeValue(null, "rotationX"), 0, null, false);

            rotationYExpression = new Expression(context, "rotationY", p.getAttributeValue(null, "rotationY"), 0, null, false);

            // Evaluated once into a plain float; no expression for "active" is kept, so it never
            // updates itself afterwards.
            active = new Expression(context, "active", p.getAttributeValue(null, "active"), 1, null, false).getValue();

            visibilityExpression = new Expression(context, "visibility", p.getAttributeValue(null, "visibility"), 1, null, false);

            layeredExpression = new Expression(context, "layered", p.getAttributeValue(null, "layered"), 0, null, false);

            clipExpression = new Expression(context, "clip", p.getAttributeValue(null, "clip"), 0, null, false);

            // Start tags with no registered parser are skipped, but the loop keeps reading inside
            // them, so known tags nested in an unknown element are still parsed as children of
            // this widget.
            while (true) {

                final int type = p.next();
                if (type == XmlPullParser.START_TAG) {
                    ParserCallback<XmlPullParser, Void> parser = parsers.get(p.getName());
                    if (parser != null) {
                        parser.apply(p);
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    final String name = p.getName();
                    // Child parsers consume their own closing tags, so the first matching end tag
                    // seen here closes this element.
                    if (name.equals(source)) {
                        break;
                    }
                } else if (type == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
            }

            // Listeners are bound only after all children are parsed, so expression changes reach
            // setX only from then on.
            bindExpressions();

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    // Not applied by this view.
    @Override
    public void setScale(float scaleX, float scaleY) {

    }

    @Override
    public void notifyChanged(String variable) {
        for (StateListener listener : listeners) {
            listener.notifyChanged(variable);
        }
    }

    /**
     * Events go only to listeners that also implement ChangeListener; the others are skipped.
     */
    @Override
    public void notifyEvent(String event) {
        for (StateListener listener : listeners) {
            if (listener instanceof ChangeListener) {
                ((ChangeListener) listener).notifyEvent(event);
            }
        }
    }

    /**
     * The layered and clip expressions get no listener here, so a change to them does not reach
     * setX.
     */
    public void bindExpressions() {
        xExpression.setListener(this);
        yExpression.setListener(this);
        widthExpression.setListener(this);
        heightExpression.setListener(this);
        alphaExpression.setListener(this);
        rotationExpression.setListener(this);
        rotationXExpression.setListener(this);
        rotationYExpression.setListener(this);
        visibilityExpression.setListener(this);
    }

    @Override
    public void playAnimations() {
        for (Animation animation : animations) {
            animation.play();
        }
    }

    @Override
    public void stopAnimations() {
        for (Animation animation : animations) {
            animation.stop();
        }
    }

    @Override
    public void start() {
        for (Animation animation : animations) {
            animation.start();
        }
    }

    /**
     * First forwards the field name to all listeners. For "x" or "y" it then repositions the
     * attached commands. For "visibility" it recomputes the effective visibility down the whole
     * chain to choose between playing and stopping.
     */
    @Override
    public void setX(String field, float value) {
        for (StateListener listener : listeners) {
            listener.notifyChanged(field);
        }

        if (field.equals("x") || field.equals("y")) {
            for (Button2 command : commands) {
                command.updatePosition();
            }
        }

        if (field.equals("visibility")) {
            // Uses the effective value, not the raw expression: visibility 1 with active 0 gives
            // 0, so animations stop and sliders are hidden.
            if (getEffectiveVisibility() != 0) {
                playAnimations();
                for (Slider s : sliders) {
                    s.setVisibleFromString("true");
                }
            } else {
                stopAnimations();
                for (Slider s : sliders) {
                    s.setVisibleFromString("false");
                }
            }

            if (name != null) {
                // Publishes the value as text through string concatenation, for example "1.0",
                // under the widget's name followed by ".visibility"; unnamed widgets publish
                // nothing.
                context.setVariable(name + ".visibility", "" + getEffectiveVisibility());
            }
        }
    }

    /**
     * Unrecognised strings change nothing. "toggle" treats any value other than exactly 1 as
     * hidden, so a visibility of 0.5 becomes 1.
     */
    @Override
    public void setVisibleFromString(String value) {
        if (value.equals("true")) {
            visibilityExpression.setValue(1);
        } else if (value.equals("false")) {
            visibilityExpression.setValue(0);
        } else if (value.equals("toggle")) {
            if (visibilityExpression.getValue() == 1) {
                visibilityExpression.setValue(0);
            } else {
                visibilityExpression.setValue(1);
            }
        }
    }

    /**
     * Changes active rather than visibilityExpression, then reuses the visibility branch of setX
     * to update animations, sliders and the published variable.
     */
    @Override
    public void setVisibility(float visibility) {
        active = visibility;
        setX("visibility", 0);
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        for (StateListener listener : listeners) {
            listener.notifyChanged("rotation");
        }
    }

    @Override
    public void setRotationX(float value) {
        rotationX = value;
        for (StateListener listener : listeners) {
            listener.notifyChanged("rotationX");
        }
    }

    @Override
    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
        for (StateListener listener : listeners) {
            listener.notifyChanged("rotationY");
        }
    }

    /**
     * Both the x and y notifications are sent before the commands are repositioned, so listeners
     * see the new offsets first.
     */
    @Override
    public void setPosition(float x, float y) {
        offsetX = x;
        offsetY = y;
        for (StateListener listener : listeners) {
            listener.notifyChanged("x");
            listener.notifyChanged("y");
        }
        for (Button2 command : commands) {
            command.updatePosition();
        }
    }

    @Override
    public void setAlpha(float alpha) {
        alphaValue = alpha;
        for (StateListener listener : listeners) {
            listener.notifyChanged("alpha");
        }
    }

    /**
     * The pivot is added into getAbsoluteX and getAbsoluteY, so it triggers the same x, y and
     * command updates as setPosition.
     */
    @Override
    public void setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        for (StateListener listener : listeners) {
            listener.notifyChanged("x");
            listener.notifyChanged("y");
        }
        for (Button2 command : commands) {
            command.updatePosition();
        }
    }

    /**
     * Tags, attaches and registers the image by name; unlike addStaticImage, it does not store the
     * image in images.
     */
    public final void addImage(ImageNode image) {
        image.setTag(tag);
        image.attachTo(this);
        if (image.getName() != null) {
            context.namedElements.put(image.getName(), image);
        }
    }

    public final void addStaticImage(ImageNode image) {
        images.add(image);
    }

    /**
     * The null check lets this be called before parseView; it counts as clipped only when the
     * expression is exactly 1.
     */
    public boolean isClipped() {
        return (clipExpression != null && clipExpression.getValue() == 1);
    }

    /**
     * Builds a new map for each instance. Each entry captures Widget.this and passes the parser to
     * a static dispatch method, which calls the matching final parse method; supporting a new
     * child tag means adding an entry here.
     */
    public void registerParsers() {
        parsers = new HashMap<>();
        parsers.put("Image", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchImage(Widget.this, args);
                return null;
            }
        });
        parsers.put("Frame", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchFrame(Widget.this, args);
                return null;
            }
        });
        parsers.put("Text", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchText(Widget.this, args);
                return null;
            }
        });
        parsers.put("ImageNumber", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchImageNumber(Widget.this, args);
                return null;
            }
        });
        parsers.put("Slider", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchSlider(Widget.this, args);
                return null;
            }
        });
        parsers.put("Button", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchButton(Widget.this, args);
                return null;
            }
        });
        parsers.put("Group", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchGroup(Widget.this, args);
                return null;
            }
        });
        parsers.put("PositionAnimation", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchPositionAnimation(Widget.this, args);
                return null;
            }
        });
        parsers.put("AlphaAnimation", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchAlphaAnimation(Widget.this, args);
                return null;
            }
        });
        parsers.put("RotationAnimation", new ParserCallback<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser args) {
                dispatchRotationAnimation(Widget.this, args);
                return null;
            }
        });
    }

    /**
     * The static dispatch helpers only forward to the instance parse methods, each of which
     * advances the parser through its own element.
     */
    public static void dispatchImage(Widget widget, XmlPullParser p) {
        widget.parseImage(p);
    }

    public static void dispatchFrame(Widget widget, XmlPullParser p) {
        widget.parseFrame(p);
    }

    public static void dispatchText(Widget widget, XmlPullParser p) {
        widget.parseText(p);
    }

    public static void dispatchImageNumber(Widget widget, XmlPullParser p) {
        widget.parseImageNumber(p);
    }

    public static void dispatchSlider(Widget widget, XmlPullParser p) {
        widget.parseSlider(p);
    }

    public static void dispatchButton(Widget widget, XmlPullParser p) {
        widget.parseButton(p);
    }

    public static void dispatchPositionAnimation(Widget widget, XmlPullParser p) {
        widget.parsePositionAnimation(p);
    }

    public static void dispatchAlphaAnimation(Widget widget, XmlPullParser p) {
        widget.parseAlphaAnimation(p);
    }

    public static void dispatchRotationAnimation(Widget widget, XmlPullParser p) {
        widget.parseRotationAnimation(p);
    }

    public static void dispatchGroup(Widget widget, XmlPullParser p) {
        widget.parseGroup(p);
    }
}
