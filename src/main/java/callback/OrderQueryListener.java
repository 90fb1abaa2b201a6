/*
 * Extends the pay info callback without adding methods of its own.
 */
package callback;

import com.eldeVo.uLHEJSyhVLph.pay.InfoCallback;

public interface OrderQueryListener extends InfoCallback {
}
