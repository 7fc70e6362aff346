/*
 * Checks that Configuration starts with empty or default values. Saving a setting twice under one
 * name must update its single row rather than add another. A fresh instance must read the stored
 * values back.
 */
package co.ralnetix.vescan.service;

import static org.junit.Assert.assertEquals;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.dao.DatabaseContext;

import org.junit.Test;

public class ConfigurationTest extends AppTest {
    @Test
    public void savedSettingsAreInsertedOrUpdatedAndLoadAtTheNextStart() throws Exception {
        Configuration configuration = Configuration.getInstance();
        assertEquals("", configuration.getApiKey());
        assertEquals(0, configuration.getVeAccountLength());
        assertEquals("http://localhost:18082/", configuration.getVeUrl());
        assertEquals("http://localhost:18083/", configuration.getUscUrl());

        settings("apiKey", "first", "veAccountLength", "10");
        settings("apiKey", "second");
        assertEquals("second", configuration.getApiKey());
        // Saving "apiKey" twice must leave exactly one Settings row with that name.
        assertEquals(1, (int) offMain(() -> DatabaseContext.getInstance().database
                .query("SELECT * FROM Settings WHERE Name = ?", new Object[] { "apiKey" }).getCount()));

        // Clearing the singleton makes getInstance build a new Configuration, as at the next
        // start. drain is called before the values are read, so the new instance is checked only
        // after pending work has run.
        Configuration.instance = null;
        Configuration restarted = Configuration.getInstance();
        drain();
        assertEquals("second", restarted.getApiKey());
        assertEquals(10, restarted.getVeAccountLength());
    }
}
