/*
 * Exposes file operations as methods that each return an EWPBean with a result code and message:
 * reading a ';' separated file into rows, writing rows through LeerCSV, directory transfers
 * through Directorio, and remote signing and validation through ShellScripts. Each method starts
 * with the success code, does the work, replaces code and message in a catch, and stores both in
 * the bean in finally, so the bean is updated on every path. All calls share one bean held by this
 * object, so each call overwrites the previous outcome.
 */
package com.ixrobex.ewp;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class EWP implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Returned by reference, so a caller holding the bean from one call sees it change on the next
	 * call. ColReg is set only by the two read methods, so after other calls it still holds the
	 * rows of the last read.
	 */
	private EWPBean objEwpBean = new EWPBean();

	/* ------------------------------------------------------------------ */
	/* ----------------------------SERVICE------------------------------- */
	/* ------------------------------------------------------------------ */
	public EWPBean mp_LeerFicheroCsv(String path, String file)
			throws Exception	{

		String lc_codres = "00000";
		String lc_msgres = "Proceso Exitoso";

		try	{

			long tiempo1 = System.currentTimeMillis();

			LeerCSV objLeerCsv = new LeerCSV();

			System.out.println(path);
			System.out.println(file);

			// Each line of the file comes back as one String[] split on ';'. If the read throws,
			// ColReg keeps its earlier value.
			ArrayList<String[]> objArrLst = objLeerCsv.mp_LeerFicheroCsv(path,file);
			
			objEwpBean.setColReg(objArrLst);

			long tiempo2 = System.currentTimeMillis();
			// Elapsed milliseconds divided by 1000.0 give fractional seconds, so 1534 ms prints
			// 1.534.
			double tiempo3 = (tiempo2 - tiempo1) / 1000.0;
			System.out.println(tiempo3 + " Rpta EWP Desa");

		} catch (RemoteException e){

			// The RemoteException clause must come before the general Exception clause because it
			// is a subclass; in the other order it would be unreachable and would not compile.
			lc_codres = "00091";
			lc_msgres = "TIMEOUT - Limite de Tiempo Excedido";

		} catch (Exception e){

			lc_codres = "00092";
			// getMessage can be null for exceptions built without a message, so MsgErr may then be
			// null.
			lc_msgres = e.getMessage();

		}finally{
			
			objEwpBean.setCodErr(lc_codres);
			objEwpBean.setMsgErr(lc_msgres);
		}

		return objEwpBean;
	}
	
	
	public EWPBean mp_EscribirFicheroCsv(String path, String file, ArrayList<ArrayList<String>> records)
			throws Exception	{

		String lc_codres = "00000";
		String lc_msgres = "Proceso Exitoso";

		try	{
			ArrayList<String[]> datos = new ArrayList<String[]>();
			for(int x=0; x<records.size(); x++){
				
				// Each inner list is copied into a String[] sized to that list, the row type
				// LeerCSV writes. A null records list throws here and ends with the generic error
				// code.
				String vector[]= records.get(x).toArray(new String[records.get(x).size()]);
				datos.add(vector);
			}
			
			long tiempo1 = System.currentTimeMillis();

			LeerCSV objLeerCsv = new LeerCSV();

			objLeerCsv.mp_EscribirFicheroCsv(path,file,datos);

			long tiempo2 = System.currentTimeMillis();
			double tiempo3 = (tiempo2 - tiempo1) / 1000.0;
			System.out.println(tiempo3 + " Rpta EWP Desa");

		} catch (RemoteException e)	{

			lc_codres = "00091";
			lc_msgres = "TIMEOUT - Limite de Tiempo Excedido";

		} catch (Exception e)	{

			lc_codres = "00092";
			lc_msgres = e.getMessage();

		}finally{
			
			objEwpBean.setCodErr(lc_codres);
			objEwpBean.setMsgErr(lc_msgres);
		}

		return objEwpBean;
	}
	

	public EWPBean mp_LeerDirectorio (String path) throws Exception{

		String lc_codres = "00000";
		String lc_msgres = "Proceso Exitoso";

		try{
			
			long tiempo1 = System.currentTimeMillis();

			Directorio objDir = new Directorio();

			// There is no RemoteException branch here, so every failure gets the same code and
			// also has its stack trace printed.
			ArrayList<String[]> objArrLst = objDir.mp_transferFilesfromUBAtoBT();

			objEwpBean.setColReg(objArrLst);

			long tiempo2 = System.currentTimeMillis();
			double tiempo3 = (tiempo2 - tiempo1) / 1000.0;
			System.out.println(tiempo3 + " Rpta EWP Desa");

		} catch (Exception e)	{

			lc_codres = "00092";
			lc_msgres = e.getMessage();
			e.printStackTrace();

		}finally{
			
			objEwpBean.setCodErr(lc_codres);
			objEwpBean.setMsgErr(lc_msgres);
		}

		return objEwpBean;
	}
	
	
	public EWPBean mp_TrasnferFileFromBTtoUBA (List<String>Archivos) throws Exception{

		String lc_codres = "00000";
		String lc_msgres = "Proceso Exitoso";

		try{
			
			long tiempo1 = System.currentTimeMillis();

			Directorio objDir = new Directorio();

			objDir.mp_transferFilesfromBTtoUBA(Archivos);

			long tiempo2 = System.currentTimeMillis();
			double tiempo3 = (tiempo2 - tiempo1) / 1000.0;
			System.out.println(tiempo3 + " Rpta EWP Desa");

		} catch (Exception e)	{

			lc_codres = "00092";
			lc_msgres = e.getMessage();

		}finally{
			
			objEwpBean.setCodErr(lc_codres);
			objEwpBean.setMsgErr(lc_msgres);
		}

		return objEwpBean;
	}
	 
	public EWPBean mp_FirmarArchivo (String Archivo) throws Exception{

		String lc_codres = "00000";
		String lc_msgres = "Proceso Exitoso";
		String lc_result = "";

		try{
			
			long tiempo1 = System.currentTimeMillis();

			ShellScripts objShell = new ShellScripts();

			lc_result=objShell.mp_shellScriptFirmar(Archivo);

			// The last line of the script's output decides the result. Only the exact text "0"
			// counts as signed, so no output (an empty string) or any other final line sets the
			// error code, with that line in the message.
			if(!lc_result.equals("0")){
				lc_codres = "00092";
				lc_msgres = "Archivo no Firmado: "+lc_result;
			}
			long tiempo2 = System.currentTimeMillis();
			double tiempo3 = (tiempo2 - tiempo1) / 1000.0;
			System.out.println(tiempo3 + " Rpta EWP Desa");

		} catch (Exception e)	{

			lc_codres = "00092";
			lc_msgres = e.getMessage();

		}finally{
			
			objEwpBean.setCodErr(lc_codres);
			objEwpBean.setMsgErr(lc_msgres);
		}

		return objEwpBean;
	}
	
	public EWPBean mp_ValidarArchivo (String Archivo) throws Exception{

		String lc_codres = "00000";
		String lc_msgres = "Proceso Exitoso";
		String lc_result = "";

		try{
			
			long tiempo1 = System.currentTimeMillis();

			ShellScripts objShell = new ShellScripts();

			lc_result=objShell.mp_shellScriptValidar(Archivo);

			if(!lc_result.equals("0")){
				lc_codres = "00092";
				// Unlike signing, the message here does not include the script's output.
				lc_msgres = "Archivo no Validado";
			}
			long tiempo2 = System.currentTimeMillis();
			double tiempo3 = (tiempo2 - tiempo1) / 1000.0;
			System.out.println(tiempo3 + " Rpta EWP Desa");

		} catch (Exception e)	{

			lc_codres = "00092";
			lc_msgres = e.getMessage();

		}finally{
			
			objEwpBean.setCodErr(lc_codres);
			objEwpBean.setMsgErr(lc_msgres);
		}

		return objEwpBean;
	}

	// -------------------------------------
	//Main para probar el ARCHIVO
	// -------------------------------------

	public static void main (String ... args){

		EWP objEwp = new EWP();
		try {
			// Runs one validation on a fixed file name. The returned bean is not printed, so only
			// the call's console output shows the result.
			objEwp.mp_ValidarArchivo("REPORTE32A-0104CEJEMPLO-20160318114643.txt");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
