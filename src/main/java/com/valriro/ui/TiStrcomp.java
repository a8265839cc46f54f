package com.valriro.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import publics.Comm_Operator;
import publics.Comm_System;

public class TiStrcomp extends JTextPane
{
  /**
   * Only "Y" turns on tracking in the handlers; with "N", getCompStr writes plain text and
   * setCompFlg("N") wipes all state.
   */
  String pvtCompFlg = "N";//修訂功能
  String pvtData = "";//資料內容
  String pvtDate = "";//日期
  String pvtName = "";//姓名

  /**
   * Entry i is the name+date label for revision i; each cell points to it through its last two
   * digits, and mouseClicked shows it as a tooltip.
   */
  Vector pvtModify = new Vector();//修改明細
  /**
   * Holds one cell per visible character, deleted ones included, so a caret position is also an
   * index into this list.
   */
  Vector pvtTempData = new Vector();//暫存資料
  /**
   * pvtFcursor marks where the pending edit starts and pvtNcursor where it ends; keyReleased reads
   * the typed text as getText().substring(pvtFcursor, pvtNcursor).
   */
  int pvtFcursor = 0,pvtNcursor = 0;//原始及現在cursor
  int pvtFcursor1 = 0,pvtNcursor1 = 0;//中文碼
  /**
   * Set by keyTyped and cleared once keyReleased has applied the edit, so keys that type nothing
   * are not recorded.
   */
  boolean pvtDataFlg = false;//資料是否異動
  boolean pvtCursorFlg = true;//判斷cursor是否異動
  boolean pvtEnter = false;//判斷Enter
  boolean pvtmark = false;//判斷反黑
  boolean pvtchinese = false;//判別是否有中文輸入
  boolean pvtmousedown = false;//判別mousedown是否有異動
  boolean pvtOnText = false;//判別OnText-->OK?
  int www=0;//判別del
  /**
   * Number of characters the input method has committed; they are taken as the pickwordnum
   * characters that end at the caret.
   */
  int pickwordnum=0;
  private String string;
  private String help;
  private String compFlg;
  private String compStr;
  private String optDate;
  
  public TiStrcomp()
  {
    try
    {
      // The author name is read before jbInit; if setup fails, the exception is printed and the
      // pane is still built.
      pvtName = Comm_Operator.user_Name;
        jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception
  {
    this.setFont(Comm_System.Font_Style);
    this.addPropertyChangeListener(new TiStrcomp_this_propertyChangeAdapter(this));
    this.addInputMethodListener(new TiStrcomp_this_inputMethodAdapter(this));
    this.addMouseListener(new TiStrcomp_this_mouseAdapter(this));
    this.addKeyListener(new TiStrcomp_this_keyAdapter(this));
    this.setLayout(borderLayout1);
  }
  public static void main(String[] args)
  {
	  TiStrcomp tistr = new TiStrcomp();
  }
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   *資料取用 不帶上下標及刪除文字
   *@param str 未處理之後的資料列
   *@return 此段文字之資料列
   *
   */
  public String getNoDelStr(String str)
  {
    int index = 0;
    String resultstr = "";
    Vector test = new Vector();
    index = str.indexOf("\u0016");//取得第一個分隔點的所在位置
    if(index != -1)
    str = str.substring( 0,index);
    for(int i = 0; i< str.length()/4;i++)
    {
      String tempstr = str.substring(i*4,i*4+4);
      if(tempstr.substring(1,2).equals("\u0013"))
      {

      }
      else
      {
        if(tempstr.substring(0,1).equals("\u0015"))
        resultstr = resultstr + "\n";
        else resultstr = resultstr + tempstr.substring(0,1);
      }
    }
    return resultstr;
  }
  /**
   *資料取用 帶上下標及刪除文字
   *@param save 是否為存檔
   *@return 資料列
   *
   */
  public String getCompStr(String save)
  {
    String info = "";
    String modify = "";
    String tempstr = "";
    int num = 0;
    boolean yn = false;
    // Only the exact string "Y" counts as a save; anything else, null excepted, leaves the
    // revision indexes alone.
    if(save.equals("Y")) yn = true;
    else yn = false;
    if(yn)//跳版
    {
      // A save raises each cell's two-digit index by one with a carry, so "05" becomes "06" and
      // "09" becomes "10". This changes pvtTempData in place, so each further save raises the
      // indexes again.
      for(int i = 0 ; i<pvtTempData.size();i++)
      {
        tempstr = pvtTempData.get(i).toString();
        if(tempstr.substring(3,4).equals("9"))
        {
          num = Integer.parseInt(tempstr.substring(2,3))+1;
          tempstr = tempstr.substring(0,2) + num + "0";
        }
        else
        {
          num = Integer.parseInt(tempstr.substring(3,4))+1;
          tempstr = tempstr.substring(0,3) + num;
        }
        pvtTempData.setElementAt(tempstr,i);
      }
      for(int i = 0; i< pvtModify.size();i++)//modify
      {
        modify = modify + "\u0016" + pvtModify.get(i).toString();
      }
    }
    else
    {
      for(int i = 0; i< pvtModify.size();i++)//modify
      {
        modify = modify + "\u0016" + pvtModify.get(i).toString();
      }

    }
    for(int i=0; i< pvtTempData.size();i++)
    {
      // changesymbol turns this session's markers into earlier-revision ones, so on reload these
      // edits show as part of a previous version.
      info = info + changesymbol(pvtTempData.get(i).toString());
    }
    info = info + modify;

    if(pvtCompFlg.equals("N"))//單一版本
    {
      String s = "";
      for(int i = 0;i<getText().length();i++)
      {
        if(this.getText().substring(i,i+1).equals("\n")) s = s + "\u0015"+" 01";//斷行
        else s = s + this.getText().substring(i,i+1)+" 01" ;
      }
      info = s + "\u0016"+pvtName+pvtDate;
    }
    return info;
  }
  /**
   *設定編輯狀態
   *@param Data 資料資訊
   *
   */
  public void setCompStr(String Data)
  {
    int index1 = 0,index2 = 0;
    String info = "";
    String modify = "";
    boolean edit = true;
    pvtTempData.clear();
    pvtModify.clear();
    index1 = Data.indexOf("\u0016");
    if(index1 == -1 ) info = Data;//沒有修改
    else
    {
     info = Data.substring(0,index1);//原始資訊
     modify = Data.substring(index1+1); //修改資料
    }
    for(int i = 0; i< info.length()/4;i++)
    pvtTempData.add(info.substring(i*4,i*4+4));
    // Entry 0 is the current user and date, so saved labels start at index 1. This lines up with
    // getCompStr("Y"): the session saved as 00 was raised to 01.
    pvtModify.add(pvtName+pvtDate);

    if(index1!=-1)
    {
      index1 = 0;
      index2 = 0;
      while(true)
      {
        index2 = modify.indexOf("\u0016",index1);
        if(index2 != -1)
        {
          pvtModify.add(modify.substring(index1,index2));
          index1 = index2 + 1 ;
        }
        else
        {
          pvtModify.add(modify.substring(index1));
          break;
        }
      }
    }
    IntputText(pvtTempData);
  }
  /**
   *編輯狀態顯現
   *@param Data 編輯狀態下文字
   *
   */
  public void setAppend(String Data)
  {
    if(Data!=null&&!Data.equals(""))
    {
      // pvtModify is empty only before any setCompStr or after setCompFlg("N"), so the first label
      // gets the suffix "_00".
      if(pvtModify.size()==0)//第一次寫入
      pvtModify.add(pvtName+pvtDate+"_00");//修改資料
      int length = Data.length();
      String type = "";
      // When tracking, each new character is added at the end as a current insert with index 00.
      // Otherwise the cells are rebuilt from the whole text plus Data as plain " 00" cells.
      if(pvtCompFlg.equals("Y"))//依修改狀態
      type = "\u001000";
      else
      {
        type = " 00";
        pvtTempData.clear();
        Data = getText() + Data;
        length = Data.length();
      }
      for(int i = 0 ; i < length ; i++ )
      pvtTempData.add(Data.substring(i,i+1)+type);//寫入暫存資料
      IntputText(pvtTempData);
    }
  }
  /**
   *Help
   *@return 符號說明
   *
   */
  public String getHelp()
  {
    String help = "<藍色  ^  >前版本資料(\\u0011)\n" +
                  "<紅色  ~  >前版本刪除資料(\\u0013)\n" +
                  "<藍色  #  >現在版本資料(\\u0010)\n" +
                  "<紅色  @  >現版本刪除資料(\\u0012)\n" +
                  "<跳頁  %  >現版本Enter(\\u0015)\n" +
                  "<分隔  $  >分隔點(\\0016)\n";
    System.out.print(help);
    return help;
  }
  /**
   * Adds each character of word as a current-insert cell with index 00 at index, index+1, and so
   * on. Both branches give the same result, and an empty word does nothing.
   */
  private void putData(int index ,String word)
  {
    String temp = "";
    if(word.length()>0)
    {
      if(word.length() >1 )
      for(int i = 0 ; i < word.length() ; i++)
      {
        temp = word.substring(i,i+1);
        pvtTempData.add(index + i,temp + "\u001000");
      }
      else
      pvtTempData.add(index,word+"\u001000");
    }
  }
  /**
   * Decides whether an insert is recorded. It always is at position 0 or at the text end.
   * Otherwise it is skipped only when the previous cell's marker is '$' and the cell at index has
   * some other marker.
   */
  private boolean inputyu(int index,int index2)
  {
     int a=getText().length();//增加textlength的判斷
     boolean YN = false;
     if (index ==0 || index2 ==a) YN=true;
     else
     {
     if (!(String.valueOf(pvtTempData.get(index-1))).substring(1,2).equals("$"))
     YN = true;
     else
     if((String.valueOf(pvtTempData.get(index))).substring(1,2).equals("$"))
     YN = true;
     }
     return YN;
  }

  /**
   * Inserted text and line breaks: blue and underlined, added at the end of the document.
   */
  public void setBlue(String str)
  {
    SimpleAttributeSet attrset = new SimpleAttributeSet();
    StyleConstants.setForeground(attrset,Color.BLUE);
    StyleConstants.setUnderline( attrset, true);
    insert(str,attrset);
  }
  public void setGreen(String str)
  {
    SimpleAttributeSet attrset = new SimpleAttributeSet();
    StyleConstants.setForeground(attrset,Color.green);
    insert(str,attrset);
  }

  public void setBlack(String str)
  {
    SimpleAttributeSet attrset = new SimpleAttributeSet();
    StyleConstants.setForeground(attrset,Color.black);
    insert(str,attrset);
  }
  /**
   * Deleted text: red and struck through; it stays visible, so the document keeps one character
   * per cell.
   */
  public void setRed(String str)
  {
    SimpleAttributeSet attrset = new SimpleAttributeSet();
    StyleConstants.setForeground(attrset,Color.red);
    StyleConstants.setStrikeThrough( attrset, true);
    insert(str,attrset);
  }
  /**
   * Always adds at the end of the document and not at the caret, which is what lets IntputText
   * rebuild by walking the cells in order. A BadLocationException is only logged.
   */
  public void insert(String str,AttributeSet attrset)
  {
    Document docs = this.getDocument();
    try
    {
      docs.insertString( docs.getLength(), str, attrset);
    }
    catch(BadLocationException ble)
    {
      System.out.println("BadLocationException: " + ble);
    }
  }
  private String VS(Vector v)
  {
    String str = "";
    for(int i=0;i < v.size();i++)
    str = str + v.get(i).toString();
    return str;
  }
  private Vector SV(String str)
  {
    Vector v = new Vector();
    String temps1 = "",temps2="";
    for(int i=0; i<str.length();i++)
    {
      temps1 = str.substring(i,i+1);
      if(i != str.length() -1 )
      temps2 = str.substring(i+1,i+2);
      else temps2 = "";
      if(temps2.equals("\u0010")||temps2.equals("\u0012")||temps2.equals("\u0011")||temps2.equals("\u0013")||temps2.equals("$"))
      {
        v.add(temps1 + temps2);
        i++;
      }
      else
      {
        v.add(temps1);
        if((i==str.length() -1 && temps1.equals("\u0010")||temps1.equals("\u0012")||temps1.equals("\u0011")||temps1.equals("\u0013")||temps1.equals("$")))
        v.remove(i);
      }
    }
    return v;
  }
  /**
   * setText("") clears the pane and moves the caret, which is why callers save the caret and set
   * it again afterwards.
   */
  private void IntputText(Vector v)
  {
    setText("");
    for(int i=0; i<v.size();i++)
    {
      if(v.get(i).toString().substring(0,1).equals("\u0015"))
      setBlue("\n");
      else
      {
        if(v.get(i).toString().substring(1,2).equals("\u0010")||v.get(i).toString().substring(1,2).equals("\u0011"))
        setBlue(v.get(i).toString().substring(0,1));
        else
        if(v.get(i).toString().substring(1,2).equals("\u0012")||v.get(i).toString().substring(1,2).equals("\u0013"))
        setRed(v.get(i).toString().substring(0,1));
        else setBlack(v.get(i).toString().substring(0,1));
      }
    }
  }
  private String changesymbol(String str)
  {
    if(str.substring(1,2).equals("\u0010"))
    str = str.substring(0,1) + "\u0011" + str.substring(2,4);
    else
    if(str.substring(1,2).equals("\u0012"))
    str = str.substring(0,1) + "\u0013" + str.substring(2,4);
    return str;
  }
  void this_propertyChange(PropertyChangeEvent e)
  {

  }

  void this_keyPressed(KeyEvent e)
  {
    // Cleared on every press; only inputMethodTextChanged sets it again, so plain typing after
    // composing is handled as normal input.
    pvtchinese=false;
    if(pvtCompFlg.equals("Y"))
    {
      if(e.getKeyCode()==10)
        pvtEnter = true;
      // pvtCursorFlg, reset at release, lets only the first press of a run record the start.
      // Arrows (37–40), Backspace (8) and Delete (127) are left out because they set their own
      // ranges.
      if(pvtCursorFlg && e.getKeyCode() != 37 && e.getKeyCode() != 38
         && e.getKeyCode()!= 39 && e.getKeyCode()!= 40
         && e.getKeyCode() != 8 && e.getKeyCode() != 127 && pvtchinese==false)
      {
        pvtFcursor = getCaretPosition();
        pvtCursorFlg = false;
      }
      // Delete with no selection covers the one character to the right of the caret.
      if(e.getKeyCode() == 127 && getSelectionEnd() == getSelectionStart())//del
      {
        pvtFcursor = getCaretPosition();
        pvtNcursor = getCaretPosition()+1;
      }
      // www stops auto-repeated presses from moving the range start before the release is handled.
      // Every Backspace release resets it to 0.
      if(e.getKeyCode() == 8 && getSelectionEnd() == getSelectionStart() && www ==0)//back space
      {
        // At caret 0 this gives -1, and the pvtFcursor >= 0 check in keyReleased then skips the
        // deletion.
        pvtFcursor = getCaretPosition()-1;
        pvtNcursor = getCaretPosition();
        www++;
      }
    }
  }
  void this_keyTyped(KeyEvent e)
  {
    if(pvtCompFlg.equals("Y")) pvtDataFlg = true;
  }

  void this_keyReleased(KeyEvent e)
  {
    int start=0;    //選取的起始位置
    int end=0;
    if(pvtCompFlg.equals("Y"))
    {
      // Lets the next keyPressed record a new start position.
      pvtCursorFlg = true;
      if(e.getKeyCode() !=8 && e.getKeyCode() !=127)
      pvtNcursor = getCaretPosition();
      // With no selection an arrow key just moves the start point; with a selection it moves the
      // end, and pvtmark is set so the next insert is not recorded.
      if (e.getKeyCode() == 37 || e.getKeyCode() == 38
         || e.getKeyCode() == 39 || e.getKeyCode() == 40 )
      {
        if(getSelectionEnd() == getSelectionStart()) pvtFcursor = getCaretPosition() ;
        else pvtNcursor = getCaretPosition();
      }
      if(e.getKeyCode() == 37||e.getKeyCode() == 39||e.getKeyCode() == 38||e.getKeyCode() == 40)
      {
      if(getSelectionStart() != getSelectionEnd())
      pvtmark = true;
      }
      // Committed input-method text ends at the caret: with caret 7 and pickwordnum 2, the text
      // from 5 to 7 becomes cells at index 5. The caret is then set again after the rebuild.
      if (pvtOnText)//輸入法已送出文字
      {
        pvtchinese = false;
        pvtNcursor = getCaretPosition();
        if(inputyu(pvtNcursor-pickwordnum,pvtNcursor))
        {
          if(!pvtmark)
          putData(pvtNcursor-pickwordnum,getText().substring(pvtNcursor-pickwordnum,pvtNcursor));
          else pvtmark = false;
        }
        pvtDataFlg = false;
        pvtFcursor = getCaretPosition();
        IntputText(pvtTempData);
        setCaretPosition(pvtFcursor);
        pvtOnText=false;
        pickwordnum=0;
      }
      // Typing that the document already shows is copied into the cells: with the press at 3 and
      // the caret now at 4, the character at 3 becomes a current-insert cell at index 3.
      if(pvtDataFlg && !pvtEnter && e.getKeyCode() != 37 && e.getKeyCode() != 38
          && e.getKeyCode()!= 39 && e.getKeyCode()!= 40 && e.getKeyCode()!= 16//Shift
                && e.getKeyCode()!= 17 && e.getKeyCode()!= 18//Ctrl, Alt
                  && e.getKeyCode() != 8 && e.getKeyCode() != 127 && e.getKeyCode() != 35//End
                    && e.getKeyCode() != 36  && pvtchinese ==false)
      {
        if(inputyu(pvtFcursor,pvtNcursor))
        {
         if(!pvtmark)
         putData(pvtFcursor,getText().substring(pvtFcursor,pvtNcursor));
         else pvtmark = false;
        }
      pvtDataFlg = false;
      pvtFcursor = getCaretPosition();
      IntputText(pvtTempData);
      setCaretPosition(pvtFcursor);
      }
      else
      {
        // Enter adds a current-revision line-break cell where the key was pressed; it is drawn as
        // a blue newline.
        if(pvtEnter && pvtchinese==false)//Enter 換行
        pvtTempData.add(pvtFcursor,"\u0015"+"\u001000");//資料加換行符號
        pvtEnter = false;
      }
      if(e.getKeyCode() == 8) www=0;
      //Backspace
      if((e.getKeyCode() == 8 )&&
        (pvtDataFlg)&&(pvtFcursor >= 0 ) && pvtOnText==false)
      {
        String delstr = "";
        start = 0;end =0 ;
        www=0;

        // Both branches take the same range; the marked branch also clears pvtmark.
        if(pvtmark)
          {
            start = pvtFcursor;
            end = pvtNcursor;
            pvtmark = false;
          }
          else
          {
            start = pvtFcursor;
            end = pvtNcursor;
          }
          // Swaps the ends so start is the larger one; the loop then works from the end so that
          // removing a cell does not shift the ones still to do.
          if(start<end)
          {
            int temp=0;
            temp=start;
            start=end;
            end=temp;
          }

        for(int i= start; i>end;i--)
        {
          delstr = pvtTempData.get(i-1).toString();
          if(delstr.substring(0,2).equals("\u0015\u0010"))//DEL:Enter 斷行 完全刪除
              pvtTempData.remove(i-1);
          else
          if(delstr.substring(1,2).equals("\u0010"))//DEL:新增  完全刪除
          pvtTempData.remove(i-1);
          else
          {
            //標為現版本刪除
            delstr = delstr.substring(0,1) + "\u0012"+"00";
            pvtTempData.setElementAt(delstr,i-1);
          }
        }
        IntputText(pvtTempData);
        // The rebuild brings back the character the pane had just erased, so for one character the
        // caret goes one step left.
        if(pvtNcursor-pvtFcursor==1)//單一字元時游標退回一格
        setCaretPosition(pvtNcursor - 1);
        else
        setCaretPosition(pvtNcursor);//修改游標位置

        pvtDataFlg = false;
        pvtFcursor = getCaretPosition();
      }
      //del
      if(e.getKeyCode() == 127)
      {
        String delstr = "";
        start=0;
        end=0;
        if(pvtmark)
          {
            start = pvtFcursor;
            end = pvtNcursor;
            pvtmark = false;

          }
          else
          {
            start = pvtFcursor;
            end =pvtNcursor;
          }
          if(start>end)
          {
            int temp=0;
            temp=start;
            start=end;
            end=temp;
          }
          // Works forward; after a removal both i and end go down by one, so the next cell, now at
          // the same index, is still processed. The check against end stops reads past the list.
          for(int i= start ; i< end; i++)
          {
             if(end<=pvtTempData.size())
             {
             delstr = pvtTempData.get(i).toString();
             if(delstr.substring(0,2).equals("\u0015\u0010"))//DEL:Enter 斷行 完全刪除
              {
               pvtTempData.remove(i);
               i--;end--;
               IntputText(pvtTempData);
               setCaretPosition(pvtNcursor);
              }

             else
             if(delstr.substring(1,2).equals("\u0010"))//DEL:新增  完全刪除
              {
               pvtTempData.remove(i);
               i--;end--;
               IntputText(pvtTempData);
               setCaretPosition(pvtNcursor-1);//修改游標位置
              }
              else
              {
               //標為現版本刪除
               delstr = delstr.substring(0,1) + "\u0012"+"00";
               pvtTempData.setElementAt(delstr,i);

               IntputText(pvtTempData);

               setCaretPosition(pvtNcursor);//修改游標位置
              }
            }
          }
      }
    }
  }

  void this_mousePressed(MouseEvent e)
  {
    // A drag's start is recorded at press time, before the caret moves.
    pvtmousedown = true;
    if(pvtCompFlg.equals("Y"))
    pvtFcursor = getCaretPosition();
  }
  void this_mouseReleased(MouseEvent e)
    {
      pvtmousedown = false;
      // Input-method text finished by a mouse click, such as picking a candidate, is recorded here
      // the same way as in keyReleased.
      if (pvtchinese && pickwordnum!=0)//選取的有中文時
        {
          pvtchinese = false;
          pvtNcursor = getCaretPosition();
          if(inputyu(pvtNcursor-pickwordnum,pvtNcursor))
          {
            if(!pvtmark)
              putData(pvtNcursor-pickwordnum,getText().substring(pvtNcursor-pickwordnum,pvtNcursor));
            else pvtmark = false;
          }
          pvtDataFlg = false;
          pvtFcursor = getCaretPosition();
          IntputText(pvtTempData);
          pickwordnum=0;
        }
        if(pvtCompFlg.equals("Y"))
        {
          pvtNcursor = getCaretPosition();
          // For a selection, pvtFcursor becomes the end the drag began from: pressed at 8 and
          // released at 3, the selection is 3 to 8, 8 > 3, so pvtFcursor is 8 and pvtNcursor is 3.
          if(getSelectionEnd() == getSelectionStart())
          {
              pvtFcursor = pvtNcursor;
          }
          else
          {
            pvtmark = true;
            if(pvtFcursor > getSelectionStart()) pvtFcursor = getSelectionEnd();
            else pvtFcursor = getSelectionStart();
          }
        }
    }
  //修訂功能
  public void setCompFlg(String compFlg)
  {
    // "N" clears the cells, the labels and the text; any other value keeps the current state.
    pvtCompFlg = compFlg;
    if(pvtCompFlg.equals("N"))//初始時
    {
      pvtTempData.clear();
      pvtModify.clear();
      setText("");
    }
  }
  public void setOptDate(String optDate)
  {
    // pvtDate is joined to the name in every label, so it must be set before setCompStr or
    // setAppend to be included.
    pvtDate = optDate;
  }
  void this_mouseClicked(MouseEvent e)
  {
    if(getSelectionEnd() != getSelectionStart() )
    {
      pvtFcursor = getSelectionStart();
      pvtNcursor = getSelectionEnd();
    }
    
    int caret=getCaretPosition();
 	if(caret==0) caret=1;
	if(pvtTempData.size()!=0 && caret<=pvtTempData.size())//选取面板
	{
      String idText=pvtTempData.get(caret-1).toString().substring(2,4);// 调用当前数据
      int id=Integer.parseInt(idText);                                //整数修改数据索引
	  if(id<pvtModify.size())
	  setToolTipText(pvtModify.get(id).toString()+"_"+id);            //包括index
	}
  }

  void this_inputMethodTextChanged(InputMethodEvent e)
  {
    if(pvtCompFlg.equals("Y"))
    {

        // Committed characters are counted for the next key or mouse release to record; pvtchinese
        // makes keyReleased skip its normal typing path while composing.
        if(e.getCommittedCharacterCount() > 0)
        {
          pickwordnum = e.getCommittedCharacterCount();
          pvtOnText = true;
        }
        pvtchinese = true;
      }
  }
}

/**
 * Forwards mouse press, release and click to the pane's handlers, keeping their order: the press
 * sets pvtFcursor before the release reads the selection.
 */
class TiStrcomp_this_mouseAdapter extends java.awt.event.MouseAdapter
{
  TiStrcomp adaptee;

  TiStrcomp_this_mouseAdapter(TiStrcomp adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e)
  {
    adaptee.this_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    adaptee.this_mouseReleased(e);
  }

  public void mouseClicked(MouseEvent e)
  {
    adaptee.this_mouseClicked(e);
  }
}
