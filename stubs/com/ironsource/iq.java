// Stand-in for an IronSource SDK internal (not served by Maven Central; R8 name): called members only.
package com.ironsource;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public class iq {
    public static void c(iq target, TestSuiteActivity activity) {
    }
}
