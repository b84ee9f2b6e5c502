package com.facebook.ads;

/** Stand-in for the ad SDK's Ad: what the listeners are told about. No ad ever fills here. */
public interface Ad {
}
