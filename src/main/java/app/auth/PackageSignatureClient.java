/*
 * Obtains a token from a bound remote service by sending it this app's package name, a hex digest
 * of its first signing certificate and a caller nonce. bindAndQuery is the entry point: on a
 * background thread it binds the service if needed and waits up to three seconds for
 * onServiceConnected to store the binder and notify lock. It then calls querySignedToken. The
 * package name and digest are computed once and cached in fields for later calls. The one shared
 * instance is Holder.INSTANCE.
 */
package app.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.remote.RemoteService;

public class PackageSignatureClient {


    /**
     * Set by the connection callback and cleared on disconnect; null means not bound or not yet
     * connected.
     */
    public RemoteService service = null;


    public String packageName = null;


    /**
     * Hex digest cached after the first successful computation; while null or empty, each call
     * computes it again.
     */
    public String signatureHash = null;


    /**
     * Monitor that bindAndQuery waits on and onServiceConnected notifies, used only for the bind
     * handshake.
     */
    public final Object lock = new Object();

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is stored before notify, so a woken waiter reads a non-null service.
            PackageSignatureClient.this.service = RemoteService.RemoteServiceStub.asInterface(service);
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PackageSignatureClient.this.service = null;
        }
    };


    /**
     * The JVM creates INSTANCE once, the first time Holder is initialized.
     */
    public static class Holder {
        public static final PackageSignatureClient INSTANCE = new PackageSignatureClient();
    }

    private PackageSignatureClient() {
    }


    /**
     * Fills packageName and signatureHash on first use, then forwards them with nonce to the
     * remote query; a null or empty reply becomes "". The cast requires service to be a Proxy2,
     * and bindAndQuery only calls this once service is non-null.
     */
    public final String querySignedToken(Context context, String nonce) throws RemoteException {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(signatureHash)) {
            String pkgName = packageName;
            String digestHex = null;
            Signature[] sigs = null;
            try {
                // A missing package leaves sigs null, so the digest stays null and is tried again
                // next call.
                PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                sigs = pi.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (sigs != null && sigs.length > 0) {
                Signature sig;
                String algorithm;
                {
                    // Only the first signature is hashed; the digest algorithm name comes from a
                    // decoded string.
                    sig = sigs[0];
                    algorithm = SecretDecoder.decode(new byte[]{}, 254);
                }
                byte[] signatureBytes = sig.toByteArray();
                try {
                    MessageDigest digester = MessageDigest.getInstance(algorithm);
                    if (digester != null) {
                        signatureBytes = digester.digest(signatureBytes);
                        StringBuilder hex = new StringBuilder();
                        for (byte b : signatureBytes) {
                            // Each byte becomes two lowercase hex digits: OR with 0x100 forces
                            // three digits, e.g. 0x0A gives "10a" and substring(1,3) gives "0a";
                            // byte -1 masks to 0xFF, giving "1ff" then "ff".
                            hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                        }
                        digestHex = hex.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // Null whenever the package lookup, signature list or algorithm failed.
            signatureHash = digestHex;
        }
        {
            RemoteService remoteService = service;
            String pkgName = packageName;
            String hash = signatureHash;
            // Fields are read into locals once, so the query uses a single snapshot of them.
            String result = ((RemoteService.RemoteServiceStub.Proxy2) remoteService)
                    .query(pkgName, hash, nonce);
            return (TextUtils.isEmpty(result) ? "" : result);
        }
    }


    /**
     * True when the package named by the decoded string exists with a version code of at least 1;
     * API 28 and later read the long version code, older ones the int field, and a missing package
     * returns false.
     */
    public boolean isAppInstalled(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String publicKeyDer = SecretDecoder.decode(new byte[]{}, 28);
            PackageInfo pi = pm.getPackageInfo(publicKeyDer, 0);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                return (pi != null && pi.getLongVersionCode() >= 1);
            }
            return (pi != null && pi.versionCode >= 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Synchronized so concurrent callers don't start overlapping binds. Throws on the main thread
     * because it can block for up to 3000 ms. When already bound it goes straight to
     * querySignedToken; otherwise it binds, waits, and returns "" if the service still isn't
     * connected or the remote call throws.
     */
    public synchronized String bindAndQuery(Context context, String nonce) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 52));
        } else if (service == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(SecretDecoder.decode(new byte[]{}, 248), SecretDecoder.decode(new byte[]{}, 135)));
            intent.setAction(StringDecoder.decode(new byte[]{}, 83));
            // Binding is asynchronous; a false return skips the wait, service stays null and the
            // result is "".
            boolean bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (bound) {
                synchronized (lock) {
                    try {
                        // The wait ends after at most 3000 ms, and service is then re-read whether
                        // or not a notify arrived.
                        lock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (service == null) {
                return "";
            } else {
                try {
                    return querySignedToken(context, nonce);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }

        try {
            return querySignedToken(context, nonce);
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }
}
