package cz.muni.fi.pb138.cvWebGen.xml.impl;

import cz.muni.fi.pb138.cvWebGen.xml.EmailType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * Email value: a string restricted by the emailType pattern of the schema, which the holder
 * checks when the value is validated.
 */
public class EmailTypeImpl extends JavaStringHolderEx implements EmailType
{

    public EmailTypeImpl(SchemaType schemaType)
    {
        super(schemaType, false);
    }

    protected EmailTypeImpl(SchemaType schemaType, boolean b)
    {
        super(schemaType, b);
    }
}
