// Stand-in for Facebook Audience Network's Ad (com.facebook.ads): an ad unit, named in its listener's calls.
package com.facebook.ads;

public interface Ad {
}
