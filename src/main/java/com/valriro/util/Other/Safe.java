/*
 * Bridges Java callers to a native library loaded when the class is initialised. Each public new*
 * method checks how many parameters its type code needs, joins them into one delimited string with
 * Connect_String, and calls the matching native function with a fresh 500000-byte output buffer.
 * It then passes the native error code and buffer to Call_Dll_ReData. Call_Dll_ReData decodes the
 * reply and calls Change_new, which picks Change_new_new or Change_new_old by method name and
 * type. That parser turns 0x06-separated records of "|"-separated fields into nested Vectors,
 * using Divide to strip separators from certain date and time columns. The only shared state is
 * the static load flag.
 */
package com.valriro.util.Other;

import com.valriro.util.TiString;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Instances hold no fields. The natives are instance methods, so callers reach them through an
 * object rather than statically.
 */
public class Safe {
    /**
     * Starts true and is set false only when the static initialiser fails to load the library.
     * Nothing in this class reads it, and calling a native method after a failed load raises
     * UnsatisfiedLinkError instead of returning an error code.
     */
    public static boolean CallDll_flg = true;
    /**
     * Each native takes the joined parameter string and the type code, writes its reply text into
     * returndata, and returns an error code string. Call_Dll_ReData treats "0" as success and "-1"
     * as an error whose message comes from the parsed reply.
     */
    private native String DataDown_rs(String Param, String Type, byte returndata[]);
    private native String DataDown_sp(String Param, String Type, byte returndata[]);
    private native String DataDown_sp1(String Param, String Type, byte returndata[]);
    private native String DataDown_yb(String Param, String Type, byte returndata[]);
    private native String DataUpload(String Param, String Type, byte returndata[]);
    static {
        System.out.println("开始CallDLL");
        try {
            // Runs once, when the class is first initialised; the platform-specific file name is
            // derived from "CallDLL", and the native methods can be linked only if this succeeds.
            System.loadLibrary("CallDLL");
            System.out.println("load DLL Success ....");
            CallDll_flg = true;
        } catch (Throwable e) {
            // Throwable is caught because a missing library surfaces as UnsatisfiedLinkError, an
            // Error, so the class still initialises and the pure Java helpers stay usable.
            CallDll_flg = false;
            System.out.println("Program load DLL Fail....");
            e.printStackTrace();
        }
    }

//  接收C传回的数据
    public Vector Call_Dll_ReData(String Method_Name, String Method_Type, String Error, byte returndata[]) {
        // Turns a native call's outcome into the Vector returned to callers. An empty buffer gives
        // a "-1" message pair; error code "0" gives the parsed reply; "-1" gives the code plus
        // element 1 of the parsed reply; any other code gives the code plus "Function Error"; an
        // exception while decoding or parsing gives "-1", "Error".
        Vector vResult = new Vector();
        try {
            // Decodes with the platform default charset. The unused tail of the buffer stays zero
            // bytes, and trim removes those NUL characters along with whitespace, leaving only the
            // written reply.
            String ReData = new String(returndata);
            System.out.println("实际 Call C return Data ===>" + ReData.trim() + "\n");
            System.out.println("实际 Call C return Data.trim().length() ===>" + ReData.trim().length () + "\n");
            // A reply of nothing but NULs or blanks means the native wrote nothing; returning here
            // also keeps Change_new from reading the first character of an empty string.
            if (ReData.trim().length() == 0) {
                vResult.add("-1未接收到回传值");
                vResult.add("未接收到回传值");
                return vResult;
            }
            // Parsed even when Error is non-zero, because the "-1" branch below takes its message
            // from the parsed result.
            vResult = Change_new(Method_Name, Method_Type, ReData.trim());
            // Only the exact string "0" counts as success; the parsed reply is then returned
            // unchanged.
            if (Error.equals("0")) {
                return vResult;
            } else {
                Vector errorResult = new Vector();
                errorResult.add(Error);
                // If the parsed Vector has fewer than two elements, for example a reply starting
                // with "-", get(1) throws and the catch below produces the pair "-1", "Error"
                // instead.
                if(Error.equals("-1")){
                    errorResult.add(String.valueOf(vResult.get(1)));
                }else {
                    errorResult.add("Function Error");
                }
                return errorResult;
            }
        } catch (Exception e) {
            // Covers failures such as a reply without "#" or a short parsed result, so on this
            // path callers get a two-element Vector rather than an exception.
            e.printStackTrace();
            vResult = new Vector();
            vResult.add("-1");
            vResult.add("Error");
            return vResult;
        }
    }

    public Vector newDataDown_rs(Vector vParam, String Type) {
        // Each call allocates its own reply buffer, so separate calls never share output space.
        byte[] returndata = new byte[500000];
        Vector vResult = new Vector();
        System.out.println("DataDown_rs Start -------------------------------------------\n");
        System.out.println("not change Input Data==>" + vParam + "\n");
        System.out.println("Input Type==>" + Type + "\n");
//          判断传入的参数个数
        if (Type.equals("A")) {
            if (vParam.size() != 2) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("B")) {
            if (vParam.size() != 3) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("G")) {
            if (vParam.size() != 3) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("H")) {
            if (vParam.size() != 2) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("I")) {
            if (vParam.size() != 1) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("J")) {
            if (vParam.size() != 3) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("L")) {
            if (vParam.size() != 1) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("K")) {
            if (vParam.size() != 2) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("R")) {
            if (vParam.size() != 6) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("T")) {
            if (vParam.size() != 3) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("S")) {
            if (vParam.size() != 3) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        }
        // Kind "S" joins the flat list with "|" and ends it with "#", the same request format
        // every DataDown wrapper here sends.
        String Param = Connect_String(vParam, "S");
        // The return value is only the error code; the reply text comes back through returndata.
        String Error = DataDown_rs(Param, Type, returndata);
        vResult = Call_Dll_ReData("DataDown_rs", Type, Error, returndata);
        System.out.println("Close--------------------------------------------------------\n");
        return vResult;
    }

    /**
     * Same flow as newDataDown_rs, for DataDown_sp. A, C, D, H, Y and Q need 2 parameters, Z needs
     * 17, B 12, E 60, G 1, I 8 and M 11. Other type codes are sent without a count check.
     */
    public Vector newDataDown_sp(Vector vParam, String Type) {
        byte[] returndata = new byte[500000];
        Vector vResult = new Vector();
        System.out.println("DataDown_sp Start -------------------------------------------\n");
        System.out.println("not change Input Data==>" + vParam + "\n");
        System.out.println("Input Type==>" + Type + "\n");
//          判断传入的参数个数
        if (Type.equals("A") || Type.equals("C") || Type.equals("D") || Type.equals("H") || Type.equals("Y")) {
            if (vParam.size() != 2) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("Z")) {
            if (vParam.size() != 17) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("B")) {
            if (vParam.size() != 12) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("E")) {
            if (vParam.size() != 60) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("G")) {
            if (vParam.size() != 1) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("I")) {
            if (vParam.size() != 8) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("M")) {
            if (vParam.size() != 11) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("Q")) {
            if (vParam.size() != 2) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
            if (Type.equals("H")) {
                if (vParam.size() != 2) {
                    vResult.add("-1");
                    vResult.add("传入参数不够");
                    return vResult;
                }
            } else if (Type.equals("R")) {
                if (vParam.size() != 11) {
                    vResult.add("-1");
                    vResult.add("传入参数不够");
                    return vResult;
                }
            } else if (Type.equals("S")) {
                if (vParam.size() != 3) {
                    vResult.add("-1");
                    vResult.add("传入参数不够");
                    return vResult;
                }
            } else if (Type.equals("X")) {
                if (vParam.size() != 1) {
                    vResult.add("-1");
                    vResult.add("传入参数不够");
                    return vResult;
                }
            } else if (Type.equals("U")) {
                if (vParam.size() != 1) {
                    vResult.add("-1");
                    vResult.add("传入参数不够");
                    return vResult;
                }
            } else if (Type.equals("O")) {
                if (vParam.size() != 11) {
                    vResult.add("-1");
                    vResult.add("传入参数不够");
                    return vResult;
                }
            }else if (Type.equals("W")){
                if(vParam.size()!=2){
                    vResult.add("-1");
                    vResult.add("传入参数不够");
                    return vResult;
                }
            } else if (Type.equals("V")){
                if(vParam.size()!=37){
                    vResult.add("-1");
                    vResult.add("传入参数不够");
                    return vResult;
                }
            }
        }
        // The parameters are joined exactly as in newDataDown_rs.
        String Param = Connect_String(vParam, "S");
        String Error = DataDown_sp(Param, Type, returndata);
        vResult = Call_Dll_ReData("DataDown_sp", Type, Error, returndata);
        System.out.println("Close--------------------------------------------------------\n");
        // For type B, when the reply has a third element holding more than 18 entries, entries 17
        // and 18 are overwritten with request parameters 4 and 5 as strings. When a single record
        // was parsed, element 2 is that flat row, whose entries are counted after the two header
        // fields.
        if (Type.equals("B")) {
            if (vResult.size() > 2) {
                if (((Vector) vResult.get(2)).size() > 18) {
                    ((Vector) vResult.get(2)).set(17, String.valueOf(vParam.get(4)));
                    ((Vector) vResult.get(2)).set(18, String.valueOf(vParam.get(5)));
                }
            }
        }
        return vResult;
    }

    /**
     * DataDown_sp1 wrapper: type B needs 9 parameters and C needs 2. Other types are not checked.
     */
    public Vector newDataDown_sp1(Vector vParam, String Type) {
        byte[] returndata = new byte[500000];
        Vector vResult = new Vector();
        System.out.println("DataDown_sp1 Start -------------------------------------------\n");
        System.out.println("not change Input Data==>" + vParam + "\n");
        System.out.println("Input Type==>" + Type + "\n");
//          判断传入的参数个数
        if (Type.equals("B")) {
            if (vParam.size() != 9) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("C")) {
            if (vParam.size() != 2) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        }
        String Param = Connect_String(vParam, "S");
        String Error = DataDown_sp1(Param, Type, returndata);
        vResult = Call_Dll_ReData("DataDown_sp1", Type, Error, returndata);
        System.out.println("Close--------------------------------------------------------\n");
        return vResult;
    }

    /**
     * DataDown_yb wrapper: A needs 8 parameters, C 9, B, E, F and G 3, and D and H 4. Except for
     * A, the failure message names the type code.
     */
    public Vector newDataDown_yb(Vector vParam, String Type) {
        byte[] returndata = new byte[500000];
        Vector vResult = new Vector();
        System.out.println("newDataDown_yb Start -------------------------------------------\n");
        System.out.println("not change Input Data==>" + vParam + "\n");
        System.out.println("Input Type==>" + Type + "\n");
//          判断传入的参数个数
        if (Type.equals("A")) {
            if (vParam.size() != 8) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("B")) {
            if (vParam.size() != 3) {
                vResult.add("-1");
                vResult.add("B方法传入参数不够");
                return vResult;
            }
        } else if (Type.equals("C")) {
            if (vParam.size() != 9) {
                vResult.add("-1");
                vResult.add("C方法传入参数不够");
                return vResult;
            }
        } else if (Type.equals("D")) {
            if (vParam.size() != 4) {
                vResult.add("-1");
                vResult.add("D方法传入参数不够");
                return vResult;
            }
        } else if (Type.equals("E")) {
            if (vParam.size() != 3) {
                vResult.add("-1");
                vResult.add("E方法传入参数不够");
                return vResult;
            }
        } else if (Type.equals("F")) {
            if (vParam.size() != 3) {
                vResult.add("-1");
                vResult.add("F方法传入参数不够");
                return vResult;
            }
        } else if (Type.equals("G")) {
            if (vParam.size() != 3) {
                vResult.add("-1");
                vResult.add("G方法传入参数不够");
                return vResult;
            }
        } else if (Type.equals("H")) {
            if (vParam.size() != 4) {
                vResult.add("-1");
                vResult.add("H方法传入参数不够");
                return vResult;
            }
        }
        String Param = Connect_String(vParam, "S");
        String Error = DataDown_yb(Param, Type, returndata);
        vResult = Call_Dll_ReData("DataDown_yb", Type, Error, returndata);
        System.out.println("Close--------------------------------------------------------\n");
        return vResult;
    }

    /**
     * Multi-row upload: vParam is a Vector of row Vectors. Only the first row's width is checked,
     * 23 fields for A and 22 for B. An empty vParam makes get(0) throw for those types, since this
     * check is outside any try.
     */
    public Vector newDataUpload(Vector vParam, String Type) {
        byte[] returndata = new byte[500000];
        Vector vResult = new Vector();
        System.out.println("DataUpload Start -------------------------------------------\n");
        System.out.println("not change Input Data==>" + vParam + "\n");
//          判断传入的参数个数
        if (Type.equals("A")) {
            if (((Vector) vParam.get(0)).size() != 23) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        } else if (Type.equals("B")) {
            if (((Vector) vParam.get(0)).size() != 22) {
                vResult.add("-1");
                vResult.add("传入参数不够");
                return vResult;
            }
        }
        // Kind "M" puts the 0x06 character between rows, the same record separator Change_new
        // splits replies on.
        String Param = Connect_String(vParam, "M");
        String Error = DataUpload(Param, Type, returndata);
        vResult = Call_Dll_ReData("DataUpload", Type, Error, returndata);
        System.out.println("Close--------------------------------------------------------\n");
        return vResult;
    }

//  拼接传给C的参数字符串
    public String Connect_String(Vector vParam, String Kind) {
        // Builds the request string. Each element becomes its trimmed text, or a single space if
        // it is null, blank or prints as "null", so no field is ever empty. Fields are joined with
        // "|" and the string ends with "#". For Kind "S", ["a", null, " b "] gives "a| |b#". Any
        // other Kind treats each element as a row Vector, so [["1","2"],["3"]] gives "1|2", char
        // 6, "3#". An empty vParam gives just "#".
        String Param = "";
        if (Kind.equals("S")) {
            for (int i = 0; i < vParam.size(); i++) {
                String S_String = (vParam.get(i) == null || String.valueOf(vParam.get(i)).equals("null") || String.valueOf(vParam.get(i)).trim().length() == 0) ? " " : String.valueOf(vParam.get(i)).trim();
                // The separator follows every field except the last, so no "|" comes right before
                // a row break or the final "#".
                Param = (i == vParam.size() - 1) ? (Param + S_String) : (Param + S_String + "|");
            }
        } else {
            for (int i = 0; i < vParam.size(); i++) {
                // Every non-"S" Kind casts each element to Vector, so a plain value here throws
                // ClassCastException.
                Vector vRow = (Vector) vParam.get(i);
                for (int j = 0; j < vRow.size(); j++) {
                    String S_String = (vRow.get(j) == null || String.valueOf(vRow.get(j)).equals("null")
                            || String.valueOf(vRow.get(j)).trim().length() == 0) ? " " : String.valueOf(vRow.get(j)).trim();
                    Param = (j == vRow.size() - 1) ? (Param + S_String) : (Param + S_String + "|");
                }
                if (i != vParam.size() - 1) {
                    // Char 6 goes only between rows, never after the last one.
                    Param = Param + "" + (char) 6;
                }
            }
        }
        // The terminator is appended in both modes, matching how Change_new cuts replies at their
        // last "#".
        Param = Param + "#";
        System.out.println("change Input Data==>" + Param + "\n");
        return Param;
    }

    /**
     * Parses a trimmed, non-empty reply. A reply starting with "-" is returned whole as a
     * one-element Vector. Otherwise everything from the last "#" on is dropped, the rest is split
     * into records on char 0x06, and the records go to one of two parsers chosen by method and
     * type.
     */
    public static Vector Change_new(String Method_Name, String Method_Type, String S_String) {
        Vector result = new Vector();
        // substring(0, 1) needs at least one character; Call_Dll_ReData has already returned for
        // empty replies.
        if (S_String.substring(0, 1).equals("-")) {
            result.add(S_String);
        } else {
            // With no "#" in the reply, lastIndexOf gives -1 and substring throws, which
            // Call_Dll_ReData turns into its error pair.
            S_String = S_String.substring(0, S_String.lastIndexOf("#"));
            // 0x06 is an ASCII control byte, so under an ASCII-compatible default charset this
            // one-byte array decodes to char 6, the row separator Connect_String writes.
            String[] sa = TiString.split(S_String, new String(new byte[]{0x06}));
            boolean bDataDown_rs = false;
            boolean bDataDown_sp = false;
            boolean bDataDown_sp1 = false;
            boolean bDataDown_yb = false;
            // Change_new_new handles DataDown_rs types E and R, DataDown_sp with any type except J
            // and K, DataDown_sp1 types B and C, and DataDown_yb types A and C. Every other
            // combination, including all DataUpload replies, goes to Change_new_old.
            bDataDown_rs = Method_Name.equals("DataDown_rs") && (Method_Type.equals("E") || Method_Type.equals("R"));
            bDataDown_sp = (Method_Name.equals("DataDown_sp")) && !(Method_Type.equals("J") || Method_Type.equals("K"));
            bDataDown_sp1 = (Method_Name.equals("DataDown_sp1")) && (Method_Type.equals("B") || Method_Type.equals("C"));
            bDataDown_yb = (Method_Name.equals("DataDown_yb")) && (Method_Type.equals("A") || Method_Type.equals("C"));

            if (!bDataDown_rs && !bDataDown_sp && !bDataDown_sp1 && !bDataDown_yb) {
                result.clear();
                result = Change_new_old(Method_Name, Method_Type, sa);
            } else {
                result.clear();
                result = Change_new_new(Method_Name, Method_Type, sa);
            }
        }
        return result;
    }

    /**
     * The first two fields of record 0 go straight into result. Every later field, and every field
     * of later records, goes into a row. With more than one row, result gets the list of rows;
     * with one, it gets that row flat. Records "0|ok|x|y" and "a|b" give ["0","ok",[[x,y],[a,b]]],
     * while "0|ok|x|y" alone gives ["0","ok",[x,y]]. Record 0 always adds a row, which is empty if
     * it held only the header, so "0|ok" plus "a|b" gives ["0","ok",[[],[a,b]]].
     */
    public static Vector Change_new_new(String Method_Name, String Method_Type, String[] sa){
        Vector result = new Vector();
        Vector rows = new Vector();
        // One row Vector is reused for every record. It is cleared at each record and a clone is
        // stored, so collected rows are not overwritten by later records.
        Vector row = new Vector();
        for (int i = 0; i < sa.length; i++) {
            // Blank records are skipped, but i still counts them, so if record 0 is blank no
            // header values are read.
            if ("".equals(sa[i].trim())) {
                continue;
            } else {
                String S_String = sa[i];
                String[] arr_String = TiString.split(S_String,"|");
                row.clear();
                for (int j = 0; j < arr_String.length; j++) {
                    // j is the field position in the whole record, header included, so the date
                    // column numbers below refer to raw positions.
                    if(i ==0 && j<2){
                        result.add(arr_String[j]);
                    }else {
                        //时间格式
                        if (Method_Name.equals("DataDown_rs")) {
                            // At the listed positions Divide removes "-", ":" and " " in turn, so
                            // a value like "ab-cd ef:gh" becomes "abcdefgh". Columns handled with
                            // "-" alone keep their colons.
                            if (Method_Type.equals("B")) {
                                switch (j) {
                                    case 5:
                                    case 6:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            }  //时间格式YYYY-MM-dd HH:mm:ss
                        } else if (Method_Name.equals("DataDown_sp")) {
                            if (Method_Type.equals("A")) {
                                switch (j) {
                                    case 12:
                                    case 21:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                    // default is listed before cases 49 and 56, but Java matches
                                    // case labels in any order, so those columns still lose their
                                    // "-" separators.
                                    case 49:
                                    case 56:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        break;
                                }
                            } else if (Method_Type.equals("B")) {
                                switch (j) {
                                    case 12:
                                    case 21:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                    case 50:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        break;
                                }
                            } else if (Method_Type.equals("D")) {
                                switch (j) {
                                    case 8:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("G")) {
                                switch (j) {
                                    case 47:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (Method_Name.equals("DataDown_yb")) {
                            if (Method_Type.equals("C")) {
                                switch (j) {
                                    case 33:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("E")) {
                                switch (j) {
                                    case 4:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("F")) {
                                switch (j) {
                                    case 3:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("G")) {
                                switch (j) {
                                    case 3:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("H")) {
                                switch (j) {
                                    case 11:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Each non-header field, formatted or not, is appended in its original
                        // order.
                        row.add(arr_String[j]);
                    }
                }
                rows.add(row.clone());
            }
        }
        // With exactly one row, row still holds its contents, so that record is added flat instead
        // of wrapped in a list. If every record was blank, nothing is added.
        if( rows.size() > 1){
            result.add(rows);
        }else if(row.size()> 0){
            result.add(row);
        }
        return result;
    }

    /**
     * Field formatting is the same as in Change_new_new, but every field of record 0 goes straight
     * into result, and each later record becomes its own row. The rows are appended as one list
     * whenever a later record exists, even if there is only one. Records "0|ok|x" and "a|b" give
     * ["0","ok","x",[[a,b]]], and "0|ok|x" alone gives ["0","ok","x"].
     */
    public static Vector Change_new_old(String Method_Name, String Method_Type, String[] sa){
        Vector result = new Vector();
        Vector rows = new Vector();
        for (int i = 0; i < sa.length; i++) {
            if ("".equals(sa[i].trim())) {
                continue;
            } else {
                String S_String = sa[i];
                String[] arr_String = TiString.split(S_String,"|");
                // A fresh row per record, so rows can hold it directly without cloning.
                Vector row = new Vector();
                for (int j = 0; j < arr_String.length; j++) {
                    if(i ==0 && j<2){
                        result.add(arr_String[j]);
                    }else {
                        //时间格式
                        if (Method_Name.equals("DataDown_rs")) {
                            if (Method_Type.equals("B")) {
                                switch (j) {
                                    case 5:
                                    case 6:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            }  //时间格式YYYY-MM-dd HH:mm:ss
                        } else if (Method_Name.equals("DataDown_sp")) {
                            if (Method_Type.equals("A")) {
                                switch (j) {
                                    case 12:
                                    case 21:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                    case 49:
                                    case 56:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        break;
                                }
                            } else if (Method_Type.equals("B")) {
                                switch (j) {
                                    case 12:
                                    case 21:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                    case 50:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        break;
                                }
                            } else if (Method_Type.equals("D")) {
                                switch (j) {
                                    case 8:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("G")) {
                                switch (j) {
                                    case 47:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (Method_Name.equals("DataDown_yb")) {
                            if (Method_Type.equals("C")) {
                                switch (j) {
                                    case 33:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("E")) {
                                switch (j) {
                                    case 4:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("F")) {
                                switch (j) {
                                    case 3:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("G")) {
                                switch (j) {
                                    case 3:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (Method_Type.equals("H")) {
                                switch (j) {
                                    case 11:
                                        arr_String[j] = Divide(arr_String[j], "-");
                                        arr_String[j] = Divide(arr_String[j], ":");
                                        arr_String[j] = Divide(arr_String[j], " ");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Record 0 has no row: its fields from position 2 on are flattened into
                        // result after the two header values.
                        if(i != 0) {
                            row.add(arr_String[j]);
                        }else {
                            result.add(arr_String[j]);
                        }
                    }
                }
                // Only records after 0 become rows.
                if(i != 0) {
                    rows.add(row);
                }
            }
        }
        // The list is appended only when some later record existed, so a header-only reply has no
        // list element.
        if(rows.size()!=0){
            result.add(rows);
        }
        return result;
    }


    /**
     * Removes every character of separator from S_String. StringTokenizer treats separator as a
     * set of delimiter characters, and each piece between them is trimmed before concatenation.
     * "ab-cd" and "ab - cd" both become "abcd", and an empty string stays empty. Applying "-", ":"
     * and " " in turn, as the parsers do, turns "ab-cd ef:gh" into "abcdefgh".
     */
    public static String Divide(String S_String, String separator) {
        String new_String = "";
        String newS_Sting = "";
        // false means delimiters are not returned as tokens, which is what drops them from the
        // result.
        StringTokenizer token = new StringTokenizer(S_String, separator, false);
        while (token.hasMoreTokens()) {
            newS_Sting = String.valueOf(token.nextElement()).trim();
            new_String = new_String + newS_Sting;
        }
        return new_String;
    }

    public static void main(String[] args) {

    }

    /**
     * Replaces each occurrence of find in src with repl, left to right. After each insert the
     * search resumes just past the inserted text, so a repl containing find is not replaced again.
     * For example, replace("aXbX", "X", "XX") gives "aXXbXX".
     */
    public static String replace (String src, String find, String repl)
    {
        StringBuffer sb  = new StringBuffer(src);
        int beg = src.indexOf(find);
        while (beg != -1)
        {
            sb.delete(beg, beg + find.length());
            sb.insert(beg, repl);
            // Searches the current buffer rather than src, because earlier replacements shift
            // positions whenever repl and find differ in length.
            beg = sb.toString().indexOf(find, beg + repl.length());
        }
        return sb.toString();
    }
}
