/*
 * Process-wide Bridge singleton that answers numbered requests: it returns itself or the
 * application context, hands codes 4 to 8 to a Caller fetched from a delegate, looks up Callers by
 * index for code 10, and registers event listeners for code 9. The delegate must be set through
 * u(f) first; until then codes 4 to 8 and 10 return null. values advertises key 10000 with value
 * 5.
 */
package com.bytedance.sdk.openadsdk.z;

import valueset.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

public final class z implements Bridge
{
    /**
     * Volatile so the double-checked locking in u() never gives another thread a partly built
     * instance.
     */
    private static volatile z u = null;
    private u z;

    private f f;

    private z()
    {
        z = new u();
    }

    public static z u()
    {
        if (u == null)
        {
            synchronized (z.class)
            {
                if (u == null)
                {
                    u = new z();
                }
            }
        }
        return u;
    }

    @Override
    public ValueSet values()
    {
        return ValueSetBuilder.create()
                .add(10000, 5)
                .build();
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> cls)
    {
        switch (type)
        {
            case 2:

                return (T) u();
            case 3:
                return (T) TTAppContextHolder.getContext();
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (this.f != null)
                {
                    // The Caller is always looked up at index 4, and the incoming type code, such
                    // as 6, is passed on unchanged.
                    Caller invoke = this.f.u(4);
                    return invoke != null ? invoke.call(type, valueSet, cls) : null;
                }
                break;
            case 9:
            {
                // Objects that are not an EventListener, including null, are ignored.
                Object obj = valueSet.objectValue(0, Object.class);
                if (obj instanceof EventListener)
                {
                    u((EventListener) obj);
                }
            }
            break;
            case 10:
            {
                return this.f != null ? (T) this.f.u(valueSet.intValue(0)) : null;
            }
            default:
                break;
        }

        return null;
    }

    public void u(f delegate)
    {
        this.f = delegate;
    }

    /**
     * 转发初始化回调：u() 对应事件 0，f() 对应事件 1
     *
     * @param eventListener
     */
    private void u(final EventListener eventListener)
    {
        z.u(new u.u_2() {
            @Override
            public void u() {
                eventListener.onEvent(0, null);
            }

            @Override
            public void f() {
                eventListener.onEvent(1, null);
            }
        });
    }
}
