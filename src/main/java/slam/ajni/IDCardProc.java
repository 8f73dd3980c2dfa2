/*
 * Decodes an ID card package laid out as a 14-byte header with big-endian text and image lengths
 * at offsets 10 to 13, then UTF-16LE text fields at fixed offsets, then image bytes. Each
 * Parse_card_info overload copies each field into a zero-filled scratch buffer and hands it to
 * ConvertUTF16, which re-encodes, caps and terminates it into the matching IDCardInfo buffer. The
 * two overloads differ only in their final copy, and return false when that copy would not fit.
 */
package slam.ajni;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class IDCardProc 
{
	/**
	 * Re-encodes src in the platform default charset and copies at most size bytes into dest, then
	 * writes a 0 at dest[ch_len], so dest needs size + 1 bytes; the result stays in dest and is
	 * only printed.
	 */
	public void ConvertUTF16(byte[] dest, byte[] src, int size)
	{
		try 
		{
			int i;
			int ch_len;
			String s = new String(src,"utf-16le");
			byte[] chs = s.getBytes();
			
			ch_len = chs.length;
			if(ch_len > size)
			{
				ch_len = size;
			}
			// spaces are turned into terminators
			for(i = 0; i < ch_len; i++)
			{
				dest[i] = chs[i];	
				if(dest[i] == 0x20)
				{
					dest[i] = 0;
				}
			}
			dest[i] = 0;
			s = new String(dest);
			
			System.out.println(GetSubString(s));
			return;
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
	}

	public String GetSubString(String s)
	{
		// s must contain a NUL char; with none, indexOf returns -1 and substring throws.
		int i = s.indexOf(0);
		return s.substring(0,i);
	}
	
	public boolean Parse_card_info(byte [] id_pkg_d, IDCardInfo codeinfo, short[] bmplen ,byte[] bmpdata)
	{
		byte [] etmp = new byte[1024];
		byte [] DBchar = new byte[64];
		int i;
		int textLen;
		int imageLen = 0;
		
		// Lengths are big-endian: bytes 0x01 and 0x00 at offsets 10 and 11 give textLen 256.
		textLen = (id_pkg_d[10]&0xff)<<8 | id_pkg_d[11]&0xff;
		imageLen = (id_pkg_d[12]&0xff)<<8 | id_pkg_d[13]&0xff;
		System.out.println(" TextLen="+textLen+", ImageLen="+imageLen);
		
		Arrays.fill(etmp,(byte)0);
		System.arraycopy(id_pkg_d,14,etmp,0,30);
		ConvertUTF16(codeinfo.name,etmp,30);
		
		Arrays.fill(etmp, (byte)0);
		Arrays.fill(DBchar, (byte)0);
		System.arraycopy(id_pkg_d,44,etmp, 0, 2);
		ConvertUTF16(DBchar, etmp, 2);
		// One UTF-16 char holding an ASCII digit; subtracting 0x30 turns '1' into 1.
		codeinfo.sex = (byte) (DBchar[0]-0x30);
		
		Arrays.fill(etmp, (byte)0);
		Arrays.fill(DBchar, (byte)0);
		System.arraycopy(id_pkg_d,46,etmp, 0, 4);
		ConvertUTF16(DBchar, etmp, 4);
		// Two digits, tens first: "05" gives 0 * 10 + 5 = 5.
		i = (DBchar[1]-0x30);
		i += (DBchar[0]-0x30)*10;	
		codeinfo.nation = (byte) i;


		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d,50,etmp, 0, 16);
		
		ConvertUTF16(codeinfo.birthdate,etmp,16);
		
		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d, 66, etmp, 0, 70);
		// The 70 bytes hold 35 UTF-16 chars; the scratch buffer's zero padding adds 0 bytes after
		// them, and the total is capped at 210 to fit the 211-byte buffer.
		ConvertUTF16(codeinfo.address, etmp, 210);
		
		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d, 136, etmp, 0, 36);
		ConvertUTF16(codeinfo.id_number, etmp, 36);
		
		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d, 172, etmp, 0, 30);
		ConvertUTF16(codeinfo.organize, etmp, 90);

		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d, 202, etmp, 0, 32);
		ConvertUTF16(codeinfo.valid_period, etmp, 32);
		
		// copies the whole package: header, text, image and one trailing byte
		if( bmplen != null && bmpdata != null )
		{
			// With textLen 256 and imageLen 1024 this is 256 + 14 + 1024 + 1 = 1295 bytes.
			int totalLen = textLen + 14 + imageLen + 1;
			// bmplen stores a short, hence the Short.MAX_VALUE bound beside both array bounds.
			if (totalLen > Short.MAX_VALUE || totalLen > id_pkg_d.length || totalLen > bmpdata.length)
			{
				return false;
			}
			bmplen[0] = (short)totalLen;
			System.out.println(" TotalLen="+bmplen[0]);
			System.arraycopy(id_pkg_d, 0, bmpdata, 0, bmplen[0]);		
		}
		
			
		return true;
	}
	
	/**
	 * Same decoding as the short[] overload, but copies only the image bytes and stores their
	 * count in bmplen[0].
	 */
	public boolean Parse_card_info(byte [] id_pkg_d, IDCardInfo codeinfo, int bmplen[] ,byte[] bmpdata)
	{
		byte [] etmp = new byte[1024];
		byte [] DBchar = new byte[64];
		int i;
		int textLen;
		int imageLen = 0;
		
		textLen = (id_pkg_d[10]&0xff)<<8 | id_pkg_d[11]&0xff;
		imageLen = (id_pkg_d[12]&0xff)<<8 | id_pkg_d[13]&0xff;
		System.out.println(" TextLen="+textLen+", ImageLen="+imageLen);
		
		Arrays.fill(etmp,(byte)0);
		System.arraycopy(id_pkg_d,14,etmp,0,30);
		ConvertUTF16(codeinfo.name,etmp,30);
		
		Arrays.fill(etmp, (byte)0);
		Arrays.fill(DBchar, (byte)0);
		System.arraycopy(id_pkg_d,44,etmp, 0, 2);
		ConvertUTF16(DBchar, etmp, 2);
		codeinfo.sex = (byte) (DBchar[0]-0x30);
		
		Arrays.fill(etmp, (byte)0);
		Arrays.fill(DBchar, (byte)0);
		System.arraycopy(id_pkg_d,46,etmp, 0, 4);
		ConvertUTF16(DBchar, etmp, 4);
		i = (DBchar[1]-0x30);
		i += (DBchar[0]-0x30)*10;	
		codeinfo.nation = (byte) i;


		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d,50,etmp, 0, 16);
		
		ConvertUTF16(codeinfo.birthdate,etmp,16);
		
		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d, 66, etmp, 0, 70);
		ConvertUTF16(codeinfo.address, etmp, 210);
		
		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d, 136, etmp, 0, 36);
		ConvertUTF16(codeinfo.id_number, etmp, 36);
		
		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d, 172, etmp, 0, 30);
		ConvertUTF16(codeinfo.organize, etmp, 90);

		Arrays.fill(etmp, (byte)0);
		System.arraycopy(id_pkg_d, 202, etmp, 0, 32);
		ConvertUTF16(codeinfo.valid_period, etmp, 32);
		
		// the image follows the header and the text
		if( bmplen != null && bmpdata != null )
		{
			// With textLen 256 the image starts at offset 270 and takes imageLen bytes.
			if (textLen + 14 + imageLen > id_pkg_d.length || imageLen > bmpdata.length)
			{
				return false;
			}
			bmplen[0] = imageLen;
			System.arraycopy(id_pkg_d, textLen+14, bmpdata, 0, imageLen);		
		}
		
			
		return true;
	}
	
}
