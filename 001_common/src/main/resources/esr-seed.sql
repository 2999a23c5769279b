-- Lookup reference data. Each statement can run again without changing anything.

-- Insurance and messaging: phone types; the sequence of message control identifiers.
MERGE INTO PHONE_TYPE (PHONE_TYPE_ID, CODE, NAME) KEY (PHONE_TYPE_ID) VALUES (1, '1', 'Home');
MERGE INTO PHONE_TYPE (PHONE_TYPE_ID, CODE, NAME) KEY (PHONE_TYPE_ID) VALUES (2, '2', 'Business');
MERGE INTO PHONE_TYPE (PHONE_TYPE_ID, CODE, NAME) KEY (PHONE_TYPE_ID) VALUES (3, '3', 'Cellular');
MERGE INTO PHONE_TYPE (PHONE_TYPE_ID, CODE, NAME) KEY (PHONE_TYPE_ID) VALUES (4, '4', 'Fax');
MERGE INTO PHONE_TYPE (PHONE_TYPE_ID, CODE, NAME) KEY (PHONE_TYPE_ID) VALUES (5, '5', 'Pre-certification');
CREATE SEQUENCE IF NOT EXISTS CONTROL_IDENTIFIER_SEQ;
