/*
 * Exposes the response time reference of Android's SNTP client through a public getter.
 */
package app.util3;

public class SntpClient extends android.net.SntpClient {
    public long getResponseElapsedRealtime() {
        return getNtpTimeReference();
    }
}
