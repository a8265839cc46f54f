package pv.jfcx.datamodel;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads XML whose record layout is described by a DTD or an XML-Data schema file. It scans line by
 * line with prefix matching instead of parsing, so each record start tag must begin its own line
 * and the definition file must use the exact declaration forms handled below.
 */
public class JPVXMLAdaptor extends JPVDataModelAdaptor
{
    String m_definitionFile;
    String m_path;
    Vector m_types;

    public JPVXMLAdaptor()
    {
        super();
    }

    /**
     * True means the file opened. readXML absorbs its own failures, so a malformed document still
     * returns true.
     */
    public boolean readFromXML(String path)
    {
        FileInputStream fileStream;
        DataInputStream dataStream;
        boolean successful = false;

        try
        {
            m_path = path;

            fileStream = new FileInputStream (path);
            dataStream = new DataInputStream (fileStream);

            // Now parse the XML.
            readXML (dataStream);
            successful = true;
            dataStream.close ();
        }
        catch (Exception e)
        {
        }

        return (successful);
    }

    public void setDefFile(String path)
    {
        m_definitionFile = path;
    }

    public String getDefFile()
    {
        return (m_definitionFile);
    }

    protected void readXML(DataInputStream dataStream)
    {
        //Definition file contents are either DTD definitions or Schema definitions, we have
        //both a header and body section. The header are lines at the top that define the
        //XML's source definition file. The body are the actual XML data instances.
        //A list of the items found in the body need to line up with lines in the definition file.
        //The header line we are looking for looks like: <root xmlns:schema="path\to\file.def">
        //The Schema file line looks like: <ElementType name="root">
        //The DTD file line looks like: <!ELEMENT root (id)>
        String elementLine = "";

        // Keep track of column names.
        Vector elements = new Vector ();

        boolean isSchema = true;

        try
        {
            BufferedReader reader = new BufferedReader (new InputStreamReader (dataStream));

            // Pre-scan the document to understand some things.
            String line = reader.readLine ();

            // Assume that we are not done with the header until we see another
            // DTD or schema declaration text.
            while ((line.indexOf ("xmlns") == -1) && (line.indexOf ("DOCTYPE") == -1))
                line = reader.readLine ();

            // Reached only if some line contains "xmlns" or "DOCTYPE". Otherwise readLine ends
            // with null, the scan throws and nothing is loaded. A line holding both words counts
            // as a schema declaration.
            String definitionDecl = line.trim ();

            // Now determine if we have DTD or schema syntax.
            if (definitionDecl.indexOf ("xmlns") == -1)
                isSchema = false;

            String rootElement;
            String parentElement;

            // A declaration like <root xmlns="x-schema:defs.xml"> gives root "root" (second
            // character up to the first space) and definition file "defs.xml" (after "schema:" up
            // to the closing quote and bracket). The root's first child is the record tag, and
            // that tag's children become the columns.
            if (isSchema)
            {
                // We have a schema decl.
                String namespace = definitionDecl.substring (1, definitionDecl.indexOf (" "));

                // Find the files location specified in the declaration.
                setDefFile (definitionDecl.substring (definitionDecl.indexOf ("schema:") + "schema:".length (), definitionDecl.indexOf ("\">")));

                // Scan the schema and get the elements in the second-level node.
                // These are the tags to use for data elements.
                parentElement = findSchemaElements (namespace).elementAt (0).toString ();

                elements = findSchemaElements (parentElement);
            }
            else
            {
                // We have a DTD decl.
                String firstLine = definitionDecl.substring (definitionDecl.indexOf (" ") + 1);
                rootElement = firstLine.substring (0, firstLine.indexOf (" "));
                // <!DOCTYPE root SYSTEM "defs.dtd"> gives root "root". The 8 skipped characters
                // are SYSTEM, a space and the opening quote, leaving "defs.dtd". Without SYSTEM,
                // the declarations are read from this XML file itself.
                int sourceLoc = firstLine.indexOf ("SYSTEM");
                if (sourceLoc == -1)
                {
                    // This is the case where the DTD is inside the XML file.
                    setDefFile (m_path);

                    // A null or empty lookup result throws here and ends the load with no columns.
                    parentElement = findDTDElements (rootElement).elementAt (0).toString ();

                    elements = findDTDElements (parentElement);
                }
                else
                {
                    // This is the case where the DTD is in a stand-alone file.
                    // Find the files location specified in the declaration.
                    setDefFile (firstLine.substring (sourceLoc + 8, firstLine.indexOf ("\">")));

                    parentElement = findDTDElements (rootElement).elementAt (0).toString ();

                    elements = findDTDElements (parentElement);
                }
            }

            m_numCols = elements.size ();
            m_model.setColumnCount (0);

            m_types = new Vector ();

            for (int e = 0; e < m_numCols; e++)
            {
                m_model.addColumn (elements.elementAt (e).toString ());
                // Only schema input gets types; DTD columns stay String text.
                if (isSchema)
                    m_types.addElement (findSchemaType (elements.elementAt (e).toString ()));
            }

            line = reader.readLine ();
            m_numRows = 0;
            m_model.setRowCount (0);
            while (line != null)
            {
                line = line.trim ();
                // Loop through the elements and find their tags in the instance.
                if (line.startsWith ("<" + parentElement))
                {
                    // We have found the beginning of a data set.
                    // Read all lines until we hit the end tag.
                    String substring = line;
                    while (line.indexOf ("</" + parentElement) == -1)
                    {
                        line = reader.readLine ();
                        line = line.trim ();
                        substring = substring + line;
                    }

                    // We have the text, now find the elements we are looking for.
                    m_numRows++;
                    m_model.setRowCount (m_numRows);

                    for (int e = 0; e < m_numCols; e++)
                    {
                        if (isSchema == false)
                            m_model.setValueAt (readElement (elements.elementAt (e).toString (), substring), m_numRows - 1, e);
                        else
                        {
                            String type = m_types.elementAt (e).toString ();
                            // ui4 values reach 4294967295, beyond Integer, so they become Double,
                            // while ui2 fits Integer. Unknown types stay String. Text that does
                            // not parse, including empty text, throws and ends the load.
                            if (type.equals ("string"))
                                m_model.setValueAt (readElement (elements.elementAt (e).toString (), substring), m_numRows - 1, e);
                            else if ((type.equals ("number")) || (type.equals ("ui4")) || (type.equals ("ui8"))
                                || (type.equals ("r8")) || (type.equals ("float")) || (type.equals ("fixed.14.4")) || (type.equals ("float.IEEE.754.64")))
                                m_model.setValueAt (new Double (readElement (elements.elementAt (e).toString (), substring)), m_numRows - 1, e);
                            else if ((type.equals ("int")) || (type.equals ("i4")) || (type.equals ("ui2")))
                                m_model.setValueAt (new Integer (readElement (elements.elementAt (e).toString (), substring)), m_numRows - 1, e);
                            else if ((type.equals ("r4")) || (type.equals ("float.IEEE.754.32")))
                                m_model.setValueAt (new Float (readElement (elements.elementAt (e).toString (), substring)), m_numRows - 1, e);
                            else if ((type.equals ("i2")))
                                m_model.setValueAt (new Short (readElement (elements.elementAt (e).toString (), substring)), m_numRows - 1, e);
                            else
                                m_model.setValueAt (readElement (elements.elementAt (e).toString (), substring), m_numRows - 1, e);
                        }
                    }
                }

                //Until the line we are on starts with the element we are looking for, read lines.
                line = reader.readLine ();
            }

            reader.close ();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Needs "<!ELEMENT name (" with one space after the name, and returns the names in the first
     * parentheses. "<!ELEMENT row (id, name*, price+)>" gives id, name and price: one trailing *
     * or + is dropped, other markers are kept. Returns null when the file cannot be read or no
     * such line exists.
     */
    protected Vector findDTDElements(String parentElement)
    {
        Vector dtdElements = new Vector ();
        BufferedReader definitionReader = null;

        try
        {
            definitionReader = new BufferedReader (new FileReader (getDefFile ()));
            String defLine = definitionReader.readLine ().trim ();

            // Look for the element tag we are looking for.
            while (defLine.startsWith ("<!ELEMENT " + parentElement + " ") != true)
                defLine = definitionReader.readLine ().trim ();

            // Read to parse out the sub-nodes elements.
            String elementList = defLine.substring (defLine.indexOf ("(") + 1, defLine.indexOf (")"));

            // Parse the element on the comma and add to the vector.
            int commaLoc = elementList.indexOf (",");
            while (commaLoc != -1)
            {
                String element = elementList.substring (0, commaLoc).trim ();
                if ((element.endsWith ("*")) || (element.endsWith ("+")))
                    element = element.substring (0, element.length () - 1);

                dtdElements.addElement (element);
                elementList = elementList.substring (commaLoc + 1, elementList.length ());
                commaLoc = elementList.indexOf (",");
            }

            // Add the last element (there is no comma after it).
            String element = elementList.trim ();
            if ((element.endsWith ("*")) || (element.endsWith ("+")))
                element = element.substring (0, element.length () - 1);
            dtdElements.addElement (element);

            definitionReader.close ();
        }
        catch (Exception e)
        {
            closeReader (definitionReader);
            return (null);
        }

        return (dtdElements);
    }

    private static void closeReader(BufferedReader reader)
    {
        if (reader == null)
            return;
        try
        {
            reader.close ();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Collects the names in "<element type=" lines between the named ElementType and the next
     * "</ElementType>"; <element type="id"/> gives "id". The name test is a prefix, so "id" also
     * matches an ElementType named "idx". Returns null on any failure.
     */
    protected Vector findSchemaElements(String parentElement)
    {
        Vector elements = new Vector ();
        BufferedReader definitionReader = null;

        try
        {
            definitionReader = new BufferedReader (new FileReader (getDefFile ()));
            String defLine = definitionReader.readLine ().trim ();

            // Look for the element tag we are looking for.
            while (defLine.startsWith ("<ElementType name=\"" + parentElement) != true)
                defLine = definitionReader.readLine ().trim ();

            // Now read until the next Element of type that we are looking for.
            defLine = definitionReader.readLine ().trim ();
            while (defLine.startsWith ("</ElementType>") != true)
            {
                if (defLine.startsWith ("<element type="))
                {
                    String element = defLine.substring ("<element type=".length () + 1);
                    elements.addElement (element.substring (0, element.indexOf ("\"")));
                }

                defLine = definitionReader.readLine ().trim ();
            }

            definitionReader.close ();
        }
        catch (Exception e)
        {
            closeReader (definitionReader);
            return (null);
        }

        return (elements);
    }

    /**
     * Stays "string" when the matched line has no type= attribute. <ElementType name="price"
     * dt:type="number"> gives "number". Returns null when the lookup fails, which later stops the
     * load. Names match by prefix, as in findSchemaElements.
     */
    protected String findSchemaType(String tag)
    {
        String type = "string";
        BufferedReader definitionReader = null;
        try
        {
            definitionReader = new BufferedReader (new FileReader (getDefFile ()));
            String defLine = definitionReader.readLine ().trim ();

            // Look for the element tag we are looking for.
            while (defLine.startsWith ("<ElementType name=\"" + tag) != true)
                defLine = definitionReader.readLine ().trim ();

                // Now read the element and parse out the type.
            // Look for the type string.
            int typeLoc = defLine.indexOf ("type=");
            if (typeLoc != -1)
            {
                String typeDecl = defLine.substring (typeLoc + "type=".length () + 1);
                // Assume that the string is surrounded by quotes.
                // So get up to the next quote.
                type = typeDecl.substring (0, typeDecl.indexOf ("\""));
            }

            definitionReader.close ();
        }
        catch (Exception e)
        {
            closeReader (definitionReader);
            return (null);
        }

        return (type);
    }

    /**
     * Takes the text from the first "<tag>" or "<tag " up to the first "</tag>". Inner closing tags become a
     * space and opening tags vanish, so "<n><a>x</a><b>y</b></n>" for tag n yields "x y". A
     * missing or self-closing tag throws, and with no catch here the whole load stops.
     */
    protected String readElement(String tag, String source)
    {
        String returnedValue = null;

        int start = source.indexOf ("<" + tag);
        while ((start != -1) && (" \t/>".indexOf (source.charAt (start + tag.length () + 1)) == -1))
            start = source.indexOf ("<" + tag, start + 1);
        String valueSubstr = source.substring (start, source.indexOf ("</" + tag + ">"));

        String value = valueSubstr.substring (valueSubstr.indexOf (">") + 1).trim ();
        int x = value.indexOf ("<");

        // Scan for internal tags that may be contained in the value.
        if (x != -1)
        {
            // Value Case: <tag><element>value1</element>value2<element>value3</element>value4</tag>
            returnedValue = "";
            while (x != -1)
            {
                returnedValue = returnedValue + value.substring (0, x);
                //Check to see if this is a template tag instead of a sub-tag.
                if (x == value.indexOf ("</"))
                    returnedValue = returnedValue + " ";

                value = value.substring (value.indexOf (">") + 1);
                x = value.indexOf ("<");
            }

            returnedValue = (returnedValue + value).trim ();
        }
        else
            // Simplest value case:  <tag>value</tag>
            returnedValue = value.trim ();

        return (returnedValue);
    }
}
