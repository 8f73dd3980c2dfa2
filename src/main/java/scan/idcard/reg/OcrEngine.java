/*
 * Drives one native recognition session. startBCR opens the engine, loadImageMem attaches an
 * image, doImageBCR produces a chain of fields, and fields2Bizcard walks that chain to copy the
 * text into a Bizcard. Native handles are kept in long fields, and one-element arrays are used
 * where a native call writes or clears a handle. freeBFields and freeImage must run before
 * closeBCR, since both pass the engine handle that closeBCR zeroes. finalize only drops Java
 * references, so it comes last.
 */
package scan.idcard.reg;

public class OcrEngine
{
	/**
	 * One-element out-parameters. After a successful native call, element 0 matches m_pEngine,
	 * m_pField or m_pImage.
	 */
	protected long[] m_ppEngine;
	protected long[] m_ppField;
	protected long[] m_ppImage;

	protected long m_pEngine;
	protected long m_pImage;
	protected long m_pField;
	/**
	 * Cursor into the field chain. A value of 0 marks the end, and freeBFields resets it to 0.
	 */
	protected long m_pCurField;
	protected NativeOcr mOcr;
	
	//名字
	private final static int BIDC_NAME = 0x01;
	//身份证号
	private final static int BIDC_CARDNO = 0x03;
	//同BIDC_CARDNO
	private final static int BIDC_CARDNO_M71 = 0x02;
	//性别
	private final static int BIDC_SEX = 0x04;
	// 同BIDC_SEX
	private final static int BIDC_SEX_M71 = 0x03;
	//民族
	private final static int BIDC_FOLK = 0x0b;
	// 同BIDC_FOLK
	private final static int BIDC_FOLK_M71 = 0x04;
	//出生日期
	private final static int BIDC_BIRTHDAY = 0x05;
	//地址
	private final static int BIDC_ADDRESS = 0x06;
	//签发机关
	private final static int BIDC_ISSUE_AUTHORITY= 0x07; 
	//有效期
	private final static int BIDC_VALID_PERIOD = 0x09;
	//同BIDC_VALID_PERIOD
	private final static int BIDC_VALID_PERIOD_M71 = 0x08; 
	
	/**
	 * Set only by doImageBCR when the native result is 3, and cleared at the start of each
	 * doImageBCR call.
	 */
	protected boolean mBeCancel;

	public OcrEngine()
	{
		m_ppField = null;
		m_pEngine = 0;
		m_pImage = 0;
		m_pField = 0;
		m_pCurField = 0;
		mOcr = null;
		
		mBeCancel = false;
		m_ppEngine = new long[1];
		m_ppImage = new long[1];
		m_ppField = new long[1];
		mOcr = new NativeOcr();
	}
	
	public static void cancel()
	{
		System.out.println( " call NativeOcr.setCancel()...");
		NativeOcr.setCancel(true);
	}
	
	/**
	 * Does nothing once finalize has nulled mOcr and m_ppEngine.
	 */
	public void closeBCR()
	{
		if(m_ppEngine != null)
		{
			if(mOcr != null)
			{
				mOcr.closeBCR(m_ppEngine);
				m_ppEngine[0] = 0;
				m_pEngine = 0;
			}
		}
	}
	
	/**
	 * On result 1, the cursor is set to the head of the new field chain. Any result other than 1
	 * or 3 returns false with mBeCancel cleared, which recognize treats as a plain failure.
	 */
	public boolean doImageBCR()
	{
		boolean ret = false;
		int res;
		
		mBeCancel = false;
		res = mOcr.doImageBCR(m_pEngine, m_pImage, m_ppField);
		System.out.println( " doImageBCR res=" + res);
		// 1: 成功, 3: 用户取消
		if(res == 1)
		{
			m_pField = m_ppField[0];
			m_pCurField = m_pField;
			ret = true;
		}
		else if(res == 3)
		{
			mBeCancel = true;
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * Returns true whenever biz is non-null, even when the chain is empty. Each category keeps its
	 * own counter, so text fills slots 0 to 4 of that category's array and a sixth field with the
	 * same id is dropped. For example, two name fields fill BIDC_NAME[0] and then BIDC_NAME[1].
	 * Slots are appended to, so a null entry gets the text "null" in front of the field.
	 */
	public boolean fields2Bizcard(Bizcard biz, int code_type)
	{
		boolean ret = true;
		if(biz != null)
		{
			int nameLine=0,addressLine=0,birthdayLine=0,sexLine=0,folkLine=0,validPeriodLine=0,cardNoLine=0,authorityLine=0,max_line=5;
			while(!this.isFieldEnd())
			{
				
				
				if(Global.gTerminalType == 2)
				{
					switch (this.getFieldId()) 
					{
						case BIDC_NAME:
							if( nameLine < max_line )
							{
								biz.BIDC_NAME[nameLine] = biz.BIDC_NAME[nameLine] + this.getFieldText(code_type);
								nameLine++;
							}
							break;
						case BIDC_SEX_M71:
							if(sexLine < max_line)
							{
								biz.BIDC_SEX[sexLine] = biz.BIDC_SEX[sexLine] + this.getFieldText(code_type);
								sexLine++;
							}
							break;
						case BIDC_FOLK_M71:
							if(folkLine < max_line )
							{
								biz.BIDC_FOLK[folkLine] = biz.BIDC_FOLK[folkLine] + this.getFieldText(code_type);
								folkLine++;
							}
							break;
						case BIDC_ADDRESS:
							if( addressLine < max_line )
							{
								biz.BIDC_ADDRESS[addressLine] = biz.BIDC_ADDRESS[addressLine] + this.getFieldText(code_type);
								addressLine++;
							}
							break;
						case BIDC_BIRTHDAY:
							if( birthdayLine < max_line )
							{
								biz.BIDC_BIRTHDAY[birthdayLine] = biz.BIDC_BIRTHDAY[birthdayLine] + this.getFieldText(code_type);
								birthdayLine++;
							}
							break;
						case BIDC_VALID_PERIOD_M71:
							if( validPeriodLine < max_line )
							{
								biz.BIDC_VALID_PERIOD[validPeriodLine] = biz.BIDC_VALID_PERIOD[validPeriodLine] + this.getFieldText(code_type);
								validPeriodLine++;
							}
							break;
						case BIDC_CARDNO_M71:
							if(cardNoLine < max_line)
							{
								biz.BIDC_CARDNO[cardNoLine] = biz.BIDC_CARDNO[cardNoLine] + this.getFieldText(code_type);
								cardNoLine++;
							}
							break;
						// This case falls through into default, which only breaks, so it behaves
						// like the cases above it.
						case  BIDC_ISSUE_AUTHORITY:
						{
							if(authorityLine < max_line)
							{
								biz.BIDC_ISSUE_AUTHORITY[authorityLine] = biz.BIDC_ISSUE_AUTHORITY[authorityLine] + this.getFieldText(code_type);
								authorityLine++;
							}
						}
						default:
							break;
					}
				}
				else
				{
					switch( this.getFieldId() )
					{
						case BIDC_NAME:
							if( nameLine < max_line )
							{
								biz.BIDC_NAME[nameLine] = biz.BIDC_NAME[nameLine] + this.getFieldText(code_type);
								nameLine++;
							}
							break;
						case BIDC_SEX:
							if(sexLine < max_line)
							{
								biz.BIDC_SEX[sexLine] = biz.BIDC_SEX[sexLine] + this.getFieldText(code_type);
								sexLine++;
							}
							break;
						case BIDC_FOLK:
							if(folkLine < max_line )
							{
								biz.BIDC_FOLK[folkLine] = biz.BIDC_FOLK[folkLine] + this.getFieldText(code_type);
								folkLine++;
							}
							break;
						case BIDC_ADDRESS:
							if( addressLine < max_line )
							{
								biz.BIDC_ADDRESS[addressLine] = biz.BIDC_ADDRESS[addressLine] + this.getFieldText(code_type);
								addressLine++;
							}
							break;
						case BIDC_BIRTHDAY:
							if( birthdayLine < max_line )
							{
								biz.BIDC_BIRTHDAY[birthdayLine] = biz.BIDC_BIRTHDAY[birthdayLine] + this.getFieldText(code_type);
								birthdayLine++;
							}
							break;
						case BIDC_VALID_PERIOD:
							if( validPeriodLine < max_line )
							{
								biz.BIDC_VALID_PERIOD[validPeriodLine] = biz.BIDC_VALID_PERIOD[validPeriodLine] + this.getFieldText(code_type);
								validPeriodLine++;
							}
							break;
						case BIDC_CARDNO:
							if(cardNoLine < max_line)
							{
								biz.BIDC_CARDNO[cardNoLine] = biz.BIDC_CARDNO[cardNoLine] + this.getFieldText(code_type);
								cardNoLine++;
							}
							break;
						case  BIDC_ISSUE_AUTHORITY:
						{
							if(authorityLine < max_line)
							{
								biz.BIDC_ISSUE_AUTHORITY[authorityLine] = biz.BIDC_ISSUE_AUTHORITY[authorityLine] + this.getFieldText(code_type);
								authorityLine++;
							}
						}
						default:
							break;
					}
					
					
				}
				
				// Pinyin is collected for any field that has it, whatever its id and whether or
				// not its text was kept. Each piece is followed by one space.
				if(this.hasPinYin())
				{
					biz.PinYin = biz.PinYin + this.getPinYin();
					biz.PinYin = biz.PinYin + " ";
				}
				// Advances even past ignored ids, so the loop ends only when the native chain
				// returns 0.
				this.getNextField();
			}
		}
		else
		{
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * Clears only the Java-side references and handles. The native engine, image and fields must
	 * already have been released through closeBCR, freeImage and freeBFields.
	 */
	public void finalize()
	{
		m_ppEngine = null;
		m_ppImage = null;
		m_ppField = null;
		mOcr = null;
		
		m_pEngine = 0;
		m_pImage = 0;
		m_pField = 0;
	}
	
	/**
	 * Uses m_pEngine, so it must run before closeBCR zeroes that handle.
	 */
	public void freeBFields()
	{
		if(mOcr != null)
		{
			mOcr.freeBField(m_pEngine, m_pField, 0);
			m_ppField[0] = 0;
			m_pField = 0;
			m_pCurField = 0;
		}
	}
	
	public void freeImage()
	{
		if(mOcr != null)
		{
			mOcr.freeImage(m_pEngine, m_ppImage);
			m_ppImage[0] = 0;
			m_pImage = 0;
		}
	}
	
	public int getFieldId()
	{
		return mOcr.getFieldId(m_pCurField);
	}
	
	/**
	 * Reads the current field into a 512-byte buffer and decodes it as GBK. The cursor must not be
	 * 0, which is why fields2Bizcard checks isFieldEnd first.
	 */
	public String getFieldText(int code_type)
	{
		int   maxext = 512;
		byte[] buff = new byte[maxext];
		mOcr.getFieldText(m_pCurField, buff, maxext);
		String str = StringManager.convertGbkToUnicode(buff);
		return str;
	}

	/**
	 * Does nothing at the end of the chain, so repeated calls never move past 0.
	 */
	public void getNextField()
	{
		if(!isFieldEnd())
			m_pCurField = mOcr.getNextField(m_pCurField);
	}
	
	public String getPinYin()
	{
		int  max_len = 256;
		byte[] buff = new byte[max_len];
		mOcr.getPinYin(m_pCurField, buff, max_len);
		String str = StringManager.convertGbkToUnicode(buff);
		return str;
	}
	
	public boolean hasPinYin()
	{
		boolean ret_val;
		ret_val = mOcr.hasPinYin(m_pCurField) == 1;
		return ret_val;
	}
	
	
	
	//根据图片返回Y值的对应的像素
	public long getYData(byte[] data,int width,int height){
		return mOcr.getYData(data, width, height);
		
	}
	
	public boolean isBlurImage()
	{
		boolean ret_val = false;
		if(mOcr != null)
		{
			// 返回2表示图像模糊
			ret_val = (mOcr.imageChecking(m_pEngine, m_pImage, Global.mImageCheckingLevel) == 2);
		}
		return ret_val;
	}
	
	public boolean isCancel()
	{
		return mBeCancel;
	}
	
	public boolean isFieldEnd()
	{	
		return m_pCurField == 0;
	}
	
	/**
	 * A zero data pointer returns false without any native call. On success, the handle is also
	 * stored in m_ppImage so that freeImage can release it.
	 */
	public boolean loadImageMem(long data,int width, int height, int color_components)
	{
		boolean ret_val = false;
		
		if (data != 0)
		{
			m_pImage =  mOcr.loadImageMem(m_pEngine, data, width, height, color_components);
			
			if(m_pImage != 0)
			{
				m_ppImage[0] = m_pImage;
				ret_val = true;
			}
		}
		return ret_val;
	}
	
	/**
	 * path is the config file and filePath is the data directory; they reach the native call as
	 * bcr_cfg_path and bcr_path. Only a result of 1 stores the engine handle.
	 */
	public boolean startBCR(String path,String filePath, int png_width)
	{
		int ret;
		
		ret = mOcr.startBCR(m_ppEngine, StringManager.convertUnicodeToAscii(filePath), StringManager.convertUnicodeToAscii(path), png_width);
		if(ret == 1)
		{
			m_pEngine = m_ppEngine[0];
			return true;
		}
		
		return false;
	}
}
