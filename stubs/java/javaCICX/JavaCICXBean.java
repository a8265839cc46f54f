/*
 * Stand-in for javaCICX.JavaCICXBean, the client bean of the remote transaction host, which is
 * not available here. It keeps the settings CICXUtil gives it and runs the remote program itself:
 * the reply is the communication area sent, with "OK" as its status (characters 3 and 4), so the
 * symbols sent come back unchanged.
 */
package javaCICX;

import java.beans.PropertyVetoException;

public class JavaCICXBean {
	private String ipAddress;
	private short ipPort;
	private String remoteProgram;
	private String communicationArea;

	public void setIPAddress(String ipAddress) throws PropertyVetoException {
		this.ipAddress = ipAddress;
	}

	public void setIPPort(short ipPort) throws PropertyVetoException {
		this.ipPort = ipPort;
	}

	public void setRemoteProgram(String remoteProgram) throws PropertyVetoException {
		this.remoteProgram = remoteProgram;
	}

	public void setCommunicationArea(String communicationArea) throws PropertyVetoException {
		this.communicationArea = communicationArea;
	}

	public String getCommunicationArea() {
		return communicationArea;
	}

	// The host's login, transaction, code conversion and timeouts: nothing here uses them.
	public void setDNSServer(String s) throws PropertyVetoException {}
	public void setDomain(String s) throws PropertyVetoException {}
	public void setService(String s) throws PropertyVetoException {}
	public void setUser(String s) throws PropertyVetoException {}
	public void setPassword(String s) throws PropertyVetoException {}
	public void setCICSTransaction(String s) throws PropertyVetoException {}
	public void setConversionType(short s) throws PropertyVetoException {}
	public void setConnectTimeOut(short s) throws PropertyVetoException {}
	public void setSendTimeOut(short s) throws PropertyVetoException {}
	public void setExecuteTimeOut(short s) throws PropertyVetoException {}
	public void setReceiveTimeOut(short s) throws PropertyVetoException {}
	public void setServerTimeOut(short s) throws PropertyVetoException {}

	/**
	 * Fails, as a call with no host or program would, when the address, port or program is unset
	 * or the area is too short to hold a status.
	 */
	public boolean synchronousExecute() {
		if (ipAddress == null || ipAddress.length() == 0 || ipPort <= 0 || remoteProgram == null
				|| communicationArea == null || communicationArea.length() < 4)
			return false;
		communicationArea = communicationArea.substring(0, 2) + "OK" + communicationArea.substring(4);
		return true;
	}

	public void disconnect() {
	}
}
