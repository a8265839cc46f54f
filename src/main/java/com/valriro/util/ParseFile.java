/*
 * Reads elements from a stream into a fresh DicomContent, using TagContainer for value decoding.
 * Each element is read as a 2-byte group, a 2-byte element and a 4-byte little-endian length with
 * no VR field, and then the value. The pixel-data element is sized from the width and height
 * already stored, not from its length field. Reaching end of stream at an element boundary ends
 * parsing normally.
 */
package com.valriro.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class ParseFile {
  private TagContainer tc;
  private DicomContent dc;

  /**
   * Data that ends inside an element, or that cannot be read, throws IllegalArgumentException.
   */
  public ParseFile(DataInputStream dis, TagContainer tc) {
    this.tc = tc;
    dc = new DicomContent(tc);
    dc.clear();
    try {
      byte[] buff2 = new byte[2],
          buff4 = new byte[4];;
      int length = 0;
      String tagTemp = new String(),
          tag = new String();

      int n;
      while ((n = dis.read(buff2)) != -1) {
        // A short first read is completed with readFully, so the tag halves always hold two bytes.
        if (n < 2) dis.readFully(buff2, n, 2 - n);

        tagTemp = toHexString(buff2);
        dis.readFully(buff2);


        // Bytes 0x28,0x00 and 0x11,0x00 give "(0028,0011)", in lowercase hex.
        tag = String.valueOf(new StringBuffer(
            "(").append(tagTemp).append(",").append(toHexString(buff2)).append(")"));
        dis.readFully(buff4);
        length = getLength(buff4, tag);
        byte[] buff;
        // pixel data: size taken from the image dimensions, 2 bytes per pixel
        if( tag.equals("(7fe0,0010)")){
          // The width and height elements must come earlier in the stream, or getValue throws and
          // parsing fails.
          int width = Integer.parseInt(dc.getValue("(0028,0011)"));
          int height = Integer.parseInt(dc.getValue("(0028,0010)"));
          length = width*height*2;
          buff = new byte[length];
          dis.readFully(buff);
        }else {
          buff = readBytes(dis, length);
        }
        dc.add(tag, buff);
      }
    }catch(Exception ex){
      ex.printStackTrace();
      throw new IllegalArgumentException("Unreadable DICOM data: " + ex, ex);
    }
  }
  public DicomContent getDicom(){
    return dc;
  }
  // reads exactly length bytes, growing the buffer only as data arrives
  private byte[] readBytes(DataInputStream dis, int length) throws IOException {
    if (length < 0)
      throw new IOException("Invalid element length: " + length);
    // The initial capacity is capped so that a large declared length does not allocate memory
    // before data arrives; running out of data first throws EOFException.
    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
    byte[] chunk = new byte[8192];
    int remaining = length;
    while (remaining > 0) {
      int n = dis.read(chunk, 0, Math.min(remaining, chunk.length));
      if (n == -1)
        throw new EOFException();
      out.write(chunk, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }
  // hex digits of a little-endian value, most significant first
  private String toHexString(byte[] b){
    int[] tmp = new int[b.length*2];
    int j = 0,
        y = 0;
    String rtn = new String();
    for(int i = 0 ; i < b.length ; i ++){
      // y is the signed byte value, and the nibble masks still give the right digits for
      // negatives, so -1 gives "ff".
      y = Integer.parseInt(Byte.toString(b[i]));
      tmp[j] = y & 0x0F;
      j ++;
      tmp[j] = (y>>4) & 0x0F;
      j ++;
    }
    for(int i = tmp.length-1 ; i >= 0 ; i --){
      rtn = String.valueOf(rtn).concat(String.valueOf(Integer.toHexString(tmp[i])));
    }
    return rtn;
  }
  // little-endian unsigned length
  private int getLength(byte[] b, String t){
    // Bytes 0x00,0x01,0x00,0x00 give 256. A top byte of 0x80 or more overflows to a negative int,
    // which readBytes rejects.
    int tmp = 0;
    for(int i = 0 ; i <b.length ; i ++)
      tmp = tmp + ((!(b[i]<0)?
                   b[i]:
                   b[i]+256 )<<(8*i));

    return tmp;
  }
}
