/*
 * One stage of a StepContext chain, handed the shared context to process.
 */
package com.vivo.sdkplugin.auth;

public interface Step {
    void process(StepContext stepContext);
}
