/*
 * Checks the session timer. After start, exactly one warning must come between idleFor totals of
 * 43 and 45, and one expiry between 59 and 61. After reset and stop, no further callbacks may
 * come, even after 61 more.
 */
package co.ralnetix.vescan.service;

import static org.junit.Assert.assertEquals;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.model.SessionListener;

import org.junit.Test;

public class SessionTest extends AppTest {
    /**
     * These are fields rather than locals because the anonymous listener below increments them.
     */
    int warnings;
    int expiries;

    @Test
    public void theSessionWarnsOnceThenExpires() throws Exception {
        Session session = Session.getInstance();
        session.addListener(new SessionListener() {
            @Override
            public void sessionWarning() {
                warnings++;
            }

            @Override
            public void sessionExpired() {
                expiries++;
            }
        });
        session.start();
        idleFor(43);
        assertEquals(0, warnings);
        idleFor(2);
        assertEquals(1, warnings);
        idleFor(14);
        assertEquals(0, expiries);
        idleFor(2);
        // The warning count is still one at expiry, so the warning fires only once.
        assertEquals(1, warnings);
        assertEquals(1, expiries);

        session.reset();
        session.stop();
        idleFor(61);
        assertEquals(1, warnings);
        assertEquals(1, expiries);
    }
}
