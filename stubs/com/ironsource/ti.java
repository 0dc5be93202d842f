// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

public class ti {
    public static void c(ti target, Runnable task) {
    }
}
