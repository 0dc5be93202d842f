// Stand-in for a FirebaseUI Auth internal (not served here; R8 names): called members only.
package com.firebase.ui.auth.ui.email;

import android.view.View;

public class EmailLinkFragment {
    public View mTopLevelView;

    public static final class a {
        public EmailLinkFragment this$0;
    }
}
