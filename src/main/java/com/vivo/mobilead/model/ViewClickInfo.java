/*
 * Records one touch gesture on a view. onTouch captures raw screen coordinates and wall-clock time
 * on press, and raw and view-local coordinates and time on release; release or cancel marks the
 * gesture finished. On release it also calls recordStack, which walks the current call stack from
 * the outermost frame inward, maps frames through ConfigTable.entries and stores a joined summary
 * in stackInfo. getDuration and getDistance compare release against press. copyAndReset hands back
 * a snapshot and clears this instance, so a snapshot taken after ACTION_UP carries the whole
 * gesture.
 */
package com.vivo.mobilead.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.vivo.mobilead.config.ConfigTable;

import app.ads2.TouchSimulator;

import app.util3.LogUtils;

public class ViewClickInfo {

    /**
     * Coordinates start at -999 until onTouch or a setter writes them.
     */
    private float downX = -999;
    private float downY = -999;
    private float upX = -999;
    private float upY = -999;
    private float upLocalX = -999;
    private float upLocalY = -999;
    /**
     * Milliseconds from System.currentTimeMillis when filled by onTouch, 0 before that.
     */
    private long downTime = 0;
    private long upTime = 0;
    /**
     * Overwritten by recordStack only when it built a non-empty summary.
     */
    private String stackInfo = "";

    /**
     * recordStack only ever writes false here; true can only come through setValid.
     */
    private boolean valid = false;
    /**
     * Set true by onTouch on ACTION_UP or ACTION_CANCEL.
     */
    private boolean finished = false;

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public void setUpX(float upX) {
        this.upX = upX;
    }

    public void setUpY(float upY) {
        this.upY = upY;
    }

    /**
     * Milliseconds from press to release, e.g. down 1000 and up 1150 give 150; with no release
     * recorded upTime is 0 and the result is negative.
     */
    public long getDuration() {
        return upTime - downTime;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public String getStackInfo() {
        return stackInfo;
    }

    /**
     * Straight-line distance in raw screen pixels, e.g. press (10,20) and release (13,24) give
     * sqrt(9+16) = 5.
     */
    public double getDistance() {
        return Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
    }

    public void setUpLocalX(float upLocalX) {
        this.upLocalX = upLocalX;
    }

    public void setUpLocalY(float upLocalY) {
        this.upLocalY = upLocalY;
    }

    public void setStackInfo(String stackInfo) {
        this.stackInfo = stackInfo;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Copies every field into a new instance before clearing this one, so the copy keeps the
     * gesture.
     */
    public ViewClickInfo copyAndReset(){
        ViewClickInfo viewClickInfo = new ViewClickInfo();
        viewClickInfo.setDownX(downX);
        viewClickInfo.setDownY(downY);
        viewClickInfo.setUpX(upX);
        viewClickInfo.setUpY(upY);
        viewClickInfo.setDownTime(downTime);
        viewClickInfo.setUpTime(upTime);
        viewClickInfo.setStackInfo(stackInfo);
        viewClickInfo.setValid(valid);
        viewClickInfo.setFinished(finished);
        viewClickInfo.setUpLocalX(upLocalX);
        viewClickInfo.setUpLocalY(upLocalY);

        // After reset coordinates read 0, not the initial -999, and getStackInfo returns null
        // until a new stack is recorded.
        downX = 0;
        downY = 0;
        upX = 0;
        upY = 0;
        upLocalX = 0;
        upLocalY = 0;
        downTime = 0;
        upTime = 0;
        stackInfo = null;
        valid = false;
        finished = false;
        return viewClickInfo;
    }

    /**
     * Only DOWN, UP and CANCEL change state; move and other actions are ignored.
     */
    public void onTouch(MotionEvent event){
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();
                // getX/getY are relative to the view, unlike the raw screen values above, and are
                // taken only at release.
                upLocalX = event.getX();
                upLocalY = event.getY();
                upTime = System.currentTimeMillis();
                finished = true;
                // Runs synchronously inside the touch callback, so the captured stack is the
                // dispatch path that delivered this release.
                recordStack();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel sets finished without release data, so up coordinates and upTime keep
                // their earlier values.
                finished = true;
                break;
            default:
                break;
        }
    }

    // Builds a summary of the call stack that led to the click.
    public void recordStack() {
        StringBuilder result = new StringBuilder();
        try {
            // A null merged stack marks the click invalid and leaves stackInfo unchanged.
            StackTraceElement[] stacks = TouchSimulator.mergeStackTraces(new Throwable().getStackTrace());
            if (stacks == null) {
                valid = false;
                return;
            }

            StringBuilder builder = new StringBuilder();
            int ignoreStackDepth = 0;
            int totalStackDepth = 0;
            String lastMatch = "";
            String contextPackage = ViewClickInfo.class.getName() + LogBinding.decode(new byte[]{}, 131);
            // Goes from the last element, the outermost caller, down to index 1; index 0 is never
            // visited.
            for (int index = stacks.length - 1; index > 0; index--) {
                StackTraceElement traceElement = stacks[index];
                if (traceElement == null) {
                    continue;
                }
                String key = traceElement.getClassName();
                String method = stacks[index].getMethodName();
                if ((!key.equals(LogBinding.decode(new byte[]{}, 146))
                        || !method.equals(LogBinding.decode(new byte[]{}, 79)))
                        && key.equals(SecretDecoder.decryptBase64(new byte[]{}, 104))) {
                    method.equals(SecretDecoder.decryptBase64(new byte[]{}, 131));
                }
                // Lookup key is the class name, a separator and the method name.
                key += SecretDecoder.decryptBase64(new byte[]{}, 131) + method;
                String value = ConfigTable.entries.get(key);
                // Frames with no table entry: two marker cases set lastMatch and point result at
                // builder, other frames go in as text.
                if (TextUtils.isEmpty(value)) {
                    if (key.contains(LogBinding.decode(new byte[]{}, 249))) {
                        lastMatch = ConfigTable.entries.get(LogBinding.decode(new byte[]{}, 225));
                        // From here result.append(lastMatch) writes into builder, which becomes
                        // stackInfo; before that it writes into a separate builder that is
                        // discarded.
                        result = builder;
                    }
                    else if (key.contains(contextPackage)) {
                        // Keeps only the part of the key left after stripping the contextPackage
                        // prefix.
                        lastMatch = key.replace(contextPackage, "");
                        result = builder;
                    }
                    else if (totalStackDepth < 8) {
                        builder.append(stacks[index].toString());
                        totalStackDepth++;
                    } else {
                        totalStackDepth++;
                    }
                    result.append(lastMatch);
                }
                else if (ignoreStackDepth < 50) {
                    builder.append(value);
                    ignoreStackDepth++;
                } else {
                    ignoreStackDepth++;
                }

                // Separator goes between entries but not after index 1, the last frame visited.
                if (index > 1) {
                    builder.append(SecretDecoder.decryptBase64(new byte[]{}, 106));
                }
            }

            // An empty summary leaves the previous stackInfo in place.
            if (builder.length() > 0) {
                this.stackInfo = builder.toString();
            }

        } catch (Throwable tr) {
            // Any failure is logged and printed; stackInfo and valid keep their prior values.
            LogUtils.logWithStack(LogBinding.decode(new byte[]{}, 130), SecretDecoder.decryptBase64(new byte[]{}, 216) + tr.getMessage());
            tr.printStackTrace();
        }
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public long getUpTime() {
        return upTime;
    }

    public float getUpX() {
        return upX;
    }

    public float getUpY() {
        return upY;
    }

    public float getUpLocalX() {
        return upLocalX;
    }

    public float getUpLocalY() {
        return upLocalY;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isFinished() {
        return finished;
    }
}
