// Stand-in for the mobile ads SDK (outside code, not served; ads are not rebuilt): the reward a
// rewarded video grants, as the app's listener receives it.
package com.google.android.gms.ads.reward;

/**
 * Empty here, so no reward type or amount can be read; the SDK's RewardItem is an interface
 * offering getType and getAmount.
 */
public final class RewardItem {
}
