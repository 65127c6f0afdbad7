/*
 * Builds the app's dialogs from custom layouts through AlertDialog.Builder and gives each window a
 * transparent background, so only the layout's own shape shows. Every button dismisses its dialog
 * first and then runs the caller's listener or lambda. A null activity makes each dialog function
 * return without showing anything. createTwoChoiceDialog is the shared builder behind
 * showPurchasesDialog and showTwoChoiceDialog, while the other dialogs inflate their own layout.
 * The file also hides and shows the soft keyboard, checks for headphones and opens URLs, and the
 * DialogUtils object and the Activity extensions at the end only forward to these functions.
 */
package com.fensaro.hearscreenusa.ui.utils

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.NumberPicker
import android.widget.TextView
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.AppResources
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.ui.pages.test.result.HearingStatus
import org.joda.time.LocalDateTime

fun showHearingResultDialog(
    activity: Activity?,
    hearingStatus: HearingStatus
) {
    if (activity == null) return
    val dialogBuilder = AlertDialog.Builder(activity)
    val layout = activity.layoutInflater.inflate(R.layout.dialog_test_result, null)
    dialogBuilder.setView(layout)
    val dialog = dialogBuilder.create()
    val btnOk = layout.findViewById<TextView>(R.id.btn_ok)
    // UNKNOWN returns before show is called, so no dialog appears. Each other status picks the
    // matching row of the result layout.
    val currentStatusView: TextView? = when (hearingStatus) {
        HearingStatus.UNKNOWN -> {
            return
        }
        HearingStatus.VERY_GOOD -> {
            layout.findViewById<TextView>(R.id.tv_hearing_very_good)
        }
        HearingStatus.GOOD -> {
            layout.findViewById<TextView>(R.id.tv_hearing_good)
        }
        HearingStatus.OK -> {
            layout.findViewById<TextView>(R.id.tv_hearing_ok)
        }
        HearingStatus.BAD -> {
            layout.findViewById<TextView>(R.id.tv_hearing_bad)
        }
        HearingStatus.VERY_BAD -> {
            layout.findViewById<TextView>(R.id.tv_hearing_very_bad)
        }
    }
    // The chosen row is marked by disabling it and enlarging its text by 1.2. textSize is in
    // pixels, so the new size is set with COMPLEX_UNIT_PX, which turns 40px into 48px.
    currentStatusView?.isEnabled = false
    val currentTextSize = (currentStatusView?.textSize ?: 0f) * 1.2f
    currentStatusView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize)
    btnOk.setOnClickListener(object: View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    })
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.show()
}
fun showPurchasesDialog(
    activity: Activity?,
    actionListener: View.OnClickListener?,
    okListener: View.OnClickListener?
) {
    // A null okText gives the OK label, and the action button takes the share string.
    val dialog = createTwoChoiceDialog(
        activity,
        title = R.string.dialog_purchases_header,
        description = R.string.dialog_purchases_description,
        actionText = R.string.share_caps,
        okText = null,
        actionListener = actionListener,
        okListener = okListener
    )
    dialog?.let {
        // Not cancelable, so back presses and taps outside do not close it; only the two buttons
        // do.
        it.setCancelable(false)
        it.show()
    }
}
/**
 * Returns the dialog without showing it, so callers such as showPurchasesDialog can change it
 * before calling show. It returns null only for a null activity.
 */
fun createTwoChoiceDialog(
    activity: Activity?,
    title: Int? = null,
    description: Int? = null,
    actionText: Int? = null,
    okText: Int? = null,
    actionListener: View.OnClickListener? = null,
    okListener: View.OnClickListener? = null
): AlertDialog? {
    if (activity == null) return null
    val dialogBuilder = AlertDialog.Builder(activity)
    val layout = activity.layoutInflater.inflate(R.layout.dialog_two_choice, null)
    val titleView = layout.findViewById<TextView>(R.id.tv_title)
    val descriptionView = layout.findViewById<TextView>(R.id.tv_description)
    val actionButton = layout.findViewById<TextView>(R.id.btn_action)
    val okButton = layout.findViewById<TextView>(R.id.btn_ok)
    // A null title or description hides that view with GONE so it takes no space. Null button
    // texts fall back to the CANCEL and OK strings.
    if (title == null) {
        titleView.visibility = View.GONE
    } else {
        titleView.setText(title)
    }
    if (description == null) {
        descriptionView.visibility = View.GONE
    } else {
        descriptionView.setText(description)
    }
    if (actionText == null) {
        actionButton.setText(R.string.cancel_caps)
    } else {
        actionButton.setText(actionText)
    }
    if (okText == null) {
        okButton.setText(R.string.ok_caps)
    } else {
        okButton.setText(okText)
    }
    dialogBuilder.setView(layout)
    val dialog = dialogBuilder.create()
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    // Both buttons dismiss the dialog before calling their listener and pass it the clicked
    // button. A null listener just closes the dialog.
    actionButton.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            actionListener?.onClick(v)
        }
    })
    okButton.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            okListener?.onClick(v)
        }
    })
    return dialog
}
fun showTwoChoiceDialog(
    activity: Activity?,
    title: Int? = null,
    description: Int? = null,
    actionText: Int? = null,
    okText: Int? = null,
    actionListener: View.OnClickListener? = null,
    okListener: View.OnClickListener? = null
) {
    // Named defaults let callers pass only the parts they need. A null result, which comes from a
    // null activity, is skipped.
    val dialog = createTwoChoiceDialog(activity, title, description, actionText, okText, actionListener, okListener)
    dialog?.let {
        it.show()
    }
}
fun showOneChoiceDialog(
    activity: Activity?,
    title: Int? = null,
    description: Int? = null,
    okText: Int? = null,
    okListener: View.OnClickListener? = null
) {
    // Built like createTwoChoiceDialog but with the single-button layout, and shown at once
    // instead of returned.
    if (activity == null) return
    val dialogBuilder = AlertDialog.Builder(activity)
    val layout = activity.layoutInflater.inflate(R.layout.dialog_one_choice, null)
    val titleView = layout.findViewById<TextView>(R.id.tv_title)
    val descriptionView = layout.findViewById<TextView>(R.id.tv_description)
    val okButton = layout.findViewById<TextView>(R.id.btn_ok)
    if (title == null) {
        titleView.visibility = View.GONE
    } else {
        titleView.setText(title)
    }
    if (description == null) {
        descriptionView.visibility = View.GONE
    } else {
        descriptionView.setText(description)
    }
    if (okText == null) {
        okButton.setText(R.string.ok_caps)
    } else {
        okButton.setText(okText)
    }
    dialogBuilder.setView(layout)
    val dialog = dialogBuilder.create()
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

    okButton.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            okListener?.onClick(v)
        }
    })
    dialog.show()
}
fun showMessageDialog(
    activity: Activity?,
    description: String
) {
    // Takes plain text instead of a string resource and always hides the title. OK only closes the
    // dialog.
    if (activity == null) return
    val dialogBuilder = AlertDialog.Builder(activity)
    val layout = activity.layoutInflater.inflate(R.layout.dialog_one_choice, null)
    val titleView = layout.findViewById<TextView>(R.id.tv_title)
    val descriptionView = layout.findViewById<TextView>(R.id.tv_description)
    val okButton = layout.findViewById<TextView>(R.id.btn_ok)
    titleView.visibility = View.GONE
    descriptionView.text = description
    okButton.setText(R.string.ok_caps)
    dialogBuilder.setView(layout)
    val dialog = dialogBuilder.create()
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    okButton.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    })
    dialog.show()
}
/**
 * onValueSelected gets the picker index, not the year. Index 0 is the current year and index n is
 * n years earlier, and initialIndex uses the same indexing.
 */
fun showYearPickerDialog(activity: Activity?, onValueSelected: (year: Int) -> Unit, initialIndex: Int) {
    if (activity == null) return
    val dialogBuilder = AlertDialog.Builder(activity)
    val layout = activity.layoutInflater.inflate(R.layout.dialog_year_picker, null)
    val actionButton = layout.findViewById<TextView>(R.id.btn_action)
    val okButton = layout.findViewById<TextView>(R.id.btn_ok)
    val numberPicker = layout.findViewById<NumberPicker>(R.id.num_picker)
    dialogBuilder.setView(layout)
    val dialog = dialogBuilder.create()
    val year = LocalDateTime.now().year
    // Index 0 is the current year, counting backwards
    val years = Array(120) {
        (year - it).toString()
    }
    // The range 0..119 matches the 120 labels, so each picker value shows exactly one year label.
    numberPicker.minValue = 0
    numberPicker.maxValue = (years.size - 1)
    numberPicker.displayedValues = years
    numberPicker.value = initialIndex
    // With wrapping off, the wheel stops at the current year and at the oldest year instead of
    // cycling round.
    numberPicker.wrapSelectorWheel = false
    okButton.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onValueSelected(numberPicker.value)
        }
    })
    // The action button closes the dialog without calling onValueSelected.
    actionButton.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    })
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.show()
}
fun hideKeyboard(activity: Activity?) {
    if (activity == null) return
    // Uses the focused view's window token. With nothing focused, the call does nothing.
    val view = activity.currentFocus
    if (view != null) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
fun showKeyboard(activity: Activity?, view: View) {
    if (activity == null) return
    // Focus is requested first. The keyboard is then asked for only when the activity reports a
    // focused view, and SHOW_IMPLICIT marks the request as not made directly by the user.
    view.requestFocus()
    val activityView = activity.currentFocus
    activityView?.let {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
fun showOptionsDialog(activity: Activity?, onOptionSelected: (optionIndex: Int) -> Unit) {
    if (activity == null) return
    val dialogBuilder = AlertDialog.Builder(activity)
    val layout = activity.layoutInflater.inflate(R.layout.dialog_your_info_problem, null)
    dialogBuilder.setView(layout)
    val dialog = dialogBuilder.create()
    // The three option rows map to indices 0, 1 and 2, in the order of tv_option_1 to tv_option_3.
    layout.findViewById<TextView>(AppResources.Id.tv_option_1).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOptionSelected(0)
        }
    })
    layout.findViewById<TextView>(AppResources.Id.tv_option_2).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOptionSelected(1)
        }
    })
    layout.findViewById<TextView>(AppResources.Id.tv_option_3).setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOptionSelected(2)
        }
    })
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.show()
}
fun Activity?.isHeadphonesConnected(): Boolean {
    // AppConfig.ignoreHeadset returns true before the activity is used; otherwise the receiver
    // must be non-null. A wired headset counts at once, then a connected Bluetooth headset
    // profile. A device with no Bluetooth adapter yields false.
    if (AppConfig.ignoreHeadset) return true
    val audioManager = this!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    if (audioManager.isWiredHeadsetOn) return true
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    return bluetoothAdapter != null && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
}
fun openUrl(activity: Activity?, url: String) {
    // Opens the URL in whichever app handles ACTION_VIEW for it. With a null activity nothing
    // starts.
    val intent = Intent (Intent.ACTION_VIEW).apply { data = Uri.parse(url)}
    if (activity != null) {
        activity.startActivity(intent)
    }
}

/**
 * Several names forward to the same function. For example, the seven-argument showDialog,
 * showConfirm and showActionDialog all call showTwoChoiceDialog.
 */
object DialogUtils {
    /**
     * The three-argument form leaves okText null, so its button reads OK and only closes the
     * dialog.
     */
    fun showDialog(activity: Activity?, title: Int?, description: Int?) = showOneChoiceDialog(activity, title, description)

    fun showDialog(activity: Activity?, title: Int?, description: Int?, actionText: Int?, okText: Int?,
                   actionListener: View.OnClickListener?, okListener: View.OnClickListener?) =
        showTwoChoiceDialog(activity, title, description, actionText, okText, actionListener, okListener)

    fun showAlert(activity: Activity?, title: Int?, description: Int?, okText: Int? = null) =
        showOneChoiceDialog(activity, title, description, okText)

    fun showConfirm(activity: Activity?, title: Int?, description: Int?, actionText: Int?, okText: Int?,
                    actionListener: View.OnClickListener?, okListener: View.OnClickListener?) =
        showTwoChoiceDialog(activity, title, description, actionText, okText, actionListener, okListener)

    fun showActionDialog(activity: Activity?, title: Int?, description: Int?, actionText: Int?, okText: Int?,
                         actionListener: View.OnClickListener?, okListener: View.OnClickListener?) =
        showTwoChoiceDialog(activity, title, description, actionText, okText, actionListener, okListener)

    fun showStatusDialog(activity: Activity?, hearingStatus: HearingStatus) = showHearingResultDialog(activity, hearingStatus)

    fun showYearPicker(activity: Activity?, onValueSelected: (year: Int) -> Unit, initialIndex: Int) =
        showYearPickerDialog(activity, onValueSelected, initialIndex)

    fun showHearingProblemPicker(activity: Activity?, onOptionSelected: (optionIndex: Int) -> Unit) =
        showOptionsDialog(activity, onOptionSelected)

    fun show(activity: Activity?, description: String) = showMessageDialog(activity, description)

    /**
     * The fully qualified name is needed because inside the object the short name would resolve to
     * this member and call itself.
     */
    fun showPurchasesDialog(activity: Activity?, actionListener: View.OnClickListener?, okListener: View.OnClickListener?) =
        com.fensaro.hearscreenusa.ui.utils.showPurchasesDialog(activity, actionListener, okListener)

    fun hideKeyboard(activity: Activity?) = com.fensaro.hearscreenusa.ui.utils.hideKeyboard(activity)

    fun showKeyboard(activity: Activity?, view: View) = com.fensaro.hearscreenusa.ui.utils.showKeyboard(activity, view)

    fun openUrl(activity: Activity?, url: String) = com.fensaro.hearscreenusa.ui.utils.openUrl(activity, url)

    /**
     * Both spellings run the same check.
     */
    fun isHeadphonesConnected(activity: Activity?) = activity.isHeadphonesConnected()

    fun isHeadphoneConnected(activity: Activity?) = activity.isHeadphonesConnected()
}

/**
 * Both extensions show the same single-button dialog with the default OK label.
 */
fun Activity?.show(title: Int? = null, message: Int? = null) = showOneChoiceDialog(this, title, message)

fun Activity?.showInfoDialog(title: Int? = null, message: Int? = null) = showOneChoiceDialog(this, title, message)

/**
 * negativeText and negativeListener go to the action button, and positiveText and positiveListener
 * go to the OK button.
 */
fun Activity?.showConfirmDialog(title: Int?, message: Int?, negativeText: Int?, positiveText: Int?,
                                negativeListener: View.OnClickListener? = null, positiveListener: View.OnClickListener? = null) =
    showTwoChoiceDialog(this, title, message, negativeText, positiveText, negativeListener, positiveListener)

/**
 * The button labelled confirmText (CANCEL when null) runs onConfirm, and the one labelled cancelText
 * (OK when null) runs listener.
 */
fun Activity?.showDialog(title: Int? = null, message: Int? = null, cancelText: Int? = null, confirmText: Int? = null,
                         listener: View.OnClickListener? = null, onConfirm: View.OnClickListener? = null) =
    showTwoChoiceDialog(this, title, message, confirmText, cancelText, onConfirm, listener)
