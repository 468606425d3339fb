/*
 * Converts between date strings and java.util.Date or java.sql.Date values, and formats the
 * current system time in several fixed patterns. The compact 'yyyyMMdd' path goes through a
 * private reformatter to 'yyyy-MM-dd' before java.sql.Date.valueOf parses it, and a failure on
 * that path gives a null result rather than an exception. Each method builds its own
 * SimpleDateFormat, so no formatter state is shared between calls, and all of them use the JVM
 * default time zone and locale.
 */
package com.ixrobex.ewp;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {


	/* convierte una cadena 'yyyyMMdd' en el formato de Fecha 'yyyy-MM-dd'  */
	private static String toFormatDate(String pc_strdat){
		
		String SEPARADOR = "-";
		String lc_newfmt = "";
		
		try {
			
			// For "20240105" the three substrings give "2024-", "01-" and "05", joined as
			// "2024-01-05". Input shorter than 8 characters throws partway, and the catch returns
			// whatever was built, so "202401" yields "2024-01-" and null yields the empty string.
			lc_newfmt = pc_strdat.substring(0,4).concat(SEPARADOR);
			lc_newfmt = lc_newfmt+pc_strdat.substring(4,6).concat(SEPARADOR);
			lc_newfmt = lc_newfmt+pc_strdat.substring(6,8);
									
		}catch (Exception e) {
			System.err.println(e.getMessage());
		}

		return lc_newfmt;
	}

	/* convierte una cadena 'yyyyMMdd' en un java.sql.Date  */
	public static Date toSQLDate(String pc_strdat){
		
		pc_strdat = toFormatDate(pc_strdat);
		Date ld_fecval = null;
		
		try {

			// valueOf accepts only the 'yyyy-MM-dd' shape, so a partial or empty string from
			// toFormatDate throws here and the method returns null.
			ld_fecval = Date.valueOf(pc_strdat);
									
		}catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return ld_fecval;
	}


	public static String getPeriodo(){
		
		java.util.Date FechaActual = new java.util.Date(); //Cogemos la fecha actual
		SimpleDateFormat Formato = new SimpleDateFormat("yyyyMM");	
		String CadenaFecha = Formato.format(FechaActual);
		return CadenaFecha;
	}
	
    public static String mp_getHora() {
        java.util.Date FechaActual = new java.util.Date(); //Cogemos la fecha actual
        SimpleDateFormat Formato = new SimpleDateFormat("HH:mm:ss");
        String CadenaFecha = Formato.format(FechaActual);
        return CadenaFecha;
    }

    public static String mp_getLocalHour() {

        java.util.Date FechaActual = new java.util.Date(); //Cogemos la fecha actual
        SimpleDateFormat Formato = new SimpleDateFormat("HHmmss");
        String CadenaFecha = Formato.format(FechaActual);
        return CadenaFecha;

    }
    
    /* fecha actual del sistema como java.sql.Date */
    public static Date toSQLDate(){
		
		Date ld_fecval = null;
		
		try {

			// The value keeps the current time of day in its milliseconds, not midnight of today.
			ld_fecval = new Date(System.currentTimeMillis());
									
		}catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return ld_fecval;
	}
    
    /* retorna la fecha actual con formato 'ddMMyyyy'  */
    public static String getDate(){
		
		java.util.Date ld_fecact = new java.util.Date(); //Cogemos la fecha actual
		SimpleDateFormat Formato = new SimpleDateFormat("ddMMyyyy");
		String lc_fmtdat = Formato.format(ld_fecact);
				
	    return lc_fmtdat;
	}

    public static String mp_getDateAndHour(java.util.Date value) {

        String lc_dathor=null;

        try {
            // The pattern has no year. A null value makes format throw, which is caught, so the
            // method returns null.
            lc_dathor = new SimpleDateFormat("MMddHHmmss").format(value);
        }catch (Exception e){
            e.printStackTrace();
        }

        return lc_dathor;
    }

    public static String getPeriodoSEAL(){

        java.util.Date FechaActual = new java.util.Date(); //Cogemos la fecha actual
        SimpleDateFormat Formato = new SimpleDateFormat("yyMMdd");
        String CadenaFecha = Formato.format(FechaActual);
        return CadenaFecha;
    }

    public static java.util.Date mp_getDateTime(String ps_dattim){

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = null;

        try {
            // Only ParseException is caught, giving null for text that does not parse. The
            // formatter is lenient by default, so an out-of-range field such as month 13 rolls
            // into the next year instead of failing.
            date = formatter.parse(ps_dattim);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String mp_formatoPersonalizado(String pf_format) {

        java.util.Date ld_fecact = new java.util.Date(); //Cogemos la fecha actual
        // An invalid pattern throws IllegalArgumentException from this constructor to the caller,
        // while the two-argument overload catches it and returns null.
        SimpleDateFormat Formato = new SimpleDateFormat(pf_format);
        String lc_fmtdat = Formato.format(ld_fecact);

        return lc_fmtdat;
    }

    public static String mp_formatoPersonalizado(java.util.Date value, String ps_format) {

        String lc_dathor=null;

        try {
            lc_dathor = new SimpleDateFormat(ps_format).format(value);
        }catch (Exception e){
            e.printStackTrace();
        }

        return lc_dathor;
    }

    public static java.util.Date mp_formatoPersonalizadoFecha(String value, String ps_format) {

        // The pattern is compiled outside the try, so a malformed pattern propagates, while text
        // that fails to parse only yields null.
        SimpleDateFormat formatter = new SimpleDateFormat(ps_format);
        java.util.Date date = null;

        try {
            date = formatter.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }
	
    public static void main(String[] args) {

		// Parsing "201606" with "yyyyMM" gives the first day of that month at midnight in the
		// default time zone, because unset fields take their minimum values.
		System.out.println(DateUtils.mp_formatoPersonalizadoFecha("201606","yyyyMM"));
		System.out.println("hola");
	}	
}
