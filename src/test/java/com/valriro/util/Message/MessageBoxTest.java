/*
 * ErrorBox and InformBox read their message from the key table that Other_Proc shares across
 * instances, so putData must run before they are constructed. InformBox's yes and no buttons store
 * "1" or "0" under gblmsgstate.
 */
package com.valriro.util.Message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valriro.util.Other.Other_Proc;

import org.junit.jupiter.api.Test;

class MessageBoxTest {
	Other_Proc ht = new Other_Proc();

	@Test
	void errorBoxShowsTheStoredMessage() {
		ht.putData("gblErrMsg", "病歷號錯誤");
		ErrorBox box = new ErrorBox();
		assertEquals("病歷號錯誤", box.jLbl_errormsg.getText());
	}

	@Test
	void informBoxStoresTheAnswer() {
		ht.putData("gblInfMsg", "是否存檔?");
		InformBox yes = new InformBox();
		assertEquals("是否存檔?", yes.jLbl_inform.getText());
		yes.jBtn_yes.doClick();
		assertEquals("1", ht.getData("gblmsgstate"));
		new InformBox().jBtn_no.doClick();
		assertEquals("0", ht.getData("gblmsgstate"));
	}
}
