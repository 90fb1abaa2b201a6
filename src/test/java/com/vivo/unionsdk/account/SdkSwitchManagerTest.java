/*
 * Checks that configure keeps the latest scene passed to it: a call with -1 followed by a call
 * with 1 leaves the private scene field at 1, read by reflection.
 */
package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;

public class SdkSwitchManagerTest {
    @Test
    public void aSceneAfterAnUnsetOneIsTaken() throws Exception {
        SdkSwitchManager manager = SdkSwitchManager.getInstance();
        manager.configure(true, -1);
        manager.configure(true, 1);

        Field scene = SdkSwitchManager.class.getDeclaredField("scene");
        scene.setAccessible(true);
        assertEquals(1, scene.getInt(manager));
    }
}
