/*
 * An expression that can also hand out another expression through get.
 */
package app.binding;

public interface ConditionBinder extends Expression {
    Expression get();
}
