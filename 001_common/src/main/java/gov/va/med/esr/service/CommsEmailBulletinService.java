package gov.va.med.esr.service;

/**
 * Sends e-mail bulletins.
 */
public interface CommsEmailBulletinService {
}
