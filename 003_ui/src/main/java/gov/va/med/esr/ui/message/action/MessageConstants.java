package gov.va.med.esr.ui.message.action;

/**
 * Names shared by the message screens. The contractor message action spells its names out where
 * it uses them, so this holds none.
 */
public interface MessageConstants {
}
