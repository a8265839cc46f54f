/*
 * Opens a report in Internet Explorer through the Windows shell. call joins the report name and
 * the ordered parameters into a query URL on the Comm_System.hosp_Host host. escapeUrl
 * percent-encodes the characters that would break the quoted command line, and the command is
 * launched without waiting for it.
 */
package com.valriro.creport;

import java.util.Vector;

import publics.Comm_System;

/**
 * 通过浏览器打开报表页面
 */
public class CReportCaller
{
    //参数分隔符
    public static final String s_mark = "|";

    public CReportCaller()
    {
    }
    /**
     * 启动入口
     * @param rptName 启动的报表文件
     * @param param 传入参数，按先后顺序不能为空
     */
    public static void call(String rptName,Vector param){
        StringBuffer urlString=new StringBuffer("http://")
                .append(Comm_System.hosp_Host)
                .append("/Report/CRrport.jsp?rpt=")
                .append(rptName)
                .append("&param=");
        // Parameters are joined with s_mark in list order, so [HIS, tiis] gives param=HIS|tiis.
        // Each element must be a String, or the cast throws before the try below is reached.
        for(int i=0;i<param.size();i++){
            if(i!=0)urlString.append(s_mark);
            urlString.append((String)param.get(i));
        }
        try{
            // Runs cmd.exe /c start iexplore "<url>". The returned process is not waited on, and a
            // failure to launch is only printed.
            Runtime.getRuntime().exec(new String[]{"cmd.exe","/c","start iexplore \""+escapeUrl(urlString.toString())+"\""});
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 将引号与控制字符转为URL百分号编码，使其留在命令行的引号之内
     */
    private static String escapeUrl(String url){
        StringBuffer sb=new StringBuffer(url.length());
        for(int i=0;i<url.length();i++){
            char c=url.charAt(i);
            // Double quotes, characters below 0x20 and 0x7f become %XX in upper-case hex padded to
            // two digits: a tab (0x09) gives "9", then "%09"; a quote (0x22) gives "%22".
            if(c=='"'||c<0x20||c==0x7f){
                String h=Integer.toHexString(c).toUpperCase();
                sb.append('%');
                if(h.length()<2)sb.append('0');
                sb.append(h);
            }else{
                sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * 模拟入口
     */
    public static void main(String[] args)
    {
        Vector v=new Vector();
        v.add("HIS");
        v.add("tiis");
        call( "adm_inp.rpt", v);
    }
}
