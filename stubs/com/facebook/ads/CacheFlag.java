// Stand-in for Audience Network's precache flags; a placeholder has nothing to precache.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
