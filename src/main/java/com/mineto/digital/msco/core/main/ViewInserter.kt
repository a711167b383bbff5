package com.mineto.digital.msco.core.main

import android.view.View

interface ViewInserter {

    fun insertView(view: View)
}
