/*
 * Stand-in for the Umeng feedback SDK's com.umeng.fb.res.Res, which no registry serves: where the
 * SDK's screens look up the app's resources. The stand-in screens use none, so nothing is kept.
 */
package com.umeng.fb.res;

public class Res {
    private Res() {
    }

    public static void setPackageName(String packageName) {
    }
}
