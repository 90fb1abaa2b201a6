/*
 * Invokes a static method by class name and method name through reflection. On any failure it logs
 * and returns null.
 */
package app.util3;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import java.lang.reflect.Method;

public class ReflectUtils2 {

    /**
     * Parameter types are taken from the runtime classes of the arguments, and getDeclaredMethod
     * finds only methods the class itself declares. The target must therefore declare exactly
     * those types: a primitive or supertype parameter, or a null argument, makes the lookup fail.
     * Each failure is logged at DEBUG with a message built from decoded text around the class and
     * method names.
     */
    public static Object invokeStatic(String className, String methodName, Object... objs) {
        try {
            Class<?> c = Class.forName(className);
            Class<?>[] parameterTypes = new Class<?>[objs.length];
            for(int i=0;i<objs.length;i++){
                parameterTypes[i] = objs[i].getClass();
            }
            Method m = c.getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            return m.invoke(c, objs);
        } catch (Exception e) {
            String msg = StringDecoder.decodeString(new byte[]{}, 85)
                    + className
                    + StringDecoder.decodeString(new byte[]{}, 205)
                    + methodName
                    + SecretDecoder.decryptBase64(new byte[]{}, 17);
            String tag = SecretDecoder.decryptBase64(new byte[]{}, 10);
            LogUtils.logDebugThrowable(tag, msg, e);
        }
        return null;
    }
}
