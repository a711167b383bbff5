/*
 * Serializable value describing one tutorial page: a displayed number plus drawable and string
 * resource ids for icon, title and message.
 */
package com.lorrilix.core.onboarding.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

data class TutorialItemContent(val number: Int,
                               @DrawableRes val iconId: Int,
                               @StringRes val titleId: Int,
                               @StringRes val messageId: Int) : Serializable
