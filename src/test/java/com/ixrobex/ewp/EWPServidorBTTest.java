/*
 * Runs EWP's SSH jobs (signing, validation and both SFTP transfers) against one ServidorBT started
 * for the whole class. That server serves this machine's disk, so tests place input straight in
 * the spool in and out folders and read results there. Setup points the library at it through
 * system properties, and transfer tests also set ewp.uba to a fresh temporary folder. Each name
 * carries a per-run prefix, and teardown deletes only those files.
 */
package com.ixrobex.ewp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/* los jobs que corren en el servidor BT, contra su stand-in de stubs/ */
class EWPServidorBTTest {

	/**
	 * These are local paths: writing here is what the jobs find through the server's SFTP.
	 */
	static final Path IN = Paths.get(ServidorBT.SPOOL, "in");
	static final Path OUT = Paths.get(ServidorBT.SPOOL, "out");
	/**
	 * The millisecond stamp keeps this run's files apart from others in the shared spool.
	 */
	static final String PREFIJO = "EWPTEST" + System.currentTimeMillis() + "-";
	static SshServer servidor;

	@TempDir
	Path uba;

	@BeforeAll
	static void mp_iniciarServidor() throws Exception {
		// Port 0 takes a free port, and getPort reports the one actually bound.
		servidor = ServidorBT.mp_iniciar(0);
		System.setProperty("ewp.server", "localhost");
		System.setProperty("ewp.port", String.valueOf(servidor.getPort()));
		// Directorio reads these properties on every connection, so setting them once covers each
		// test.
		System.setProperty("ewp.knownhosts", ServidorBT.KNOWN_HOSTS.toString());
	}

	@AfterAll
	static void mp_detenerServidor() throws Exception {
		servidor.stop();
		for (Path lc_dir : new Path[] { IN, OUT }) {
			try (DirectoryStream<Path> archivos = Files.newDirectoryStream(lc_dir, PREFIJO + "*")) {
				for (Path archivo : archivos) {
					Files.delete(archivo);
				}
			}
		}
	}

	@Test
	void firmaUnArchivoDeOutYRechazaUnoQueFalta() throws Exception {
		Files.writeString(OUT.resolve(PREFIJO + "firma.txt"), "datos a firmar");
		EWP objEwp = new EWP();

		EWPBean bean = objEwp.mp_FirmarArchivo(PREFIJO + "firma.txt");
		assertEquals("00000", bean.getCodErr(), bean.getMsgErr());
		// Signing is expected to leave a .sha256 file beside the signed one.
		assertTrue(Files.exists(OUT.resolve(PREFIJO + "firma.txt.sha256")));

		bean = objEwp.mp_FirmarArchivo(PREFIJO + "falta.txt");
		assertEquals("00092", bean.getCodErr());
		assertTrue(bean.getMsgErr().startsWith("Archivo no Firmado: "), bean.getMsgErr());
	}

	@Test
	void validaConElScriptDePAYODePDPYRechazaUnArchivoQueFalta() throws Exception {
		Files.writeString(IN.resolve(PREFIJO + "PAY.txt"), "pago");
		Files.writeString(IN.resolve(PREFIJO + "REPORTE.txt"), "reporte");
		EWP objEwp = new EWP();
		PrintStream lc_out = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		// Output is captured because the test learns which script ran from what the job prints.
		System.setOut(new PrintStream(salida, true));
		try {
			assertEquals("00000", objEwp.mp_ValidarArchivo(PREFIJO + "PAY.txt").getCodErr());
			// The PAY file is expected to run validarPAY.sh, and the REPORTE file validarPDP.sh.
			assertTrue(salida.toString().contains("Firma Result: validarPAY.sh"), salida.toString());
			salida.reset();
			assertEquals("00000", objEwp.mp_ValidarArchivo(PREFIJO + "REPORTE.txt").getCodErr());
			assertTrue(salida.toString().contains("Firma Result: validarPDP.sh"), salida.toString());
		} finally {
			// Restored in finally so a failed assertion leaves System.out working for later tests.
			System.setOut(lc_out);
		}

		EWPBean bean = objEwp.mp_ValidarArchivo(PREFIJO + "falta.txt");
		assertEquals("00092", bean.getCodErr());
		assertEquals("Archivo no Validado", bean.getMsgErr());
	}

	@Test
	void rechazaUnServidorDeClaveDesconocidaConSuError() throws Exception {
		Files.writeString(IN.resolve(PREFIJO + "clave.txt"), "datos");
		Files.writeString(OUT.resolve(PREFIJO + "clave.txt"), "datos");
		System.setProperty("ewp.uba", uba.toString());
		// This path in the empty temporary folder holds no key for the server, so every job must
		// fail on the host key.
		System.setProperty("ewp.knownhosts", uba.resolve("known_hosts").toString());
		try {
			for (EWPBean bean : new EWPBean[] { new EWP().mp_ValidarArchivo(PREFIJO + "clave.txt"),
					new EWP().mp_FirmarArchivo(PREFIJO + "clave.txt"),
					new EWP().mp_TrasnferFileFromBTtoUBA(Arrays.asList(PREFIJO + "clave.txt")) }) {
				assertEquals("00092", bean.getCodErr());
				assertTrue(bean.getMsgErr().contains("HostKey"), bean.getMsgErr());
			}
		} finally {
			// These properties are JVM-wide, so the real known_hosts goes back for the other
			// tests.
			System.setProperty("ewp.knownhosts", ServidorBT.KNOWN_HOSTS.toString());
		}
	}

	@Test
	void enviaLosArchivosDeUBAaBTSoloLosDeEstaLlamada() throws Exception {
		System.setProperty("ewp.uba", uba.toString());
		Files.writeString(uba.resolve(PREFIJO + "a.txt"), "a");
		Files.writeString(uba.resolve(PREFIJO + "b.txt"), "b");
		EWP objEwp = new EWP();

		EWPBean bean = objEwp.mp_LeerDirectorio(uba.toString());
		assertEquals("00000", bean.getCodErr(), bean.getMsgErr());
		// Sorted so the check does not rely on listing order.
		String[] nombres = bean.getColReg().stream().map(fila -> fila[0]).sorted().toArray(String[]::new);
		assertArrayEquals(new String[] { PREFIJO + "a.txt", PREFIJO + "b.txt" }, nombres);
		assertEquals("a", Files.readString(IN.resolve(PREFIJO + "a.txt")));
		assertEquals("b", Files.readString(IN.resolve(PREFIJO + "b.txt")));

		Files.delete(uba.resolve(PREFIJO + "a.txt"));
		// Only b.txt remains, so one row shows nothing from the first call is carried over.
		bean = objEwp.mp_LeerDirectorio(uba.toString());
		assertEquals("00000", bean.getCodErr(), bean.getMsgErr());
		assertEquals(1, bean.getColReg().size());
	}

	@Test
	void traeDeBTaUBALosArchivosNombradosYRechazaUnoQueFalta() throws Exception {
		System.setProperty("ewp.uba", uba.toString());
		Files.writeString(OUT.resolve(PREFIJO + "c.txt"), "c");
		Files.writeString(OUT.resolve(PREFIJO + "d.txt"), "d");
		EWP objEwp = new EWP();

		EWPBean bean = objEwp.mp_TrasnferFileFromBTtoUBA(Arrays.asList(PREFIJO + "c.txt", PREFIJO + "d.txt"));
		assertEquals("00000", bean.getCodErr(), bean.getMsgErr());
		assertEquals("c", Files.readString(uba.resolve(PREFIJO + "c.txt")));
		assertEquals("d", Files.readString(uba.resolve(PREFIJO + "d.txt")));

		// A name absent from out is expected to return 00092.
		bean = objEwp.mp_TrasnferFileFromBTtoUBA(Arrays.asList(PREFIJO + "falta.txt"));
		assertEquals("00092", bean.getCodErr());
	}
}
