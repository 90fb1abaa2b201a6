/*
 * Checks that AgentManager, reached through its singleton, finds a social-login agent by its type
 * number and hands back the maps inside that agent's login result and user info. The agent is put
 * straight into the manager's private agents list. That list belongs to the shared singleton, so
 * the agent is taken out again once the assertions are done.
 */
package com.torletor.agent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.SOLTEFEN.o.social.SocialLoginBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import callback.LoginResult;
import callback.OnResultListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgentManagerTest {
    @Test
    public void aLoadedAgentsLoginResultAndUserInfoReachTheCaller() throws Exception {
        final HashMap<String, String> login = new HashMap<>();
        login.put("openid", "o1");
        final HashMap<String, String> user = new HashMap<>();
        user.put("nickname", "n1");
        SocialLoginBase agent = new SocialLoginBase() {
            public void askPeopleForSomething(int i, String[] keys, String a, String b, OnResultListener l) { }
            // Both results carry the maps the test keeps, so equality below shows the manager
            // returns the inner map rather than the LoginResult wrapper.
            public LoginResult getLoginResult() { return new LoginResult(true, login); }
            // The lookups below ask for type 7, so this number is what ties them to this agent.
            public int getType() { return 7; }
            public LoginResult getUserInfo() { return new LoginResult(true, user); }
            public boolean isLogined() { return true; }
            public boolean isSupport() { return true; }
            public void login(OnResultListener l) { }
            public void logout() { }
            public void onActivityResult(Activity activity, int i, int i2, Intent intent) { }
            public void share(HashMap<String, String> params, OnResultListener l) { }
            public void updateUserInfo(OnResultListener l) { }
            public void updateUserInfo(OnResultListener l, int i) { }
            public boolean isInited() { return true; }
        };
        // The private list is reached by reflection because no way to add to it is used here; the
        // cast assumes it holds SocialLoginBase items.
        Field field = AgentManager.class.getDeclaredField("agents");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<SocialLoginBase> agents = (List<SocialLoginBase>) field.get(AgentManager.getInstance());
        agents.add(agent);
        try {
            assertEquals(login, AgentManager.getInstance().getLoginResult(7));
            assertEquals(user, AgentManager.getInstance().getUserInfo(7));
        } finally {
            // Removing in finally restores the singleton's list even when an assertion fails, so
            // later tests never see this agent.
            agents.remove(agent);
        }
    }
}
