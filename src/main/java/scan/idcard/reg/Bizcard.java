package scan.idcard.reg;

/**
 * Holds up to LEN_ALL recognized values per card field. After reset() every slot is "", not null,
 * and PinYin is "".
 */
public class Bizcard {
	public static final int LEN_ALL = 5;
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

		// This must run after every array above is allocated, because it writes into all of them.
		reset();
	}

	/**
	 * Joins the non-empty slots with commas, so {"A","","B","",""} gives "A,B". Returns null when
	 * every slot is "". The other getters follow the same rule.
	 */
	public String getBIDC_ADDRESS() {
		String rr = null;
		for (String _tmp : BIDC_ADDRESS) {
			if (!"".equals(_tmp)) {
				if (rr != null) {
					rr += "," + _tmp;
				} else {
					rr = _tmp;
				}
			}
		}
		return rr;
	}

	public String getBIDC_BIRTHDAY() {
		String rr = null;
		for (String _tmp : BIDC_BIRTHDAY) {
			if (!"".equals(_tmp)) {
				if (rr != null) {
					rr += "," + _tmp;
				} else {
					rr = _tmp;
				}
			}
		}
		return rr;
	}

	public String getBIDC_CARDNO() {
		String rr = null;
		for (String _tmp : BIDC_CARDNO) {
			if (!"".equals(_tmp)) {
				if (rr != null) {
					rr += "," + _tmp;
				} else {
					rr = _tmp;
				}
			}
		}
		return rr;
	}

	public String getBIDC_FOLK() {
		String rr = null;
		for (String _tmp : BIDC_FOLK) {
			if (!"".equals(_tmp)) {
				if (rr != null) {
					rr += "," + _tmp;
				} else {
					rr = _tmp;
				}
			}
		}
		return rr;
	}

	public String getBIDC_ISSUE_AUTHORITY() {
		String rr = null;
		for (String _tmp : BIDC_ISSUE_AUTHORITY) {
			if (!"".equals(_tmp)) {
				if (rr != null) {
					rr += "," + _tmp;
				} else {
					rr = _tmp;
				}
			}
		}
		return rr;
	}

	public String getBIDC_MEMO() {
		String rr = null;
		for (String _tmp : BIDC_MEMO) {
			if (!"".equals(_tmp)) {
				if (rr != null) {
					rr += "," + _tmp;
				} else {
					rr = _tmp;
				}
			}
		}
		return rr;
	}

	public String getBIDC_NAME() {

		String rr = null;
		for (String _tmp : BIDC_NAME) {
			if (!"".equals(_tmp)) {
				if (rr != null) {
					rr += "," + _tmp;
				} else {
					rr = _tmp;
				}
			}
		}
		return rr;
	}

	public String getBIDC_SEX() {

		String rr = null;
		for (String _tmp : BIDC_SEX) {
			if (!"".equals(_tmp)) {
				if (rr != null) {
					rr += "," + _tmp;
				} else {
					rr = _tmp;
				}
			}
		}
		return rr;
	}

	public String getBIDC_VALID_PERIOD() {
		String rr = null;
		for (String _tmp : BIDC_VALID_PERIOD) {
			if (!"".equals(_tmp)) {
				if (rr != null) {
					rr += "," + _tmp;
				} else {
					rr = _tmp;
				}
			}
		}
		return rr;
	}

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
