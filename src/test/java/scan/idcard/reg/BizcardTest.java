/*
 * Checks Bizcard's getters: filled slots of a field array are joined with commas and empty slots
 * are skipped, an unfilled field gives null, and reset clears every field.
 */
package scan.idcard.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BizcardTest {
	@Test
	public void joinsTheFilledSlotsWithCommasAndIsNullWhenNoneIsFilled() {
		Bizcard biz = new Bizcard();
		biz.BIDC_ADDRESS[0] = "北京市";
		biz.BIDC_ADDRESS[2] = "正义路2号";
		biz.BIDC_NAME[4] = "张三";
		assertEquals("北京市,正义路2号", biz.getBIDC_ADDRESS());
		assertEquals("张三", biz.getBIDC_NAME());
		assertNull(biz.getBIDC_CARDNO());
		biz.reset();
		assertNull(biz.getBIDC_ADDRESS());
	}
}
