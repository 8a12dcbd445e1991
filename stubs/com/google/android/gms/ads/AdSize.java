// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): AdSize.
package com.google.android.gms.ads;

/**
 * The size of a banner (opaque here)
 */
public final class AdSize {
}
