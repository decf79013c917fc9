/*
 * Builds an ImportItemViewModel for a real file, binds it with an ImportMultipleViewModel through
 * the generated ImportMultipleItemBindingImpl, and checks durationView's text colour before and
 * after updateSelection(true). executePendingBindings is called after each change, so the colour
 * is read only after the binding has applied it, not on some later frame.
 */
package com.pelmezo.recording2text.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportItemViewModel
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * A row of the multiple-import list through its binding: the duration text takes the
 * row's text colour, grey until the file is chosen and the primary colour after.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImportMultipleItemBindingTest {

    @Test
    fun durationTextFollowsTheRowsTextColour() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        // FileInfo is built from an existing path, so a file of 64 zero bytes is written first;
        // its content is not audio.
        val file = File(app.filesDir, "take.wav").apply { writeBytes(ByteArray(64)) }
        val info = FileInfo(file.absolutePath)
        val row = ImportItemViewModel(info, ResourceProvider(app))
        val root = LayoutInflater.from(app).inflate(R.layout.item_multiple_select, null)
        // The binding wraps a root that is already inflated, with no DataBindingComponent.
        val binding = ImportMultipleItemBindingImpl(null, root)

        val resources = ResourceProvider(app)
        // Both variables are set before the first executePendingBindings, so the first pass sees
        // them together and the row starts grey.
        binding.setViewModel(ImportMultipleViewModel(EventBusProvider(), resources, UseCaseDispatcher.getInstance()))
        binding.setItem(row)
        binding.executePendingBindings()
        assertEquals(ContextCompat.getColor(app, R.color.gray), binding.durationView.currentTextColor)

        // Selecting the row should turn the colour from gray to primaryColor on the next binding
        // pass.
        row.updateSelection(true)
        binding.executePendingBindings()
        assertEquals(ContextCompat.getColor(app, R.color.primaryColor), binding.durationView.currentTextColor)
    }
}
