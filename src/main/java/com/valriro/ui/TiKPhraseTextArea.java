package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.util.Vector;

/**

 经常用语输入域

 */

public class TiKPhraseTextArea extends TiTextArea {

	/**
	 * serviceName, check, codeHidden and datas are inherited from TiTextArea.
	 */
	public TiKPhraseTextArea() {
		serviceName = "comm.PSY_GET_Phrase"; //通过服务名称得到要绑定的数据

		check = true;

		codeHidden = true;

	}

	public static void main(String[] args) {
		new TiKPhraseTextArea();
	}

	/**
	 * 

	 * @param type
	 *            int, phrase type
	 * @param doctorNo
	 *            String, login doctor
	 * @param patientNO
	 *            String, medical record number
	 */
	public void setPhrase(int type, String doctorNo, String patientNO) {
		Vector para = new Vector();

		para.add(new Integer(type));

		para.add(doctorNo);

		para.add(patientNO);

		// The service is only called when check is set, and its result replaces datas.
		if (check == true) {
			ServiceCaller call = new ServiceCaller();

			call.setServiceName(serviceName);

			datas = call.doService(para);

		}

	}
}
