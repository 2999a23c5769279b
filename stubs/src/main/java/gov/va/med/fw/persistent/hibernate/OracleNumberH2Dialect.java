package gov.va.med.fw.persistent.hibernate;

import java.sql.Types;

import org.hibernate.dialect.H2Dialect;

/**
 * Stand-in for Oracle's NUMBER columns on H2: a BigDecimal column is an unbounded DECIMAL that
 * keeps each value's own scale, so an identifier 7 reads back as 7, not 7.00.
 */
public class OracleNumberH2Dialect extends H2Dialect {

    public OracleNumberH2Dialect() {
        registerColumnType(Types.NUMERIC, "decimal");
        registerColumnType(Types.DECIMAL, "decimal");
    }
}
