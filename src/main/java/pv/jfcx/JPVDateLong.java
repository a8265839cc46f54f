package pv.jfcx;

import java.util.Date;

/**
 * @bean Used as a date/time cell editor and renderer the sub-class
 *       provides full date (YYYY-MM-DD) editing format.
 */
public class JPVDateLong extends JPVDate
{

   /**
    * Leaves the date value and Modified flag to the superclass.
    */
   public JPVDateLong( Date value, boolean Modified )
   {
      super( value, Modified );
      m_5 = 268514;
      m_4&=~0x2000;
      m_chSep='-';
      // Rebuilt last so the text uses the separator and flags set above.
      m_text = buildText();
   }

   /**
    * Instantiates JPVDateLong with given date/time as initial value
    * @param value Date/time represented by this date editor
    */
   public JPVDateLong( Date value )
   {
      this(value,true);
   }

   public JPVDateLong()
   {
      this(null);
   }

}
