/*
 * Result listener that LoginWithTypeTask passes to the agent's login overload taking wxType; it
 * keeps the creating task in this$0.
 */
package com.torletor.agent;

import java.util.HashMap;

import callback.LoginResult;
import callback.OnResultListener;

public class LoginWithTypeCallback implements OnResultListener {
   public final LoginWithTypeTask this$0;

   public LoginWithTypeCallback(LoginWithTypeTask task) {
      this.this$0 = task;
   }

   @Override
   public void onResult(LoginResult result) {
      HashMap jsonMap = new HashMap();
      throw null;
   }
}
