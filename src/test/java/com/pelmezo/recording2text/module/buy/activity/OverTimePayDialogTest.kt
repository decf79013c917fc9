/*
 * Shows an OverTimePayDialog over a TextSizeSetActivity and reads the dialog's data binding to tap
 * a plan card and then the close image. The main looper is idled after showing, so the dialog's
 * view exists before requireView is called. It is idled again after the close tap, so the
 * dismissal has run before isAdded and dialogVisible are checked. Selection is checked in two
 * places: the dialog holder's selected VIP type and the cards' own selected state.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.data.enums.EnVipType
import com.pelmezo.recording2text.databinding.DialogOverTimePayBinding
import com.pelmezo.recording2text.module.other.activity.TextSizeSetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The over-time offer: the dialog is injected and bound to its plans; tapping a plan selects it, and
 * with no offer time left, leaving closes the dialog at once.
 */
@RunWith(StartApp.Runner::class)
class OverTimePayDialogTest {
    @Test
    fun aTappedPlanIsSelectedAndLeavingWithNoTimeLeftCloses() {
        val activity = Robolectric.buildActivity(TextSizeSetActivity::class.java).setup().get()
        val dialog = OverTimePayDialog()
        dialog.showDialog(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // getBinding returns the binding attached to the dialog's root view; the !! fails the test
        // at once if that view was not inflated through data binding.
        val binding = DataBindingUtil.getBinding<DialogOverTimePayBinding>(dialog.requireView())!!

        binding.secondConstraintLayout.performClick()
        // Flushes the binding so the cards' isSelected states reflect the newly selected type
        // before they are asserted.
        binding.executePendingBindings()
        assertEquals(EnVipType.VIP_ONE_MONTH, dialog.navigator.getDialogHolder().getSelectedVipType().value)
        assertTrue(binding.secondConstraintLayout.isSelected)
        assertFalse(binding.firstConstraintLayout.isSelected)

        binding.firstImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // Uses assertEquals with false rather than assertFalse because the LiveData value is
        // nullable, so a null value also fails.
        assertEquals(false, dialog.dialogVisible.value)
    }
}
