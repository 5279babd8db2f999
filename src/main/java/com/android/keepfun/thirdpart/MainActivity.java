/*
 * An empty Activity subclass with no behaviour of its own.
 */
package com.android.keepfun.thirdpart;

import android.app.Activity;

public class MainActivity extends Activity {
}
