package com.ixlezo.superboyrun;

/**
 * Holds the cloud-to-device message permission name as a constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixlezo.superboyrun.permission.C2D_MESSAGE";
    }
}
