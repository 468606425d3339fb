/*
 * Reads a text file into rows split on ';' and writes rows out as ',' separated CSV. Both
 * operations join a directory path and a file name, and check the result with mp_validarRuta
 * before opening anything. Writing deletes any existing file, writes the records through
 * CsvWriter, then cuts the final byte of the file.
 */
package com.ixrobex.ewp;

import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class LeerCSV {

	private final String SEPARATOR = ";";

	public LeerCSV() {
	}

	/* verifica que el archivo quede dentro del directorio indicado */
	private static void mp_validarRuta(String ps_path, String ps_file) throws IOException {
		// The base directory is the canonical path, or its parent when the path text has no
		// trailing separator. For "/data/in" the base is "/data/", so "/data/in" + "x.csv"
		// resolves to "/data/inx.csv" and passes.
		File base = new File(ps_path).getCanonicalFile();
		if (!ps_path.isEmpty() && !ps_path.endsWith("/") && !ps_path.endsWith("\\") && base.getParentFile() != null) {
			base = base.getParentFile();
		}
		String lc_base = base.getPath();
		if (!lc_base.endsWith(File.separator)) {
			lc_base = lc_base + File.separator;
		}
		// Canonical resolution removes '..' and symlinks. Under "/data/in/", the name "../x.csv"
		// becomes "/data/x.csv", fails the prefix test and raises an IOException.
		File archivo = new File(ps_path + ps_file).getCanonicalFile();
		if (!archivo.getPath().startsWith(lc_base)) {
			throw new IOException("Ruta de archivo fuera del directorio: " + ps_file);
		}
	}

	/* lee un archivo csv separado por ';' y retorna sus registros */
	public ArrayList<String[]> mp_LeerFicheroCsv(String ps_path, String ps_file) throws UnsupportedEncodingException, FileNotFoundException, IOException {


		ArrayList<String[]> datos = new ArrayList<String[]>();

		mp_validarRuta(ps_path, ps_file);
		FileInputStream fis = new FileInputStream(ps_path+ps_file); 
		// The file is decoded as UTF-8. split treats ';' as a regex and drops trailing empty
		// fields, so "a;b;;" gives two elements.
		InputStreamReader isr = new InputStreamReader(fis, "UTF8");
		BufferedReader br = new BufferedReader(isr); 
		try {
			String linea = br.readLine(); 

			while (linea != null) { 

				datos.add(linea.split(SEPARATOR));
				linea = br.readLine(); 
			} 
		} finally {
			br.close();
			isr.close();
			fis.close();
		}

		return datos;
	}
	
	/* escribe los registros en un archivo csv separado por ',' reemplazando el existente */
	public void mp_EscribirFicheroCsv(String ps_path, String ps_file, ArrayList<String[]> datos) throws UnsupportedEncodingException, FileNotFoundException, IOException {



		//NAME OF OUTPUT FILE
		mp_validarRuta(ps_path, ps_file);
		String outputFile = ps_path+ps_file;

		
		
		// The old file is removed so that the append-mode writer below starts from an empty file
		// instead of adding to earlier content.
		boolean alreadyExists = new File(outputFile).exists();   
		if(alreadyExists){
			  File ficheroUsuarios = new File (outputFile);
			  ficheroUsuarios.delete();
		}
		

		CsvWriter csvOutput = null;
		FileChannel outChan = null;
		try {

		    // Each String[] becomes one record with its elements written as fields in order, and
		    // endRecord adds a line ending after every record, including the last one.
		    csvOutput = new CsvWriter(new FileWriter(outputFile, true), ',');

		    for(int i=0; i<datos.size(); i++){
		    	
		        String[] fila=datos.get(i);
		    	for(int j=0; j<fila.length; j++){
		    		csvOutput.write(fila[j]);
		    	}
		        csvOutput.endRecord();
		    }

		    csvOutput.close();

		    // elimina el ultimo caracter (fin de linea) del archivo
		    outChan = new FileOutputStream(ps_path+ps_file, true).getChannel();
		    // Only the final byte is cut, so an 11-byte file becomes 10 bytes. When datos is empty
		    // the file is zero-length and the size check leaves it as is.
		    if (outChan.size() > 0) {
		        outChan.truncate(outChan.size() - 1);
		    }
		    outChan.close();

		}
		catch (IOException e) {

		    e.printStackTrace();
		    // The exception is printed and rethrown, so callers such as EWP still see the failure.
		    // finally then closes whatever is still open.
		    throw e;
		}
		finally {
		    if (csvOutput != null) {
		        csvOutput.close();
		    }
		    if (outChan != null) {
		        outChan.close();
		    }
		}
		
	}

	public static void main(String ... args){

		// Prints each index and value of one seven-field test row, then writes that row to a fixed
		// local path.
		String ls_path = "D:\\usuario_2015\\Dinero Electronico\\PRY3372-DineroElectr\u00f3nico\\Desarrollo\\Java\\Ejemplos\\";
		String ls_file = "pruebausr_20150723.csv";
		LeerCSV objCSV = new LeerCSV();

		try {
			String[] arrReg = new String[7];
			
			arrReg[0] = "7";
			arrReg[1] = "8";
			arrReg[2] = "9";
			arrReg[3] = "10";
			arrReg[4] = "11";
			arrReg[5] = "12";
			arrReg[6] = "13";
			
			ArrayList<String[]> arrList = new ArrayList<String[]>();
			arrList.add(arrReg);
			for (int x = 0; x < arrList.size(); x ++ ){
				for (int y = 0; y < arrList.get(x).length; y ++ ){
					System.out.println("Indice -->" + y);
					System.out.println("Valor  -->" + arrReg[y]);
				}
			}			
			
			objCSV.mp_EscribirFicheroCsv(ls_path,ls_file,arrList);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
