/*
 * Checks how the wired address element formatter turns addresses, a foreign address, and sets of
 * phones and emails into tilde- and pipe-separated text. The county is saved in the current
 * Hibernate session so that the formatter can find it by the address's ZIP code. The class-level
 * @Transactional rolls that row back after the test. Each expected string starts from the simple
 * form, so every assertion shows only the fields that its call adds.
 */
package gov.va.med.esr.messaging.builder.message;

import static org.junit.Assert.assertEquals;

import gov.va.med.esr.common.model.lookup.AddressType;
import gov.va.med.esr.common.model.lookup.BadAddressReason;
import gov.va.med.esr.common.model.lookup.County;
import gov.va.med.esr.common.model.lookup.PhoneType;
import gov.va.med.esr.common.model.party.Address;
import gov.va.med.esr.common.model.party.Email;
import gov.va.med.esr.common.model.party.Phone;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The wired formatter: state by name, county by ZIP code, the mapped address types and phone codes.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath*:esr/*-context.xml")
@Transactional
public class AddressElementFormatterTest {

    @Autowired
    private AddressElementFormatter addressElementFormatter;

    @Autowired
    private SessionFactory sessionFactory;

    @Test
    public void addressesWithAndWithoutBadAddressReasonConfidentialCategoriesAndPhonesOfTwoTypes() throws Exception {
        // The county links ZIP 62701 to county number 167, which is the last field of each full
        // address below.
        County county = new County();
        county.setIdentifier(BigDecimal.ONE);
        county.setCode("17167");
        county.setCountyNumber("167");
        county.getZipCodes().add("62701");
        sessionFactory.getCurrentSession().save(county);
        Address address = new Address();
        address.setLine1("1 Main St");
        address.setLine2("Apt 2");
        address.setLine3("Bldg 3");
        address.setCity("Springfield");
        // The state is given by name in lower case, and the expected text has "IL", so the
        // formatter maps the name to its abbreviation.
        address.setState("illinois");
        address.setZipCode("62701");
        address.setZipPlus4("1234");
        address.setCountry("USA");
        address.setType(lookup(new AddressType(), "P"));
        String simple = "1 Main St~Apt 2~Springfield~IL~62701-1234";

        assertEquals(simple, addressElementFormatter.formatSimpleAddress(address));
        assertEquals(simple + "~USA~P~Bldg 3~167", addressElementFormatter.formatAddress(address));
        // With "4" the type slot holds CM instead of the address type; with "9" it is left empty.
        assertEquals(simple + "~USA~CM~Bldg 3~167", addressElementFormatter.formatConfidentialAddress(address, "4"));
        assertEquals(simple + "~USA~~Bldg 3~167", addressElementFormatter.formatConfidentialAddress(address, "9"));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        address.setStartDate(day.parse("20240101"));
        address.setEndDate(day.parse("20241231"));
        // Once a bad address reason is set, BA replaces the type in both the plain and the
        // confidential form. Only the confidential form adds the start and end dates, as yyyyMMdd
        // joined by "&", three fields later.
        address.setBadAddressReason(lookup(new BadAddressReason(), "2"));
        assertEquals(simple + "~USA~BA~Bldg 3~167", addressElementFormatter.formatAddress(address));
        assertEquals(simple + "~USA~BA~Bldg 3~167~~~20240101&20241231", addressElementFormatter.formatConfidentialAddress(address, "4"));

        Address foreign = new Address();
        foreign.setLine1("1 Rideau St");
        foreign.setCity("Ottawa");
        foreign.setProvince("Ontario");
        foreign.setPostalCode("K1N 5Y2");
        // A foreign address puts the province in the state slot and the postal code in the ZIP
        // slot. Its unset fields still keep their places, which gives nine fields and eight
        // tildes.
        assertEquals("1 Rideau St~~Ottawa~Ontario~K1N 5Y2~~~~", addressElementFormatter.formatAddress(foreign));

        // A LinkedHashSet keeps insertion order, and the expected string relies on that order.
        Set phones = new LinkedHashSet();
        phones.add(phone("555-5555", PhoneType.CODE_PRE_CERTIFICATION_PHONE.getCode()));
        phones.add(phone("555-1111", PhoneType.CODE_HOME.getCode()));
        phones.add(phone("555-3333", PhoneType.CODE_CELLULAR.getCode()));
        Email email = new Email();
        email.setAddress("jane@example.com");
        // The pre-certification phone gives no entry. The home and cell phones each give
        // number~code~type, and the email comes last after a pipe.
        assertEquals("555-1111~PRN~PH|555-3333~ORN~CP|~NET~INTERNET~jane@example.com",
                addressElementFormatter.formatPhonesAndEmail(phones, Collections.singleton(email)));
        // Null sets give the empty string rather than an error.
        assertEquals("", addressElementFormatter.formatPhonesAndEmail(null, null));
        // With only a pre-certification phone, the email stands alone with no leading pipe.
        assertEquals("~NET~INTERNET~jane@example.com", addressElementFormatter.formatPhonesAndEmail(
                Collections.singleton(phone("555-5555", PhoneType.CODE_PRE_CERTIFICATION_PHONE.getCode())), Collections.singleton(email)));
    }

    /**
     * Sets the code on any named lookup and returns it, so one expression builds a typed lookup
     * such as an AddressType with code "P".
     */
    private static <T extends gov.va.med.fw.model.lookup.AbstractNamedLookup> T lookup(T lookup, String code) {
        lookup.setCode(code);
        return lookup;
    }

    /**
     * Builds a phone whose type lookup carries only the given code.
     */
    private static Phone phone(String number, String typeCode) {
        Phone phone = new Phone();
        phone.setPhoneNumber(number);
        phone.setType(lookup(new PhoneType(), typeCode));
        return phone;
    }
}
