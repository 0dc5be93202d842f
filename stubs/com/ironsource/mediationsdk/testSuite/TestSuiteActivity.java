// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): the SDK's test suite screen; it is never opened.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;

public class TestSuiteActivity extends Activity {
}
