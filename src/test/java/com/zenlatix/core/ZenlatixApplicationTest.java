/*
 * Checks that the application's search criteria still have a bbox, both as first obtained and
 * after being replaced by a freshly constructed Criteria object.
 */
package com.zenlatix.core;

import static org.junit.Assert.assertNotNull;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.Criteria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenlatixApplicationTest {

    @Test
    public void theSearchCriteriaAlwaysHaveABboxForTheMapToCentreOn() {
        ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;
        assertNotNull(app.getCriteria().getBbox());

        app.setCriteria(new Criteria()); // e.g. an alert's criteria without a bbox
        assertNotNull(app.getCriteria().getBbox());
    }
}
