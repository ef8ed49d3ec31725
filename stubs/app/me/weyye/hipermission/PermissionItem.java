package me.weyye.hipermission;

/**
 * Stand-in for the HiPermission library (not served by any registry): only what this project calls.
 * One entry of a PermissionView grid: a permission with its label and icon.
 */
public class PermissionItem {
    public String Permission;
    public String PermissionName;
    public int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        Permission = permission;
        PermissionName = permissionName;
        PermissionIconRes = permissionIconRes;
    }
}
