/*
 * Runnable that captures a rank id, score, rank, page and page size. When run, it passes them in
 * that order to AdManager.sumbitRankData; the four ints must stay in matching positions.
 */
package com.eldeVo.dispatch;

public class SubmitRankTask implements Runnable {

    public final String rankId;
    public final int score;
    public final int rank;
    public final int page;
    public final int pageSize;

    public SubmitRankTask(String id, int s, int r, int p, int size) {
        rankId = id;
        score = s;
        rank = r;
        page = p;
        pageSize = size;
    }

    @Override
    public void run() {
        AdManager.getInstance().sumbitRankData(rankId, score, rank, page, pageSize);
    }
}
