/*
 * Stand-in for the permissions library's callback, which no registry serves.
 */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    /** Called when every asked permission is granted. */
    public abstract void onGranted();
}
