/*
 * Loads a named file from the injected folder into private insurance policies. The file is read
 * whole into memory; then each data row is matched to a person by ICN through the current
 * Hibernate session. Each match is saved as a policy marked as modified by a principal built from
 * the CCN code. setFolder must have been called before loadOHIFile.
 */
package gov.va.med.esr.service.impl;

import gov.va.med.esr.common.model.insurance.InsurancePolicy;
import gov.va.med.esr.common.model.insurance.PrivateInsurance;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.service.OHIFileLoaderService;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads an OHI file from the configured folder: a header line, then one caret-separated row per
 * policy, ICN^COMPANY_NAME^GROUP_NAME^GROUP_NUMBER. A row whose ICN names no person is logged and
 * skipped; the whole file is stored in one transaction.
 */
@Transactional
public class OHIFileLoaderServiceImpl extends HibernateDaoSupport implements OHIFileLoaderService {

    /**
     * File names are resolved against this folder; a null folder makes the name resolve on its
     * own, relative to the working directory.
     */
    private String folder;

    public void loadOHIFile(String fileName, String ccnCode) throws ServiceException {
        File file = new File(folder, fileName);
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file stops the load before any row is saved, with the path
            // in the message.
            throw new ServiceException("Could not read the OHI file " + file, e);
        }
        Session session = getSessionFactory().getCurrentSession();
        // Starting at index 1 skips the header, so a file holding only a header saves nothing;
        // blank lines are skipped too.
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).trim().length() == 0) {
                continue;
            }
            // The -1 limit keeps trailing empty columns, so "123^ACME^^" splits into four columns
            // with an empty group name and number, not two.
            String[] columns = lines.get(i).split("\\^", -1);
            Person person = (Person) session.getNamedQuery("personByIcn")
                    .setString("icn", columns[0].trim()).uniqueResult();
            if (person == null) {
                logger.warn("OHI file " + fileName + ", line " + (i + 1) + ": no person with ICN " + columns[0]);
                continue;
            }
            InsurancePolicy policy = new PrivateInsurance();
            policy.setPerson(person);
            policy.setCompanyName(columns[1]);
            policy.setGroupName(columns[2]);
            policy.setGroupNumber(columns[3]);
            policy.setModifiedBy(new UserPrincipal(ccnCode));
            session.save(policy);
        }
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }
}
