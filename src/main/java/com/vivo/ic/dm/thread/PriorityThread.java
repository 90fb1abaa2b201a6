/*
 * Thread that lowers itself to background priority before running its target, if the shared
 * priorityBoost flag is set at the moment it starts running. Its constructors only pass through to
 * Thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
	/**
	 * Public and mutable; each thread reads it only when its run begins, so changing it affects
	 * only threads that begin running afterwards.
	 */
	public static boolean priorityBoost = false;
	private static final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 148);
	public PriorityThread() {
		super();
	}

	public PriorityThread(Runnable target) {
		super(target);
	}

	public PriorityThread(Runnable target, String name) {
		super(target, name);
	}

	public PriorityThread(String name) {
		super(name);
	}

	public PriorityThread(ThreadGroup group, Runnable target) {
		super(group, target);
	}

	public PriorityThread(ThreadGroup group, Runnable target, String name) {
		super(group, target, name);
	}

	public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
		super(group, target, name, stackSize);
	}

	public PriorityThread(ThreadGroup group, String name) {
		super(group, name);
	}

	@Override
	public void run() {
		if (priorityBoost) {
			try {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			} catch (Exception e) {
				VLog.i(LogBinding.decode(new byte[]{}, 131), SecretDecoder.decryptBase64(new byte[]{}, 206) + e.getMessage());
			}
		}
		super.run();
	}
}
