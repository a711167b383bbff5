// Stand-in for Google Play services' oss-licenses library (com.google.android.gms:play-services-oss-licenses),
// which the registry does not serve: the licences menu screen, titled by the static setter. It lists no
// licences (the real library reads them from resources its Gradle plugin generates).
package com.google.android.gms.oss.licenses

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTitle?.let { title = it }
    }

    companion object {
        private var activityTitle: String? = null

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
