/*
 * Stateless string helpers: "0"/"1" flag checks on character classes and Big5 byte length,
 * measuring, reversing, trimming and StringTokenizer splitting, widening ASCII to full-width code
 * units, and a reversible hex form of inverted UTF-16BE bytes. The methods share no fields and can
 * be called in any order. Decrypt undoes Encrypt.
 */
package com.valriro.util.String;

import java.util.StringTokenizer;

public class String_Proc
{
    /**
     * function: 檢查第一個字元是否為中文.
     * @param Get_Str String
     * @return String "0"或"1"
     */
    public String FstCharIsCHT_Check(String Get_Str){
        String errFlag = "";

        char  ch[] = new char[Get_Str.length()];

        Get_Str.getChars(0, Get_Str.length(), ch, 0);

        // Type 5 is Character.OTHER_LETTER, the class that CJK ideographs fall in. An empty string
        // short-circuits to "0" before ch[0] is read, while a null argument throws
        // NullPointerException at length().
        if( ch.length == 0 || Character.getType(ch[0]) != 5 ){
            errFlag = "0";
        }else{
            errFlag = "1";
        }
        return errFlag;
    }

    /**
     * function: 檢查是否全部字元都是中文.
     * @param Get_Str String
     * @return String "0"或"1"
     */
    public String IsCHT_Check(String Get_Str){
        String errFlag = "1";

        char  ch[] = new char[Get_Str.length()];

        Get_Str.getChars(0, Get_Str.length(), ch, 0);

        // The loop does not stop at the first mismatch, so the result depends only on whether any
        // character fails. An empty string keeps the initial "1".
        for( int i =0; i < ch.length; i++ ){
            if( Character.getType(ch[i]) != 5){
                errFlag = "0";
            }
        }
        return errFlag;
    }

    /**
     * function: 檢查是否全部字元為數字或小數點.
     * @param Get_Str String
     * @return String "0"或"1"
     */
    public String IsNum_Check(String Get_Str){
        String errFlag = "1";

        char  ch[] = new char[Get_Str.length()];

        Get_Str.getChars(0, Get_Str.length(), ch, 0);

        // Only the class of each character is tested, so "1.2.3", "." and an empty string all
        // yield "1". Character.isDigit also accepts non-ASCII digits.
        for( int i =0; i < ch.length; i++ ){
            if( !Character.isDigit(ch[i]) && ch[i] != '.'){
                errFlag = "0";
            }
        }
        return errFlag;
    }


     /** 取得字串字元長度(中文2,英數1). */
    public int GetStrLen(String Get_Str){
        String Str_Len = "";
        int byteCnt = 0;
        try {
            // A null argument is caught here, as is an unsupported charset, and the method then
            // returns 0. Example: "ab中" encodes to 1+1+2 = 4 bytes.
            Get_Str = Get_Str.trim();
            byte[] ch = Get_Str.getBytes("BIG5");
            byteCnt = ch.length;
            // The length guard keeps the index reads in range. A leading 0xA1 0x40 pair and a
            // trailing one are each taken out of the count, because trim() does not remove them.
            if(ch.length > 1) {
                if(ch[0] == (byte)0xA1 && ch[1] == (byte)0x40)        byteCnt-=2;
                if(ch[ch.length-2] == (byte)0xA1 && ch[ch.length-1] == (byte)0x40) byteCnt-=2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return byteCnt;
    }

    /** 左右反轉字串. */
    public String Rev_String(String Get_Str)
    {
        StringBuffer Str_Bf = new StringBuffer(Get_Str);
        Str_Bf.reverse();
        String Rev_Str = Str_Bf.toString();
        return Rev_Str;
    }

    public String To_WideCase(String Get_Str){
        String WideCase_Str = "";

        try{
            byte ch[] = Get_Str.getBytes("UTF-16BE");
            for( int i = 0; i < ch.length; i++ ){
                // UTF-16BE gives two bytes per code unit, so for an even i, ch[i+1] is in bounds.
                // A high byte of 0 marks an ASCII-range unit. 0x0020 becomes 0x3000. Units 0x0021
                // to 0x007E get high byte 0xFF and low byte minus 32, so 'A' (0x0041) becomes
                // 0xFF21. Other units are left as they are.
                if( i%2 == 0 && ch[i] == 0 && ch[i + 1] == 0x20 ){
                    ch[i] = 0x30;
                    ch[i + 1] = 0;
                }else if( i%2 == 0 && ch[i] == 0 && ch[i + 1] > 0x20 && ch[i + 1] < 0x7F ){
                    ch[i] = -1;
                    ch[i + 1] -= 32;
                }
            }
            WideCase_Str = new String( ch, "UTF-16BE" );
        }catch( Exception e ){
            e.printStackTrace();
        }
        return WideCase_Str;
    }

    /** 刪除左右空白. */
    public String LRTrim_Str(String Get_Str){
        String LRTrim_Str = "";

        LRTrim_Str = Get_Str.trim();

        return LRTrim_Str;
    }

    /** 刪除字串中所有分隔字元. */
    public String Discard_Str(String Get_Str, String Cut_Str){
        String Discard_Str = "";

        // Each character of Cut_Str is a separate delimiter, so Discard_Str("12-34/56", "-/")
        // returns "123456".
        StringTokenizer st = new StringTokenizer(Get_Str, Cut_Str);

        while (st.hasMoreTokens()) {
            Discard_Str += st.nextToken();
        }
        return Discard_Str;
    }


    /** 取得第幾個字串. */
    public String Piece_Str(String Get_Str, String Itval_Str, String Str_No){
        String Piece_Str = "";
        String token = "";
        int ino = 0;
        int i = 0;

        // Str_No is a 1-based position. A non-numeric value throws NumberFormatException out of
        // the method, and 0 or a position past the last token returns "".
        ino = Integer.parseInt(Str_No);

        StringTokenizer st = new StringTokenizer(Get_Str, Itval_Str);

        // StringTokenizer skips empty tokens, so Piece_Str("a,,b,c", ",", "2") returns "b". The
        // loop keeps running after a match.
        while (st.hasMoreTokens()) {
            i++;
            token = st.nextToken();
            if(i == ino && ino != 0)
                Piece_Str = token;
        }

        return Piece_Str;
    }


    /** 檢查字串長度是否超過要求長度. */
    public String Check_StrLen(String Get_Str, String Str_Len){
        String errFlag = "0";
        int byteCnt = 0;
        int ilen = 0;

        try{
            Get_Str = Get_Str.trim();
            byte[] ch = Get_Str.getBytes("Big5");
            byteCnt = ch.length;
            String aa = "";

            // The byte count and its 0xA1 0x40 adjustment follow GetStrLen. A null string or a
            // non-numeric Str_Len is caught and gives "0". Only a count strictly above the limit
            // gives "1"; for example "abc" against "3" gives "0".
            ilen = Integer.parseInt(Str_Len);

            if(ch.length > 1) {
                if(ch[0] == (byte)0xA1 && ch[1] == (byte)0x40){
                    byteCnt -= 2;
                }
                if(ch[ch.length-2] == (byte)0xA1 && ch[ch.length-1] == (byte)0x40){
                    byteCnt -= 2;
                }
            }

            if(byteCnt > ilen)
                errFlag = "1";
        } catch(Exception e){
            e.printStackTrace();
        }

        return errFlag;
    }

    /** 加密. */
    public String Encrypt(String Get_Str)
    {
        String av_str = "";

        try{

            byte aa[] = Get_Str.getBytes("UTF-16BE");
            StringBuffer sb = new StringBuffer();

            for(int i = 0; i < aa.length; i++){
                // Each byte is bit-inverted before hex encoding. OR-ing in 0x100 and then dropping
                // the first digit keeps a leading zero, so "A" (00 41) becomes "ffbe", which is
                // four hex digits per UTF-16 code unit.
                aa[i] = (byte)~aa[i];
                // two hex digits per byte
                sb.append(Integer.toHexString((aa[i] & 0xff) | 0x100).substring(1));
            }
            av_str = sb.toString();
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return av_str;

    }

    /** 解密. */
    public String Decrypt(String Get_Str)
    {
        String vb_str = "";

        try{
            // Each hex pair is parsed, cast to a byte and inverted, so "ffbe" gives 00 41, which
            // is "A". Subtracting 256 leaves the low eight bits that the cast keeps unchanged.
            // With odd-length or non-hex input, the method throws inside the try and returns "".
            byte bb[] = new byte[Get_Str.length()/2];

            for(int i = 0; i < Get_Str.length(); i+=2){
                bb[i/2] = (byte)(Integer.parseInt(Get_Str.substring(i, i+2), 16) - 256);
                bb[i/2] = (byte)~bb[i/2];
            }
            vb_str = new String(bb, "UTF-16BE");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return vb_str;
    }

}
