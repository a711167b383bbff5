package app.firebase

import V7.q_2
import com.google.firebase.ktx.Firebase

// Shared instance of the Firebase service.
inline val Firebase.getInstance2: q_2
    get() = q_2.e()
