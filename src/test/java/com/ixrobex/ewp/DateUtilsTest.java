/*
 * Checks DateUtils parsing: yyyyMMdd text to a SQL date, null for too-short text, and parsing with
 * a caller-given pattern.
 */
package com.ixrobex.ewp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

	@Test
	void toSQLDateConvierteYyyyMMddYRechazaCadenaMalFormada() {
		assertEquals("2016-03-18", DateUtils.toSQLDate("20160318").toString());
		assertNull(DateUtils.toSQLDate("2016"));
	}

	@Test
	void formatoPersonalizadoFechaLeeConSuPatron() {
		// yyyyMM has no day, so the first of the month is expected.
		assertEquals("2016-06-01", new SimpleDateFormat("yyyy-MM-dd")
				.format(DateUtils.mp_formatoPersonalizadoFecha("201606", "yyyyMM")));
	}
}
