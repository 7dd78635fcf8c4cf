// Stand-in for Facebook's Audience Network SDK, which no registry here serves: offline, no ads are fetched.
package com.facebook.ads;

public class AdError {
}
