/*
 * Reports the bid outcome for one bound ad at most once, either as a win through
 * sendWinNotification or as a loss. The ad's weight selects the bidding mode and its click count
 * serves as its price. bindAd must run first; without an ad, the price and notification methods
 * fall back to defaults.
 */
package com.vivo.mobilead.ad;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.VOpenLog;

public class BiddingAdapter implements IBidding {
    private static final String TAG = app.crypto.StringDecoder.decode(new byte[]{}, 128);
    private String sourceId;
    private AdData ad;
    /**
     * Set by the first report, so any later win or loss notification is ignored.
     */
    private volatile boolean notified;

    /**
     * Returns 4 when nothing is reported (no ad, weight 0 or already notified). Weight 2 checks
     * the offered price: with a click count of 500, an offer of 300 gives 2 and 600 gives 3.
     * Weight 1 gives 1. Any other non-zero weight keeps 4 but still reports.
     */
    public int resolveWin(int leastWinPrice) {
        int status = 4;
        if (ad != null) {
            int winPrice = leastWinPrice;
            if (ad.getWeight() != 0) {
                if (!notified) {
                    if (ad.getWeight() == 2) {
                        if (isValidPrice(ad, leastWinPrice)) {
                            ad.setAdStatus(leastWinPrice);
                            status = 2;
                        } else {
                            VOpenLog.w(TAG, app.crypto.StringDecoder.decode(new byte[]{}, 216) + leastWinPrice + app.crypto.StringDecoder.decode(new byte[]{}, 46));
                            status = 3;
                        }
                    } else if (ad.getWeight() == 1) {
                        // The reported price becomes the ad's own click count instead of the
                        // argument.
                        winPrice = ad.getClickCount();
                        ad.setAdStatus(ad.getClickCount());
                        status = 1;
                    }
                    reportBidResult(ad, true, winPrice, 0, 0, null);
                }
            }
        }
        return status;
    }

    public void bindAd(AdData ad, String sourceId) {
        this.ad = ad;
        this.sourceId = sourceId;
    }

    public void reportBidResult(AdData ad, boolean isWin, int winPrice, int lossReason, int adn, String adnId) {
        if (!notified) {
            notified = true;
            AdReporter.reportBidding(ad, isWin, winPrice, lossReason, sourceId);
            AdReporter.reportBiddingDetail(ad, isWin, winPrice, lossReason, adn, adnId, sourceId);
        }
    }

    /**
     * Accepts prices from 1 up to the click count inclusive; zero and negative prices are
     * rejected.
     */
    public boolean isValidPrice(AdData ad, int leastWinPrice) {
        if (ad == null) {
            return false;
        }
        if (leastWinPrice > 0 && leastWinPrice <= ad.getClickCount()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getPrice() {
        if (ad == null) {
            // Distinct negative codes separate the cases: no ad, weight 0, then a negative click
            // count.
            return -2001;
        } else if (ad.getWeight() == 0) {
            return -2002;

        } else if (ad.getClickCount() < 0) {
            return -2003;
        } else {
            return ad.getClickCount();
        }
    }

    @Override
    public String getPriceLevel() {
        if (ad != null && ad.getExtraInfo() != null) {
            return ad.getExtraInfo();
        } else {
            return "";
        }
    }

    @Override
    public void sendLossNotification(int reason, int adNetworkWinPrice, int adNetworkType, String adNetworkRitId) {
        if (ad != null && ad.getWeight() != 0) {
            if (!notified) {
                reportBidResult(ad, false, adNetworkWinPrice, reason, adNetworkType, adNetworkRitId);
            }
        }
    }

    @Override
    public void sendWinNotification(int adNetworkPrice) {
        resolveWin(adNetworkPrice);
    }

}
