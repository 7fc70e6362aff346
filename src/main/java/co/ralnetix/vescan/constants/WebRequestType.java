/*
 * Lists eight web request kinds, from SESSION to PROCESS_TRANSACTION.
 */
package co.ralnetix.vescan.constants;

public enum WebRequestType {
    SESSION,
    LOOKUP_SESSION,
    CUSTOMER_LOOKUP,
    CUSTOMER_SUMMARY,
    CREATE_TABLE,
    ADD_ITEMS,
    SET_CUSTOMER_ID,
    PROCESS_TRANSACTION
}
