/*
 * Job posted by AgentManager.login(type). When run, it looks up the agent for val$type and starts
 * its login with a LoginCallback; if no agent matches, it makes no call.
 */
package com.torletor.agent;

import com.SOLTEFEN.o.social.SocialLoginBase;

public class LoginTask implements Runnable {
   public final int val$type;

   public LoginTask(AgentManager manager, int type) {
      this.val$type = type;
   }

   @Override
   public void run() {
      SocialLoginBase agent = AgentManager.getInstance().getAgent(this.val$type);
      if(agent != null) {
         agent.login(new LoginCallback(this));
      }

   }
}
