/*
 * Lists seven named actions, from AUTH to VOLANTE_ACCOUNT_LOOKUP, as enum constants.
 */
package co.ralnetix.vescan.constants;

public enum CreditHandlerAction {
    AUTH,
    RELOAD,
    CLOSE,
    REVERSAL,
    PURCHASE,
    VOLANTE_PURCHASE,
    VOLANTE_ACCOUNT_LOOKUP ,
}
