/*
 * Runnable that passes one stored feedback string to the single-argument openFeedback on the
 * AdManager singleton when executed.
 */
package com.eldeVo.dispatch;

public class FeedbackTask implements Runnable {

    public final String feedbackContent;

    public FeedbackTask(String s) {
        feedbackContent = s;
    }

    @Override
    public void run() {
        AdManager.getInstance().openFeedback(feedbackContent);
    }
}
