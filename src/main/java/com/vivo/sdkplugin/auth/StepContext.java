package com.vivo.sdkplugin.auth;

import java.util.List;

// Runs its steps in order: each step calls proceed() to hand on to the next one.
public abstract class StepContext {
    private final List<Step> steps;
    private int index;

    protected StepContext(List<Step> steps) {
        this.steps = steps;
    }

    public void start() {
        index = 0;
        proceed();
    }

    public void proceed() {
        if (index < steps.size()) {
            steps.get(index++).process(this);
        } else {
            onFinished();
        }
    }

    protected abstract void onFinished();
}
