// Stand-in for FirebaseUI Auth (not served by Maven Central): what the sign-in screen shows; the e-mail and layout options are not offered here.
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.AuthUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlowParameters implements Serializable {
  public final String appName;
  public final List<AuthUI.IdpConfig> providers;
  public final int themeId;
  public final int logoId;

  public FlowParameters(String appName, List<AuthUI.IdpConfig> providers, AuthUI.IdpConfig defaultProvider, int themeId,
      int logoId, String termsOfServiceUrl, String privacyPolicyUrl, boolean enableCredentials, boolean enableHints,
      boolean enableAnonymousUpgrade, boolean alwaysShowProviderChoice, boolean lockOrientation, String emailLink,
      Object passwordResetSettings, Object authMethodPickerLayout) {
    this.appName = appName;
    this.providers = new ArrayList<>(providers);
    this.themeId = themeId;
    this.logoId = logoId;
  }
}
