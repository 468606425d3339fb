/*
 * Stand-in for the BT server (not part of the library): an SSH server on localhost, on Apache MINA SSHD,
 * that accepts only admin / CHANGE_ME, serves SFTP on this machine's own file system and runs each
 * exec command through sh. On start it creates the BT spool folders (in, out, shell) on this machine
 * and installs into shell the stand-in scripts firmar.sh, validarPAY.sh and validarPDP.sh of stubs/.
 * Once started it adds its host key to target/known_hosts, the file to give the library as -Dewp.knownhosts.
 * Start: ServidorBT <port>
 */
package com.ixrobex.ewp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.KeyPair;
import java.util.Collections;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.nativefs.NativeFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class ServidorBT {

	static final String SPOOL = "/opt/bantotal/archivosbt/spool/PDP";
	static final Path KNOWN_HOSTS = Paths.get("target", "known_hosts");

	public static SshServer mp_iniciar(int pi_puerto) throws Exception {

		for (String lc_dir : new String[] { "in", "out", "shell" }) {
			Files.createDirectories(Paths.get(SPOOL, lc_dir));
		}
		for (String lc_script : new String[] { "firmar.sh", "validarPAY.sh", "validarPDP.sh" }) {
			Files.copy(Paths.get("stubs", lc_script), Paths.get(SPOOL, "shell", lc_script),
					StandardCopyOption.REPLACE_EXISTING);
		}

		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("localhost");
		sshd.setPort(pi_puerto);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((ps_user, ps_password, session) ->
				"admin".equals(ps_user) && "CHANGE_ME".equals(ps_password));
		sshd.setFileSystemFactory(NativeFileSystemFactory.INSTANCE);
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
		sshd.start();
		for (KeyPair lc_clave : sshd.getKeyPairProvider().loadKeys(null)) {
			Files.writeString(KNOWN_HOSTS, "[localhost]:" + sshd.getPort() + " "
					+ PublicKeyEntry.toString(lc_clave.getPublic()) + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		System.out.println("Servidor BT (stand-in) en localhost:" + sshd.getPort());
		return sshd;
	}

	public static void main(String... args) throws Exception {
		mp_iniciar(Integer.parseInt(args[0]));
		Thread.currentThread().join();
	}
}
