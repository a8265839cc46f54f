package com.valriro.ui;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

/**
 * Reads a text file into Alldata, one Vector of tokens per line.
 */
public class getTxt {
    Vector Alldata = new Vector();
    String str = "";

    public getTxt(String path) {
        // An empty path leaves Alldata empty without opening any file.
        if (path.equals("")) {
            return;
        }
        try (BufferedReader breader = new BufferedReader(new FileReader(path))) {
            while ( (str = breader.readLine()) != null) {
                Vector vcdata = bkline(str);
                Alldata.add(vcdata);
            }
        } catch (Exception ex) {
            System.out.println("档案读取错误");
            throw new RuntimeException("Failed to read file: " + path, ex);
        }
    }

    /**
     * Splits on spaces first and looks at hyphens only once no space remains. If any hyphen piece
     * is found, only the hyphen pieces are returned. The text after the last delimiter is the last
     * piece.
     */
    Vector bkline(String text) {
        Vector usevc2 = new Vector();
        Vector usevc1 = new Vector();
        Vector rtuvc = new Vector();
        int i = 0;
        while (text.length() > 0) {
            i = text.indexOf(" ");
            if (i != -1) {
                usevc2.add(text.substring(0, i));
                text = text.substring(i + 1);
            } else {
                i = text.indexOf("-");
                if (i != -1) {
                    usevc1.add(text.substring(0, i));
                    text = text.substring(i + 1);
                }
            }
            if (i == -1) {
                (usevc1.size() != 0 ? usevc1 : usevc2).add(text);
                text = "";
            }
        }
        if (usevc1.size() != 0) {
            rtuvc = usevc1;
        } else if (usevc2.size() != 0) {
            rtuvc = usevc2;
        }
        return rtuvc;
    }
}
