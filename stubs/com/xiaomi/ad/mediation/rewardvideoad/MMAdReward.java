// Stand-in for the mediation ad SDK's reward (com.xiaomi.ad.mediation.rewardvideoad).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
