/*
 * Drives the contractor screens through posted requests and checks the page each post forwards to,
 * the messages it shows, the rows listed under CCN_CONTRACTOR_SET and, for state regions, what the
 * table stores. The first test adds, edits and updates contractors, including one saved straight
 * to the session that the list never loaded. The second checks that each refused contractor saves
 * nothing. The third saves the regions of the states and checks that a post with one empty region
 * changes none.
 */
package gov.va.med.esr.ui.admin.action;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.esr.common.util.CommonDateUtils;
import gov.va.med.esr.ui.admin.action.ManageCcnContractorsAction.DisplayItem;
import gov.va.med.esr.ui.common.action.AbstractActionTest;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/**
 * The contractor and state-region screens through /ccnContractors.do.
 */
public class ManageCcnContractorsActionTest extends AbstractActionTest {

    /**
     * Pages the posts forward to: the contractor list, the add or update form, and the
     * state-region list.
     */
    private static final String PATH = "/ccnContractors.do";
    private static final String LIST = "/WEB-INF/jsp/displayCcnContractors.jsp";
    private static final String EDIT = "/WEB-INF/jsp/addUpdateCcnContractor.jsp";
    private static final String STATES = "/WEB-INF/jsp/displayCcnRegionStates.jsp";

    @Test
    public void addsListsAndUpdatesContractors() throws Exception {
        assertEquals(LIST, post(PATH, "method", "Display"));
        // The code is posted in lower case and listed in upper case, and an empty end date leaves
        // the contractor open-ended; selectedRegions is a comma-separated list of region ids.
        assertEquals(LIST, post(PATH, "method", "Add Contractor", "name", "Acme", "ccnCode", "ac", "startDate", day(0),
                "endDate", "", "selectedRegions", "1,2"));
        assertEquals(asList("The contractor was added."), messages(false));
        DisplayItem acme = listed("Acme");
        assertEquals("AC", acme.getCcnCode());
        // The listed order of the regions is not fixed, so either order passes.
        assertTrue(acme.getRegions().matches("Region 1, Region 2|Region 2, Region 1"));

        // Edit takes the key of the listed item and fills manageCcnContractorsForm, which the
        // request carries to the form page.
        assertEquals(EDIT, post(PATH, "method", "Edit", "key", acme.getKey()));
        ManageCcnContractorsForm form = (ManageCcnContractorsForm) request.getAttribute("manageCcnContractorsForm");
        assertEquals("Acme", form.getName());
        assertTrue(form.getSelectedRegions().matches("1,2|2,1"));

        // An update names the contractor by entityKeyValue and replaces its regions, 1 and 2
        // becoming 2 and 3.
        assertEquals(LIST, post(PATH, "method", "Update Contractor", "entityKeyValue", acme.getKey(), "name", "Acme West",
                "ccnCode", "AC", "startDate", day(0), "endDate", day(30), "selectedRegions", "2,3"));
        assertEquals(asList("The contractor was updated."), messages(false));
        DisplayItem updated = listed("Acme West");
        assertEquals(day(30), updated.getEndDate());
        assertTrue(updated.getRegions().matches("Region 2, Region 3|Region 3, Region 2"));

        // one stored since the list was loaded (by another user, or before a restart)
        CCNContractor later = new CCNContractor();
        later.setContractorName("Later");
        later.setCcnCode("LA");
        sessionFactory.getCurrentSession().save(later);
        assertEquals(LIST, post(PATH, "method", "Update Contractor", "entityKeyValue", later.getIdentifier().toString(),
                "name", "Later Still", "ccnCode", "LA", "startDate", day(0), "endDate", "", "selectedRegions", "4"));
        assertEquals("Region 4", listed("Later Still").getRegions());
    }

    @Test
    public void refusesInvalidContractorsAndSavesNothing() throws Exception {
        // The holder has region 1 and code HO from today to 60 days on, the span the refusals
        // below run into.
        post(PATH, "method", "Add Contractor", "name", "Holder", "ccnCode", "HO", "startDate", day(0), "endDate", day(60),
                "selectedRegions", "1");
        // Each row holds a start date, a code, the regions and the only error expected, so each
        // row breaks exactly one rule: a past start, a taken code, no region, or region 1 inside
        // the holder's range (a start 10 days on, with 4 free and 1 taken).
        String[][] refusals = {
                {day(-1), "NEW", "4", "Start Date must be today or later."},
                {day(0), "HO", "4", "CCN Code HO is already allocated to a different contractor"},
                {day(0), "NEW", "", "At least one region is required."},
                {day(10), "NEW", "4,1", "Region 1 is already allocated to another contractor with an overlapping date range"}};
        for (String[] refusal : refusals) {
            assertEquals(EDIT, post(PATH, "method", "Add Contractor", "name", "New", "ccnCode", refusal[1],
                    "startDate", refusal[0], "endDate", "", "selectedRegions", refusal[2]));
            assertEquals(asList(refusal[3]), messages(true));
        }
        // Only the holder is counted, so none of the four refused posts stored a contractor.
        assertEquals(1L, ((Number) sessionFactory.getCurrentSession()
                .createQuery("select count(*) from CCNContractor").uniqueResult()).longValue());
        // the same region after the holder's end date is free
        assertEquals(LIST, post(PATH, "method", "Add Contractor", "name", "Next", "ccnCode", "NX", "startDate", day(61),
                "endDate", "", "selectedRegions", "1"));
        // region 11 is not the holder's region 1
        CCNRegion eleven = new CCNRegion();
        eleven.setIdentifier(new BigDecimal(11));
        eleven.setCode("11");
        eleven.setRegionName("Region 11");
        sessionFactory.getCurrentSession().save(eleven);
        assertEquals(LIST, post(PATH, "method", "Add Contractor", "name", "Eleven", "ccnCode", "EL", "startDate", day(0),
                "endDate", "", "selectedRegions", "11"));
    }

    @Test
    public void changesTheRegionsOfStatesAndRefusesAnEmptyOne() throws Exception {
        // States lists every state with its region in the form, 56 pairs.
        assertEquals(STATES, post(PATH, "method", "States"));
        List<CCNRegionState> pairs = ((ManageCcnContractorsForm) request.getAttribute("manageCcnContractorsForm")).getRegionStateSet();
        assertEquals(56, pairs.size());
        String[] values = new String[pairs.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = pairs.get(i).getCcnRegion().getEntityKey().getKeyValueAsString();
        }
        String first = values[0];
        // other always gives a different id: "1" becomes "2", and any other id becomes "1".
        values[0] = other(values[0]);
        values[1] = other(values[1]);
        // All 56 values go under one parameter name, and the asserts below show they are matched
        // to the states by position.
        assertEquals(STATES, post(PATH, regionParams(values)));
        assertEquals(asList("The regions of the states were saved."), messages(false));
        assertEquals(values[0], storedRegion(pairs.get(0).getStateName()));
        assertEquals(values[1], storedRegion(pairs.get(1).getStateName()));

        values[0] = first;
        // The expected text keeps the double space that the empty region name leaves.
        values[2] = "";
        assertEquals(STATES, post(PATH, regionParams(values)));
        assertEquals(asList("For the State or Territory of " + pairs.get(2).getStateName() + ", a Region  is required."),
                messages(true));
        // The first state still holds the region of the first save and not the one just posted, so
        // the refused post saved nothing.
        assertEquals(other(first), storedRegion(pairs.get(0).getStateName()));
    }

    /**
     * Fails the test if no listed item of the last request has this name.
     */
    private DisplayItem listed(String name) {
        for (DisplayItem item : (List<DisplayItem>) request.getAttribute(ManageCcnContractorsAction.CCN_CONTRACTOR_SET)) {
            if (item.getContractorName().equals(name)) {
                return item;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * The date this many days from today, as MM/dd/yyyy, the form's format; day(-1) is yesterday.
     */
    private static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, fromToday);
        return CommonDateUtils.format(calendar.getTime(), "MM/dd/yyyy");
    }

    private static String other(String region) {
        return region.equals("1") ? "2" : "1";
    }

    /**
     * The button label first, then one name-value pair per state: 56 values give 114 strings.
     */
    private static String[] regionParams(String[] values) {
        String[] params = new String[2 + 2 * values.length];
        params[0] = "method";
        params[1] = "Save Regions";
        for (int i = 0; i < values.length; i++) {
            params[2 + 2 * i] = "ccnRegion.entityKey.keyValueAsString";
            params[3 + 2 * i] = values[i];
        }
        return params;
    }

    /**
     * Reads the stored region id by SQL; post flushes the session after each request, so the
     * action's writes are visible here.
     */
    private String storedRegion(String stateName) {
        return sessionFactory.getCurrentSession()
                .createSQLQuery("select CCN_REGION_ID from CCN_REGION_STATE where STATE_NAME = ?")
                .setParameter(0, stateName).uniqueResult().toString();
    }
}
