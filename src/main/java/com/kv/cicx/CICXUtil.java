/*
 * Sends name/value pairs to a remote program through JavaCICXBean and reads named values back from
 * its reply. The constructor reads connection settings and timeouts from INIConfig and loads them
 * into the bean. Callers add inputs with addSymble, run AXRun, then read results with getSymbol or
 * returnXML. One Hashtable holds the inputs before AXRun and the parsed outputs after a successful
 * execute, so inputs must be added before the call and results read after it. Every step is
 * appended to a daily log file while createLog is true.
 */
package com.kv.cicx;

import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import javaCICX.JavaCICXBean;

public class CICXUtil {

	/**
	 * One INIConfig per instance, so the INI file is read once here and LOG_PATH is looked up from
	 * the same table on every log write.
	 */
	private INIConfig ini = new INIConfig();
	private JavaCICXBean jcb = new JavaCICXBean();
	private String outputData = new String();
	private String inputData = new String();
	/**
	 * Holds request pairs until a successful execute, then only the reply pairs.
	 */
	private Hashtable symbol = new Hashtable();
	/**
	 * Set only by parseXML and read by AXRun right after it.
	 */
	private boolean runOk = false;
	private boolean createLog = true;

	// constructor
	public CICXUtil() {
		// Errors are only printed, so the object is still built; a bad number stops the setters
		// that follow it, and those bean properties are left unset.
		try {
			writeLog(getLogTime() + " ++++++++++ early-bind AcRpcCtlObj start ++++++++++");

			// read configuration from AXCICX.INI
			String HOSP_IP = ini.getValue("HOST_IP");
			String HOSP_PORT = ini.getValue("HOST_PORT");
			// User and password default to empty; the timeouts default to 90, 10, 60, 10 and 59
			// when their keys are absent.
			String HOSP_USER = ((ini.getValue("HOST_USER") == null) ? ""
					: ini.getValue("HOST_USER"));
			String HOSP_PASS = ((ini.getValue("HOST_PASS") == null) ? ""
					: ini.getValue("HOST_PASS"));
			String CICS_TRAN = ini.getValue("CICS_TRAN");
			String CONNECT_TIME = ((ini.getValue("CONNECT_TIME") == null) ? "90"
					: ini.getValue("CONNECT_TIME"));
			String SEND_TIME = ((ini.getValue("SEND_TIME") == null) ? "10"
					: ini.getValue("SEND_TIME"));
			String EXECUTE_TIME = ((ini.getValue("EXECUTE_TIME") == null) ? "60"
					: ini.getValue("EXECUTE_TIME"));
			String RECEIVE_TIME = ((ini.getValue("RECEIVE_TIME") == null) ? "10"
					: ini.getValue("RECEIVE_TIME"));
			String SERVER_TIME = ((ini.getValue("SERVER_TIME") == null) ? "59"
					: ini.getValue("SERVER_TIME"));

			// initial JavaCICXBean properties
			jcb.setIPAddress(HOSP_IP);
			// Short.parseShort throws NumberFormatException on a missing HOST_PORT (null) or a
			// value above 32767, which is caught at the end of the constructor.
			jcb.setIPPort((short) Short.parseShort(HOSP_PORT));
			jcb.setDNSServer("");
			jcb.setDomain("");
			jcb.setService("");
			jcb.setUser(HOSP_USER);
			jcb.setPassword(HOSP_PASS);
			jcb.setCICSTransaction(CICS_TRAN);
			jcb.setRemoteProgram("AXBYXML");
			jcb.setConversionType((short) 2);
			jcb.setConnectTimeOut((short) Short.parseShort(CONNECT_TIME));
			jcb.setSendTimeOut((short) Short.parseShort(SEND_TIME));
			jcb.setExecuteTimeOut((short) Short.parseShort(EXECUTE_TIME));
			jcb.setReceiveTimeOut((short) Short.parseShort(RECEIVE_TIME));
			jcb.setServerTimeOut((short) Short.parseShort(SERVER_TIME));
		} catch (PropertyVetoException ex) {
			ex.printStackTrace();
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}

	// execute CICX calling
	public boolean AXRun() {
		try {

			writeLog(getLogTime() + " 建立 AcRpcCtlObj object 成功。");

			// combine symbols added by addSymble
			inputData = combineSymbel();

			writeLog("CICS Name: " + ini.getValue("CICS_NAME"));
			writeLog("IP Port  : " + ini.getValue("HOST_PORT"));
			writeLog("CICS 交易: " + ini.getValue("CICS_TRAN"));
			writeLog("主機程式 : AXBYXML");
			writeLog("輸入資料 : " + inputData);
			writeLog("字碼轉換 : 3");
			writeLog("Server Timeout : " + ini.getValue("SERVER_TIME") + "秒");

			jcb.setCommunicationArea(inputData);
			// True is returned only when the execute succeeds and the reply status is OK; on an
			// execute failure the input pairs stay in the table.
			if (jcb.synchronousExecute()) {
				outputData = jcb.getCommunicationArea();
				jcb.disconnect();
				// The input pairs are dropped and the table is replaced by the reply pairs, so
				// getSymbol now answers from the reply.
				symbol.clear();
				// parseXML also sets runOk, so it must run before the check below; a reply shorter
				// than 4 characters makes substring throw, which the catch below does not handle.
				symbol = parseXML(outputData);

				if (runOk) {
					writeLog(getLogTime() + " --- CICX 同步執行成功 ---");
					writeLog("Return Code : ");
					writeLog("輸出資料 : " + outputData);
					writeLog(getLogTime() + " ++++++++++ early-bind AcRpcCtlObj end. ++++++++++");
					writeLog(" ");
					return true;
				} else {
					writeLog(getLogTime() + " !!! CICX 同步執行發生錯誤！ !!!");
					writeLog(getLogTime() + " ++++++++++ early-bind AcRpcCtlObj end. ++++++++++");
					writeLog(" ");
					return false;
				}
			} else {
				writeLog(getLogTime() + " !!! CICX 同步執行發生錯誤！ !!!");
				writeLog(getLogTime() + " ++++++++++ early-bind AcRpcCtlObj end. ++++++++++");
				writeLog(" ");
				return false;
			}
		} catch (PropertyVetoException ex) {
			writeLog(getLogTime() + " !!! CICX 同步執行發生錯誤！ !!!");
			writeLog(getLogTime() + " ++++++++++ early-bind AcRpcCtlObj end. ++++++++++");
			writeLog(" ");
			return false;
		}
	}

	// add parameter to converter
	public void addSymble(String sym, String value) {
		// A second value for the same name replaces the first; Hashtable throws
		// NullPointerException for a null name or value.
		if (symbol.containsKey(sym))
			symbol.remove(sym);
		symbol.put(sym, value);
	}

	// get value that return from CICX
	public String getSymbol(String sym) {
		String value = new String();
		// String.valueOf turns a missing name into the text "null", not a null reference.
		value = String.valueOf(symbol.get(sym));
		return value;
	}

	// return result string
	public String returnXML() {
		// Empty until an execute succeeds; then the raw reply, status characters included.
		return outputData;
	}

	// set create Log
	public void setCreateLog(boolean createLog) {
		this.createLog = createLog;
	}

	// write Log File
	private void writeLog(String logString) {
		// With createLog false nothing is written and the file system is not touched.
		if (createLog) {
			try {
				Calendar cal = Calendar.getInstance();
				String y = String.valueOf(cal.get(Calendar.YEAR));
				// MONTH is zero-based, hence the +1; month 3 and day 7 become "03" and "07",
				// giving a name like yyyy0307.log.
				String m = String.valueOf(cal.get(Calendar.MONTH) + 1);
				String d = String.valueOf(cal.get(Calendar.DATE));
				m = (m.length() < 2) ? "0" + String.valueOf(m) : m;
				d = (d.length() < 2) ? "0" + String.valueOf(d) : d;
				String fileName = String.valueOf(new StringBuffer(
						String.valueOf(y)).append(m).append(d).append(".log"));
				String pathName = ini.getValue("LOG_PATH");
				if (pathName != null) {
					// A trailing backslash is dropped and the rest turned into slashes, so joining
					// with "/" below gives one separator; without LOG_PATH the file lands at
					// "/name.log".
					pathName = pathName.endsWith("\\") ? pathName.substring(0, (pathName
							.length() - 1)) : pathName;
					pathName = pathName.replace('\\', '/');
				} else {
					pathName = "";
				}

				File log = new File(String.valueOf(new StringBuffer(String
						.valueOf(pathName)).append("/").append(fileName)));
				if (!log.exists())
					log.createNewFile();

				// Opened in append mode and closed on every call, so each call adds exactly one
				// line.
				FileWriter out = new FileWriter(String
						.valueOf(new StringBuffer(String.valueOf(pathName))
								.append("/").append(fileName)), true);
				BufferedWriter writer = new BufferedWriter(out);
				writer.write(logString);
				writer.newLine();
				writer.flush();
				writer.close();
			} catch (IOException ex) {
				// Write failures are printed only and never reach the caller.
				ex.printStackTrace();
			}
		}
	}

	// get system time and return String
	private String getLogTime() {
		String logTime = new String();
		Calendar cal = Calendar.getInstance();
		String zon = (cal.get(Calendar.AM_PM) == 0) ? "上午" : "下午";
		// HOUR runs 0 to 11, so 14:05:09 prints as the afternoon marker and "02:05:09".
		String hou = String.valueOf(cal.get(Calendar.HOUR));
		String min = String.valueOf(cal.get(Calendar.MINUTE));
		String sec = String.valueOf(cal.get(Calendar.SECOND));
		hou = (hou.length() < 2) ? "0" + String.valueOf(hou) : hou;
		min = (min.length() < 2) ? "0" + String.valueOf(min) : min;
		sec = (sec.length() < 2) ? "0" + String.valueOf(sec) : sec;

		logTime = String.valueOf(new StringBuffer(String.valueOf(zon)).append(
				" ").append(hou).append(":").append(min).append(":").append(
				sec));
		return logTime;
	}

	// combine symbols into XML
	private String combineSymbel() {
		String str = new String();
		// The request is a fixed prefix followed by an st element; addSymble("ID","7") yields the
		// prefix, then <st><sy nm="ID" val="7"/></st>.
		str = "A1  <?xml version=\"1.0\"?><st>";
		// Hashtable enumeration order is unrelated to the order of addSymble calls.
		Enumeration enu = symbol.keys();
		String tmp = new String();
		while (enu.hasMoreElements()) {
			tmp = String.valueOf(enu.nextElement());
			str = String.valueOf(str)
					+ String.valueOf(String.valueOf(String.valueOf(String
							.valueOf(new StringBuffer("<sy nm=\"").append(tmp)
									.append("\" val=\"").append(
											symbol.get(tmp)).append("\"/>")))));
		}

		str = String.valueOf(str) + "</st>";
		return str;
	}

	// XML data parse
	private Hashtable parseXML(String inParse) {
		Hashtable ht = new Hashtable();
		String tmp = new String();
		// Characters at index 2 and 3 carry the status, compared without regard to case.
		tmp = inParse.substring(2, 4);
		if (tmp.toUpperCase().equals("OK")) {
			runOk = true;
			// An OK reply must contain <st and </st>, or indexOf returns -1 and substring throws;
			// the kept text starts at the '>' closing <st.
			tmp = inParse.substring(inParse.indexOf(">", inParse.indexOf("<st")), inParse.indexOf("</st>"));
			String pData = new String();
			String key = new String();
			String value = new String();
			
			while (tmp.indexOf("<sy") > -1) {
				// For ><sy nm="ID" val="7"/>, pData is ><sy nm="ID" val="7"; the key is cut at its
				// closing quote to ID, and the value after val=" loses its last quote to give 7.
				pData = tmp.substring(0, tmp.indexOf("/>"));
				key = pData.substring(pData.indexOf("nm=\"") + 4, pData.indexOf("val=\""));
				key = key.substring(0, key.indexOf("\""));
				value = pData.substring(pData.indexOf("val=\"") + 5, pData.length());
				value = value.substring(0, value.length() - 1);

				ht.put(key, value);
				// Skips past this element's "/>" so the next <sy is found; the loop ends when none
				// remain.
				tmp = tmp.substring(tmp.indexOf("/>") + 2, tmp.length());
			}
		} else {
			runOk = false;
		}
		return ht;
	}
}
