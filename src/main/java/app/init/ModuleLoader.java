/*
 * Runs a one-time startup: instantiates each class name in the static pending list by reflection,
 * keeps those whose init succeeds, then notifies the finish listener on the main thread. With no
 * pending names that stage runs at once, otherwise five seconds later.
 */
package app.init;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import app.util3.LogUtils;
import app.util.MainThreadUtil;

import app.events.SdkCore;

import app.base.SingletonBase;

public class ModuleLoader extends SingletonBase {
    public boolean initialized = false;
    public InitMarker callback = new InitMarker() {
    };
    public final List<Module> modules = new ArrayList();
    public OnFinishListener finishListener = null;
    public static final List<String> pendingModules = new ArrayList();
    public static final String logTag = StringDecoder.decode(new byte[]{}, 44);

    public interface OnFinishListener {
        void onFinish();
    }

    public static ModuleLoader shared() {
        return (ModuleLoader) SingletonBase.getInstance(ModuleLoader.class);
    }

    public void runStage(int i) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 204), SecretDecoder.decryptBase64(new byte[]{}, 165) + i);
        // Posted only when a listener is set now; the runnable reads the field again on the main
        // thread, so it calls whichever listener is set at that moment.
        if (this.finishListener != null) {
            if (i == 2) {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 195), SecretDecoder.decryptBase64(new byte[]{}, 239));
            }
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    OnFinishListener listener = ModuleLoader.this.finishListener;
                    if (listener != null) {
                        listener.onFinish();
                        // Cleared after the call so a repeated stage does not notify the same
                        // listener twice.
                        ModuleLoader.this.finishListener = null;
                    }
                }
            });
        }
        if (i == 0) {
            // Only stage 0 drops the marker object; stages 1 and 2 leave it in place.
            this.callback = null;
        }
    }

    public final void loadPending() {
        for (String str : pendingModules) {
            loadModule(str);
        }
    }

    public final boolean loadModule(String str) {
        if (str == null) {
            return false;
        }
        try {
            // newInstance needs an accessible no-arg constructor; any reflection or init exception
            // is printed and the method returns false.
            Class<?> moduleClass = Class.forName(str);
            if (Module.class.isAssignableFrom(moduleClass)) {
                Module module = (Module) moduleClass.newInstance();
                if (module.init(SdkCore.getInstance().getApplication())) {
                    this.modules.add(module);
                }
                // Returns true once the class is a Module and was instantiated, even when init
                // returned false and the module was not kept.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init() {
        // Makes repeat calls no-ops, so modules load and the stage is scheduled at most once.
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        loadPending();
        if (pendingModules.size() <= 0) {
            runStage(1);
        } else {
            scheduleStage();
        }
    }

    public void scheduleStage() {
        MainThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                ModuleLoader.this.runStage(2);
            }
        }, 5000L);
    }

    public void setFinishListener(OnFinishListener onFinishListener) {
        this.finishListener = onFinishListener;
    }

    public interface InitMarker {
    }
}
