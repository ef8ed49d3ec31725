package me.weyye.hipermission;

/**
 * Stand-in for the HiPermission library (not served by any registry): only what this project calls.
 * Result of a permission request made through HiPermission.
 */
public interface PermissionCallback {
    /** The request ended without an answer (e.g. interrupted). */
    void onClose();

    /** Every asked permission is granted. */
    void onFinish();

    /** One asked permission was refused. */
    void onDeny(String permission, int position);

    /** One asked permission was granted. */
    void onGuarantee(String permission, int position);
}
