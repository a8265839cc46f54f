/*
 * Keeps a process-wide stack of named data Vectors that traces a chain of opened windows. V1 holds
 * the name/data entries, and V2 holds the matching frame objects when the three-argument setVector
 * is used. The getters read the top entry or the one just below it, and the removers pop from the
 * top. All state is static, so every caller shares one stack. removeVector pops V1 and V2
 * together, which assumes each data entry was pushed with a frame.
 */
package com.valriro.util.OpenForm;

import java.util.Vector;

/**
 * 功能：開窗記錄堆層;
 * 用法: example: A開窗到B, B開窗到C,C開窗到A
 * 一. A 執行A的程式 
 *    1.A增加資料到FrameRecord: FrameRecord.setVector("ScclientMainPanelRM",this.rowData)
 *    例：this.rowData=Vector 
 *    2.FrameUtil.openFrame(this,"cls.CAD.CAD_CallNum_RM",menuButtonPriviledge,600,400);
 *    3.A關閉
 * 
 * 二. B 執行B的程式
 *    1.取得A程式資料： Vector v_A = FrameRecord.getPreValue();
 *                     String s_A = FrameRecord.getPreName();
 *    2.B增加資料到FrameRecord: FrameRecord.setVector("CAD_CallNum_RM",this.rowData)
 *    例：this.rowData=Vector 
 *    3.FrameUtil.openFrame(this,"cls.CAD.CAD_CallNum_RC",menuButtonPriviledge,600,400);
 * 
 * 
 * 三. C 執行C的程式
 *    1.取得B程式資料：Vector v_B = FrameRecord.getPreValue();
 *                   String s_B = FrameRecord.getPreName();
 *    2.C增加資料到FrameRecord: 
 *    例：this.rowData=Vector 
 *    3.FrameUtil.openFrame(this,"uti.cls.CAD_CallNum_A",menuButtonPriviledge,600,400);
 * 
 * 四. A繼續執行A的程式（記得增加當時紀錄值）
 *    1.得到C記錄資料：Vector v = FrameRecord.getValue();
 *    2.原有Frame 轉到A 用dispose()
 *    3.增加A的FrameRecord
 */

public class FrameRecord {
	/**
	 * Stack of myVector entries; the last element is the top.
	 */
	private static Vector	V1	= new Vector();
	
	private static class myVector {
		String	name	= "";

		Vector	V;

		public myVector(String vs, Vector vv) {
			this.name = vs;
			this.V = vv;
		}
	}
	
	/**
	 * Caches the entry last pushed or read. getPreName and getPreValue overwrite it with the entry
	 * below the top, so it does not always hold the top.
	 */
	private static myVector MV1;
	
	/**
	 * Frames pushed alongside V1 entries by the three-argument setVector, in the same order.
	 */
	private static Vector	V2	= new Vector();

	public static void setVector(String name, Vector v) {
		MV1 = new myVector(name, v);
		// The cache and the stack get separate myVector objects, but both point to the same Vector
		// v. Later edits to v therefore show through getValue.
		V1.add(new myVector(name, v));
	}

	public static void setVector(String name, Vector v, Object frm) {
		MV1 = new myVector(name, v);
		V1.add(new myVector(name, v));
		V2.add(frm);
	}

	public static void removeVector() {
		// On an empty stack this throws, because Vector.remove(-1) is out of range.
		V1.remove(V1.size() - 1);
		if (!V1.isEmpty()) {
			// When the last entry is popped, MV1 keeps pointing at the removed entry.
			MV1 = (myVector) V1.get(V1.size() - 1);
		}
		V2.remove(V2.size() - 1);
	}
	
	public static void removeVector(int size) {
	  // Pops size entries one at a time. A size larger than the stack depth throws partway
	  // through, after some entries are already gone.
	  for(int i=0;i<size;i++){
		V1.remove(V1.size() - 1);
		V2.remove(V2.size() - 1);
		if (!V1.isEmpty()) {
			MV1 = (myVector) V1.get(V1.size() - 1);
		}
	  }
	} 

	public static String getName() {
		// Throws on an empty stack instead of returning null.
		MV1 = (myVector) V1.get(V1.size() - 1);
		return MV1.name;
	}
	
	public static String getPreName() {
		// Needs at least two entries. With A, B, C pushed in that order, this returns B's name,
		// and with only A it returns null.
		if(V1.size()>1){
	      MV1 = (myVector) V1.get(V1.size() - 2);
		  return MV1.name;
		}else{
		 return null;
		}
	}

	public static Object getForm() {
		// Returns the frame pushed most recently; throws if none is stored.
		return V2.get(V2.size() - 1);
	}
	public static Vector getValue() {
		MV1 = (myVector) V1.get(V1.size() - 1);
		return MV1.V;
	}

	public static Vector getPreValue() {
		if(V1.size()>1){
	      MV1 = (myVector) V1.get(V1.size() - 2);
		  return MV1.V;
		}else{
		  return null;
		}
	}
	public static void clear() {
		// MV1 is left unchanged, so it can still hold an entry from before the clear.
		V1.clear();
		V2.clear();
	}

}
