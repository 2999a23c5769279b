/*
 * Checks the CCN transmission type and status lookups by code against the reference data seeded in
 * the Spring context. The test only reads, so it has no transaction.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType;
import gov.va.med.esr.common.model.lookup.CCNTransmissionType;
import gov.va.med.esr.service.LookupService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The CCN transmission types and statuses by code, over the seeded reference data.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
public class LookupServiceImplTest {

    @Autowired
    private LookupService lookupService;

    @Test
    public void transmissionTypesAndStatusesByCode() throws Exception {
        assertEquals("Initial", lookupService.getCCNTransmissionTypeByCode(CCNTransmissionType.INITIAL_TRANSMISSION.getCode()).getName());
        assertEquals("UN : Unsolicited transmission", lookupService.getCCNTransmissionTypeByCode("UN").getCodeDescription());
        // Code.getByCode resolves the constant directly, without the lookup service.
        assertSame(CCNTransmissionStatusType.SUCCESS, CCNTransmissionStatusType.Code.getByCode("8"));
        CCNTransmissionStatusType sent = lookupService.getCCNTransmissionStatusTypeByCode(CCNTransmissionStatusType.SENT.getCode());
        // A code description is the code, " : " and then the name.
        assertEquals("5 : Sent", sent.getCodeDescription());
        assertEquals("3 : Send to VC contractor negative",
                lookupService.getCCNTransmissionStatusTypeByCode(CCNTransmissionStatusType.SEND_TO_VCCONTRACTOR_NEGATIVE.getCode()).getCodeDescription());
        // An unknown code gives null from the service lookup and from Code.getByCode.
        assertNull(lookupService.getCCNTransmissionStatusTypeByCode("X"));
        assertNull(CCNTransmissionStatusType.Code.getByCode("X"));
    }
}
