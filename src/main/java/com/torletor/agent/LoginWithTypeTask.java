/*
 * Job posted by AgentManager.login(type, wxType). When run, it finds the agent for val$type and
 * calls its login with val$wxType and a LoginWithTypeCallback; it does nothing when no agent
 * matches.
 */
package com.torletor.agent;

import com.SOLTEFEN.o.social.SocialLoginBase;

public class LoginWithTypeTask implements Runnable {
   public final int val$type;
   public final int val$wxType;

   public LoginWithTypeTask(AgentManager manager, int type, int wxType) {
      this.val$type = type;
      this.val$wxType = wxType;
   }

   @Override
   public void run() {
      SocialLoginBase agent = AgentManager.getInstance().getAgent(this.val$type);
      if(agent != null) {
         agent.login(this.val$wxType, new LoginWithTypeCallback(this));
      }

   }
}
