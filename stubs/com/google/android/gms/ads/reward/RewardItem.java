// Stand-in for the mobile ads SDK (outside code, not served; ads are not rebuilt): the reward a
// rewarded video grants (type and amount come from MobileAds.setReward).
package com.google.android.gms.ads.reward;

public final class RewardItem {

    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
