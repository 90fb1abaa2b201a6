/*
 * Gives access to a greenrobot EventBus; TypeHolder keeps such a host beside its type.
 */
package app.events;

import org.greenrobot.eventbus.EventBus;

public interface EventHost {
    EventBus getEvents();
}
