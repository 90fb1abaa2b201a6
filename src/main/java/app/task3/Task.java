/*
 * Declares a one-method contract for work run with no arguments or result, so lambdas can
 * implement it.
 */
package app.task3;

public interface Task {
    void execute();
}
