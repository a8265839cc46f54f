/*
 * Provides a combo that reloads from the service "psy.PSY_ProfessCode_S" each time one of its four
 * setters runs. It reloads only once both HospArea and ProfessCategryCode are non-blank, sending
 * them as parameters through the reused par vector. After loading, it selects the entry matching
 * UserCode followed by ProfessCode and disables itself.
 */
package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;

import java.util.Vector;

public class TiCOProfess extends TiComboBox {
	String HospArea="";
	String ProfessCategryCode="";
	String ProfessCode="";
	String UserCode="";
	Vector par= new Vector();	
	
	public void setCombo() {
		if (!HospArea.trim().equals("")&&!ProfessCategryCode.trim().equals(""))  {
			par.clear();
			par.add(HospArea);
			par.add(ProfessCategryCode);
			ServiceCaller serviceCaller = new ServiceCaller("psy.PSY_ProfessCode_S");
			Vector v2 = serviceCaller.doService(par);
			// Drops the last two rows and then the first before loading the list.
			v2.remove(v2.size() - 1);
			v2.remove(v2.size() - 1);
		 	v2.remove(0);
		 	setCombo(v2);
		 	// Selects the entry whose value is UserCode followed by ProfessCode, both trimmed.
		 	setComboValue(UserCode.trim()+ProfessCode.trim());
		 	setEnabled(false);
		};
	}
	
	public String getHospArea(){
		return HospArea;
	}
		
	public String getProfessCategryCode(){
		return ProfessCategryCode;
	}
	
	public void setProfessCategryCode(String s){
		this.ProfessCategryCode=s;
		setCombo();
	};
	
	public void setHospArea(String s){
		this.HospArea=s;
		setCombo();
	};
	
	public void setUserCategry(String s){
		this.UserCode=s;
		setCombo();
	};
	
	public void setPrefessCode(String s){
		this.ProfessCode=s;
		setCombo();
	};

  
}
