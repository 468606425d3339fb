/*
 * Exercises EWP's CSV methods in a JUnit temporary folder made fresh for each test. Writing must
 * replace old content, and reading must split on semicolons. A name leaving the folder, a missing
 * file or a missing folder must each return code 00092 instead of throwing.
 */
package com.ixrobex.ewp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EWPCsvTest {

	@TempDir
	Path carpeta;

	/**
	 * The folder goes with a trailing slash, and the file name goes separately.
	 */
	private String mp_ruta() {
		return carpeta.toString() + "/";
	}

	@Test
	void escribeCsvConComasSinFinDeLineaReemplazandoElArchivo() throws Exception {
		// Old content is written first so the test proves the file is truncated, not appended to.
		Files.writeString(carpeta.resolve("salida.csv"), "contenido anterior que debe desaparecer\n");
		ArrayList<ArrayList<String>> records = new ArrayList<ArrayList<String>>();
		records.add(new ArrayList<String>(Arrays.asList("1", "Juan", "100")));
		records.add(new ArrayList<String>(Arrays.asList("2", "Ana", "200")));

		EWPBean bean = new EWP().mp_EscribirFicheroCsv(mp_ruta(), "salida.csv", records);

		assertEquals("00000", bean.getCodErr());
		String ls_sep = System.lineSeparator();
		// Rows are split by the line separator, with none after the last row.
		assertEquals("1,Juan,100" + ls_sep + "2,Ana,200", Files.readString(carpeta.resolve("salida.csv")));
	}

	@Test
	void leeCsvSeparadoPorPuntoYComa() throws Exception {
		// Semicolons here, although the writer emits commas.
		Files.writeString(carpeta.resolve("entrada.csv"), "1;Juan;100\n2;Ana;200\n");

		EWPBean bean = new EWP().mp_LeerFicheroCsv(mp_ruta(), "entrada.csv");

		assertEquals("00000", bean.getCodErr());
		assertEquals(2, bean.getColReg().size());
		assertArrayEquals(new String[] { "1", "Juan", "100" }, bean.getColReg().get(0));
		assertArrayEquals(new String[] { "2", "Ana", "200" }, bean.getColReg().get(1));
	}

	@Test
	void rutaFueraDelDirectorioYArchivoInexistenteRespondenError() throws Exception {
		EWP objEwp = new EWP();

		// ../x.csv points into the temp folder's parent, so both read and write must refuse it.
		EWPBean bean = objEwp.mp_LeerFicheroCsv(mp_ruta(), "../x.csv");
		assertEquals("00092", bean.getCodErr());
		assertTrue(bean.getMsgErr().startsWith("Ruta de archivo fuera del directorio"), bean.getMsgErr());

		bean = objEwp.mp_EscribirFicheroCsv(mp_ruta(), "../x.csv", new ArrayList<ArrayList<String>>());
		assertEquals("00092", bean.getCodErr());
		assertTrue(bean.getMsgErr().startsWith("Ruta de archivo fuera del directorio"), bean.getMsgErr());

		bean = objEwp.mp_LeerFicheroCsv(mp_ruta(), "no_existe.csv");
		assertEquals("00092", bean.getCodErr());

		bean = objEwp.mp_EscribirFicheroCsv(mp_ruta() + "no_existe/", "salida.csv", new ArrayList<ArrayList<String>>());
		assertEquals("00092", bean.getCodErr());
	}
}
