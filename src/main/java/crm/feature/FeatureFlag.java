package crm.feature;

/**
 * The access a screen asks of a feature in FeatureFlags.isEnabled.
 */
public enum FeatureFlag {
    ACCESS,
    ACCOUNT_MANAGEMENT,
    CONTACT_MANAGEMENT,
    CREATE,
    CREATE_RESIDENT,
    DEFAULT,
    EDIT,
    ENABLED,
    ENTITY_MANAGEMENT,
    LEADS,
    LEAD_MANAGEMENT,
    LIS_CONTACTS,
    MANAGEMENT,
    READ,
    VIEW,
    WRITE
}
