/*
 * Gathers a feedback report, made up of a type, a description and an optional log file, and opens
 * an email app with it. submitReport validates the form, then prepareReport compresses the log for
 * the installed version on a background thread. prepareReport then posts back to the main thread
 * for sendEmail, which builds an ACTION_SEND intent whose body starts with the device details.
 * Those details are also shown in a collapsible panel that onPostCreate wires up. Any failure
 * while preparing the attachment still opens the email, just without a file.
 */
package com.pelledex.gallery.ui.activity.b

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelledex.gallery.R
import java.io.File
import unnamed.ActivityReportBinding
import unnamed.BaseActivity
import unnamed.DeviceInfo
import unnamed.GzipUtils

class ReportActivity : BaseActivity() {
    /**
     * Lazy, so the layout is inflated on first use, which is the setContentView call in onCreate.
     */
    val binding by lazy { ActivityReportBinding.inflate(layoutInflater) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val toolbar = binding.toolbar
        setupToolbar(toolbar, getString(R.string.feedback))
    }

    /**
     * Checks in order and reports only the first problem: no report type gives a snackbar, and an
     * empty description sets an error on its field. Returns true only when both checks pass, and
     * then clears any old error.
     */
    fun validateInput(): Boolean {
        var error = false
        if (binding.reportTypeGroup.checkedRadioButtonId == -1) {
            error = true
            showSnackbar(binding.mainView, getString(R.string.please_select_report_type))
        } else if (TextUtils.isEmpty(binding.inputDescription.text)) {
            error = true
            setInputError(binding.inputDescription, getString(R.string.you_need_to_write_desc))
        } else if (binding.inputDescription.text.toString().isEmpty()) {
            error = true
            setInputError(binding.inputDescription, getString(R.string.you_need_to_write_desc))
        } else {
            clearError(binding.inputDescription)
        }

        return !error
    }

    /**
     * Walks up the parents until one has TextInputLayout's simple class name, so wrapper views
     * between the field and its layout are skipped. If no such ancestor exists, the walk ends in a
     * failed cast that is swallowed, and nothing changes.
     */
    fun clearError(input: TextInputEditText) {
        try {
            var root: View = input.parent as View
            while (root.javaClass.simpleName != TextInputLayout::class.java.simpleName) {
                root = root.parent as View
            }

            val layout = root as TextInputLayout
            layout.error = null
        } catch (e: Exception) {
        }

    }

    /**
     * Same ancestor lookup as clearError, but sets the message.
     */
    fun setInputError(input: TextInputEditText, message: String?) {
        try {
            var root: View = input.parent as View
            while (root.javaClass.simpleName != TextInputLayout::class.java.simpleName) {
                root = root.parent as View
            }

            val layout = root as TextInputLayout
            layout.error = message
        } catch (e: Exception) {
        }

    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The same DeviceInfo text is built again in submitReport for the email body.
        val deviceInfo = DeviceInfo(this)
        binding.deviceInfoText.setText(deviceInfo.toString())

        // The arrow and the header both toggle the same panel.
        binding.expandArrow.setOnClickListener { toggleDetails() }
        binding.deviceInfoHeader.setOnClickListener { toggleDetails() }
        binding.submitButton.setOnClickListener { submitReport() }
    }

    fun toggleDetails() {
        // The arrow points right when the panel is collapsed and down when it is expanded.
        if (binding.deviceInfoLayout.isExpanded()) {
            binding.deviceInfoLayout.collapse(true)
            binding.expandArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp)
        } else {
            binding.deviceInfoLayout.expand(true)
            binding.expandArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp)
        }
    }

    fun submitReport() {
        if (!validateInput()) {
            return
        }

        val typeIssue = binding.typeIssue
        // The subject is "Gallery issue" when typeIssue is checked and "Gallery suggestion"
        // otherwise.
        val sub = "Gallery ${if (typeIssue.isChecked) "issue" else "suggestion"}"
        val desc = binding.inputDescription.text.toString()
        val deviceInfo = DeviceInfo(this)
        // Subject and description are read here, so the background task gets plain strings.
        AsyncTask.execute { prepareReport(deviceInfo, desc, sub) }
    }

    /**
     * Reads logs/<versionName>.txt under the external files directory and compresses it to
     * Report_<millis>.gz in the same folder. tempPath is set whenever the logs folder exists, even
     * if the input file is missing. In that case sendEmail's exists() check drops the attachment.
     */
    private fun prepareReport(deviceInfo: DeviceInfo, desc: String, sub: String) {
        try {
            var tempPath: File? = null
            if (binding.attachLogs.isChecked) {
                val path = File(getExternalFilesDir(null)?.absolutePath + "/logs")
                if (path.exists()) {
                    val inputFile = File(path, packageManager.getPackageInfo(packageName, 0).versionName + ".txt")
                    tempPath = File(path, "Report_" + System.currentTimeMillis() + ".gz")
                    if (inputFile.exists()) {
                        GzipUtils.compress(inputFile.absolutePath, tempPath.absolutePath)
                    }
                }
            }
            // Copied into a val so the lambda captures a fixed reference.
            val attachment = tempPath
            runOnUiThread {
                sendEmail(deviceInfo, desc, attachment, this@ReportActivity, sub)
            }

        } catch (e: Exception) {
            // Without a usable log the email is still opened, just with no attachment.
            runOnUiThread {
                sendEmail(deviceInfo, desc, null, this@ReportActivity, sub)
            }
        }
    }

    /**
     * The body holds the device info, a dashed separator and then the description. The attachment
     * is shared through FileProvider under the authority packageName + ".provider", with a read
     * grant so the receiving app can open it. NEW_TASK is added because the intent starts from a
     * plain Context.
     */
    private fun sendEmail(deviceInfo: DeviceInfo, desc: String, tempPath: File?, context: Context, sub: String) {
        val info = "$deviceInfo\n--------------------------------------------\n\n\n$desc"

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))

        if (tempPath != null && tempPath.exists()) {
            val fileUri = FileProvider.getUriForFile(context, context.packageName + ".provider", tempPath)
            emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        }

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sub)
        emailIntent.putExtra(Intent.EXTRA_TEXT, info)

        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            val pm = context.packageManager
            val resolveInfo = pm.queryIntentActivities(emailIntent, 0)
            var bestActivity: ResolveInfo? = null
            // Checks every matching activity and keeps the last one whose package ends in ".gm" or
            // whose class name contains "gmail". If one is found, its class is pinned; otherwise
            // the system resolves the intent.
            for (info2 in resolveInfo) {
                if (info2.activityInfo.packageName.endsWith(".gm") ||
                    info2.activityInfo.name.lowercase().contains("gmail")) {
                    bestActivity = info2
                }
            }
            if (bestActivity != null) {
                emailIntent.setClassName(bestActivity.activityInfo.packageName, bestActivity.activityInfo.name)
            }
            // If this start throws, the same intent is offered through a chooser instead.
            context.startActivity(emailIntent)
        } catch (e: java.lang.Exception) {
            context.startActivity(Intent.createChooser(emailIntent, "Send email..."))
        }
    }
}
