/*
 * Declares reading a usage amount and reporting an amount back.
 */
package app.usage;

public interface UsageTracker {
    int fetchUsage();

    void reportUsage(int amount);
}
