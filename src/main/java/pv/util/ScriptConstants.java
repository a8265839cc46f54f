/*
 * Supplies JavaScript or VBScript text fragments for generating scripts, chosen by the instance's
 * language value. Also holds the shared table of HTML tags that PVHtmlTag writes without a closing
 * tag.
 */
package pv.util;

import java.util.Hashtable;

public class ScriptConstants {

    public static int JAVASCRIPT = 0;
    public static int VBSCRIPT = 1;

    /**
     * Laid out as base plus language: names at 0-1, function keyword at 2-3, body opener at 4-5,
     * closer at 6-7, statement terminator at 8-9 and comment marker at 10-11, so language must be
     * 0 or 1.
     */
    static String[] constants = new String[12];

    static String[] tags;
    static Hashtable excludeEndTag;
    int language = JAVASCRIPT;

    static {
        constants[JAVASCRIPT] = "JavaScript";
        constants[VBSCRIPT] = "VBScript";
        constants[2 + JAVASCRIPT] = "function ";
        constants[2 + VBSCRIPT] = "Sub ";
        constants[4 + JAVASCRIPT] = " {";
        constants[4 + VBSCRIPT] = "";
        constants[6 + JAVASCRIPT] = "} // end function";
        constants[6 + VBSCRIPT] = "End Sub 'end function";
        constants[8 + JAVASCRIPT] = ";";
        constants[8 + VBSCRIPT] = "";
        constants[10 + JAVASCRIPT] = "//";
        constants[10 + VBSCRIPT] = "'";

        //Scripts
        tags = new String[2];
        tags[0] = "<SCRIPT language=\"";
        tags[1] = "</SCRIPT>";

        //these tags exclude an end tag
        excludeEndTag = new Hashtable();
        // Only the key's presence is checked, so the stored value does not matter.
        excludeEndTag.put("AREA", new Boolean(false));
    }

    public ScriptConstants() {
        language = JAVASCRIPT;
    }

    public ScriptConstants(int lang) {
        language = lang;
    }

    public void setScriptLanguage(int i) {
        language = i;
    }

    public int getScriptLanguage() {
        return language;
    }

    public String getName() {
        return constants[language];
    }

    public String getTagBegin() {
        // With JAVASCRIPT this yields <SCRIPT language="JavaScript">.
        return tags[0] + constants[language] + "\">";
    }

    public String getTagEnd() {
        return tags[1];
    }

    public String getFuncOpen(String fname, String args) {
        // Example: VBScript with f and a gives Sub f(a), while JavaScript gives function f(a) {.
        return constants[2 + language] + fname + "(" + args + ")" + constants[4 + language];
    }

    public String getFuncCall(String fname, String args) {
        if (language == JAVASCRIPT) {
            return fname + "(" + args + ");";
        } else {
            // For VBScript, f with args a gives f a followed by a space.
            return fname + " " + args + " ";//no brackets
        }
    }

    public String getFuncClose() {
        return constants[6 + language];
    }

    public String getStmtTerm() {
        return constants[8 + language];
    }

    public String getCommnentChar() {
        return constants[10 + language];
    }
}
