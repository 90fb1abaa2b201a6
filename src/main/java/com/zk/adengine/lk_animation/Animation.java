/*
 * Subclasses name the frame element and its value attributes, and apply the computed values to the
 * target widget. Callers load frames first with loadAnimation. start, play and frameAt all need at
 * least one frame, with frames sorted by time. play replaces any running animator by calling stop.
 */
package com.zk.adengine.lk_animation;

import android.animation.ValueAnimator;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_view.Widget;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

// Key frames (time in ms, then the values) read from the child elements named by frameTag();
// playing runs them from the start and applies the linear mix of the two frames around each moment.
public abstract class Animation {
    public final Widget target;
    public final ArrayList<float[]> frames = new ArrayList<>();
    public ValueAnimator animator;

    public Animation(Widget target) {
        this.target = target;
    }

    public abstract String frameTag();

    public abstract String[] valueNames();

    public abstract void apply(float[] values);

    public boolean loadAnimation(XmlPullParser p) {
        // The parser must sit on the animation's start tag; that tag's name marks where reading
        // stops.
        String tag = p.getName();
        try {
            while (true) {
                int type = p.next();
                if (type == XmlPullParser.START_TAG && p.getName().equals(frameTag())) {
                    String[] names = valueNames();
                    // Slot 0 holds the time, followed by one slot per value name in order, so
                    // Alpha gives [time, a].
                    float[] frame = new float[names.length + 1];
                    frame[0] = read(p, "time");
                    for (int i = 0; i < names.length; i++) {
                        frame[i + 1] = read(p, names[i]);
                    }
                    frames.add(frame);
                } else if (type == XmlPullParser.END_TAG && p.getName().equals(tag)) {
                    // Succeeds only if at least one frame was read; frames from earlier calls stay
                    // in the list.
                    return !frames.isEmpty();
                } else if (type == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
            }
        } catch (Exception e) {
            // A parse or expression error ends the load as a failure, and the frames read so far
            // are kept.
            return false;
        }
    }

    private float read(XmlPullParser p, String attribute) {
        // The attribute text goes through an Expression, and its value is used.
        return new Expression(target.getContext(), attribute, p.getAttributeValue(null, attribute), 0, null, false).getValue();
    }

    public void start() {
        apply(frameAt(0));
    }

    public void play() {
        stop();
        // The last frame's time is both the animator's end value and its length in ms, so the
        // animated value moves through the frame times.
        float duration = frames.get(frames.size() - 1)[0];
        animator = ValueAnimator.ofFloat(0, duration);
        animator.setDuration((long) duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply(frameAt((Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public final float[] frameAt(float time) {
        float[] previous = frames.get(0);
        for (float[] next : frames) {
            if (next[0] >= time) {
                float span = next[0] - previous[0];
                // With frames [0, 0] and [500, 1] at time 250, mix is 0.5 and the value is 0.5. At
                // or before the first frame, next equals previous, so span is 0 and mix 1 gives
                // that frame's values.
                float mix = span <= 0 ? 1 : (time - previous[0]) / span;
                float[] values = new float[next.length - 1];
                for (int i = 0; i < values.length; i++) {
                    values[i] = previous[i + 1] + (next[i + 1] - previous[i + 1]) * mix;
                }
                return values;
            }
            previous = next;
        }
        // Past the last frame's time, the last frame's values are held.
        float[] last = frames.get(frames.size() - 1);
        float[] values = new float[last.length - 1];
        System.arraycopy(last, 1, values, 0, values.length);
        return values;
    }
}
