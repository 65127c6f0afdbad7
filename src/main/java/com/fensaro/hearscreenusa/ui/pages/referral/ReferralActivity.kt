/*
 * Runs the referral flow as one activity that swaps a fragment for each step, and keeps the step
 * state in the injected ReferralModel. When newIntent carries a clinic, onCreate marks the model
 * and opens the selected-clinic step directly, and a later request for the clinic list then
 * finishes the activity. Without a clinic the flow starts at the list, and picking a clinic there
 * stores it with its search coordinates before the selected step is shown. The model is saved to
 * the state bundle as JSON and restored on recreation. Both confirmation steps set RESULT_OK for
 * the caller.
 */
package com.fensaro.hearscreenusa.ui.pages.referral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.storage.fromJson
import app.storage.toJson
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.pojo.ClinicResponseDataClinic
import com.fensaro.hearscreenusa.model.pojo.ReferralModel
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.base.BaseLocationActivity
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistListFragment
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.ClinicListItem
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistSelected.AudiologistSelectedFragment
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList.TimeSlotsFragment
import com.fensaro.hearscreenusa.ui.pages.referral.confirmContactMe.ConfirmContactMeFragment
import com.fensaro.hearscreenusa.ui.pages.referral.confirmInstantBook.ConfirmInstantBookFragment
import com.fensaro.hearscreenusa.ui.pages.referral.userDetails.UserDetailsFragment
import javax.inject.Inject

class ReferralActivity : BaseLocationActivity(), ReferralView {
    /**
     * Filled by injectComponent through appComponent.inject(this).
     */
    @Inject
    lateinit var referralModel: ReferralModel

    companion object {
        val SELECTED_AUDIOLOGIST_KEY = "SELECTED_AUDIOLOGIST"
        val LAT_KEY = "LAT"
        val LNG_KEY = "LNG"
        private val DATA_KEY = "DATA"

        /**
         * Extras are added only when both the item and its clinic are non-null. A null lat or lng
         * is stored as null and reads back in onCreate as the 0.0 default.
         */
        fun newIntent(activity: BaseActivity, clinicItem: ClinicListItem? = null, lat: Double? = null, lng: Double? = null): Intent {
            val intent = Intent(activity, ReferralActivity::class.java)
            clinicItem?.clinic?.let {
                intent.putExtra(SELECTED_AUDIOLOGIST_KEY, toJson(it))
                intent.putExtra(LAT_KEY, lat)
                intent.putExtra(LNG_KEY, lng)
            }
            return intent
        }
    }

    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start picks the first step. On recreation no step fragment is set here.
        if (savedInstanceState == null) {
            // The model is shared app-wide, so a flow started without a clinic clears the flag an
            // earlier Connect-tab flow left set.
            referralModel.isFromMain = false
            // The clinic extra is the only sign that the caller chose a clinic already.
            if (intent.hasExtra(SELECTED_AUDIOLOGIST_KEY)){
                referralModel.isFromMain = true
                referralModel.clinic = fromJson(intent.getStringExtra(SELECTED_AUDIOLOGIST_KEY), ClinicResponseDataClinic::class.java)
                referralModel.lat = intent.getDoubleExtra(LAT_KEY, 0.0)
                referralModel.lng = intent.getDoubleExtra(LNG_KEY, 0.0)
                showAudiologistSelected(null)
            }else showAudiologistList(null)
        } else {
            // The saved JSON is parsed into a separate ReferralModel and passed to restoreValues
            // on the injected instance.
            referralModel.restoreValues(fromJson(savedInstanceState.getString(DATA_KEY), ReferralModel::class.java))
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // The whole model is stored as one JSON string under DATA_KEY, so every field
        // restoreValues needs must survive toJson.
        outState?.putString(DATA_KEY, toJson(referralModel))
        super.onSaveInstanceState(outState)
    }

    override fun showAudiologistList(addToBackStack: Boolean?) {
        // With isFromMain set, the list step never ran in this activity, so going "back" to it
        // closes the activity and returns to the caller.
        if (referralModel.isFromMain) finish()
        else setFragment(AudiologistListFragment.newInstance(), addToBackStack)
    }

    override fun showTimeSlots(addToBackStack: Boolean?) {
        setFragment(TimeSlotsFragment.newInstance(), addToBackStack)
    }

    /**
     * The list presenter calls this on back outside manual mode, which ends the flow.
     */
    override fun onLocationCleared() {
        finish()
    }

    override fun showAudiologistSelected(addToBackStack: Boolean?) {
        setFragment(AudiologistSelectedFragment.newInstance(), addToBackStack)
    }

    override fun showUserDetails(addToBackStack: Boolean?) {
        setFragment(UserDetailsFragment.newInstance(), addToBackStack)
    }

    override fun showContactConfirmation(addToBackStack: Boolean?) {
        // The result is set before the confirmation shows, so the caller gets RESULT_OK however
        // the activity ends after this point.
        setResult(Activity.RESULT_OK)
        setFragment(ConfirmContactMeFragment.newInstance(), addToBackStack)
    }

    override fun showInstantBookConfirmation(addToBackStack: Boolean?) {
        setResult(Activity.RESULT_OK)
        setFragment(ConfirmInstantBookFragment.newInstance(), addToBackStack)
    }

    /**
     * Reached from the list presenter's click handler. The step is always added to the back stack,
     * so back returns to the list.
     */
    override fun onLocationSelected(item: ClinicListItem, lat: Double?, lng: Double?) {
        referralModel.clinic = item.clinic
        referralModel.lat = lat
        referralModel.lng = lng
        setFragment(AudiologistSelectedFragment.newInstance(), true)
    }

    override fun getLayoutId(): Int = R.layout.activity_referral
    override fun usesTransparentStatusBar(): Boolean = false
    override fun shouldDetachFragments(): Boolean = true
}
