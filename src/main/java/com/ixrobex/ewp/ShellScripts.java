/*
 * Runs shell scripts on a remote host over SSH with JSch and returns the last line each script
 * prints. Separately, it collects file names from a local folder tree into a static list. Each
 * remote method reads host, port, user, password and known-hosts file from system properties,
 * connects with strict host key checking, and runs one 'sh' command with a quoted file path. It
 * reads all output before checking the exit status, and disconnects the session on both the normal
 * and the failure path.
 */
package com.ixrobex.ewp;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ShellScripts {

	/**
	 * Static, so names from every listFilesForFolder call build up in one list shared by all
	 * instances, and nothing here clears it.
	 */
	static List<String> lista = new ArrayList<String>();

		/**
		 * Recurses into subdirectories and records only bare file names, so the same name in two
		 * folders appears twice. listFiles returns null for a path that is not a readable
		 * directory, so folder must be one.
		 */
		public static void listFilesForFolder(final File folder) {
		    for (final File fileEntry : folder.listFiles()) {
		        if (fileEntry.isDirectory()) {
		            listFilesForFolder(fileEntry);
		        } else {
		        	lista.add(fileEntry.getName());
		        }
		    }
		}	

		/* encierra el argumento entre comillas simples para el shell remoto */
		private static String mp_quoteShellArg(String ps_value) {
			// Each single quote becomes '\'' (close, escaped quote, reopen), so a'b becomes
			// 'a'\''b' and the remote shell reads it as one literal word. A null argument becomes
			// the text null.
			return "'" + String.valueOf(ps_value).replace("'", "'\\''") + "'";
		}

		
		public String mp_shellScriptFirmar(String ps_archivo) throws JSchException,
		SftpException, FileNotFoundException, IOException {

	String SERVER = System.getProperty("ewp.server", "203.0.113.10");
	int PORT = Integer.getInteger("ewp.port", 22);
	String USER = System.getProperty("ewp.user", "admin");
	String PASSWORD = System.getProperty("ewp.password", "CHANGE_ME");
	String FILEDIR = "/opt/bantotal/archivosbt/spool/PDP/out";
	String SHELLDIR = "/opt/bantotal/archivosbt/spool/PDP/shell";

	Session session = null;
	String line = "";
	String Result = "";
	String command = "";
	try {
		JSch jsch = new JSch();
		// With StrictHostKeyChecking set to yes, connect fails with a JSchException unless the
		// server's key is already in this known-hosts file.
		jsch.setKnownHosts(System.getProperty("ewp.knownhosts", System.getProperty("user.home") + "/.ssh/known_hosts"));

		session = jsch.getSession(USER, SERVER, PORT);
		session.setPassword(PASSWORD);
		Properties properties = new Properties();
		properties.put("StrictHostKeyChecking", "yes");
		session.setConfig(properties);
		session.connect();

		ChannelExec channelExec = (ChannelExec) session.openChannel("exec");
		InputStream in = channelExec.getInputStream();

		// Files to sign are taken from the out spool directory, while validation uses the in
		// directory.
		command = "sh " + SHELLDIR + "/firmar.sh "
				+ mp_quoteShellArg(FILEDIR + "/" + ps_archivo);

		System.out.println("Firmar Comando : " + command);
		channelExec.setCommand(command);
		channelExec.connect();

		BufferedReader reader = new BufferedReader(
				new InputStreamReader(in));

		// Only the last line is kept as the result. Reading to end of stream first lets the
		// command finish, so an exit status is available; a negative value means none was
		// reported.
		while ((line = reader.readLine()) != null) {
			Result = line;
			System.out.println("Firma Result: " + line);
		}

		// The exit status is only logged. The caller decides success from the returned line alone.
		int exitStatus = channelExec.getExitStatus();

		if (exitStatus < 0) {

			System.out.println("Done, but exit status not set!");

		} else if (exitStatus > 0) {

			System.out.println("Done, but with error!");

		} else {

			System.out.println("Done!");
		}

		channelExec.disconnect();
		session.disconnect();

		return Result;

	} catch (Exception e) {
		System.err.println("Error: " + e);
		if (session != null) {
			session.disconnect();
		}
		throw e;
	}
}

		public String mp_shellScriptValidar(String ps_archivo) throws JSchException,
		SftpException, FileNotFoundException, IOException {
	
	String SERVER = System.getProperty("ewp.server", "203.0.113.10");
	int PORT = Integer.getInteger("ewp.port", 22);
	String USER = System.getProperty("ewp.user", "admin");
	String PASSWORD = System.getProperty("ewp.password", "CHANGE_ME");
	String FILEDIR = "/opt/bantotal/archivosbt/spool/PDP/in";
	String SHELLDIR = "/opt/bantotal/archivosbt/spool/PDP/shell";
	Session session = null;
	String line = "";
	String Result = "";
	String command = "";
	try {
		JSch jsch = new JSch();
		jsch.setKnownHosts(System.getProperty("ewp.knownhosts", System.getProperty("user.home") + "/.ssh/known_hosts"));
	
		session = jsch.getSession(USER, SERVER, PORT);
		session.setPassword(PASSWORD);
		Properties properties = new Properties();
		properties.put("StrictHostKeyChecking", "yes");
		session.setConfig(properties);
		session.connect();
	
		ChannelExec channelExec = (ChannelExec) session.openChannel("exec");
		InputStream in = channelExec.getInputStream();
		
		//Validar Payment
		if(ps_archivo.contains("PAY")){
		
		command = "sh " + SHELLDIR + "/validarPAY.sh "
		+ mp_quoteShellArg(FILEDIR + "/" + ps_archivo);
		
		}else{
		command = "sh " + SHELLDIR + "/validarPDP.sh "
		+ mp_quoteShellArg(FILEDIR + "/" + ps_archivo);
		}
	
		System.out.println("Firmar Comando : " + command);
		channelExec.setCommand(command);
		channelExec.connect();
	
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(in));
	
		while ((line = reader.readLine()) != null) {
			Result = line;
			System.out.println("Firma Result: " + line);
		}
	
		int exitStatus = channelExec.getExitStatus();
	
		if (exitStatus < 0) {
	
			System.out.println("Done, but exit status not set!");
	
		} else if (exitStatus > 0) {
	
			System.out.println("Done, but with error!");
	
		} else {
	
			System.out.println("Done!");
		}
	
		channelExec.disconnect();
		session.disconnect();
	
		return Result;
	
	} catch (Exception e) {
		System.err.println("Error: " + e);
		if (session != null) {
			session.disconnect();
		}
		// The session is closed before the rethrow. Precise rethrow lets this catch rethrow the
		// checked exceptions the method declares.
		throw e;
	}
}
	public static void main(String... args) {
		
	    try {
	    	ShellScripts obj=new ShellScripts();
	    	// With an empty name, the quoted path is just the out directory followed by a slash.
	    	obj.mp_shellScriptFirmar("");
			
		} catch (Exception err) {
			err.printStackTrace();
		}
		
	}
}
