/*
 * Opens a report page under /Report/ on the configured host in Internet Explorer. The constructor
 * turns a file name and optional name/value pairs into a query string, percent-encodes quotes and
 * control characters in the whole URL, and hands a cmd.exe start command to IeOpen. All the work
 * happens inside the constructor, and any exception is printed rather than thrown.
 */
package com.valriro.creport;

import java.util.Vector;

import publics.Comm_System;

public class TiJspViewer
{
    public TiJspViewer()
    {
        // Builds a second viewer with an empty Vector, which fails the isEmpty check, so nothing
        // is opened.
        new TiJspViewer(new Vector());
    }
    /**
     *
     * @param Data Data[0] 文件名称
     *             Data[1] 参数名与参数值交替排列的Vector (为空或个数为奇数时视为不含参数)
     */
    public TiJspViewer(Vector Data)
    {
        try
        {
            if (!Data.isEmpty())
            {
                String fileNameAndParam = String.valueOf(Data.get(0));

                // Parameters are added only when Data has exactly two elements and the second is a
                // non-empty Vector of even length; in every other case the bare file name is
                // opened. A second element that is not a Vector throws ClassCastException, which
                // is printed.
                if (Data.size() == 2)
                {
                    if (!((Vector) Data.get(1)).isEmpty())
                    {
                        if (((Vector) Data.get(1)).size() % 2 == 0)
                        {
                            fileNameAndParam+="?";
                            Vector paramV=(Vector)Data.get(1);
                            for (int i = 0; i < paramV.size(); i++)
                            {
                                if (i != 0)
                                    fileNameAndParam += "&";

                                // The ++i inside the expression consumes the value, so each pass
                                // appends one pair: [id, 5, type, a] gives ?id=5&type=a, using
                                // each element's toString text.
                                fileNameAndParam += paramV.get(i)+"="+paramV.get(++i);
                            }
                        }
                    }
                }
                // Escaping is applied after the query string is built, so host, path and
                // parameters all go through it.
                String[] ieParam ={
                    "cmd.exe", "/c",
                    "start iexplore \"" + escapeUrl("http://" + Comm_System.hosp_Host + "/Report/" +
                    fileNameAndParam) + "\""};
                IeOpen(ieParam);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void IeOpen(String[] param) throws Exception
    {
        Runtime.getRuntime().exec(param);
    }

    /**
     * Same rule as CReportCaller.escapeUrl: a quote, any character below 0x20 and 0x7f become
     * two-digit upper-case %XX, so the URL stays inside the quoted start argument.
     */
    private static String escapeUrl(String url)
    {
        StringBuffer sb = new StringBuffer(url.length());
        for (int i = 0; i < url.length(); i++)
        {
            char c = url.charAt(i);
            if (c == '"' || c < 0x20 || c == 0x7f)
            {
                String h = Integer.toHexString(c).toUpperCase();
                sb.append('%');
                if (h.length() < 2)
                    sb.append('0');
                sb.append(h);
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
