/*
 * Declares applying a rule given by a key and an expression value.
 */
package app.view.base;

import app.binding.Expression;

public interface DebugLog {
    boolean applyRule(String key, Expression value);
}
