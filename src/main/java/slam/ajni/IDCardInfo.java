/*
 * Holds one decoded ID card record; each text buffer is one byte longer than the parser's limit,
 * leaving room for a terminator.
 */
package slam.ajni;

public class IDCardInfo
{
	public byte name[];
	public byte sex;
	public byte nation;
	public byte[] birthdate;
	public byte[] address;
	public byte[] id_number;
	public byte[] organize;
	public byte[] valid_period;
	
	public IDCardInfo()
	{
		name = new byte[31];
		birthdate = new byte[17];
		address = new byte[211];
		id_number = new byte[37];
		valid_period = new byte[33];
		organize = new byte[91];		
	}
	
}
