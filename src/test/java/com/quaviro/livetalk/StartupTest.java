package com.quaviro.livetalk;

import static org.junit.Assert.assertEquals;

import com.quaviro.livetalk.testing.AppTest;

import org.junit.Test;

public class StartupTest extends AppTest {
    @Test
    public void signsInAndLandsOnHome() {
        HomeActivity home = signIn("Google", "Female");
        assertEquals("female", PreferenceUtils.getPrefs(home).getString("GENDER", null));
    }

    @Test
    public void secondProcessStartsFresh() {
        HomeActivity home = signIn("Facebook", "Male");
        assertEquals("male", PreferenceUtils.getPrefs(home).getString("GENDER", null));
    }
}
