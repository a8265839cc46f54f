/*
 * Makes a barcode label in a label printer command language. The constructor copies six values by
 * position from the input Vector and reformats the timestamp. getPrintString wraps a barcode of
 * Code and three text rows between ^XA and ^XZ, and print hands that payload and its port to
 * Print_Btn.
 */
package com.valriro.util;

import com.valriro.ui.Print_Btn;

import java.util.Vector;

// **********************************************
// Class Name:BarCodeLba
// Description:条码标签列印程序
// Function List: public BarCodeLba(Vector inMessage);
//                public static String getCode(String str,int x, int y);
//                public Vector getPrintString();
//                public void print();
// **********************************************


public class BarCodeLba
{

    String Pat_Name = ""; // 病患姓名
    String SEX_DESC = ""; // 性別描述
    String SENDTIME = ""; // 送驗时间
    String SENDGroup = ""; // 送驗组别
    String SENDDEPT = ""; // 送驗Dept
    String Code = "";

    static final String MR = "姓名"; // 姓名
    static final String SEX = "性别"; // 性別描述
    static final String DATETIME = "采样时间"; // 送驗时间
    static final String GROUP = "送验组"; // 送驗组别
    static final String DEPT = "科别"; // 送驗Dept
    static final int fontSize = 24;

    /**
     * The sender that print() uses for the payload.
     */
    Print_Btn print_Btn1 = new Print_Btn();

    /**
     * Reads index 0 name, 1 sex, 3 time, 2 group, 4 dept and 5 code. A Vector with fewer than six
     * elements makes get throw.
     */
    public BarCodeLba(Vector inMessage)
    {
        System.out.println("inMessage=======)" + inMessage);
        Pat_Name = inMessage.get(0).toString();
        SEX_DESC = inMessage.get(1).toString();
        SENDTIME = inMessage.get(3).toString();
        // Needs at least 14 characters; "12345678901234" becomes "1234/56/78 90:12:34". Characters
        // after the 14th are dropped, and a shorter value becomes the all-zero placeholder.
        if (SENDTIME.length() >= 14)
        {
            SENDTIME = SENDTIME.substring(0, 4).toString() + "/" +
                       SENDTIME.substring(4, 6).toString() + "/" +
                       SENDTIME.substring(6, 8).toString() + " " +
                       SENDTIME.substring(8, 10).toString() + ":" +
                       SENDTIME.substring(10, 12).toString() + ":" +
                       SENDTIME.substring(12, 14).toString();
        }
        else
        {
            SENDTIME = "0000/00/00 00:00:00";
        }
        SENDGroup = inMessage.get(2).toString();
        SENDDEPT = inMessage.get(4).toString();
        Code = inMessage.get(5).toString();
    }

    /**
       产生文字的列印指令, 单字节字符用 A0 字型, 双字节(GBK)字符以十六进制用 J 字型.
     * @ param str in ; String : 字符串.x, y  ; int : 起始x,y坐标.
     * @ return : String -列印指令
     */
    public static String getCode(String str, int x, int y)
    {
        StringBuffer temp = new StringBuffer();
        try
        {
            for (int i = 0; i < str.length(); i++)
            {
                String s = str.substring(i, i + 1);
                // Each character is encoded on its own; an encoding that is neither 1 nor 2 bytes
                // long appends nothing and leaves x unchanged.
                byte[] ba = s.getBytes("GBK");
                if (ba.length == 1) // 英数字
                {
                    // Single-byte text sits 4 dots lower than double-byte text and advances 12
                    // dots, against 24 for double-byte; "A中" from x=32 puts A at 32, 中 at 44 and
                    // leaves x at 68.
                    temp.append("^CI0^FO" + x + "," + (y + 4) + "^A0N," + fontSize + "," + fontSize + "^FD" + s + "^FS");
                    x = x + 12;
                }
                else if (ba.length == 2) // 双字节字
                {
                    StringBuffer inTmp = new StringBuffer();
                    for (int j = 0; j < 2; j++)
                    {
                        // For any byte b, b-128 is negative, so toHexString returns eight digits
                        // and the last two are b minus 0x80 modulo 256; 0xD6 gives "56" and 0x40
                        // gives "C0".
                        String hexStr = Integer.toHexString(ba[j] - 128); // -128
                        hexStr = hexStr.substring(hexStr.length() - 2);
                        inTmp.append(hexStr + ")");
                    }
                    // ^FH) makes ')' the hex marker. The ')' after ^FD and the one after each pair
                    // each lead into the next hex pair.
                    temp.append("^CI14^FO" + x + "," + y + "^AJN," + fontSize + "," + fontSize + "^FH)^FD)" + inTmp + "^FS");
                    x = x + 24;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return temp.toString();
    }


    /**
               * 获取列印内容
                       * @return : Vector [0]列印埠 [1]列印payload(Vector).
                 */
    public Vector getPrintString()
    {
        // Slot 0 holds the port name, and slot 1 holds a Vector of payload strings; this label
        // adds exactly one.
        Vector result = new Vector();
        result.add("LPT1");
        result.add(new Vector());
        StringBuffer barstr = new StringBuffer();

        barstr.append("^XA"); // 条码起始字

        // ^LH shifts every later ^FO origin by 15,2. ^BY sets module width 2, ratio 3.0 and bar
        // height 120.
        barstr.append("^LH15,2,^BY2,3.0,120,"); // 要注意条码起始位置

        barstr.append("^FO32,2^B3^FD" + Code + "^FS"); // 条码

        String line1 = MR + ":" + Pat_Name + "    " + SEX + ":" + SEX_DESC;
        String line2 = GROUP + ":" + SENDGroup + "    " + DEPT + ":" + SENDDEPT;
        String line3 = DATETIME + ":" + SENDTIME;

        // The text rows start at y 155, below the 120-dot bars placed at y 2, and are 25 dots
        // apart.
        barstr.append(getCode(line1, 32, 155)); // 姓名、性别
        barstr.append(getCode(line2, 32, 180)); // 组、科别
        barstr.append(getCode(line3, 32, 205)); // 采样时间

        barstr.append("^XZ"); // 条码終止字
        ((Vector)result.get(1)).add(barstr.toString()); // 产生条码payload

        System.out.println(barstr.toString());
        return result;
    }

    public void print()
    {
        Vector getdata = getPrintString();
        // The port is trimmed before use, and the payload Vector is passed as built.
        print_Btn1.sendDataTOPrint((Vector)getdata.get(1),
                                   getdata.get(0).toString().trim(), false);

    }

}
