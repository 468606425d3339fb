/*
 * Holds the outcome of one EWP call: a code, a message and the rows read, one String[] per row.
 * All three are null until set.
 */
package com.ixrobex.ewp;

import java.util.ArrayList;

public class EWPBean {
	
	private String CodErr=null;
	private String MsgErr=null;
	private ArrayList<String[]> ColReg=null;
	
	public EWPBean() {
		
	}

	public String getCodErr () {
		return CodErr;
	}

	public void setCodErr (String codErr) {
		CodErr = codErr;
	}

	public String getMsgErr () {
		return MsgErr;
	}

	public void setMsgErr (String msgErr) {
		MsgErr = msgErr;
	}

	public ArrayList<String[]> getColReg () {
		return ColReg;
	}

	public void setColReg (ArrayList<String[]> colReg) {
		ColReg = colReg;
	}

	
}
