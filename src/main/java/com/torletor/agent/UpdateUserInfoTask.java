/*
 * Job posted by AgentManager.updateUserInfo(type, wxType) that looks up the agent for val$type
 * only when it runs on the main thread, and does nothing if none matches.
 */
package com.torletor.agent;

import com.SOLTEFEN.o.social.SocialLoginBase;

public class UpdateUserInfoTask implements Runnable {
   public final int val$type;
   public final int val$wxType;

   public UpdateUserInfoTask(AgentManager manager, int type, int wxType) {
      this.val$type = type;
      this.val$wxType = wxType;
   }

   @Override
   public void run() {
      SocialLoginBase agent = AgentManager.getInstance().getAgent(this.val$type);
      if(agent != null) {
         // Zero selects the listener-only update. Any other value, including a negative one, is
         // passed to the agent with the other callback type.
         if(this.val$wxType == 0) {
            agent.updateUserInfo(new UpdateUserInfoCallback(this));
         } else {
            agent.updateUserInfo(new UpdateUserInfoWithTypeCallback(this), this.val$wxType);
         }
      }

   }
}
