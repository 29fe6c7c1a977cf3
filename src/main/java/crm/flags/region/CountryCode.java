package crm.flags.region;

/**
 * The country the organisation works in.
 */
public enum CountryCode {
    US,
    CANADA
}
