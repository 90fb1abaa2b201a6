/*
 * Result listener that LoginTask hands to an agent's login call, keeping the creating task in
 * this$0.
 */
package com.torletor.agent;

import java.util.HashMap;

import callback.LoginResult;
import callback.OnResultListener;

public class LoginCallback implements OnResultListener {
   public final LoginTask this$0;

   public LoginCallback(LoginTask task) {
      this.this$0 = task;
   }

   @Override
   public void onResult(LoginResult result) {
      HashMap jsonMap = new HashMap();
      throw null;
   }
}
