// Stand-in for Audience Network's reward data: the user and the reward that a server-side reward
// check would be given; no such check is reached here.
package com.facebook.ads;

public class RewardData {
    public RewardData(String userId, String currency) {
    }
}
