/*
 * Stand-in for Facebook Audience Network's ad type (an ad service is not rebuilt here).
 */
package com.facebook.ads;

public interface Ad {
}
