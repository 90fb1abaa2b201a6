/*
 * Listener that UpdateUserInfoTask passes to the agent's updateUserInfo overload for a nonzero
 * wxType; it holds the creating task in this$0.
 */
package com.torletor.agent;

import java.util.HashMap;

import callback.LoginResult;
import callback.OnResultListener;

public class UpdateUserInfoWithTypeCallback implements OnResultListener {
   public final UpdateUserInfoTask this$0;

   public UpdateUserInfoWithTypeCallback(UpdateUserInfoTask task) {
      this.this$0 = task;
   }

   @Override
   public void onResult(LoginResult result) {
      HashMap jsonMap = new HashMap();
      throw null;
   }
}
