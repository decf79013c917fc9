/*
 * Shows the RecordListBinding2 layout as its content and adds no behaviour beyond what
 * BaseActivity provides.
 */
package com.pelmezo.recording2text.module.file.activity

import android.os.Bundle
import com.pelmezo.recording2text.databinding.RecordListBinding2
import com.pelmezo.recording2text.module.base.activity.BaseActivity

class SubFolderActivity : BaseActivity() {
    private lateinit var binding: RecordListBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecordListBinding2.inflate(layoutInflater)
        setContentView(binding.root)


    }
}
