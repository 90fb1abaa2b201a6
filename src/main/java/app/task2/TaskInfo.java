/*
 * Holds plain data for reporting tasks: a task with its name, sampling percentage, type, payload
 * and an ordered list of rule nodes, plus the rule node type. No rule is evaluated here; callers
 * fill the public fields and change the node maps. Each node keeps four thread-safe maps keyed by
 * string, two of required nodes and two of matched nodes, which callers compare against each
 * other.
 */
package app.task2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

// A reporting task of app.report2.AppTracker: its rule nodes, its sampling percentage and kind, and what it reports.
public class TaskInfo {
    public String name;
    public int percentage;
    public int type;
    public String payload;
    /**
     * Final and created empty, so it is never null; the getter hands out this same list, so nodes
     * are added through it.
     */
    public final List<TaskNode> nodes = new ArrayList<>();

    public List<TaskNode> getNodes() {
        return nodes;
    }

    public String getName() {
        return name;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

    // One rule of a task; the nodes it matched are kept in its primary or secondary set (by its target), which
    // its required sets are checked against.
    public static class TaskNode {
        public String taskNo;
        public String taskName;
        public int ruleType;
        public int matchType;
        public int countMode;
        public int usageType;
        public int triggerMode;
        public int threshold;
        public int minCount;
        public int source;
        public String sourceName;
        public String eventName;
        public String target;
        public String expectedValue;
        /**
         * A plain HashMap that stays null until set; unlike the four node maps below, it is not
         * thread-safe.
         */
        public HashMap<String, String> condition;
        /**
         * ConcurrentHashMap rejects null keys and values, so every put into these maps needs a
         * non-null key and node.
         */
        public final ConcurrentHashMap<String, TaskNode> primaryRequired = new ConcurrentHashMap<>();
        public final ConcurrentHashMap<String, TaskNode> secondaryRequired = new ConcurrentHashMap<>();
        /**
         * The matched maps are filled and emptied by the helpers below; since the getters return
         * the live maps, callers can change them directly too.
         */
        public final ConcurrentHashMap<String, TaskNode> primaryMatched = new ConcurrentHashMap<>();
        public final ConcurrentHashMap<String, TaskNode> secondaryMatched = new ConcurrentHashMap<>();

        public String getTaskNo() {
            return taskNo;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getRuleType() {
            return ruleType;
        }

        public int getMatchType() {
            return matchType;
        }

        public int getCountMode() {
            return countMode;
        }

        public int getUsageType() {
            return usageType;
        }

        public int getTriggerMode() {
            return triggerMode;
        }

        public int getThreshold() {
            return threshold;
        }

        public int getMinCount() {
            return minCount;
        }

        public int getSource() {
            return source;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getEventName() {
            return eventName;
        }

        public String getTarget() {
            return target;
        }

        public String getExpectedValue() {
            return expectedValue;
        }

        public HashMap<String, String> getCondition() {
            return condition;
        }

        public ConcurrentHashMap<String, TaskNode> getPrimaryRequired() {
            return primaryRequired;
        }

        public ConcurrentHashMap<String, TaskNode> getSecondaryRequired() {
            return secondaryRequired;
        }

        public ConcurrentHashMap<String, TaskNode> getPrimaryMatched() {
            return primaryMatched;
        }

        public ConcurrentHashMap<String, TaskNode> getSecondaryMatched() {
            return secondaryMatched;
        }

        /**
         * A put under an existing key replaces the stored node, so each key is counted once; for
         * example adding "a" twice leaves one entry.
         */
        public void addToPrimary(String key, TaskNode node) {
            primaryMatched.put(key, node);
        }

        public void addToSecondary(String key, TaskNode node) {
            secondaryMatched.put(key, node);
        }

        /**
         * Removing a key that is not present leaves the map unchanged.
         */
        public void removeFromPrimary(String key) {
            primaryMatched.remove(key);
        }

        public void removeFromSecondary(String key) {
            secondaryMatched.remove(key);
        }
    }
}
