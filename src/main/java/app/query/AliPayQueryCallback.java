/*
 * Gives PayManager2.PaySubResultCallback a name in this package and adds no members.
 */
package app.query;

import com.eldeVo.uLHEJSyhVLph.pay.PayManager2;

public interface AliPayQueryCallback extends PayManager2.PaySubResultCallback {
}
