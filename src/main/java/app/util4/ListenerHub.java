/*
 * A lazily created singleton holding listener maps keyed by a sign string, plus a handler bound to
 * the main looper. registerListener stores listeners strongly in the plain map, replacing any
 * earlier listener with the same sign.
 */
package app.util4;

import app.util.Logger;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ListenerHub {
	public final Map<String, Callback2> listeners;

	public final Map<String, WeakReference<Callback2>> weakListeners;

	/**
	 * Volatile is needed for the double-checked locking in getInstance, so other threads see a
	 * fully constructed instance.
	 */
	public static volatile ListenerHub instance;
	
    public final Handler mainHandler;
	
	public ListenerHub() {
		this.listeners = new HashMap<String, ListenerHub.Callback2>();
		this.weakListeners = new HashMap<String, WeakReference<Callback2>>();
		// Uses the main looper explicitly, so the constructor can run on any thread.
		this.mainHandler = new Handler(Looper.getMainLooper());
	}
	
	public static ListenerHub getInstance() {
		if (instance == null) {
			synchronized (ListenerHub.class) {
				if (instance == null) {
					instance = new ListenerHub();
				}
			}
		}	
		return instance;
	} 
		
	public void registerListener(String sign, Callback2 listener) {
		 // An empty sign or a null listener is logged and ignored without throwing.
		 if (TextUtils.isEmpty(sign) || listener == null) {
			 Logger.logMessage("registerListener id null or listener null");
			 return;
		 }
		 listeners.put(sign, listener);
	}
	
	public interface Callback2 {
		
	}
}
