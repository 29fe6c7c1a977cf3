package crm.permission;

/**
 * The level asked of a permission.
 */
public enum AccessLevel {
    VIEW
}
