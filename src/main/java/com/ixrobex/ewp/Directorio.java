package com.ixrobex.ewp;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/* transfiere archivos entre la carpeta local UBA y el servidor BT por SFTP */
public class Directorio {

	/* abre una sesion SFTP con el servidor BT */
	private ChannelSftp mp_conectarSftp() throws JSchException {

		String SERVER = System.getProperty("ewp.server", "203.0.113.10");
		int PORT = Integer.getInteger("ewp.port", 22);
		String USER = System.getProperty("ewp.user", "admin");
		String PASSWORD = System.getProperty("ewp.password", "CHANGE_ME");

		JSch jsch = new JSch();
		jsch.setKnownHosts(System.getProperty("ewp.knownhosts", System.getProperty("user.home") + "/.ssh/known_hosts"));

		Session session = jsch.getSession(USER, SERVER, PORT);
		session.setPassword(PASSWORD);
		Properties properties = new Properties();
		properties.put("StrictHostKeyChecking", "yes");
		session.setConfig(properties);
		session.connect();

		try {
			ChannelSftp channelSftp = (ChannelSftp) session.openChannel("sftp");
			channelSftp.connect();
			return channelSftp;
		} catch (JSchException e) {
			session.disconnect();
			throw e;
		}
	}

	/* envia los archivos de la carpeta UBA a la carpeta de entrada de BT */
	public ArrayList<String[]> mp_transferFilesfromUBAtoBT() throws JSchException, SftpException {

		String UBADIR = System.getProperty("ewp.uba");
		String FILEDIR = "/opt/bantotal/archivosbt/spool/PDP/in";
		ArrayList<String[]> datos = new ArrayList<String[]>();

		ShellScripts.lista.clear();
		ShellScripts.listFilesForFolder(new File(UBADIR));

		ChannelSftp channelSftp = mp_conectarSftp();
		try {
			for (String ls_archivo : ShellScripts.lista) {
				channelSftp.put(UBADIR + File.separator + ls_archivo, FILEDIR + "/" + ls_archivo);
				datos.add(new String[] { ls_archivo });
			}
		} finally {
			channelSftp.getSession().disconnect();
		}
		return datos;
	}

	/* trae los archivos indicados de la carpeta de salida de BT a la carpeta UBA */
	public void mp_transferFilesfromBTtoUBA(List<String> archivos) throws JSchException, SftpException {

		String UBADIR = System.getProperty("ewp.uba");
		String FILEDIR = "/opt/bantotal/archivosbt/spool/PDP/out";

		ChannelSftp channelSftp = mp_conectarSftp();
		try {
			for (String ls_archivo : archivos) {
				channelSftp.get(FILEDIR + "/" + ls_archivo, UBADIR + File.separator + ls_archivo);
			}
		} finally {
			channelSftp.getSession().disconnect();
		}
	}
}
