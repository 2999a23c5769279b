-- Lookup reference data. Each statement can run again without changing anything.

-- CCN service log: transmission types and statuses (the codes CCNTransmissionType and
-- CCNTransmissionStatusType name).
MERGE INTO CCN_TRANSMISSION_TYPE (CCN_TRANSMISSION_TYPE_ID, CODE, NAME, DESCRIPTION) KEY (CCN_TRANSMISSION_TYPE_ID) VALUES
 (1, 'IN', 'Initial', 'Initial transmission'),
 (2, 'MA', 'Manual', 'Manual transmission'),
 (3, 'SO', 'Solicited', 'Solicited transmission'),
 (4, 'UN', 'Unsolicited', 'Unsolicited transmission');
MERGE INTO CCN_TRANSMISSION_STATUS_TYPE (CCN_TRANSMISSION_STATUS_TYPE_ID, CODE, NAME, DESCRIPTION, ACTIVE) KEY (CCN_TRANSMISSION_STATUS_TYPE_ID) VALUES
 (1, '1', 'Send to CCN contractors', 'Send to CCN contractors', TRUE),
 (2, '2', 'Sent to CCN contractors', 'Sent to CCN contractors', TRUE),
 (3, '3', 'Send to VC contractor negative', 'Send to VC contractor negative', TRUE),
 (4, '4', 'Send', 'Send', TRUE),
 (5, '5', 'Sent', 'Sent', TRUE),
 (6, '6', 'DAS success', 'Received by DAS', TRUE),
 (7, '7', 'DAS failed', 'Refused by DAS', TRUE),
 (8, '8', 'Success', 'Accepted by the contractor', TRUE),
 (9, '9', 'Failed', 'Refused by the contractor', TRUE);

-- CCN regions, the states and territories, and the region of each.
MERGE INTO CCN_REGION (CCN_REGION_ID, CODE, NAME, DESCRIPTION, REGION_NAME, ACTIVE) KEY (CCN_REGION_ID) VALUES
 (1, '1', 'Region 1', 'CCN Region 1', 'Region 1', TRUE),
 (2, '2', 'Region 2', 'CCN Region 2', 'Region 2', TRUE),
 (3, '3', 'Region 3', 'CCN Region 3', 'Region 3', TRUE),
 (4, '4', 'Region 4', 'CCN Region 4', 'Region 4', TRUE),
 (5, '5', 'Region 5', 'CCN Region 5', 'Region 5', TRUE);
MERGE INTO STATE (STATE_ID, CODE, NAME, DESCRIPTION) KEY (STATE_ID) VALUES
 (1, 'AL', 'Alabama', 'Alabama'),
 (2, 'AK', 'Alaska', 'Alaska'),
 (3, 'AS', 'American Samoa', 'American Samoa'),
 (4, 'AZ', 'Arizona', 'Arizona'),
 (5, 'AR', 'Arkansas', 'Arkansas'),
 (6, 'CA', 'California', 'California'),
 (7, 'CO', 'Colorado', 'Colorado'),
 (8, 'CT', 'Connecticut', 'Connecticut'),
 (9, 'DE', 'Delaware', 'Delaware'),
 (10, 'DC', 'District of Columbia', 'District of Columbia'),
 (11, 'FL', 'Florida', 'Florida'),
 (12, 'GA', 'Georgia', 'Georgia'),
 (13, 'GU', 'Guam', 'Guam'),
 (14, 'HI', 'Hawaii', 'Hawaii'),
 (15, 'ID', 'Idaho', 'Idaho'),
 (16, 'IL', 'Illinois', 'Illinois'),
 (17, 'IN', 'Indiana', 'Indiana'),
 (18, 'IA', 'Iowa', 'Iowa'),
 (19, 'KS', 'Kansas', 'Kansas'),
 (20, 'KY', 'Kentucky', 'Kentucky'),
 (21, 'LA', 'Louisiana', 'Louisiana'),
 (22, 'ME', 'Maine', 'Maine'),
 (23, 'MD', 'Maryland', 'Maryland'),
 (24, 'MA', 'Massachusetts', 'Massachusetts'),
 (25, 'MI', 'Michigan', 'Michigan'),
 (26, 'MN', 'Minnesota', 'Minnesota'),
 (27, 'MS', 'Mississippi', 'Mississippi'),
 (28, 'MO', 'Missouri', 'Missouri'),
 (29, 'MT', 'Montana', 'Montana'),
 (30, 'NE', 'Nebraska', 'Nebraska'),
 (31, 'NV', 'Nevada', 'Nevada'),
 (32, 'NH', 'New Hampshire', 'New Hampshire'),
 (33, 'NJ', 'New Jersey', 'New Jersey'),
 (34, 'NM', 'New Mexico', 'New Mexico'),
 (35, 'NY', 'New York', 'New York'),
 (36, 'NC', 'North Carolina', 'North Carolina'),
 (37, 'ND', 'North Dakota', 'North Dakota'),
 (38, 'MP', 'Northern Mariana Islands', 'Northern Mariana Islands'),
 (39, 'OH', 'Ohio', 'Ohio'),
 (40, 'OK', 'Oklahoma', 'Oklahoma'),
 (41, 'OR', 'Oregon', 'Oregon'),
 (42, 'PA', 'Pennsylvania', 'Pennsylvania'),
 (43, 'PR', 'Puerto Rico', 'Puerto Rico'),
 (44, 'RI', 'Rhode Island', 'Rhode Island'),
 (45, 'SC', 'South Carolina', 'South Carolina'),
 (46, 'SD', 'South Dakota', 'South Dakota'),
 (47, 'TN', 'Tennessee', 'Tennessee'),
 (48, 'TX', 'Texas', 'Texas'),
 (49, 'UT', 'Utah', 'Utah'),
 (50, 'VT', 'Vermont', 'Vermont'),
 (51, 'VI', 'Virgin Islands', 'Virgin Islands'),
 (52, 'VA', 'Virginia', 'Virginia'),
 (53, 'WA', 'Washington', 'Washington'),
 (54, 'WV', 'West Virginia', 'West Virginia'),
 (55, 'WI', 'Wisconsin', 'Wisconsin'),
 (56, 'WY', 'Wyoming', 'Wyoming');
-- The region of a state is the user's to change: a row is only added when it is missing.
INSERT INTO CCN_REGION_STATE (CCN_REGION_STATE_ID, STATE_NAME, CCN_REGION_ID)
SELECT * FROM (VALUES
 (1, 'Alabama', 3),
 (2, 'Alaska', 5),
 (3, 'American Samoa', 5),
 (4, 'Arizona', 4),
 (5, 'Arkansas', 3),
 (6, 'California', 5),
 (7, 'Colorado', 4),
 (8, 'Connecticut', 1),
 (9, 'Delaware', 1),
 (10, 'District of Columbia', 1),
 (11, 'Florida', 3),
 (12, 'Georgia', 3),
 (13, 'Guam', 5),
 (14, 'Hawaii', 5),
 (15, 'Idaho', 4),
 (16, 'Illinois', 2),
 (17, 'Indiana', 1),
 (18, 'Iowa', 2),
 (19, 'Kansas', 2),
 (20, 'Kentucky', 1),
 (21, 'Louisiana', 3),
 (22, 'Maine', 1),
 (23, 'Maryland', 1),
 (24, 'Massachusetts', 1),
 (25, 'Michigan', 1),
 (26, 'Minnesota', 2),
 (27, 'Mississippi', 3),
 (28, 'Missouri', 2),
 (29, 'Montana', 4),
 (30, 'Nebraska', 2),
 (31, 'Nevada', 4),
 (32, 'New Hampshire', 1),
 (33, 'New Jersey', 1),
 (34, 'New Mexico', 4),
 (35, 'New York', 1),
 (36, 'North Carolina', 3),
 (37, 'North Dakota', 2),
 (38, 'Northern Mariana Islands', 5),
 (39, 'Ohio', 1),
 (40, 'Oklahoma', 4),
 (41, 'Oregon', 5),
 (42, 'Pennsylvania', 1),
 (43, 'Puerto Rico', 3),
 (44, 'Rhode Island', 1),
 (45, 'South Carolina', 3),
 (46, 'South Dakota', 2),
 (47, 'Tennessee', 3),
 (48, 'Texas', 4),
 (49, 'Utah', 4),
 (50, 'Vermont', 1),
 (51, 'Virgin Islands', 3),
 (52, 'Virginia', 1),
 (53, 'Washington', 5),
 (54, 'West Virginia', 1),
 (55, 'Wisconsin', 2),
 (56, 'Wyoming', 2)) V WHERE NOT EXISTS (SELECT 1 FROM CCN_REGION_STATE R WHERE R.CCN_REGION_STATE_ID = V.C1);

-- Enrollment statuses (enrollment history). The codes are those of EnrollmentStatus.CODE_*.
MERGE INTO ENROLLMENT_STATUS (ENROLLMENT_STATUS_ID, CODE, NAME) KEY (ENROLLMENT_STATUS_ID) VALUES (1, '1', 'Unverified');
MERGE INTO ENROLLMENT_STATUS (ENROLLMENT_STATUS_ID, CODE, NAME) KEY (ENROLLMENT_STATUS_ID) VALUES (2, '2', 'Verified');
MERGE INTO ENROLLMENT_STATUS (ENROLLMENT_STATUS_ID, CODE, NAME) KEY (ENROLLMENT_STATUS_ID) VALUES (3, '3', 'Rejected; Below Enrollment Group Threshold');
MERGE INTO ENROLLMENT_STATUS (ENROLLMENT_STATUS_ID, CODE, NAME) KEY (ENROLLMENT_STATUS_ID) VALUES (4, '4', 'Cancelled/Declined');
MERGE INTO ENROLLMENT_STATUS (ENROLLMENT_STATUS_ID, CODE, NAME) KEY (ENROLLMENT_STATUS_ID) VALUES (5, '5', 'Closed Application');
MERGE INTO ENROLLMENT_STATUS (ENROLLMENT_STATUS_ID, CODE, NAME) KEY (ENROLLMENT_STATUS_ID) VALUES (6, '6', 'Pending; Eligibility Status Is Unverified');

-- Insurance and messaging: phone types; the sequence of message control identifiers.
MERGE INTO PHONE_TYPE (PHONE_TYPE_ID, CODE, NAME, DESCRIPTION) KEY (PHONE_TYPE_ID) VALUES
 (1, '1', 'Home', 'Home phone'),
 (2, '2', 'Business', 'Business phone'),
 (3, '3', 'Cellular', 'Cellular phone'),
 (4, '4', 'Fax', 'Fax'),
 (5, '5', 'Pre-certification', 'Pre-certification phone');
CREATE SEQUENCE IF NOT EXISTS CONTROL_IDENTIFIER_SEQ;

-- HL7 messaging: acknowledgement codes (AckType.CODE_*) and the message types processed.
MERGE INTO ACK_TYPE (ACK_TYPE_ID, CODE, NAME, DESCRIPTION) KEY (ACK_TYPE_ID) VALUES
 (1, 'AA', 'Application accept', 'Application accept'),
 (2, 'AE', 'Application error', 'Application error');
MERGE INTO MESSAGE_TYPE (MESSAGE_TYPE_ID, CODE, NAME, DESCRIPTION) KEY (MESSAGE_TYPE_ID) VALUES
 (1, 'ORU~Z10', 'ORU~Z10', 'Income test');
