/*
 * Contract for a state-driven element: its name and context, actions, variable change notices,
 * playing, stopping and starting, and setters for visibility (numeric or from a string), scale,
 * rotation including about the x and y axes, position, alpha and pivot.
 */
package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.SdkContext;

public interface StateListener {
    String getName();

    SdkContext getContext();

    void handleAction(String action);

    void setVisibilityValue(float visibility);

    void setScale(float scaleX, float scaleY);

    void notifyChanged(String variable);

    void playAnimations();

    void stopAnimations();

    void start();

    void setVisibleFromString(String value);

    void setVisibility(float visibility);

    void setRotation(float rotation);

    void setRotationX(float value);

    void setRotationY(float value);

    void setPosition(float x, float y);

    void setAlpha(float alpha);

    void setPivot(float pivotX, float pivotY);
}
