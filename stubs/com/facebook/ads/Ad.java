// Stand-in for Audience Network's ad type, which every placeholder ad here implements.
package com.facebook.ads;

public interface Ad {
}
