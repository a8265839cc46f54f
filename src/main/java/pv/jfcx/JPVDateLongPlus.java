/*
 * Configures a JPVDatePlus with the same settings as JPVDateLong, including the dash separator,
 * then rebuilds its text from those settings.
 */
package pv.jfcx;

import java.util.Date;

public class JPVDateLongPlus extends JPVDatePlus
{

   public JPVDateLongPlus( Date value, boolean Modified )
   {
      super( value, Modified );
      m_5 = 268514;
      m_4&=~0x2000;
      m_chSep='-';
      m_text = buildText();
   }

   public JPVDateLongPlus( Date value )
   {
      this(value,true);
   }

   public JPVDateLongPlus()
   {
      this(null,true);
   }

}
