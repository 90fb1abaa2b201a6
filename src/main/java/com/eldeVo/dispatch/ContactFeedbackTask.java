/*
 * Runnable that keeps a feedback title and a contact string, then forwards both to the AdManager
 * singleton's two-argument openFeedback when run.
 */
package com.eldeVo.dispatch;

public class ContactFeedbackTask implements Runnable {

    public final String feedbackTitle;
    public final String contact;

    public ContactFeedbackTask(String s, String c) {
        feedbackTitle = s;
        contact = c;
    }

    @Override
    public void run() {
        AdManager.getInstance().openFeedback(feedbackTitle, contact);
    }
}
