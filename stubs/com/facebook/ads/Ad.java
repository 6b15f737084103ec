// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an ad, as its listener sees it.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
