/*
 * Caches advertising identifiers (OAID and VAID) and an ID status code in one lazily created
 * instance. When isSupportedManufacturer matches, the getters read values directly through
 * SystemIdReader. Otherwise they call requestIds, which may read a system property for a matching
 * brand, then starts MdidSdkHelper with a proxy listener and registers a callback; both fill the
 * fields later. Call init first, because every reader receives the stored context, and requestIds
 * runs its body at most once per instance.
 */
package com.vivo.mobilead.deviceid;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.device.IdCallbackRegistry;
import com.vivo.mobilead.provider.SystemIdReader;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdManager {
    /**
     * Volatile together with the locked second null check lets other threads see only a fully
     * constructed instance.
     */
    private static volatile DeviceIdManager instance;
    /**
     * A value of -1 means the status has not been read yet; readIdType otherwise yields 1, 0 or 2.
     */
    private int idType = -1;
    private Context context;
    private String oaid;
    private String vaid;

    /**
     * Set by the registered callback to record whether its last report was a success or an error.
     */
    private boolean idSuccess;

    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The context is stored only when it and its application context are non-null; otherwise
        // the earlier value stays, which is null if init never succeeded.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    public String getOaid() {
        // On the requestIds path this call returns before any asynchronous delivery, so a first
        // call can return null while a later call returns the delivered value.
        if (TextUtils.isEmpty(oaid)) {
            if (isSupportedManufacturer()) {
                oaid = SystemIdReader.readSystemProperty(context);
            } else {
                requestIds(context);
            }
        }
        return oaid;
    }
    public int getIdType() {
        // For other manufacturers the value stays -1 for good, because the read is never
        // attempted.
        if (idType == -1 && isSupportedManufacturer()) {
            idType = readIdType(context);
        }
        return idType;
    }

    private int readIdType(Context context) {
        try {
            String result = SystemIdReader.readIdStatus(context);
            // Two decoded status strings map to 1 and 0; a null or unknown result, or any
            // exception from the reader, falls through to 2.
            if (StringDecoder.decryptString(new byte[]{}, 177).equals(result)) {
                return 1;
            } else if (SecretDecoder.decryptBase64(new byte[]{}, 124).equals(result)) {
                return 0;
            }
        } catch (Exception ignored) {
        }
        return 2;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isSupportedManufacturer()) {
                vaid = SystemIdReader.readVaid(context);
            } else {
                requestIds(context);
            }
        }
        return vaid;
    }

    private static boolean isVivoBrand() {
        String brandLowerCase = Build.BRAND;
        return StringDecoder.decryptString(new byte[]{}, 210).equalsIgnoreCase(brandLowerCase);
    }

    private static boolean isSupportedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(SecretDecoder.decryptBase64(new byte[]{}, 117))
                || manufacturer.toLowerCase().startsWith(StringDecoder.decryptString(new byte[]{}, 165));
    }

    /**
     * On success this overwrites oaid; on error it leaves any oaid already stored.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String oaid) {
            DeviceIdManager.this.idSuccess = true;
            DeviceIdManager.this.oaid = oaid;
        }

        @Override
        public void onError(Exception e) {
            DeviceIdManager.this.idSuccess = false;
        }
    };
    /**
     * Set before any work is done, so an early return on API 23 or a failure still blocks every
     * later attempt.
     */
    private volatile boolean started = false;

     public void requestIds(Context context) {
        if (started) {
            return;
        }
        try {
            started = true;
             // No ID access for 6.0 system
             if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                 return;
             }
             if (isVivoBrand()) {
                 try {
                     // The class lookup serves as a presence check: if it throws, the property is
                     // not read and oaid keeps its current value.
                     Class.forName(SecretDecoder.decryptBase64(new byte[]{}, 29));
                     oaid = SystemIdReader.readSystemProperty(context);
                 } catch (Throwable e) {
                     // Ignored
                 }
                 // A non-empty value from the brand path skips both the SDK start and the callback
                 // registration.
                 if (!TextUtils.isEmpty(oaid)) {
                     return;
                 }
             }
             try {
                 // All three classes must load; if any lookup fails, the SDK start is skipped and
                 // an error is logged, but the callback registration below still runs.
                 Class.forName(SecretDecoder.decryptBase64(new byte[]{}, 58));
                 Class.forName(StringDecoder.decryptString(new byte[]{}, 65));
                 Class.forName(StringDecoder.decryptString(new byte[]{}, 34));
                 InvocationHandler invocationHandler = new InvocationHandler() {
                     @Override
                     public Object invoke(Object proxy, Method method, Object[] args) {
                         // The supplier arrives as the only argument or as the second of two
                         if (args != null) {
                             Object arg;
                             if (args.length == 1) {
                                 arg = args[0];
                             } else if (args.length == 2) {
                                 arg = args[1];
                             } else {
                                 // Calls with no argument or more than two arguments are ignored.
                                 return null;
                             }
                             handleSupplier(arg);
                         }
                         return null;
                     }

                     // Arguments that are not an IdSupplier are ignored; if getVAID throws after
                     // getOAID returns, the new oaid is kept and vaid keeps its old value.
                     private void handleSupplier(Object o) {
                         if (o instanceof IdSupplier) {
                             IdSupplier supplier = (IdSupplier) o;
                             try {
                                 oaid = supplier.getOAID();
                                 vaid = supplier.getVAID();
                             } catch (Throwable e) {
                                 // Ignored
                             }
                         }
                     }
                 };
                 // The dynamic proxy implements IIdentifierListener, so each listener method call
                 // is routed to invoke above.
                 IIdentifierListener listener = (IIdentifierListener) Proxy.newProxyInstance(
                         IIdentifierListener.class.getClassLoader(),
                         new Class[]{IIdentifierListener.class},
                         invocationHandler);
                 MdidSdkHelper.InitSdk(context, true, listener);
             } catch (Throwable e) {
                 VADLog.e(StringDecoder.decryptString(new byte[]{}, 109),
                         StringDecoder.decryptString(new byte[]{}, 215));
             }
             // Reached whether the SDK start succeeded or failed, so the callback can still fill
             // oaid.
             IdCallbackRegistry.register(context, callback);
        } catch (Exception e) {
            // ignore
        }
    }
}
