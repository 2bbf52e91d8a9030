// Stand-in for com.mob.MobSDK: only the user's answer to the privacy policy, which the MobTech
// SDKs (ShareSDK, SMSSDK) wait for. The stand-ins send nothing anywhere, so they need no grant.
package com.mob;

public class MobSDK {
    private static volatile boolean sPolicyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }

    /** callback (a result callback in the real SDK) is passed as null by the app. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        sPolicyGranted = granted;
    }
}
