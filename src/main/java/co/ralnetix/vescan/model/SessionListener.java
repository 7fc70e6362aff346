/*
 * Listener interface with two callbacks, one for a session warning and one for session expiry.
 */
package co.ralnetix.vescan.model;

import java.util.EventListener;

public interface SessionListener extends EventListener {
    
    void sessionWarning();
    void sessionExpired();
    
}
