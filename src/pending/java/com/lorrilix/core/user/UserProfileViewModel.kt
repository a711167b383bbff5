/*
 * Exposes a list of profile entries: subclasses post through the protected mutableContent, while
 * observers read the same LiveData as read-only content, which starts with no value.
 */
package com.lorrilix.core.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class UserProfileViewModel : ViewModel() {

    private val _mutableContent: MutableLiveData<List<UserProfileContent>> = MutableLiveData()
    protected val mutableContent: MutableLiveData<List<UserProfileContent>>
        get() = _mutableContent

    val content: LiveData<List<UserProfileContent>>
        get() = _mutableContent
}
