// Stand-in for the GDT (Tencent ad SDK) native dispatcher yaq.gdtadv: the SDK's plugin is not here, so calls do nothing and answer defaults.
package yaq;

public class gdtadv {
    public static void getVresult(int id, int type, Object... args) {
    }

    public static boolean getZresult(int id, int type, Object... args) {
        return false;
    }

    public static int getIresult(int id, int type, Object... args) {
        return 0;
    }

    public static float getFresult(int id, int type, Object... args) {
        return 0f;
    }

    public static Object getobjresult(int id, int type, Object... args) {
        return null;
    }
}
