/*
 * Shared engine state: named elements, touch targets, animations, variables kept as strings, and
 * per variable name the expressions that read it. setVariable stores the new string and then makes
 * each of those expressions re-evaluate.
 */
package com.zk.adengine.lk_sdk;

import com.zk.adengine.lk_animation.Animation;
import com.zk.adengine.lk_expression.Expression;

import java.util.ArrayList;
import java.util.HashMap;

public class SdkContext {
    public final HashMap<String, Object> namedElements = new HashMap<>();
    public final ArrayList<Object> touchTargets = new ArrayList<>();
    public final ArrayList<Animation> animations = new ArrayList<>();
    public final HashMap<String, String> variables = new HashMap<>();
    public final HashMap<String, ArrayList<Expression>> watchers = new HashMap<>();

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    /**
     * Values are parsed on each read; a missing name or non-numeric text gives 0.
     */
    public float getVariable(String name) {
        try {
            return Float.parseFloat(variables.get(name));
        } catch (Exception e) {
            return 0;
        }
    }

    public void watch(String name, Expression expression) {
        ArrayList<Expression> list = watchers.get(name);
        // Appends without checking for duplicates, so an expression that reads "#a + #a" is listed
        // twice and updated twice.
        if (list == null) {
            list = new ArrayList<>();
            watchers.put(name, list);
        }
        list.add(expression);
    }

    public void setVariable(String name, String value) {
        variables.put(name, value);
        ArrayList<Expression> list = watchers.get(name);
        if (list != null) {
            // Iterates a copy so a change to the list during the updates cannot disturb the loop.
            for (Expression expression : new ArrayList<>(list)) {
                expression.update();
            }
        }
    }
}
