// Stand-in for China Mobile's one-tap login authorization page (com.cmic.gen.sdk.view), not served
// by Maven Central. The RichAuth stand-in opens no page, so this activity is only the type the app
// checks the top activity against.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
