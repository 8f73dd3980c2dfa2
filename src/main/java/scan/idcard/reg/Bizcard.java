/*
 * Holds the text read from one card as up to LEN_ALL string slots per field, plus a single PinYin
 * string. The constructor allocates every array and then calls reset(), which fills every slot
 * with an empty string. Each getter joins the non-empty slots of one field in slot order,
 * separated by commas. It returns null when every slot is empty.
 */
package scan.idcard.reg;

public class Bizcard {
	/**
	 * Fixed slot count for every field array. reset() loops to this bound, so each array must hold
	 * at least this many elements.
	 */
	public static final int LEN_ALL = 5;
	/**
	 * Allocated at field initialisation, before the constructor body runs. The other arrays are
	 * allocated in the constructor, so all of them exist by the time reset() is called.
	 */
	public String[] BIDC_NAME = new String[LEN_ALL];
	public String[] BIDC_CARDNO;
	public String[] BIDC_SEX;
	public String[] BIDC_FOLK;
	public String[] BIDC_BIRTHDAY;
	public String[] BIDC_ADDRESS;
	public String[] BIDC_ISSUE_AUTHORITY;
	public String[] BIDC_VALID_PERIOD;
	public String[] BIDC_MEMO;
	public String PinYin;

	public Bizcard() {
		// init retdata
		BIDC_CARDNO = new String[LEN_ALL];
		BIDC_SEX = new String[LEN_ALL];
		BIDC_FOLK = new String[LEN_ALL];
		BIDC_BIRTHDAY = new String[LEN_ALL];
		BIDC_ADDRESS = new String[LEN_ALL];
		BIDC_ISSUE_AUTHORITY = new String[LEN_ALL];
		BIDC_VALID_PERIOD = new String[LEN_ALL];
		BIDC_MEMO = new String[LEN_ALL];

		// Must come after all the allocations above, because reset() writes into every array and
		// would fail on any that is still null.
		reset();
	}

	/**
	 * Builds the result lazily: the first non-empty slot starts the string, and each later one is
	 * appended after a comma. Example: slots {"A", "", "B", "", ""} give "A,B". Five empty slots
	 * leave joined null, so callers must handle a null return. The other getters follow this same
	 * pattern on their own arrays.
	 */
	public String getBIDC_ADDRESS() {
		String joined = null;
		for (String value : BIDC_ADDRESS) {
			if (!"".equals(value)) {
				if (joined != null) {
					joined += "," + value;
				} else {
					joined = value;
				}
			}
		}
		return joined;
	}

	public String getBIDC_BIRTHDAY() {
		String joined = null;
		for (String value : BIDC_BIRTHDAY) {
			if (!"".equals(value)) {
				if (joined != null) {
					joined += "," + value;
				} else {
					joined = value;
				}
			}
		}
		return joined;
	}

	public String getBIDC_CARDNO() {
		String joined = null;
		for (String value : BIDC_CARDNO) {
			if (!"".equals(value)) {
				if (joined != null) {
					joined += "," + value;
				} else {
					joined = value;
				}
			}
		}
		return joined;
	}

	public String getBIDC_FOLK() {
		String joined = null;
		for (String value : BIDC_FOLK) {
			if (!"".equals(value)) {
				if (joined != null) {
					joined += "," + value;
				} else {
					joined = value;
				}
			}
		}
		return joined;
	}

	public String getBIDC_ISSUE_AUTHORITY() {
		String joined = null;
		for (String value : BIDC_ISSUE_AUTHORITY) {
			if (!"".equals(value)) {
				if (joined != null) {
					joined += "," + value;
				} else {
					joined = value;
				}
			}
		}
		return joined;
	}

	public String getBIDC_MEMO() {
		String joined = null;
		for (String value : BIDC_MEMO) {
			if (!"".equals(value)) {
				if (joined != null) {
					joined += "," + value;
				} else {
					joined = value;
				}
			}
		}
		return joined;
	}

	public String getBIDC_NAME() {

		String joined = null;
		for (String value : BIDC_NAME) {
			if (!"".equals(value)) {
				if (joined != null) {
					joined += "," + value;
				} else {
					joined = value;
				}
			}
		}
		return joined;
	}

	public String getBIDC_SEX() {

		String joined = null;
		for (String value : BIDC_SEX) {
			if (!"".equals(value)) {
				if (joined != null) {
					joined += "," + value;
				} else {
					joined = value;
				}
			}
		}
		return joined;
	}

	public String getBIDC_VALID_PERIOD() {
		String joined = null;
		for (String value : BIDC_VALID_PERIOD) {
			if (!"".equals(value)) {
				if (joined != null) {
					joined += "," + value;
				} else {
					joined = value;
				}
			}
		}
		return joined;
	}

	/**
	 * Clears the object for reuse by setting every slot of every field, and PinYin, back to an
	 * empty string. The getters then return null until new values are stored.
	 */
	public void reset() {
		for (int i = 0; i < LEN_ALL; i++) {
			BIDC_NAME[i] = "";
			BIDC_CARDNO[i] = "";
			BIDC_SEX[i] = "";
			BIDC_FOLK[i] = "";
			BIDC_BIRTHDAY[i] = "";
			BIDC_ADDRESS[i] = "";
			BIDC_ISSUE_AUTHORITY[i] = "";
			BIDC_VALID_PERIOD[i] = "";
			BIDC_MEMO[i] = "";
		}
		PinYin = "";
	}

}
