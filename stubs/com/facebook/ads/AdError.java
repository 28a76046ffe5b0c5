// Stand-in for Audience Network's error: a placeholder load that was made to fail has no fill.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the real AdError.
 */
public class AdError {
}
