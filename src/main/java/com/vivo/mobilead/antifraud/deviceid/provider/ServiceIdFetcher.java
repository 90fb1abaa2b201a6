/*
 * Binds to a specific service component, waits for its binder, and reads a string from it through
 * a raw binder transaction. The connection callback and fetchId share a one-slot queue:
 * onServiceConnected puts the binder into it, and fetchId blocks on take until that binder
 * arrives. The reply string is returned, or an empty string when binding fails or the transaction
 * throws.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdFetcher extends IdFetcher {
    private Context context;
    /**
     * With a capacity of one, a second put blocks until the first binder has been taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        public final void onServiceDisconnected(ComponentName name) {
        }

        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                getBinderQueue(ServiceIdFetcher.this).put(binder);
            } catch (final Exception ex) {
            }
        }
    };

    public ServiceIdFetcher(final Context context) {
        this.context = context;
    }

    /**
     * Static accessor through which the anonymous connection callback reaches the queue.
     */
    public static LinkedBlockingQueue<IBinder> getBinderQueue(ServiceIdFetcher fetcher) {
        return fetcher.binderQueue;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setAction(SecretDecoder.decryptBase64(new byte[]{}, 144));
        intent.setComponent(new ComponentName(StringDecoder.decryptString(new byte[]{}, 22), StringDecoder.decryptString(new byte[]{}, 29)));
        String value = "";
        // Flag value 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        if (context.bindService(intent, serviceConnection, 1)) {
            try {
                // Blocks until the connection hands over the service binder.
                IBinder binder = binderQueue.take();
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SecretDecoder.decryptBase64(new byte[]{}, 125));
                    // Flags of 0 make this a synchronous two-way call that waits for the reply
                    // parcel to be filled.
                    binder.transact(3, obtain, obtain2, 0);
                    // readException rethrows any exception the remote side wrote into the reply;
                    // the catch below swallows it and value stays empty.
                    obtain2.readException();
                    value = obtain2.readString();
                    context.unbindService(serviceConnection);
                } catch (final Throwable t) {
                }
                // The inner catch lets control reach this point, so both parcels are recycled
                // whether or not the transaction threw.
                obtain.recycle();
                obtain2.recycle();
            } catch (final Exception ex2) {
            }
        }
        return value;
    }
}
