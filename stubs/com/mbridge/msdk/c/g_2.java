// Stand-in for a Mintegral SDK internal (not served by Maven Central; R8 name): one app's settings.
package com.mbridge.msdk.c;

public class g_2 {
}
