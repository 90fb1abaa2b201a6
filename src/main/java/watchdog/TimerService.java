/*
 * Drives a TimeoutGuard from a TickTimer and exposes its own EventBus as an EventHost. Each tick
 * passes the timer's elapsed time to the guard's check, which fires the deadline once that time
 * reaches its limit.
 */
package watchdog;

import app.ad.AdItem;

import app.ad.loader.ObjectLoader;
import app.util.TickTimer;

import app.events.EventHost;
import app.events.ServiceLocator;
import app.events.TypeHolder;

import org.greenrobot.eventbus.EventBus;

public class TimerService implements EventHost {
    public final TickTimer.CallbackTickTimer scheduler;
    public boolean paused = false;
    public boolean stopped = false;
    /**
     * Each instance creates its own EventBus, and getEvents returns that instance.
     */
    public final EventBus events = new EventBus();

    @Override
    public EventBus getEvents() {
        return this.events;
    }

    public TimerService(AdItem adItem, TimeoutGuard timeoutGuard) {
        // The timer runs for 9999000 at an interval of 500. A guard fires on the first tick whose
        // elapsed time is at least its limit, so detection can lag by up to one interval.
        TickTimer.CallbackTickTimer callbackTickTimer = new TickTimer.CallbackTickTimer(9999000L, 500L);
        this.scheduler = callbackTickTimer;
        callbackTickTimer.setListener(new TickTimer.TickListener() {
            @Override
            public void onTick(long millis) {
                // Reads the scheduler through the static accessor from inside the anonymous
                // listener.
                timeoutGuard.check(TimerService.getScheduler(TimerService.this).getTimeElapsed());
            }

            @Override
            public void onFinish() {
            }
        });
        setup(adItem, callbackTickTimer);
        callbackTickTimer.restart();
    }

    public final void setup(AdItem adItem, final TickTimer.CallbackTickTimer timer) {
        // The ad item's owner must resolve through ServiceLocator to an ObjectLoader, whose load()
        // runs here.
        ServiceLocator.resolve(adItem.getOwner(), ObjectLoader.class).load();
        new TypeHolder<Object>(this) {
        };
        // Always ends in a NullPointerException.
        throw null;
    }

    public static TickTimer.CallbackTickTimer getScheduler(TimerService timerService) {
        return timerService.scheduler;
    }
}
