/*
 * Checks that Constants maps bank ids to drawable resources, compared by entry name. Known ids
 * give their bank's logo or icon, and other ids fall back to the other-bank drawables.
 */
package co.galrilor.android.plugin.safecenter

import android.graphics.drawable.BitmapDrawable
import co.galrilor.android.plugin.safecenter.widget.Constants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConstantsTest {

    private fun name(id: Int) = RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)

    @Test
    fun knownBankIdsGiveTheirBanksDrawables() {
        assertEquals("gongshang_bank_logo", name(Constants.BankLogoById("3")))
        assertEquals("zs_b_bank_", name(Constants.BankIconById("16")))
        // Id 30's logo must load as a bitmap 96 pixels wide.
        val logo = RuntimeEnvironment.getApplication().getDrawable(Constants.BankLogoById("30")) as BitmapDrawable
        assertEquals(96, logo.bitmap.width)
    }

    @Test
    fun unknownBankIdsGiveTheOtherBank() {
        // Id 31 falls outside the known ids and gets the other-bank logo.
        assertEquals("other_bank_logo", name(Constants.BankLogoById("31")))
        assertEquals("other_bank", name(Constants.BankIconById("")))
    }
}
