// Local stand-in written for this project for the AdMob reward item.
package com.google.android.gms.ads.b0;

public class a {
}
