/*
 * Gives IDA step fragments their host, cast to IdaActivity.
 */
package com.fensaro.hearscreenusa.ui.pages.ida

import com.fensaro.hearscreenusa.ui.base.BaseFragment

abstract class IdaBaseFragment : BaseFragment() {

    val idaActivity: IdaActivity
        get() = activity as IdaActivity
}
