// Stand-in for FirebaseUI Auth (not served by Maven Central): one button per provider of the flow; a tap signs the user in through FirebaseAuth, leaving without one answers no response.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;

import java.util.Locale;

public class KickoffActivity extends Activity {
  private static final String EXTRA_FLOW_PARAMS = "extra_flow_params";

  public static Intent createIntent(Context context, FlowParameters flowParams) {
    return new Intent(context, KickoffActivity.class).putExtra(EXTRA_FLOW_PARAMS, flowParams);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    FlowParameters params = (FlowParameters) getIntent().getSerializableExtra(EXTRA_FLOW_PARAMS);
    setTheme(params.themeId);
    super.onCreate(savedInstanceState);
    setResult(RESULT_CANCELED);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER);
    ImageView logo = new ImageView(this);
    logo.setImageResource(params.logoId);
    layout.addView(logo);
    for (AuthUI.IdpConfig config : params.providers) {
      Button button = new Button(this);
      button.setText(label(config.a));
      button.setOnClickListener(view -> signIn(config.a));
      layout.addView(button);
    }
    setContentView(layout);
  }

  private static String label(String provider) {
    if (provider.equals("anonymous")) {
      return "Guest";
    }
    String name = provider.replace(".com", "");
    return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
  }

  private void signIn(String provider) {
    FirebaseAuth auth = FirebaseAuth.getInstance();
    // Signs in at once with a made-up credential, showing no provider screen; FirebaseUI runs each
    // provider's own sign-in flow.
    FirebaseUser user = (provider.equals("anonymous") ? auth.signInAnonymously()
        : auth.signInWithCredential(new AuthCredential(provider, label(provider) + " User"))).getResult().getUser();
    FirebaseUserMetadata metadata = user.getMetadata();
    // Counts the user as new when creation and last sign-in times match; FirebaseUI takes this
    // from the sign-in result's user info instead.
    boolean newUser = metadata.getCreationTimestamp() == metadata.getLastSignInTimestamp();
    setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA, new IdpResponse(provider, newUser, null)));
    finish();
  }
}
