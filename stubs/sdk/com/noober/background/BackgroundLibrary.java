/*
 * Stand-in for com.noober.background, a layout attribute helper no registry serves here. No
 * layout of this app uses its attributes, so injecting it has nothing to do.
 */
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {

    public static void inject(Context context) {
    }
}
