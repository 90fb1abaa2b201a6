/*
 * Gets an identifier from a bound service through raw Binder calls. getId binds with an explicit
 * intent that carries the caller's package name. It then blocks until the connection callback
 * passes the IBinder through a one-slot queue, and sends transaction 3 with an interface token to
 * read back a String. Since onServiceConnected is delivered on the main thread, getId must run on
 * another thread. Any failure gives an empty string.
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

public final class ServiceIdProvider extends DeviceIdFetcher {
    /**
     * With capacity one, a second connection callback blocks in put until getId takes the first
     * binder.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection;
    private final Context context;

    public ServiceIdProvider(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    ServiceIdProvider.getBinderQueue(ServiceIdProvider.this).put(binder);
                } catch (InterruptedException e) {
                }

            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    @Override
    public final String getId() {
        Intent intent = new Intent();
        intent.setClassName(SecretDecoder.decryptBase64(new byte[]{}, 69), SecretDecoder.decryptBase64(new byte[]{}, 45));
        intent.setAction(SecretDecoder.decryptBase64(new byte[]{}, 228));
        String packageName = context.getPackageName();
        intent.putExtra(SecretDecoder.decryptBase64(new byte[]{}, 157), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed. If binding
        // fails, getId skips straight to the empty result.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // take has no timeout and waits until onServiceConnected puts a binder.
                IBinder binder = this.binderQueue.take();
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 150));
                    binder.transact(3, parcel, parcel2, 0);
                    // readException rethrows any error the service wrote into the reply. Control
                    // then goes to the catch, which unbinds and returns an empty string.
                    parcel2.readException();
                    return parcel2.readString();
                } catch (Throwable e) {
                    this.context.unbindService(this.connection);
                    return "";
                } finally {
                    // Both parcels are recycled on every exit, including the successful return.
                    parcel.recycle();
                    parcel2.recycle();
                }
            } catch (Exception e) {
            }
        }

        return "";
    }

    public static LinkedBlockingQueue getBinderQueue(ServiceIdProvider provider) {
        return provider.binderQueue;
    }
}
