/*
 * Opens a frame class named by a fully qualified string. It first asks the
 * "aut.AUT_User_Priviledge_Get" service for the current user's button privileges for that class's
 * simple name, and only prints the result. It then uses reflection to find a public constructor
 * whose first parameter type has the simple name "Vector" and builds the frame with pvtV. The new
 * frame is pushed onto FrameRecord, sized, and shown, and the calling frame is hidden. A wait
 * cursor covers the whole sequence.
 */
package com.valriro.util.OpenForm;

import com.valriro.tiservice.ServiceCaller;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import publics.Comm_Operator;

public class FrameUtil {
	public static void openFrame(JFrame pvtJFrame,
								 String pvtsNextJFrame,
								 Vector pvtV,
								 int pvtiwidth,
								 int pvtiheight) {
		pvtJFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Object[] arr = new Object[1];
		arr[0] = pvtV;

		try {
			Vector inMsg = new Vector();
			inMsg.add(Comm_Operator.user_Id);
			inMsg
					.add(pvtsNextJFrame.substring(
							pvtsNextJFrame.lastIndexOf(".") + 1,
							pvtsNextJFrame.length()));
			inMsg.add(Comm_Operator.hosp_Area);
			 
			 Vector buttonPriviledge = new ServiceCaller(
			 	    "aut.AUT_User_Priviledge_Get").doService(inMsg);
			 System.out.println("buttonPriviledge = " + buttonPriviledge);
			
		} catch (Exception ex) {
			// A failed privilege lookup is only printed; the frame is still opened below.
			System.out.println("=====" + ex + "============");
		}

		try {
			Class c1 = Class.forName(pvtsNextJFrame);
			// open the frame through its constructor taking a Vector
			int length = c1.getConstructors().length;
			// If no constructor matches, nothing is opened, the calling frame stays visible, and
			// no message is shown.
			for (int i = 0; i < length; i++) {
				if (c1.getConstructors()[i].getParameterTypes().length > 0) {
					String objName = c1.getConstructors()[i].getParameterTypes()[0]
							.getName();
					objName = objName
							.substring(objName.lastIndexOf(".") + 1, objName
									.length());
					if (objName.equals("Vector")) {
						JFrame f = (JFrame) c1.getConstructors()[i]
								.newInstance(arr);
						// The frame is recorded only after construction succeeds, together with
						// the same Vector it was given.
						FrameRecord.setVector(pvtsNextJFrame, pvtV, f);
						f.setSize(pvtiwidth, pvtiheight);
						pvtJFrame.setVisible(false);

						f.setVisible(true);
						break;
					}
				}
			}
		} catch (Exception e) {
			System.out.println("Exception !!....");
			e.printStackTrace();
			// Class-loading, construction and cast failures end up here and are reported in a
			// dialog owned by the calling frame.
			JOptionPane.showMessageDialog(pvtJFrame, "Unable to open " + pvtsNextJFrame
					+ ": " + e, "Error", JOptionPane.ERROR_MESSAGE);
		}
		// Runs on every path, because both try blocks catch their exceptions.
		pvtJFrame.setCursor(Cursor.getDefaultCursor());
	}
}
