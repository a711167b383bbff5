/*
 * Starts the system speech recognizer through a launcher made by registerSpeechLauncher, which
 * passes onInput only the first string of the recognition results; when the result intent or its
 * result list is missing, onInput is not called.
 */
package app.ui.launchers

import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

fun Fragment.registerSpeechLauncher(onInput: (String) -> Unit) = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { data: ActivityResult? ->
    val resultList = data?.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
    resultList?.first()?.let(onInput)
}

fun launchSpeechRecognizer(launcher: ActivityResultLauncher<Intent>) {
    with(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)) {
        launcher.launch(this)
    }
}
